package com.jaltanix.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads one Google interstitial for an ad unit and shows it as soon as it arrives, as the reward
 * for unlocking an item.
 */
public class InterstitialAdManager {

    Activity activity;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * onAdLoaded comes just before the ad is shown and onResult once it closes: true after it was
     * dismissed, false when it could not be shown. A failed load reports only onFailed.
     */
    public void showInterstitial(String googleAdUnitId, Callback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, googleAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded");
                callback.onAdLoaded();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        callback.onResult(true);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        callback.onResult(false);
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to Load " + loadAdError);
                callback.onFailed();
            }
        });
    }

    public interface Callback {
        void onResult(boolean shown);

        void onFailed();

        void onAdLoaded();
    }
}
