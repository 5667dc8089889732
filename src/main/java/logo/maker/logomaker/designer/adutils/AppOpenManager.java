/*
 * Shows a full-screen app-open ad from the Google Mobile Ads library when the app process comes to
 * the foreground. The constructor registers for per-activity callbacks and for process lifecycle
 * events. The activity callbacks keep the activity last started or resumed in currentActivity. On
 * ON_START, onStart refreshes the ad config through AdUnits. If appOpenShow is "Google" and the
 * current activity is not one of four excluded screens, it calls showAdIfAvailable. That method
 * shows a held ad, or else starts loading one for next time. Only one ad is cached at a time, and
 * it is cleared after dismissal or a failed show before a new fetch.
 */
package logo.maker.logomaker.designer.adutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.store.activities.fonts.FontCollectionActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private final MyApplication application;
    private Activity currentActivity;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long loadTime;
    /**
     * This flag is static, so it is shared across instances. It is true from the moment the ad
     * reports it has shown until it is dismissed, and it blocks a second show in that window.
     */
    private static boolean isShowingAd = false;
    AppPreferences appPrefs;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appPrefs = new AppPreferences(myApplication);

    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Does nothing while an ad is held. Otherwise it starts an asynchronous load with
     * AdUnits.appOpenGoogleId, so initAds must have set that id first. A failed load is only
     * logged and leaves appOpenAd null, so the next call tries again.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            Log.e("TAG", "fetchAd: hello");
            return;
        }
        Log.e("TAG", "fetchAd: hello2");
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.e("AppOpenManager", "onAppOpenAdLoaded: +++");
                // The loaded ad and its load time are stored here. The ad becomes available to
                // showAdIfAvailable only once this callback has run.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("AppOpenManager", "onAppOpenAdFailedToLoad: ++");
            }
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(application, AdUnits.appOpenGoogleId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return (appOpenAd != null);
    }

    /**
     * When an ad is already on screen or none is held, the else branch calls fetchAd. That call is
     * a no-op if an ad is still held, which happens while it is showing.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad must be cleared before fetchAd, because fetchAd returns early while
                    // appOpenAd is non-null. Each app-open ad is shown at most once.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // isShowingAd is left as it was here, because onAdShowedFullScreenContent
                    // never ran for a failed show.
                    appOpenAd = null;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown on whichever activity last started or resumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity's destroy clears the reference, even when another activity is current,
        // until the next start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Runs when the process lifecycle reaches ON_START, which happens on first launch and on each
     * return from the background. Nothing happens when the saved flag BitmapHelper.dontShowAdKey
     * is true. initAds gets isStartApp false, so no splash cast is attempted. Splash, poster, font
     * collection and main screens only log, so the ad is shown only over other activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!appPrefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(currentActivity, false);
                if ("Google".equals(AdUnits.appOpenShow)) {
                    if (currentActivity instanceof PMSplashActivity) {
                        Log.d("AppOpenManager", "from Splash");
                    } else if (currentActivity instanceof PMPosterActivity) {
                        Log.d("AppOpenManager", "from Poster activity");
                    } else if (currentActivity instanceof FontCollectionActivity) {
                        Log.d("AppOpenManager", "from Font collection activity");
                    } else if (currentActivity instanceof MainActivity) {
                        Log.d("AppOpenManager", "from Main activity");
                    } else {
                        showAdIfAvailable();
                        Log.d("AppOpenManager", "onStart");
                    }
                }
        }
    }
}
