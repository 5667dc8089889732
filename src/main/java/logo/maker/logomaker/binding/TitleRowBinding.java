/*
 * Exposes a row's RelativeLayout and TextView as public final fields. The constructor sets up
 * ViewDataBinding with the binding component, root and local field count, then assigns each field
 * from the argument of the same name.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleRowBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final TextView textView1;


    protected TitleRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout relativeLayout1
        , TextView textView1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout1 = relativeLayout1;
        this.textView1 = textView1;
    }
}
