/*
 * Preloads one native ad per network into a caller-owned ArrayList<Object> and later shows the
 * cached ad in a LinearLayout. The preload methods replace the list's contents with the newly
 * loaded ad. The show methods read the last element, check its type, bind it through
 * AdDisplayHelper and report through LoadResultCallback whether an ad was shown. showPreloadedAd
 * ties these together: after an ad is shown it starts a fresh preload into the same list, and in
 * the fallback priorities a miss on the first network tries the other network's cached ad.
 */
package com.jaltanix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class AdPreloader {

    /**
     * In the show methods the flag is true only when a cached ad was put on screen. In the preload
     * methods it is true after a successful load, and for the banner and Google preloads also
     * after a failure.
     */
    public interface LoadResultCallback{
        void onResult(boolean isLoadNew);
    }

    /**
     * Loads a Facebook NativeAd and, on success, leaves it as the only element of adsArray. The
     * callback runs before the list is updated, so a callback that reads adsArray synchronously
     * still sees the old contents. On error the list is unchanged and the callback receives false.
     */
    public static void preloadFacebookNativeAd(Context context, String placementId, ArrayList<Object> adsArray, LoadResultCallback callback){

        NativeAd nativeAd = new NativeAd(context , placementId );

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_PRE_LOADING_AD - Failed to load " + adError);

                callback.onResult(false);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("CustomAds", "FACEBOOK_NATIVE_PRE_LOADING_AD - Loaded ");
                callback.onResult(true);

                // Clearing keeps at most one cached ad per list, so the show methods, which read
                // the last element, get this ad.
                adsArray.clear();
                adsArray.add(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());

    }

    /**
     * Banner version of preloadFacebookNativeAd that stores a NativeBannerAd. Its error path
     * passes true to the callback and leaves the list unchanged.
     */
    public static void preloadFacebookBannerAd(Context context, String placementId, ArrayList<Object> adsArray, LoadResultCallback callback){

        NativeBannerAd nativeAd = new NativeBannerAd(context, placementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_BANNER_PRE_LOADING_AD - Failed to load " + adError);

                callback.onResult(true);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("CustomAds", "FACEBOOK_NATIVE_BANNER_PRE_LOADING_AD - Loaded ");

                // A callback for any ad object other than the one created here is ignored: neither
                // the callback nor the list is touched.
                if(nativeAd != ad) return;

                callback.onResult(true);

                adsArray.clear();
                adsArray.add(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

        };

        nativeAd.loadAd(nativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());

    }

    /**
     * Google version: the AdLoader stores the delivered native ad as the only list element. Both
     * success and failure pass true to the callback, and on failure the list keeps its old
     * contents.
     */
    public static void preloadGoogleNativeAd(Activity activity, String placementId, ArrayList<Object> adsArray, LoadResultCallback callback){

        AdLoader adLoader = new AdLoader.Builder(activity,
                placementId)
                .forNativeAd(nativeAd -> {

                    Log.d("CustomAds", "GOOGLE_NATIVE_PRE_LOADING_AD - Loaded ");

                    callback.onResult(true);

                    adsArray.clear();
                    adsArray.add(nativeAd);
                })

                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        Log.d("CustomAds", "GOOGLE_NATIVE_PRE_LOADING_AD - Failed to load " + loadAdError);
                        callback.onResult(true);

                    }

                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);


    }

    /**
     * Shows cached ads instead of loading on demand. As in AdDisplayHelper.showAd, a null
     * bannerSize does nothing and showPriority must be non-null. When a show callback reports
     * true, a preload into the same list starts so the next call has a new ad; the empty lambdas
     * ignore that preload's own result. Unknown priorities do nothing, since there is no viewGroup
     * here to hide.
     */
    public static void showPreloadedAd(Activity activity, LinearLayout layoutView,
                                       String googlePlacementId, String facebookPlacementId, String showPriority, BannerSize bannerSize, int googleLayoutId, int facebookLayoutId, ArrayList<Object> googleAdsArray, ArrayList<Object> facebookAdsArray){

        if(bannerSize != null)
            if(bannerSize.equals(BannerSize.SMALL)) {

                switch (showPriority) {
                    case "Any":
                        // The parity of AdDisplayHelper.nextRandomPercent picks the network, as in
                        // showAd.
                        if(AdDisplayHelper.nextRandomPercent() % 2 == 0)
                            showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId,googleAdsArray, isLoadNew -> {
                                if(isLoadNew)
                                    preloadGoogleNativeAd(activity, googlePlacementId, googleAdsArray, isLoaded -> {});
                            });
                        else
                            showPreloadedFacebookBannerAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isLoadNew -> {
                                if(isLoadNew)
                                    preloadFacebookBannerAd(activity, facebookPlacementId, facebookAdsArray, isLoaded -> {});
                            });
                        break;
                    case "Facebook":
                        showPreloadedFacebookBannerAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isLoadNew -> {
                            if(isLoadNew)
                                preloadFacebookBannerAd(activity, facebookPlacementId, facebookAdsArray, isLoaded -> {});
                        });
                        break;

                    case "Google":
                        showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId, googleAdsArray, isLoadNew -> {
                            if(isLoadNew)
                                preloadGoogleNativeAd(activity, googlePlacementId, googleAdsArray, isLoaded -> {});
                        });
                        break;

                    case "Google_Fail_Facebook":
                        // A false result means the Google list held no usable ad, so the cached
                        // Facebook banner is tried instead. The fallback's empty callback starts
                        // no preload, whether or not it shows an ad.
                        showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId, googleAdsArray, isLoadNew -> {
                            if(isLoadNew){
                                preloadGoogleNativeAd(activity, googlePlacementId, googleAdsArray, isLoaded -> {});
                            } else {
                                showPreloadedFacebookBannerAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isLoadNew1 -> { });

                            }
                        });
                        break;

                    case "Facebook_Fail_Google":
                        // Mirror of the case above: the Facebook banner cache is tried first and
                        // the cached Google ad is the fallback.
                        showPreloadedFacebookBannerAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isFacebookLoadNew -> {
                            if(isFacebookLoadNew){
                                preloadFacebookBannerAd(activity, facebookPlacementId, facebookAdsArray, isFacebookLoaded -> {
                                });
                            } else {
                                showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId, googleAdsArray, isLoadNew -> {});
                            }
                        });
                        break;

                    default:
                        break;
                }

            } else if(bannerSize.equals(BannerSize.BIG)) {

                // BIG uses the Facebook native format for Any and Facebook, while the two fallback
                // priorities use the banner methods and lists, as in the SMALL table.
                switch (showPriority) {
                    case "Any":
                        if(AdDisplayHelper.nextRandomPercent() % 2 == 0)
                            showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId,googleAdsArray, isLoadNew -> {
                                if(isLoadNew)
                                    preloadGoogleNativeAd(activity, googlePlacementId, googleAdsArray, isLoaded -> {});
                            });
                        else
                            showPreloadedFacebookNativeAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isFacebookLoadNew -> {
                                if(isFacebookLoadNew){
                                    preloadFacebookNativeAd(activity, facebookPlacementId, facebookAdsArray, isLoaded -> {});
                                }
                            });
                        break;
                    case "Facebook":
                        showPreloadedFacebookNativeAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isFacebookLoadNew -> {
                            if(isFacebookLoadNew){
                                preloadFacebookNativeAd(activity, facebookPlacementId, facebookAdsArray, isLoaded -> {});
                            }
                        });
                        break;

                    case "Google":
                        showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId, googleAdsArray, isLoadNew -> {
                            if(isLoadNew){
                                preloadGoogleNativeAd(activity, googlePlacementId, googleAdsArray, isLoaded -> {});
                            }
                        });
                        break;

                    case "Google_Fail_Facebook":
                        showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId, googleAdsArray, isLoadNew -> {
                            if(isLoadNew){
                                preloadGoogleNativeAd(activity, googlePlacementId, googleAdsArray, isLoaded -> {});
                            } else {
                                showPreloadedFacebookBannerAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isLoadNew1 -> { });
                            }
                        });
                        break;

                    case "Facebook_Fail_Google":
                        showPreloadedFacebookBannerAd(activity, layoutView, facebookLayoutId, facebookAdsArray, isFacebookLoadNew -> {
                            if(isFacebookLoadNew){
                                preloadFacebookBannerAd(activity, facebookPlacementId, facebookAdsArray, isFacebookLoaded -> {
                                });
                            } else {
                                showPreloadedGoogleNativeAd(activity, layoutView, googleLayoutId, googleAdsArray, isLoadNew -> {});
                            }
                        });
                        break;

                    default:
                        break;
                }

            }

    }

    /**
     * Shows the last element of adsArray if it is a Facebook NativeAd. The layout's root must be a
     * LinearLayout, because of the cast, and it is inflated even when there is nothing to show. An
     * empty list or an element of another type reports false without touching the container. The
     * cached ad is not removed, so later calls can bind it again.
     */
    static void showPreloadedFacebookNativeAd(Activity activity, LinearLayout linearLayout, int layoutId, ArrayList<Object> adsArray, LoadResultCallback callback){

        LinearLayout adView = (LinearLayout) activity.getLayoutInflater().inflate(layoutId, null);

        // For an empty list size() - 1 is -1, which marks a miss; with one cached ad it is 0.
        int index = adsArray.size() - 1;
        if(index != -1) {
            Object loadedAd = adsArray.get(index);
            if(loadedAd instanceof NativeAd) {
                AdDisplayHelper.bindFacebookNativeAd(activity , (NativeAd) loadedAd, adView);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }

        } else {

            callback.onResult(false);
        }

    }

    /**
     * Same flow for a NativeBannerAd, bound through bindFacebookBannerAd.
     */
    static void showPreloadedFacebookBannerAd(Activity activity, LinearLayout linearLayout, int layoutId, ArrayList<Object> adsArray, LoadResultCallback callback){

        LinearLayout adView = (LinearLayout) activity.getLayoutInflater().inflate(layoutId, null);

        int index = adsArray.size() - 1;
        if(index != -1) {
            Object loadedAd = adsArray.get(index);
            if(loadedAd instanceof NativeBannerAd) {
                AdDisplayHelper.bindFacebookBannerAd(activity, (NativeBannerAd) loadedAd, adView);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }

    }

    /**
     * Same flow for a Google native ad. The layout's root must be a NativeAdView, and
     * populateGoogleNativeAd attaches the cached ad to each newly inflated view.
     */
    static void showPreloadedGoogleNativeAd(Activity activity, LinearLayout layoutView, int layoutId, ArrayList<Object> adsArray, LoadResultCallback callback) {

        LayoutInflater inflater = activity.getLayoutInflater();
        NativeAdView adView = (NativeAdView) inflater.inflate(layoutId, null);

        int index = adsArray.size() - 1;
        if(index != -1) {
            Object loadedAd = adsArray.get(index);
            if(loadedAd instanceof com.google.android.gms.ads.nativead.NativeAd) {
                AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) loadedAd, adView);
                layoutView.removeAllViews();
                layoutView.addView(adView);
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }

    }
}
