/*
 * Preloads Google and Facebook interstitials according to a strategy and shows one on show(). It
 * calls AdCompleteCallback.onFinished() with no argument when the shown ad is dismissed or fails
 * to show, or at once when nothing is ready. Completion and reload handling are attached at load
 * time: each load method installs its own listeners, and the show methods only pick a ready ad and
 * show it. The WithFallback loaders switch to the other network after a failed load, and the Once
 * loaders used as those fallbacks do not reload after dismissal. configure() must run before
 * show(), which switches on strategy.
 */
package com.jaltanix.ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class MixedInterstitialManager {
    Activity activity;

    /**
     * The ready Google ad, or null. Load callbacks set it, and dismissal or a failure to load or
     * show clears it.
     */
    InterstitialAd googleAd;
    /**
     * Each Facebook load replaces this object. Show paths check isAdLoaded() because a failed load
     * leaves the object in place.
     */
    com.facebook.ads.InterstitialAd facebookAd;
    String strategy;
    String googleAdUnitId, facebookPlacementId;
    AdCompleteCallback completeCallback;
    /**
     * Read by the dismissal handlers of loadGoogleAd, loadGoogleAdWithFallback, loadFacebookAd and
     * loadFacebookAdWithFallback. The Once loaders ignore it.
     */
    boolean reloadAfterDismiss;

    public MixedInterstitialManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns 1 to 99, because nextInt(99) gives 0 to 98. Of these values 49 are even and 50 odd.
     */
    int nextRandomPercent() {
        Random r = new Random();
        return r.nextInt(99) + 1;
    }

    /**
     * Only starts preloads, and an unknown strategy matches no case here and loads nothing. Under
     * Facebook_Fail_Google, Google is loaded only after Facebook reports an error.
     */
    void loadByStrategy() {
        switch (strategy) {
            case "Google":
                //load google
                loadGoogleAd();
                break;
            case "Facebook":
                loadFacebookAd();
                break;
            case "Facebook_Fail_Google":
                loadFacebookAdWithFallback();
                break;
            case "Google_Fail_Facebook":
                //load google
                loadGoogleAdWithFallback();
                break;
            // Both networks load independently, and each one reloads itself after dismissal when
            // reloadAfterDismiss is set.
            case "Any":
                //load google
                loadGoogleAd();
                loadFacebookAd();
                break;
        }
    }

    /**
     * Stores the settings and then preloads. notifyComplete reads completeCallback at call time,
     * so a later configure() also redirects reports from ads that are already loaded.
     */
    public void configure(String strategy,
                          String googleAdUnitId,
                          String facebookPlacementId,
                          boolean reloadAfterDismiss,
                          AdCompleteCallback completeCallback
    ) {
        this.strategy = strategy;
        this.googleAdUnitId = googleAdUnitId;
        this.facebookPlacementId = facebookPlacementId;
        this.completeCallback = completeCallback;
        this.reloadAfterDismiss = reloadAfterDismiss;
        //load
        loadByStrategy();
    }

    void loadFacebookAd() {
        // Each call replaces facebookAd. The listener reads the field rather than the ad argument,
        // so it acts on whatever instance is current.
        facebookAd = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (reloadAfterDismiss) {
                    // Reloads the current instance with a bare loadAd() instead of building a new
                    // one.
                    facebookAd.loadAd();
                }
                // Reported after the optional reload has been started.
                notifyComplete();
            }

            // An error is only logged, so after a failed preload isAdLoaded() stays false and
            // show() finishes at once.
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to load " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Works like loadFacebookAd, except that a load error falls back to a single Google load.
     */
    void loadFacebookAdWithFallback() {
        facebookAd = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (reloadAfterDismiss) {
                    facebookAd.loadAd();
                }
                notifyComplete();
            }

            // The fallback uses loadGoogleAdOnce, whose ad reports completion but does not reload
            // after dismissal.
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to load " + adError);
                //load google
                loadGoogleAdOnce();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Facebook fallback used by loadGoogleAdWithFallback. Dismissal reports completion without
     * reloading, and an error only logs, so no further network is tried.
     */
    void loadFacebookAdOnce() {
        facebookAd = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                notifyComplete();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to load " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Attaches the FullScreenContentCallback at load time, so whichever show path displays this
     * ad, it reports through this callback.
     */
    void loadGoogleAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, googleAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded");
                        googleAd = interstitialAd;
                        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                super.onAdDismissedFullScreenContent();
                                googleAd = null;
                                if (reloadAfterDismiss) {
                                    // The reload attaches the same handling again, so the cycle
                                    // repeats on every dismissal while the flag is set.
                                    loadGoogleAd();
                                }
                                // Reported after the reload starts, because the new ad arrives
                                // asynchronously.
                                notifyComplete();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A failure to show clears the ad without reloading, so later
                                // show() calls find no Google ad from this load.
                                googleAd = null;
                                notifyComplete();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to load " + loadAdError);
                        // There is no retry and no fallback, so googleAd stays null until another
                        // load runs.
                        googleAd = null;
                    }
                });
    }

    /**
     * Preload for Google_Fail_Facebook. It handles the ad like loadGoogleAd, but a failed load
     * starts a single Facebook load.
     */
    void loadGoogleAdWithFallback() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, googleAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded ");
                        googleAd = interstitialAd;
                        googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                super.onAdDismissedFullScreenContent();
                                googleAd = null;
                                // Completion is reported before the reload starts, the reverse of
                                // the order in loadGoogleAd.
                                notifyComplete();
                                if (reloadAfterDismiss) {
                                    // Reloading through this method keeps the Facebook fallback in
                                    // place for the next round.
                                    loadGoogleAdWithFallback();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                googleAd = null;
                                notifyComplete();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to load " + loadAdError);
                        googleAd = null;
                        // Loads the Facebook fallback, whose listener does not reload after
                        // dismissal.
                        loadFacebookAdOnce();
                    }
                });
    }

    /**
     * Google fallback for Facebook_Fail_Google. Its dismissal reports completion without
     * reloading.
     */
    void loadGoogleAdOnce() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, googleAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded ");
                        googleAd = interstitialAd;
                        // The callback is attached to the parameter, which is the same object just
                        // stored in googleAd.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                googleAd = null;
                                notifyComplete();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                googleAd = null;
                                notifyComplete();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to load " + loadAdError);
                        googleAd = null;
                    }
                });
    }

    /**
     * Throws NullPointerException if configure() has not set completeCallback.
     */
    void notifyComplete() {
        completeCallback.onFinished();
    }

    /**
     * Only chooses and shows a ready ad, and completion then comes from the listeners attached at
     * load time. When no ad is ready, completion is reported here directly. A null strategy makes
     * the switch throw NullPointerException.
     */
    public void show() {
        switch (strategy) {
            case "Google":
                showGoogleOrFinish();
                break;
            case "Facebook":
                showFacebookOrFinish();
                break;
            case "Facebook_Fail_Google":
                showFacebookOrGoogleOrFinish();
                break;
            case "Google_Fail_Facebook":
                showGoogleOrFacebookOrFinish();
                break;
            case "Any":
                int randNumber = nextRandomPercent();
                int remainder = randNumber % 2;
                // For example, 42 is even, so Google is picked, and 17 is odd, so Facebook is
                // picked. If the chosen network has nothing ready, the other network is not tried.
                if (remainder == 0) {
                    showGoogleOrFinish();
                } else {
                    showFacebookOrFinish();
                }
                break;
            default:
                notifyComplete();
                break;
        }
    }

    private void showGoogleOrFinish() {
        // Every Google load in this class attaches its FullScreenContentCallback before storing
        // googleAd, so a shown ad reports completion itself.
        if (googleAd != null) {
            googleAd.show(activity);
        } else {
            notifyComplete();
        }
    }

    private void showFacebookOrFinish() {
        // isAdLoaded excludes an instance that failed to load or is still loading. A loaded
        // instance reports dismissal through the listener set when it was loaded.
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else {
            notifyComplete();
        }
    }

    /**
     * Under Facebook_Fail_Google, this strategy's preload sets googleAd only after a Facebook load
     * error, so the Google branch shows that fallback.
     */
    private void showFacebookOrGoogleOrFinish() {
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else {
            if (googleAd != null) {
                googleAd.show(activity);
            } else {
                notifyComplete();
            }
        }
    }

    /**
     * Mirror of the method above: Google is tried first, then the Facebook ad that
     * loadGoogleAdWithFallback loads after a Google failure.
     */
    private void showGoogleOrFacebookOrFinish() {
        if (googleAd != null) {
            googleAd.show(activity);
        } else {
            if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
            } else {
                notifyComplete();
            }
        }
    }


    /**
     * It carries no index, so a caller with several pending show() calls cannot tell which one
     * finished.
     */
    public interface AdCompleteCallback {
        void onFinished();
    }

}
