/*
 * Base holder for a poster viewer screen: a paging view, an ad container and a row of share,
 * delete and back buttons. A subclass passes eighteen views, and the constructor keeps twelve of
 * them as public fields. panelOption, buttonView, indicator, shimmerLayout, topBar and title are
 * accepted but dropped.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.relex.circleindicator.CircleIndicator;

import logo.maker.logomaker.CustomViewPager;

/**
 * Holds the poster viewer's views (pm_activity_detail_view_poster) for PMDetailViewPoster.
 */
public abstract class ScreenBinding extends ViewDataBinding {

    /**
     * The CustomViewPager that pages through the posters.
     */
    public final CustomViewPager viewPager;

    /**
     * The LinearLayout that an ad view can be added into at runtime.
     */
    public final LinearLayout adContainer;

    public final ImageView googlePlusButton;

    public final ImageView shareButton;

    public final ImageView messengerButton;

    public final ImageView instagramButton;

    public final ImageView backButton;

    public final ImageView whatsappButton;

    public final ImageView twitterButton;

    public final ImageView facebookButton;

    public final ImageView moreShareButton;

    public final ImageView deleteButton;

    /**
     * Nine ImageView parameters sit next to each other here, in an order unlike the field order. A
     * subclass must pass its views in exactly this sequence, since swapping two of them compiles
     * but wires the wrong button.
     */
    protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView panelOption
        , Button buttonView
        , ImageView backButton
        , ImageView facebookButton
        , ImageView googlePlusButton
        , ImageView instagramButton
        , ImageView shareButton
        , ImageView twitterButton
        , ImageView whatsappButton
        , ImageView messengerButton
        , ImageView deleteButton
        , ImageView moreShareButton
        , CircleIndicator indicator
        , LinearLayout adContainer
        , ShimmerFrameLayout shimmerLayout
        , RelativeLayout topBar
        , TextView title
        , CustomViewPager viewPager
    ) {
        // Only the twelve assignments below make a view reachable from outside; the other six
        // parameters are lost once construction ends.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.adContainer = adContainer;
        this.googlePlusButton = googlePlusButton;
        this.shareButton = shareButton;
        this.messengerButton = messengerButton;
        this.instagramButton = instagramButton;
        this.backButton = backButton;
        this.whatsappButton = whatsappButton;
        this.twitterButton = twitterButton;
        this.facebookButton = facebookButton;
        this.moreShareButton = moreShareButton;
        this.deleteButton = deleteButton;
    }
}
