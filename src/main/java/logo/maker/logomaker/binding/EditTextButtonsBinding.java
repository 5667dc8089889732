/*
 * Abstract binding base that exposes an auto-fitting edit text and two buttons as public final
 * fields, filled once by the constructor from views its subclass supplies.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import logo.maker.logomaker.designer.view.PMAutoFitEditText;

public abstract class EditTextButtonsBinding extends ViewDataBinding {

    public final PMAutoFitEditText editText;
    public final Button buttonPrimary;
    public final Button buttonSecondary;

    /**
     * Swapping the two Button arguments would silently exchange buttonPrimary and buttonSecondary.
     */
    protected EditTextButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , PMAutoFitEditText editText
        , Button buttonPrimary
        , Button buttonSecondary
    ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
    }
}
