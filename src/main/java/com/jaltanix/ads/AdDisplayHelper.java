/*
 * Loads native ads from the Facebook Audience Network or the Google Mobile Ads SDK and puts the
 * bound view into a caller-supplied LinearLayout. showAd picks a loader from the banner size and a
 * priority string. Each loader inflates a layout, starts an asynchronous load and, in its success
 * callback, fills the views through a bind or populate method, clears the container and adds the
 * ad. On failure a loader either slides and fades out the optional viewGroup or, in the fallback
 * variants, starts the other network's loader with the same container.
 */
package com.jaltanix.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds only static methods and keeps no fields, so each call builds its own ad object and view
 * and nothing is shared between calls.
 */
public class AdDisplayHelper {

    /**
     * Fills an inflated Facebook native layout from a loaded NativeAd. Only the text views and the
     * options view are set directly. The media view, icon view and the click list are passed to
     * registerViewForInteraction, which ties the ad to this layout.
     */
    public static void bindFacebookNativeAd(Context context, NativeAd nativeAd, View adView){

        // Releases any view this ad was registered with earlier, so a cached ad can be bound to a
        // newly inflated layout without staying attached to the old one.
        nativeAd.unregisterView();

        // None of these lookups is null-checked, so a layout missing any of these ids fails with a
        // NullPointerException at the first use.
        ImageView adIcon = adView.findViewById(R.id.l);
        TextView  adTitle = adView.findViewById(R.id.p);
        com.facebook.ads.MediaView adMedia = adView.findViewById(R.id.m);
        TextView  adSubtitle = adView.findViewById(R.id.n);
        TextView adBody = adView.findViewById(R.id.j);
        TextView adCallToAction = adView.findViewById(R.id.k);

        adTitle.setText(nativeAd.getAdvertiserName());
        adSubtitle.setText(nativeAd.getAdSocialContext());
        adBody.setText(nativeAd.getAdBodyText());
        adCallToAction.setText(nativeAd.getAdCallToAction());

        // This NativeAdLayout is created only to pass to the AdOptionsView constructor; it is
        // never added to the view hierarchy here.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.a);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Each call adds another options view to the same container, so every inflated adView
        // should be bound only once.
        adChoicesContainer.addView(adOptionsView);

        // Only these two views go into the clickable list; the body and subtitle text views are
        // not in it.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adCallToAction);
        clickableViews.add(adTitle);

        nativeAd.registerViewForInteraction(
                adView,
                adMedia,
                adIcon,
                clickableViews);

    }

