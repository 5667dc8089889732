/*
 * Handles the full-screen events of an ad loaded through GoogleLoadCallback. When the ad is
 * dismissed or fails to show, it clears the manager's googleAd and reports the index held by that
 * load callback, so onFinished receives the adIndex of the request that loaded the ad.
 */
package com.jaltanix.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class GoogleFullScreenCallback  extends FullScreenContentCallback {

    final GoogleLoadCallback loadCallback;

    GoogleFullScreenCallback(GoogleLoadCallback loadCallback){
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The ad is cleared before notifying, so a show() made from inside onFinished finds no
        // Google ad.
        loadCallback.manager.googleAd = null;
        loadCallback.manager.notifyFinished(loadCallback.index);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loadCallback.manager.googleAd = null;
        loadCallback.manager.notifyFinished(loadCallback.index);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
