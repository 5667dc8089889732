/*
 * Abstract data-binding base for a layout with two buttons and two text views; its constructor
 * hands the root and local field count to ViewDataBinding.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {

    protected DialogButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , Button positiveButton
        , Button negativeButton
        , TextView positiveText
        , TextView negativeText
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
