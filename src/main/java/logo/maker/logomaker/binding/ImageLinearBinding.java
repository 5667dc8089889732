/*
 * Abstract binding base for a layout with an image, a text view and two linear layouts, exposing
 * the container as a public final field set once in the constructor.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageLinearBinding extends ViewDataBinding {

    public final LinearLayout container;

    protected ImageLinearBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , LinearLayout backgroundView
        , LinearLayout container
        , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
