/*
 * Keeps the confirm dialog's two buttons and message as final fields, set once by
 * ButtonRowBindingImpl with the views it finds by id.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for the two-button confirm dialog (pm_delete_dialog): text is its message.
 */
public abstract class ButtonRowBinding extends ViewDataBinding {

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView text;

    /**
     * ButtonRowBindingImpl passes bindings[3] (primary_button) first and bindings[2]
     * (secondary_button) second.
     */
    protected ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button primaryButton
        , Button secondaryButton
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.text = text;
    }
}
