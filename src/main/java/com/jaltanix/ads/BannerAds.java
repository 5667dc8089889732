/*
 * Fills a LinearLayout with a banner from Google Mobile Ads or Facebook's ads SDK, choosing the
 * network from the mode string given to showBanner. showBanner dispatches to one of four static
 * loaders. The two fallback loaders call the other network's plain loader when their first network
 * fails. A successful load hides the optional fallbackView and makes parentView visible. A final
 * failure slides fallbackView up and fades it out. No state is kept between calls, and each call
 * builds a new ad view.
 */
package com.jaltanix.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public class BannerAds {

    // Returns a random value from 1 to 99.
    static int randomPercent(){

        Random r = new Random();
        int low = 1;
        int high = 100;
        int result = r.nextInt(high - low) + low;

        return result;

    }

    /**
     * bannerLoadingMode is matched case-sensitively against five strings. It must not be null,
     * because a switch on a null String throws NullPointerException. The Google size reaches only
     * the Google loaders and the Facebook size only the Facebook loaders.
     */
    public static void showBanner(
            Activity activity, LinearLayout parentView,
            ViewGroup fallbackView,
            String googleAdUnitId,
            String facebookPlacementId, String bannerLoadingMode,
            AdSize admobBannerSize,
            com.facebook.ads.AdSize facebookBannerSize) {

        switch (bannerLoadingMode) {
            case "Google":
                loadGoogleBanner(activity, parentView, googleAdUnitId, fallbackView, admobBannerSize);
                break;

            case "Facebook":
                loadFacebookBanner(activity, parentView, facebookPlacementId, fallbackView, facebookBannerSize);
                break;

            case "Any":
                // The odd/even split over 1..99 gives 49 even values to Google and 50 odd values
                // to Facebook, so Google is picked with odds of 49 in 99.
                int i = randomPercent();
                if(i%2==0)
                    loadGoogleBanner(activity, parentView, googleAdUnitId, fallbackView, admobBannerSize);
                else
                    loadFacebookBanner(activity, parentView, facebookPlacementId, fallbackView, facebookBannerSize);
                break;

            // Google goes first; the Facebook banner is requested only from Google's failure
            // callback.
            case "Google_Fail_Facebook":
                loadGoogleBannerWithFallback(activity, parentView, googleAdUnitId, facebookPlacementId, fallbackView, admobBannerSize, facebookBannerSize);
                break;

            // Facebook goes first; the Google banner is requested only from Facebook's error
            // callback.
            case "Facebook_Fail_Google":
                loadFacebookBannerWithFallback(activity, parentView, facebookPlacementId, googleAdUnitId, fallbackView, facebookBannerSize, admobBannerSize);
                break;

            // For an unknown mode nothing is loaded, and neither parentView nor fallbackView is
            // touched.
            default:
                break;

        }

    }

    /**
     * The Facebook view is added to parentView before the request, so it sits in the layout while
     * loading and stays there if the load fails. This is also the last step of the Google-first
     * chain.
     */
    static void loadFacebookBanner(Activity activity, LinearLayout parentView, String facebookPlacementId, ViewGroup fallbackView, com.facebook.ads.AdSize facebookBannerSize) {

        com.facebook.ads.AdView facebookBannerView = new com.facebook.ads.AdView(activity, facebookPlacementId, facebookBannerSize);
        parentView.addView(facebookBannerView);

        com.facebook.ads.AdListener fbBannerListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("CustomAds", "FACEBOOK_BANNER_AD - Failed to Load" + adError);
                // On final failure, fallbackView slides up by its own height (a 50 px view moves
                // to translationY -50) while fading to alpha 0 over 1000 ms. It is set GONE only
                // when the animation ends, so the slide stays visible; parentView's visibility is
                // not changed.
                if (fallbackView != null) {
                    fallbackView.animate()
                            .translationY(-(fallbackView.getHeight()))
                            .alpha(0.0f)
                            .setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fallbackView.setVisibility(View.GONE);
                                }
                            });
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_BANNER_AD - Loaded");
                // On success the placeholder is hidden at once, with no animation.
                if (fallbackView != null)
                    fallbackView.setVisibility(View.GONE);

                parentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, so it is bound before loadAd starts
        // the request.
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig()
                .withAdListener(fbBannerListener)
                .build();


        facebookBannerView.loadAd(loadAdConfig);

    }

    /**
     * On error this hands off to loadGoogleBanner with the Google unit id instead of hiding
     * fallbackView. The Google callbacks then hide fallbackView or animate it away.
     */
    static void loadFacebookBannerWithFallback(Activity activity, LinearLayout parentView, String facebookPlacementId, String admobPlacementId, ViewGroup fallbackView, com.facebook.ads.AdSize bannerSizeFacebook, AdSize bannerSizeAdmob) {
        com.facebook.ads.AdView facebookBannerView = new com.facebook.ads.AdView(activity, facebookPlacementId, bannerSizeFacebook);
        parentView.addView(facebookBannerView);

        com.facebook.ads.AdListener fbBannerListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("CustomAds", "FACEBOOK_BANNER_AD - Failed to Load" + adError);
                // The failed Facebook view stays in parentView; loadGoogleBanner's removeAllViews
                // clears it only if the Google banner loads.
                loadGoogleBanner(activity, parentView, admobPlacementId, fallbackView, bannerSizeAdmob);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("CustomAds", "FACEBOOK_BANNER_AD - Loaded");
                if (fallbackView != null)
                    fallbackView.setVisibility(View.GONE);

                parentView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig()
                .withAdListener(fbBannerListener)
                .build();


        facebookBannerView.loadAd(loadAdConfig);

    }

    /**
     * The Google view is added to parentView only after it loads, so a failed request leaves the
     * layout's children as they were.
     */
    static void loadGoogleBanner(Activity activity, LinearLayout parentView, String googleAdUnitId, ViewGroup fallbackView, AdSize admobBannerSize) {

        com.google.android.gms.ads.AdView googleBannerView = new com.google.android.gms.ads.AdView(activity);
        googleBannerView.setAdSize(admobBannerSize);
        googleBannerView.setAdUnitId(googleAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        googleBannerView.loadAd(adRequest);

        googleBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("CustomAds", "GOOGLE_BANNER_AD - Loaded ");

                // Clears any earlier child, such as a Facebook view left by a failed first
                // attempt, so the Google banner becomes the only child.
                parentView.removeAllViews();
                parentView.setVisibility(View.VISIBLE);


                if (fallbackView != null)
                    fallbackView.setVisibility(View.GONE);

                parentView.addView(googleBannerView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("CustomAds", "GOOGLE_BANNER_AD - Failed to Load " + loadAdError);
                // This uses the same slide-and-fade exit as the Facebook failure path and is the
                // end of the Facebook-first chain.
                if (fallbackView != null) {
                    fallbackView
                            .animate()
                            .translationY(-(fallbackView.getHeight()))
                            .alpha(0.0f)
                            .setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    fallbackView.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });
    }

    /**
     * On failure this calls loadFacebookBanner, which adds its own view and handles the final
     * hiding of fallbackView. The Google view was never added, so nothing has to be removed before
     * the handoff.
     */
    static void loadGoogleBannerWithFallback(Activity activity, LinearLayout parentView, String googleAdUnitId, String facebookPlacementId, ViewGroup fallbackView, AdSize admobBannerSize, com.facebook.ads.AdSize facebookBannerSize) {

        com.google.android.gms.ads.AdView googleBannerView = new com.google.android.gms.ads.AdView(activity);
        googleBannerView.setAdSize(admobBannerSize);
        googleBannerView.setAdUnitId(googleAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        googleBannerView.loadAd(adRequest);

        googleBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("CustomAds", "GOOGLE_BANNER_AD - Loaded");

                parentView.removeAllViews();
                if (fallbackView != null)
                    fallbackView.setVisibility(View.GONE);

                parentView.setVisibility(View.VISIBLE);
                parentView.addView(googleBannerView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("CustomAds", "GOOGLE_BANNER_AD - Failed to Load " + loadAdError);
                loadFacebookBanner(activity, parentView, facebookPlacementId, fallbackView, facebookBannerSize);

            }
        });
    }
}
