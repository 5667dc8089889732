/*
 * Loads one full-screen interstitial from Google Mobile Ads or Facebook's ads SDK and shows it as
 * soon as it loads, reporting progress through an InterstitialListener. load stores the mode, ids
 * and listener in fields, then loadByMode picks a loader. Every loader reads those fields, so load
 * must run first. The two fallback loaders try one network and, on load failure, call the other
 * network's single loader, which is the one that reports failure. On success the listener gets
 * onAdLoaded, then onFinished after dismissal; a final load failure gives onFailed then
 * onFinished.
 */
package com.jaltanix.ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class InterstitialAds {

    /**
     * Builds every request, and is passed to Google's show call; it is set once in the
     * constructor.
     */
    Activity activity;
    /**
     * Holds the loaded Google ad from its load callback until dismissal or a show failure, when it
     * is set back to null.
     */
    InterstitialAd googleInterstitial;
    /**
     * A new Facebook ad object is assigned at the start of each Facebook load, and its listener
     * reads this field to show it.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;
    InterstitialListener listener;
    /**
     * Set by load and read later by loadByMode and by the asynchronous callbacks; mode takes the
     * same five strings as BannerAds.showBanner.
     */
    String mode, facebookPlacementId, googleAdUnitId;

    public InterstitialAds(Activity activity) {
        this.activity = activity;
    }

    // Returns a random value from 1 to 99.
    int randomPercent() {

        Random r = new Random();
        int low = 1;
        int high = 100;
        int result = r.nextInt(high - low) + low;

        return result;

    }

    /**
     * A null mode throws NullPointerException from the String switch.
     */
    void loadByMode() {

        switch (mode) {
            case "Google":
                loadGoogleInterstitial();
                break;

            case "Facebook":
                loadFacebookInterstitial();
                break;

            case "Any":
                // 49 of the 99 possible values are even, so Google is chosen with odds of 49 in 99
                // and Facebook with 50 in 99.
                int i = randomPercent();
                if (i % 2 == 0)
                    loadGoogleInterstitial();
                else
                    loadFacebookInterstitial();
                break;

            case "Google_Fail_Facebook":
                loadGoogleThenFacebookInterstitial();
                break;

            case "Facebook_Fail_Google":
                loadFacebookThenGoogleInterstitial();
                break;

            // For an unknown mode the caller gets only onFinished, with no onAdLoaded or onFailed.
            default:
                onInterstitialFinished();
                break;

        }

    }

    /**
     * Single-network Google load that reports onFailed itself. The ad is shown inside the load
     * callback, so the listener's onAdLoaded runs before the ad appears.
     */
    void loadGoogleInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, googleAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD -  Loaded");
                // onAdLoaded fires before googleInterstitial is stored and shown.
                listener.onAdLoaded();
                googleInterstitial = interstitialAd;
                // The callback is set before show so that both dismissal and a show failure reach
                // onInterstitialFinished and clear the stored ad.
                googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        googleInterstitial = null;
                        onInterstitialFinished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        googleInterstitial = null;
                        onInterstitialFinished();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                googleInterstitial.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to Load " + loadAdError);
                googleInterstitial = null;
                listener.onFailed();
                onInterstitialFinished();
            }
        });
    }

    /**
     * Single-network Facebook load: it shows the ad on load, reports onFailed then onFinished on
     * error, and only onFinished on dismissal.
     */
    void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onInterstitialFinished();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to Load " + adError);
                listener.onFailed();
                onInterstitialFinished();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded");
                listener.onAdLoaded();
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build()
        );
    }

    /**
     * On success this acts like loadGoogleInterstitial. A load failure stays silent and hands off
     * to loadFacebookInterstitialOnly, which reports the outcome, so the listener sees at most one
     * onFailed.
     */
    void loadGoogleThenFacebookInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, googleAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded");
                listener.onAdLoaded();
                googleInterstitial = interstitialAd;
                googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        googleInterstitial = null;
                        onInterstitialFinished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        googleInterstitial = null;
                        onInterstitialFinished();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                googleInterstitial.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to Load " + loadAdError);
                googleInterstitial = null;
                loadFacebookInterstitialOnly();
            }
        });
    }

    /**
     * Behaves the same as loadGoogleInterstitial. It ends the Facebook-first chain, so its failure
     * is the one reported.
     */
    void loadGoogleInterstitialOnly() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, googleAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded");
                listener.onAdLoaded();
                googleInterstitial = interstitialAd;
                googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        googleInterstitial = null;
                        onInterstitialFinished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        googleInterstitial = null;
                        onInterstitialFinished();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                googleInterstitial.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to Load " + loadAdError);
                googleInterstitial = null;
                listener.onFailed();
                onInterstitialFinished();
            }
        });
    }

    /**
     * On error this calls loadGoogleInterstitialOnly without notifying the listener.
     */
    void loadFacebookThenGoogleInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onInterstitialFinished();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to Load " + adError);
                // The new Google request takes over; from here onAdLoaded, onFailed and onFinished
                // come from the Google callbacks.
                loadGoogleInterstitialOnly();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded");
                listener.onAdLoaded();
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build()
        );
    }

    /**
     * Behaves the same as loadFacebookInterstitial and is reached from the Google-first chain
     * after Google fails.
     */
    void loadFacebookInterstitialOnly() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onInterstitialFinished();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to Load " + adError);
                listener.onFailed();
                onInterstitialFinished();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded");
                listener.onAdLoaded();
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build()
        );
    }

    /**
     * Every path forwards completion to the listener through this method; it throws
     * NullPointerException if a loader runs before load has set listener.
     */
    void onInterstitialFinished() {
        listener.onFinished();
    }

    /**
     * The fields must be set before loadByMode because the asynchronous callbacks read them later.
     * Calling load again overwrites them, including the listener used by callbacks still pending
     * from an earlier call.
     */
    public void load(String bannerLoadingMode, String googleAdUnitId, String facebookPlacementId, InterstitialListener listener) {
        this.mode = bannerLoadingMode;
        this.googleAdUnitId = googleAdUnitId;
        this.facebookPlacementId = facebookPlacementId;
        this.listener = listener;

        loadByMode();
    }

    /**
     * onAdLoaded fires just before an ad is shown, and onFailed when the last network tried fails
     * to load. onFinished follows a load failure, a dismissal, a Google show failure or an unknown
     * mode.
     */
    public interface InterstitialListener {
        void onFinished();

        void onFailed();

        void onAdLoaded();
    }

}
