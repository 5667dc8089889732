/*
 * Exposes one ImageView from a row layout as a public final field. The constructor passes the base
 * arguments to ViewDataBinding and keeps imageView1, its first view argument.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconRowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView1;


    protected IconRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView1
        , RelativeLayout relativeLayout1
        , RelativeLayout relativeLayout2
        , TextView textView1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView1 = imageView1;
    }
}
