/*
 * Loads Google and Facebook interstitials according to a strategy string and shows one for each
 * show(adIndex) call, reporting that adIndex to IndexedAdCompleteCallback when the ad ends or
 * cannot be shown. configure() stores the settings and starts the preloads, and must run before
 * show(), because show switches on strategy and notifyFinished uses completeCallback. Completion
 * listeners are built at show time so that each one captures its adIndex. Google ads get a
 * FullScreenContentCallback just before show, while the preloaded Facebook ad's load listener
 * forwards dismissal to whatever facebookListener holds at that moment.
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

/**
 * Variant that passes a caller-supplied index back through onFinished, so the caller can tell
 * which show() request ended. Listeners are built at show time so they capture that index;
 * preloaded Facebook ads forward their dismissal to the current one.
 */
public class IndexedInterstitialManager {
    Activity activity;

    /**
     * The latest loaded Google ad, or null when none is ready. Async load callbacks, including
     * GoogleLoadCallback, set it, and dismissal or a failure to load or show clears it. A null
     * here sends each show path to its fallback.
     */
    InterstitialAd googleAd;
    /**
     * Each load call replaces this object, and it can exist without being loaded, so show paths
     * also check isAdLoaded().
     */
    com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Expected to be one of Google, Facebook, Facebook_Fail_Google, Google_Fail_Facebook or Any.
     * Any other value preloads nothing and makes show() finish at once.
     */
    String strategy;
    String googleAdUnitId, facebookPlacementId;
    IndexedAdCompleteCallback completeCallback;
    /**
     * Checked only on the Google dismissal paths. The Facebook listeners built at show time start
     * a new Facebook preload after dismissal whatever this flag holds.
     */
    boolean reloadAfterDismiss;

    /**
     * Holds the listener for the current show() request. The preload listener from loadFacebookAd
     * forwards dismissals here, so replacing this field before showing sends the report with the
     * new adIndex.
     */
    InterstitialAdListener facebookListener;

    public IndexedInterstitialManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns 1 to 99 inclusive, because nextInt(99) yields 0 to 98. Of these values 49 are even
     * and 50 odd, so under Any, Google is picked slightly less often than Facebook.
     */
    int nextRandomPercent() {
        Random r = new Random();
        return r.nextInt(99) + 1;
    }

    /**
     * Only starts preloads, and the results land in googleAd and facebookAd later.
     * Facebook_Fail_Google preloads just Facebook, because its Google fallback is loaded at show
     * time.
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
                loadFacebookAd();
                break;
            // Facebook is preloaded here only if this Google load fails.
            case "Google_Fail_Facebook":
                //load google
                loadGoogleAdWithFallback();
                break;
            // Both networks load independently, so either one may be ready when show() picks one
            // at random.
            case "Any":
                //load google
                loadGoogleAd();
                loadFacebookAd();
                break;
        }
    }

    /**
     * Stores the settings and then preloads. notifyFinished reads completeCallback at call time,
     * so calling this again also redirects reports from listeners that are already attached.
     */
    public void configure(String strategy,
                          String googleAdUnitId,
                          String facebookPlacementId,
                          boolean reloadAfterDismiss,
                          IndexedAdCompleteCallback completeCallback
    ) {
        this.strategy = strategy;
        this.googleAdUnitId = googleAdUnitId;
        this.facebookPlacementId = facebookPlacementId;
        this.completeCallback = completeCallback;
        this.reloadAfterDismiss = reloadAfterDismiss;
        //load
        loadByStrategy();
    }

