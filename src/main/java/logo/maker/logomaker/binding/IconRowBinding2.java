/*
 * Base holder for one icon-and-label row. All three views passed to the constructor are kept as
 * public fields.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for one option row (pm_crop_item) in OptionAdapter; the root is container.
 */
public abstract class IconRowBinding2 extends ViewDataBinding {

    public final LinearLayout container;

    public final ImageView icon;

    public final TextView label;

    /**
     * The order container, icon, label matches IconRowBindingImpl's bindings indices 0, 1 and 2,
     * so that class and this one must change together.
     */
    protected IconRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , ImageView icon
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.label = label;
    }
}
