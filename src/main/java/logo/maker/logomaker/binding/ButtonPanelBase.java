/*
 * Stores eight views of the permission dialog as final fields, set once in the constructor, after
 * which callers read them directly.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the permission dialog's views (pm_permissionsdialog). ButtonPanelBinding passes them
 * by position; RequestPermissions and MainActivity read them.
 */
public abstract class ButtonPanelBase extends ViewDataBinding {

    public final Button allowButton;

    public final Button settingsButton;

    public final Button closeButton;

    public final TextView titleText;

    public final TextView messageText;

    public final TextView detailText;

    public final TextView noteText;

    public final TextView hintText;

    /**
     * Parameters come in a different order from the fields (close, detail, allow, message, hint,
     * settings, note, title); each one is assigned by name, so a subclass must pass views in this
     * parameter order, not in field order.
     */
    protected ButtonPanelBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button closeButton
        , TextView detailText
        , Button allowButton
        , TextView messageText
        , TextView hintText
        , Button settingsButton
        , TextView noteText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allowButton = allowButton;
        this.settingsButton = settingsButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.hintText = hintText;
    }
}
