/*
 * Abstract holder for a spinner row layout. Of the five views the constructor receives, only the
 * second LinearLayout is kept, as containerLayout.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding2 extends ViewDataBinding {
    public final LinearLayout containerLayout;

    protected SpinnerBinding2(Object obj, View view, int i, TextView textView, LinearLayout linearLayout, LinearLayout linearLayout2, Spinner spinner, TextView textView2) {
        super(obj, view, i);
        this.containerLayout = linearLayout2;
    }
}
