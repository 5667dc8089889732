/*
 * Base holder for a share screen: a preview image, an ad container and a set of share, home and
 * back buttons. A subclass passes nineteen views, and the constructor keeps twelve as public
 * fields. layoutError, previewLayout, shareRowTop, shareRowBottom, shimmerLayout, topBar and
 * shareTitle are dropped.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds the share screen's views (pm_activity_share_image) for PMShareImageActivity.
 */
public abstract class ShareImageBinding extends ViewDataBinding {

    /**
     * The third LinearLayout parameter in the constructor, not the first.
     */
    public final LinearLayout adContainer;

    /**
     * The ImageView that shows the image about to be shared.
     */
    public final ImageView imgPreview;

    public final ImageView imgBack;

    public final ImageView imgFacebook;

    public final ImageView imgShare;

    public final ImageView imgWhatsapp;

    public final ImageView imgInstagram;

    public final ImageView imgTwitter;

    public final ImageView imgMessenger;

    public final ImageView imgHome;

    public final ImageView imgShareApp;

    public final ImageView imgGooglePlus;

    /**
     * Ten ImageView parameters and five LinearLayout parameters appear in an order that differs
     * from the field order. A subclass must pass its views in exactly this positional sequence,
     * since a swap within one type compiles and silently binds the wrong view.
     */
    protected ShareImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutError
        , ImageView imgBack
        , ImageView imgShareApp
        , ImageView imgFacebook
        , ImageView imgGooglePlus
        , ImageView imgInstagram
        , ImageView imgHome
        , ImageView imgShare
        , ImageView imgTwitter
        , ImageView imgWhatsapp
        , ImageView imgMessenger
        , ImageView imgPreview
        , LinearLayout previewLayout
        , LinearLayout adContainer
        , LinearLayout shareRowTop
        , LinearLayout shareRowBottom
        , ShimmerFrameLayout shimmerLayout
        , RelativeLayout topBar
        , TextView shareTitle
    ) {
        // Each field below is assigned from the parameter of the same name; nothing else about the
        // views is touched here.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.imgPreview = imgPreview;
        this.imgBack = imgBack;
        this.imgFacebook = imgFacebook;
        this.imgShare = imgShare;
        this.imgWhatsapp = imgWhatsapp;
        this.imgInstagram = imgInstagram;
        this.imgTwitter = imgTwitter;
        this.imgMessenger = imgMessenger;
        this.imgHome = imgHome;
        this.imgShareApp = imgShareApp;
        this.imgGooglePlus = imgGooglePlus;
    }
}
