/*
 * Abstract binding base for a spinner row with labels and two linear layouts; it exposes the label
 * text view and the spinner as public final fields, set once in the constructor after the base
 * call.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding extends ViewDataBinding {

    public final TextView label;
    public final Spinner spinner;

    protected SpinnerBinding(Object bindingComponent, View root, int localFieldCount
        , TextView label
        , LinearLayout layoutStyle
        , LinearLayout legalLabel
        , Spinner spinner
        , TextView title
        , TextView tvSelectedStyle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.spinner = spinner;
    }
}
