/*
 * Abstract binding base for a layout with one text view, passing the root and local field count to
 * ViewDataBinding.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    protected TextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView secondCategory
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
