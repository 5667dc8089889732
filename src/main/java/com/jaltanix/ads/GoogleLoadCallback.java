package com.jaltanix.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback that keeps the manager and the requesting adIndex, so that dismissing the ad it
 * loads reports that index, as does a failed load.
 */
class GoogleLoadCallback extends InterstitialAdLoadCallback {

    final IndexedInterstitialManager manager;
    final int index;

    GoogleLoadCallback(IndexedInterstitialManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded ");
        manager.googleAd = interstitialAd;
        manager.googleAd.setFullScreenContentCallback(new GoogleFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to load " + loadAdError);
        manager.googleAd = null;
        manager.notifyFinished(index);
    }
}
