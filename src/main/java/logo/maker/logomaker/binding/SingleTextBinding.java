/*
 * Base holder for a one-text tooltip layout. The constructor stores the single text view, which
 * callers reach through the public field.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for the tooltip pm_tooltip_hint_layerscroll, which BitmapHelper shows.
 */
public abstract class SingleTextBinding extends ViewDataBinding {

    public final TextView text;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
}
