/*
 * Abstract holder for a layout with an image, three buttons and two text views. A subclass finds
 * those views and passes them to the constructor, which keeps them in public final fields that
 * callers read directly.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * obj, view and i go straight to ViewDataBinding. The views are matched by position, so
     * button, button2 and button3 become the first, second and third button, and textView and
     * textView2 become the title and subtitle.
     */
    protected ButtonBarBinding(Object obj, View view, int i, ImageView imageView, Button button, Button button2, Button button3, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.imageView = imageView;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
