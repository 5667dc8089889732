// Stand-in for Google Mobile Ads' AdLoadCallback (the SDK is not served).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * Answers a load the way these stand-ins always do: with no fill, later on the main thread,
     * as the real SDK answers after its network request.
     */
    public static void postNoFill(AdLoadCallback<?> callback) {
        new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> callback.onAdFailedToLoad(AdRequest.noFill()));
    }
}
