/*
 * Base holder for a dialog layout with two buttons. A subclass maps the views and passes them all
 * to the constructor, which keeps only container, firstButton and secondButton as public fields
 * for callers to wire up.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for remove_watermark_dialog. ButtonPairBinding passes the root as container.
 */
public abstract class FooterBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * secondButton comes before firstButton in this parameter list. A subclass must pass views in
     * exactly this order, since a swap of same-typed views still compiles. buttonLayout,
     * textMessage and title are taken but never stored.
     */
    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button secondButton
        , Button firstButton
        , LinearLayout buttonLayout
        , LinearLayout container
        , TextView textMessage
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
