/*
 * Keeps the exit dialog's message text and two buttons as final fields, set once in the
 * constructor by ActionBarBindingImpl with views it finds by id.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for the exit dialog (pm_exit_dialog) that MainActivity shows.
 */
public abstract class ActionBarBinding extends ViewDataBinding {

    public final Button btnCancel;

    public final Button btnExit;

    public final TextView txtMessage;

    /**
     * Parameter order differs from field order, so the subclass passes bindings[2], [3] and [1] to
     * match it.
     */
    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnExit
        , TextView txtMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnExit = btnExit;
        this.txtMessage = txtMessage;
    }
}