    /**
     * The load listener only logs, so a load error is not reported to the caller. isAdLoaded
     * stays false in that case, and the show paths check it.
     */
    private void loadFacebookAd() {
        // Replaces any previous Facebook ad. The listener below is bound to this new instance as
        // its load listener.
        facebookAd = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);
        facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The field is read at dismissal time, not at load time, so the dismissal reaches
                // the listener installed by the latest show path. If no listener has been set yet,
                // the dismissal is not reported.
                if (facebookListener != null) {
                    facebookListener.onInterstitialDismissed(ad);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to load " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * A plain preload with no FullScreenContentCallback attached. The show paths attach one that
     * captures the adIndex.
     */
    private void loadGoogleAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, googleAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded ");
                        googleAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to load " + loadAdError);
                        // A failed load leaves googleAd null, so later show() calls take their
                        // branch for a missing Google ad.
                        googleAd = null;
                    }
                });
    }

    /**
     * Works like loadGoogleAd, except that a failed Google load starts a Facebook preload in its
     * place.
     */
    private void loadGoogleAdWithFallback() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, googleAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Loaded ");
                        googleAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("CustomAds", "GOOGLE_INTERSTITIAL_AD - Failed to load " + loadAdError);
                        googleAd = null;
                        loadFacebookAd();
                    }
                });
    }

    /**
     * Calls the caller's callback synchronously. It throws NullPointerException if configure() has
     * not set completeCallback.
     */
    void notifyFinished(int adIndex) {
        completeCallback.onFinished(adIndex);
    }

    public interface IndexedAdCompleteCallback {
        void onFinished(int adIndex);
    }

    /**
     * Creates a fresh Facebook ad and shows it as soon as it loads. onFinished(adIndex) is called
     * on dismissal, or at once when the ad fails to load.
     */
    void showFacebookOnly(int adIndex) {
        // This instance uses facebookListener directly as its load listener, so load, error and
        // dismissal events all arrive there with the captured adIndex.
        facebookAd = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);
        // Create listeners for the Interstitial Ad
        facebookListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                notifyFinished(adIndex);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Failed to load " + adError);
                // A load error ends the request at once, so the caller still receives onFinished.
                notifyFinished(adIndex);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                Log.d("CustomAds", "FACEBOOK_INTERSTITIAL_AD - Loaded ");
                // The ad is shown from the load callback, so it appears only after the network
                // responds.
                facebookAd.show();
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
                        .withAdListener(facebookListener)
                        .build());
    }

    /**
     * The load is asynchronous. GoogleLoadCallback stores the result and attaches
     * GoogleFullScreenCallback, and on a failed load it reports adIndex. The check below reads
     * googleAd as it is at the moment load() returns.
     */
    void loadGoogleAndShow(int adIndex) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, googleAdUnitId, adRequest, new GoogleLoadCallback(this, adIndex)
        );
        if (googleAd != null) {
            googleAd.show(activity);
        }
    }

    /**
     * A null strategy, meaning configure() was never called, makes this switch throw
     * NullPointerException.
     */
    public void show(int adIndex) {
        switch (strategy) {
            case "Google":
                showGoogleOrNext(adIndex);
                break;
            case "Facebook":
                showFacebookOrNext(adIndex);
                break;
            case "Facebook_Fail_Google":
                showFacebookWithGoogleFallback(adIndex);
                break;
            case "Google_Fail_Facebook":
                showGoogleWithReload(adIndex);
                break;
            case "Any":
                // For example, 42 is even, so Google is picked, and 17 is odd, so Facebook is
                // picked. If the picked network has no ad ready, the other network is not tried.
                int randNumber = nextRandomPercent();
                int remainder = randNumber % 2;
                if (remainder == 0) {
                    showGoogleOrNext(adIndex);
                } else {
                    showFacebookOrNext(adIndex);
                }
                break;
            default:
                // With an unknown strategy nothing was preloaded, so the request finishes
                // immediately.
                notifyFinished(adIndex);
                break;
        }
    }

    private void showGoogleOrNext(int adIndex) {
        if (googleAd != null) {
            // The callback is attached at show time so that it captures this adIndex, and it
            // replaces any callback set earlier on the same ad.
            googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    super.onAdDismissedFullScreenContent();
                    googleAd = null;
                    if(reloadAfterDismiss) {
                        // The reload goes through loadGoogleAd, which attaches no callback; the
                        // next show() attaches its own.
                        loadGoogleAd();
                    }
                    notifyFinished(adIndex);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    googleAd = null;
                    notifyFinished(adIndex);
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
            googleAd.show(activity);
        } else {
            // When no Google ad is ready, the request finishes at once instead of waiting for a
            // load.
            notifyFinished(adIndex);
        }
    }

    private void showFacebookOrNext(int adIndex) {
        // isAdLoaded rules out an instance whose load is pending or failed. The preload listener
        // only logs errors, so nothing else would signal that case.
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            // Assigning the field before show() makes the preload listener forward this ad's
            // dismissal here.
            facebookListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    loadFacebookAd();
                    // A fresh Facebook preload starts before the report, whatever
                    // reloadAfterDismiss is, and the new instance again forwards to
                    // facebookListener.
                    notifyFinished(adIndex);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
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
            facebookAd.buildLoadAdConfig().withAdListener(facebookListener).build();
            facebookAd.show();
        } else {
            notifyFinished(adIndex);
        }
    }

    private void showFacebookWithGoogleFallback(int adIndex) {
        // The per-request listener is installed first, so a preloaded Facebook ad reports its
        // dismissal with this adIndex.
        facebookListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                loadFacebookAd();
                notifyFinished(adIndex);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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
        facebookAd.buildLoadAdConfig().withAdListener(facebookListener).build();
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else {
            // With no Facebook ad ready, this request falls back to a Google load. Reports then
            // come from GoogleLoadCallback on a failed load, or from GoogleFullScreenCallback for
            // the ad it loads.
            loadGoogleAndShow(adIndex);
        }
    }

    /**
     * Path for Google_Fail_Facebook: it shows the preloaded Google ad, or otherwise loads and
     * shows a new Facebook ad for this request.
     */
    private void showGoogleWithReload(int adIndex) {
        if (googleAd != null) {
            googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    super.onAdDismissedFullScreenContent();
                    googleAd = null;
                    if(reloadAfterDismiss) {
                        // This reload is inline and has no Facebook fallback. A failure leaves
                        // googleAd null, so the next show() goes to showFacebookOnly.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, googleAdUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);
                                        googleAd = interstitialAd;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        super.onAdFailedToLoad(loadAdError);
                                        googleAd = null;
                                    }
                                });
                    }
                    // Reported after the reload has started, because the load result arrives
                    // later.
                    notifyFinished(adIndex);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    googleAd = null;
                    notifyFinished(adIndex);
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
            googleAd.show(activity);
        } else {
            // The Facebook ad preloaded after a Google failure is not used here, because
            // showFacebookOnly builds and loads a new one.
            showFacebookOnly(adIndex);
        }
    }


}
