/*
 * Exposes the expiry dialog's six views as final fields, set once in the constructor;
 * ButtonPanelBindingImpl finds the views by id and passes them in.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holder for the subscription expiry dialog (expire_alert_dialog) that MainActivity shows.
 */
public abstract class ButtonPanelBinding2 extends ViewDataBinding {

    public final Button btnCancel;

    public final Button btnSubscribe;

    public final CheckBox chkDontShowAgain;

    public final TextView txtDontShowAgain;

    public final TextView txtMessage;

    public final TextView txtTitle;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks;
     * ButtonPanelBindingImpl passes 0 because it binds no data.
     */
    protected ButtonPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnSubscribe
        , CheckBox chkDontShowAgain
        , TextView txtDontShowAgain
        , TextView txtMessage
        , TextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSubscribe = btnSubscribe;
        this.chkDontShowAgain = chkDontShowAgain;
        this.txtDontShowAgain = txtDontShowAgain;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }
}
