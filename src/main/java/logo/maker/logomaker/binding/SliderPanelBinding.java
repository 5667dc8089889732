package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.smarteist.autoimageslider.SliderView;

/**
 * Holder for the unlock dialog (pm_unlock_dialog) in TemplateAdapter: subtitle unlocks the
 * template, title opens the premium screen and icon closes the dialog.
 */
public abstract class SliderPanelBinding extends ViewDataBinding {

    public final ImageView icon;

    public final ImageView image;

    public final SliderView slider;

    public final Button subtitle;

    public final Button title;

    protected SliderPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , ImageView image
        , SliderView slider
        , Button subtitle
        , Button title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.image = image;
        this.slider = slider;
        this.subtitle = subtitle;
        this.title = title;
    }
}