    /**
     * Banner counterpart of bindFacebookNativeAd for a NativeBannerAd. It sets an extra sponsored
     * label, has no media view and does not call unregisterView before registering. As above,
     * every looked-up view must exist in adView.
     */
    public static void bindFacebookBannerAd(Activity activity, NativeBannerAd nativeAd, View adView){
        ImageView adIcon = adView.findViewById(R.id.l);
        TextView  adTitle = adView.findViewById(R.id.p);
        TextView adSponsored = adView.findViewById(R.id.o);
        TextView  adSubtitle = adView.findViewById(R.id.n);
        TextView adBody = adView.findViewById(R.id.j);
        TextView adCallToAction = adView.findViewById(R.id.k);

        adTitle.setText(nativeAd.getAdvertiserName());
        adSubtitle.setText(nativeAd.getAdSocialContext());
        adBody.setText(nativeAd.getAdBodyText());
        adSponsored.setText(nativeAd.getSponsoredTranslation());
        adCallToAction.setText(nativeAd.getAdCallToAction());

        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.a);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.addView(adOptionsView);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adCallToAction);
        clickableViews.add(adTitle);

        // The banner overload takes the root, the icon view and the clickable list, with no media
        // view.
        nativeAd.registerViewForInteraction(
                adView,
                adIcon,
                clickableViews);

    }

    /**
     * Fills a Google NativeAdView from a loaded native ad. Each asset view is first registered
     * with the NativeAdView so the SDK knows which child plays which role, then read back through
     * the getters and filled. Most views may be absent and are skipped by null checks. A missing
     * headline view, though, makes the method return before setNativeAd, so the ad is never
     * attached to the view.
     */
    public static void populateGoogleNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Lookups go through adView itself, so these ids must be descendants of this NativeAdView;
        // the getters below return whatever was registered here, possibly null.
        adView.setHeadlineView(adView.findViewById(R.id.d));
        adView.setCallToActionView(adView.findViewById(R.id.c));
        adView.setIconView(adView.findViewById(R.id.b));
        adView.setStarRatingView(adView.findViewById(R.id.g));
        adView.setStoreView(adView.findViewById(R.id.h));

        TextView title = (TextView) adView.getHeadlineView();
        // The same id is registered as the body view and read again below as subTitle, so one
        // TextView serves both roles.
        adView.setBodyView(adView.findViewById(R.id.q));

        ImageView dollar = adView.findViewById(R.id.i);

        TextView subTitle = adView.findViewById(R.id.q);
        if(subTitle != null)
            subTitle.setText(nativeAd.getBody());

        // When the headline view is missing, the method returns here with only the body text set;
        // no other asset is filled and setNativeAd is skipped.
        if(title != null) {
            title.setText(nativeAd.getHeadline());
        } else {
            return;
        }

        TextView button = (TextView) adView.getCallToActionView();
        if(button != null)
            button.setText(nativeAd.getCallToAction());

        // Any exception in these two lines is caught, such as a missing icon view, a view that is
        // not an ImageView, or an ad with no icon. The icon view, if it exists, is then hidden
        // instead of being left blank.
        try {
            ImageView iconImage = (ImageView) adView.getIconView();
            iconImage.setImageDrawable(nativeAd.getIcon().getDrawable());
        } catch (Exception e) {
            if (adView.getIconView() != null)
                adView.getIconView().setVisibility(View.GONE);
        }

        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.f);
        ImageView mainImageView = adView.findViewById(R.id.e);

        // Media handling needs both candidate views. If either is absent, neither is registered or
        // changed. A video ad goes into the MediaView and hides the ImageView. Otherwise the
        // ImageView is registered and made visible, and the MediaView is hidden.
        if(mediaView != null && mainImageView != null) {

            if (vc.hasVideoContent()) {
                adView.setMediaView(mediaView);
                mediaView.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.GONE);
            } else {
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.VISIBLE);
                List<com.google.android.gms.ads.nativead.NativeAd.Image> images = nativeAd.getImages();
                // An ad with an empty image list leaves the ImageView visible but without a
                // drawable from the ad.
                if (nativeAd.getImages().size() > 0)
                    mainImageView.setImageDrawable(images.get(0).getDrawable());
            }

        }

        TextView store = (TextView) adView.getStoreView();
        // The store text and the image view found above are shown or hidden together. If either
        // view is missing, both are left as they were inflated.
        if(store != null && dollar != null) {
            if (nativeAd.getStore() == null) {
                store.setVisibility(View.GONE);
                dollar.setVisibility(View.GONE);
            } else {
                store.setVisibility(View.VISIBLE);
                dollar.setVisibility(View.VISIBLE);
                store.setText(nativeAd.getStore());
            }
        }

        RatingBar rateBar = (RatingBar) adView.getStarRatingView();
        if(rateBar != null) {
            // Ads without a rating hide the bar. A Double rating such as 4.5 is narrowed to 4.5f
            // for the RatingBar.
            if (nativeAd.getStarRating() == null) {
                rateBar.setVisibility(View.GONE);
            } else {
                rateBar.setRating(nativeAd.getStarRating().floatValue());
                rateBar.setVisibility(View.VISIBLE);
            }
        }

        // The ad is attached to the view only after every asset view has been registered and
        // filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns a value from 1 to 99: nextInt(99) yields 0 to 98, and one is added. Callers use only
     * its parity to pick a network, so the 49 even values choose Google and the 50 odd values
     * choose Facebook. A new Random is created on every call.
     */
    static int nextRandomPercent(){
        Random random = new Random();
        return random.nextInt(99) + 1;
    }

    /**
     * Requests one Facebook native ad. On success it binds the ad into a layout inflated from
     * layoutId and makes that layout the only child of layoutView. On error only the optional
     * viewGroup is animated away; layoutView is left as it was.
     */
    static void loadFacebookNativeAd(Activity activity, String placementId, LinearLayout layoutView, ViewGroup viewGroup, int layoutId){

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent so the view can be added to layoutView later, once the ad
        // has loaded.
        View adView = inflater.inflate(layoutId, null);

        NativeAd nativeAd = new NativeAd(activity, placementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_AD - Failed to load " + adError);

                // Slides the viewGroup up by its own height while fading it to transparent over
                // 1000 ms. A height of 0, for a group not yet laid out, gives only the fade.
                if(viewGroup != null)
                    viewGroup.animate()
                            .translationY(-viewGroup.getHeight())
                            .alpha(0.0f)
                            .setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The group is removed from layout only when the animation
                                    // ends, so the slide stays visible while it runs.
                                    viewGroup.setVisibility(View.GONE);
                                }
                            });
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_AD - Loaded ");

                // The ad is bound before the view is attached, so the container never shows an
                // unfilled template.
                bindFacebookNativeAd(activity, nativeAd, adView);

                // Clearing first makes the new ad replace whatever the container held, including
                // an ad from an earlier call.
                layoutView.removeAllViews();
                layoutView.setVisibility(View.VISIBLE);

                // On success the optional viewGroup is hidden at once, without the failure
                // animation.
                if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                layoutView.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached through the load config. Results arrive later, so this method
        // returns before any view changes.
        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());

    }

    /**
     * Same as loadFacebookNativeAd, except that an error starts loadGoogleNativeAd with the Google
     * id and layout instead of animating the viewGroup. The hide animation then runs only if the
     * Google load also fails.
     */
    static void loadFacebookNativeAdWithFallback(Activity activity, String facebookPlacementId, String googlePlacementId, LinearLayout layoutView, ViewGroup viewGroup, int facebookLayoutId, int googleLayoutId){

        LayoutInflater inflater = activity.getLayoutInflater();
        View adView = inflater.inflate(facebookLayoutId, null);

        NativeAd nativeAd = new NativeAd(activity, facebookPlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_AD - Failed to load " + adError);

                // Passes the same container and viewGroup to the Google loader, which inflates its
                // own layout; the Facebook view inflated above is not used.
                loadGoogleNativeAd(activity, googlePlacementId, layoutView, viewGroup, googleLayoutId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_NATIVE_AD - Loaded ");

                bindFacebookNativeAd(activity, nativeAd, adView);

                layoutView.removeAllViews();
                layoutView.setVisibility(View.VISIBLE);

                if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                layoutView.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * Banner counterpart of loadFacebookNativeAd. It loads a NativeBannerAd, binds it with
     * bindFacebookBannerAd on success, and slides the optional viewGroup away on error.
     */
    static void loadFacebookBannerAd(Activity activity, String placementId, LinearLayout layoutView, ViewGroup viewGroup, int layoutId) {

        NativeBannerAd nativeAd = new NativeBannerAd(activity, placementId);

        View adView = activity.getLayoutInflater().inflate(layoutId, null);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_BANNER_AD - Failed to load " + adError);

                if (viewGroup != null) {
                    viewGroup.animate()
                            .translationY(-viewGroup.getHeight())
                            .alpha(0.0f)
                            .setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    viewGroup.setVisibility(View.GONE);
                                }
                            });
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_BANNER_AD - Loaded ");

                bindFacebookBannerAd(activity, nativeAd, adView);

                layoutView.removeAllViews();
                layoutView.setVisibility(View.VISIBLE);

                if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                layoutView.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());

    }

    /**
     * Banner counterpart of loadFacebookNativeAdWithFallback: on error the Google native loader
     * takes over with the same container and viewGroup.
     */
    static void loadFacebookBannerAdWithFallback(Activity activity, String facebookPlacementId, String googlePlacementId, LinearLayout layoutView, ViewGroup viewGroup, int facebookLayoutId, int googleLayoutId) {

        NativeBannerAd nativeAd = new NativeBannerAd(activity, facebookPlacementId);

        View adView = activity.getLayoutInflater().inflate(facebookLayoutId, null);

        com.facebook.ads.NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_BANNER_AD - Failed to load" + adError);

                loadGoogleNativeAd(activity, googlePlacementId, layoutView, viewGroup, googleLayoutId);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_BANNER_AD - Loaded ");

                bindFacebookBannerAd(activity, nativeAd, adView);

                layoutView.removeAllViews();
                layoutView.setVisibility(View.VISIBLE);

                if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                layoutView.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * Loads one Google native ad through an AdLoader. The layout's root must be a NativeAdView,
     * because the inflated view is cast to it. Success fills and shows that view as the Facebook
     * loaders do, and failure animates the optional viewGroup away.
     */
    static void loadGoogleNativeAd(Activity activity, String placementId, LinearLayout layoutView, ViewGroup viewGroup, int layoutId) {

        LayoutInflater inflater = activity.getLayoutInflater();
        NativeAdView adView = (NativeAdView) inflater.inflate(layoutId, null);

        AdLoader adLoader = new AdLoader.Builder(activity,
                placementId)
                .forNativeAd(nativeAd -> {

                    Log.d("CustomAds", "GOOGLE_NATIVE_AD - Loaded ");

                    populateGoogleNativeAd(nativeAd, adView);

                    layoutView.removeAllViews();
                    layoutView.setVisibility(View.VISIBLE);

                    if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                    layoutView.addView(adView);
                })

                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        Log.d("CustomAds", "GOOGLE_NATIVE_AD - Failed to load " + loadAdError);

                        if(viewGroup != null)  viewGroup.animate()
                                .translationY(-viewGroup.getHeight())
                                .alpha(0.0f)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        viewGroup.setVisibility(View.GONE);
                                    }
                                });
                    }
                })
                .build();

        // A default request with no extra options. The load runs asynchronously and reports
        // through the callbacks built above.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }

    /**
     * Tries Google first. On failure it starts loadFacebookNativeAd with the Facebook id and
     * layout, and that loader's own error path animates the viewGroup away. Only one fallback step
     * is made.
     */
    static void loadGoogleNativeAdWithFacebookFallback(Activity activity, String googlePlacementId, String facebookPlacementId, LinearLayout layoutView, ViewGroup viewGroup, int googleLayoutId, int facebookLayoutId) {

        LayoutInflater inflater = activity.getLayoutInflater();
        NativeAdView adView = (NativeAdView) inflater.inflate(googleLayoutId, null);

        AdLoader adLoader = new AdLoader.Builder(activity,
                googlePlacementId)
                .forNativeAd(nativeAd -> {

                    Log.d("CustomAds", "GOOGLE_NATIVE_AD - Loaded ");

                    populateGoogleNativeAd(nativeAd, adView);

                    layoutView.removeAllViews();
                    layoutView.setVisibility(View.VISIBLE);

                    if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                    layoutView.addView(adView);
                })

                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_NATIVE_AD - Failed to load " + loadAdError);
                        loadFacebookNativeAd(activity, facebookPlacementId, layoutView, viewGroup, facebookLayoutId);
                    }

                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Same as loadGoogleNativeAdWithFacebookFallback, except that the fallback is the Facebook
     * banner loader.
     */
    static void loadGoogleNativeAdWithFacebookBannerFallback(Activity activity, String googlePlacementId, String facebookPlacementId, LinearLayout layoutView, ViewGroup viewGroup, int googleLayoutId, int facebookLayoutId) {

        LayoutInflater inflater = activity.getLayoutInflater();
        NativeAdView adView = (NativeAdView) inflater.inflate(googleLayoutId, null);

        AdLoader adLoader = new AdLoader.Builder(activity,
                googlePlacementId)
                .forNativeAd(nativeAd -> {

                    Log.d("CustomAds", "GOOGLE_NATIVE_AD - Loaded ");

                    populateGoogleNativeAd(nativeAd, adView);

                    layoutView.removeAllViews();
                    layoutView.setVisibility(View.VISIBLE);

                    if(viewGroup != null) viewGroup.setVisibility(View.GONE);

                    layoutView.addView(adView);
                })

                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_NATIVE_AD - Failed to load " + loadAdError);
                        loadFacebookBannerAd(activity, facebookPlacementId, layoutView, viewGroup, facebookLayoutId);
                    }

                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Chooses a loader. A null bannerSize does nothing. showPriority must be non-null, because a
     * switch on a null String throws NullPointerException. SMALL uses the Facebook banner format
     * and BIG the Facebook native format, while Google always uses the native loader. An unknown
     * priority string hides viewGroup at once without loading anything.
     */
    public static void showAd(Activity activity, LinearLayout layoutView, ViewGroup viewGroup, String googlePlacementId, String facebookPlacementId, String showPriority, BannerSize bannerSize, int googleLayoutId, int facebookLayoutId){

        if(bannerSize != null)
            if(bannerSize.equals(BannerSize.SMALL)) {

                switch (showPriority) {
                    case "Any":
                        // Chooses by parity: for example, a value of 42 loads Google and a value
                        // of 7 loads the Facebook banner.
                        if(nextRandomPercent() % 2 == 0)
                            loadGoogleNativeAd(activity, googlePlacementId, layoutView, viewGroup, googleLayoutId);
                        else
                            loadFacebookBannerAd(activity, facebookPlacementId, layoutView, viewGroup, facebookLayoutId);
                        break;
                    case "Facebook":
                        loadFacebookBannerAd(activity, facebookPlacementId, layoutView, viewGroup, facebookLayoutId);
                        break;

                    case "Google":
                        loadGoogleNativeAd(activity, googlePlacementId, layoutView, viewGroup, googleLayoutId);
                        break;

                    // In these two case names the first network is tried first, and the second is
                    // loaded only after the first reports a load failure.
                    case "Google_Fail_Facebook":
                        loadGoogleNativeAdWithFacebookBannerFallback(activity, googlePlacementId, facebookPlacementId, layoutView, viewGroup, googleLayoutId, facebookLayoutId);
                        break;

                    case "Facebook_Fail_Google":
                        loadFacebookBannerAdWithFallback(activity, facebookPlacementId, googlePlacementId, layoutView, viewGroup, facebookLayoutId, googleLayoutId);
                        break;

                    default:
                        if(viewGroup != null) viewGroup.setVisibility(View.GONE);
                        break;
                }

            } else if(bannerSize.equals(BannerSize.BIG)) {

                // Same table as SMALL, with the Facebook native loaders in place of the banner
                // ones.
                switch (showPriority) {
                    case "Any":
                        if(nextRandomPercent() % 2 == 0)
                            loadGoogleNativeAd(activity, googlePlacementId, layoutView, viewGroup, googleLayoutId);
                        else
                            loadFacebookNativeAd(activity, facebookPlacementId, layoutView, viewGroup, facebookLayoutId);
                        break;
                    case "Facebook":
                        loadFacebookNativeAd(activity, facebookPlacementId, layoutView, viewGroup, facebookLayoutId);
                        break;

                    case "Google":
                        loadGoogleNativeAd(activity, googlePlacementId, layoutView, viewGroup, googleLayoutId);
                        break;

                    case "Google_Fail_Facebook":
                        loadGoogleNativeAdWithFacebookFallback(activity, googlePlacementId, facebookPlacementId, layoutView, viewGroup, googleLayoutId, facebookLayoutId);
                        break;

                    case "Facebook_Fail_Google":
                        loadFacebookNativeAdWithFallback(activity, facebookPlacementId, googlePlacementId, layoutView, viewGroup, facebookLayoutId, googleLayoutId);
                        break;

                    default:
                        if(viewGroup != null) viewGroup.setVisibility(View.GONE);
                        break;
                }

            }

    }
}
