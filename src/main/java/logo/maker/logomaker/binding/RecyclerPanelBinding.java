/*
 * Base holder for a screen that pairs a RecyclerView with an empty-state panel. The constructor
 * keeps recycler, root and text as public fields.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for pm_fragment_my_template: root is the empty-state panel, text its message.
 */
public abstract class RecyclerPanelBinding extends ViewDataBinding {

    public final RecyclerView recycler;

    public final RelativeLayout root;

    public final TextView text;

    /**
     * emptyImage and adContainer are accepted but not stored, so callers cannot reach them through
     * this binding.
     */
    protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , ImageView emptyImage
        , LinearLayout adContainer
        , RelativeLayout root
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.root = root;
        this.text = text;
    }
}
