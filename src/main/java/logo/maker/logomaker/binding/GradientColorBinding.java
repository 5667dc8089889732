/*
 * Base holder for the gradient editor layout. A subclass passes all twenty-one mapped views in one
 * fixed order, and the constructor keeps fifteen of them as public fields for the activity to read
 * and wire up. endPickIcon, startPickIcon, radialIcon, endColorLabel, startColorLabel and title
 * are accepted but never stored.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the gradient editor's views (activity_gradient_color) for GradientColorActivity.
 * endPickButton is the done button, whose id is done_button.
 */
public abstract class GradientColorBinding extends ViewDataBinding {

    /**
     * The image the activity draws the current gradient into.
     */
    public final ImageView previewImage;

    public final LinearLayout linearLayout;

    public final LinearLayout radialLayout;

    public final RadioButton linearRadio;

    public final RadioButton radialRadio;

    /**
     * startColorView and endColorView are cards whose colours stand for the two gradient stops.
     */
    public final CardView startColorView;

    public final CardView endColorView;

    public final SeekBar radiusSeekBar;

    public final ImageView topBottomIcon;

    public final ImageView leftRightIcon;

    public final ImageView tlBrIcon;

    public final ImageView trBlIcon;

    public final ImageView endPickButton;

    public final ImageView swapButton;

    public final ImageView backButton;

    /**
     * The parameter order differs from the field order, and many parameters share a type: nine
     * ImageViews, two CardViews, two RadioButtons and three TextViews. A subclass must therefore
     * pass its views in exactly this positional order, because a swap between views of one type
     * compiles and silently wires the wrong view.
     */
    protected GradientColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView endColorView
        , CardView startColorView
        , ImageView endPickButton
        , ImageView leftRightIcon
        , ImageView tlBrIcon
        , ImageView topBottomIcon
        , ImageView trBlIcon
        , ImageView backButton
        , ImageView endPickIcon
        , ImageView swapButton
        , ImageView previewImage
        , ImageView startPickIcon
        , LinearLayout linearLayout
        , LinearLayout radialLayout
        , RadioButton linearRadio
        , RadioButton radialRadio
        , ImageView radialIcon
        , SeekBar radiusSeekBar
        , TextView endColorLabel
        , TextView startColorLabel
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only these fifteen assignments make a view reachable from outside; a view that is passed
        // in but not assigned here is lost after construction.
        this.previewImage = previewImage;
        this.linearLayout = linearLayout;
        this.radialLayout = radialLayout;
        this.linearRadio = linearRadio;
        this.radialRadio = radialRadio;
        this.startColorView = startColorView;
        this.endColorView = endColorView;
        this.radiusSeekBar = radiusSeekBar;
        this.topBottomIcon = topBottomIcon;
        this.leftRightIcon = leftRightIcon;
        this.tlBrIcon = tlBrIcon;
        this.trBlIcon = trBlIcon;
        this.endPickButton = endPickButton;
        this.swapButton = swapButton;
        this.backButton = backButton;
    }
}
