/*
 * Abstract binding base for a rating dialog with three buttons, a form layout, a Lottie animation,
 * a rating bar and four text views, taken in a fixed order; the root and field count go to
 * ViewDataBinding.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class RatingDialogBinding extends ViewDataBinding {

    protected RatingDialogBinding(Object bindingComponent, View root, int localFieldCount
        , Button cancelButton
        , Button laterButton
        , Button rateButton
        , LinearLayout form
        , LottieAnimationView ratingIllustration
        , TextView ratingSubtitle
        , RatingBar ratingView
        , TextView ratingTitle
        , TextView rejectButton
        , TextView subTitle
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
