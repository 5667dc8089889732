/*
 * Sets up app-wide services once per process. MultiDex is installed in attachBaseContext. onCreate
 * then applies the night mode from preferences and initializes a shared Play billing processor,
 * mobile ads, the app-open ad manager and Firebase messaging. It also holds the static instance
 * reached through getInstance and three static object lists that screens share.
 */
package logo.maker.logomaker.designer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import logo.maker.logomaker.designer.adutils.AppOpenManager;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    AppPreferences prefs;

    public BillingProcessor billing;

    /**
     * These lists are process-wide and nothing here clears them, so entries stay until the process
     * ends.
     */
    public static ArrayList<Object> pendingItems = new ArrayList<>();


    public static ArrayList<Object> cachedItems = new ArrayList<>();

    public static ArrayList<Object> selectedItems = new ArrayList<>();

    public static ArrayList<Object> getCachedItems() {
        return cachedItems;
    }

    public static ArrayList<Object> getSelectedItems() {
        return selectedItems;
    }

    public static ArrayList<Object> getPendingItems() {
        return pendingItems;
    }

    /**
     * Returns null until onCreate has run; InAppPurchaseActivity reaches the shared billing
     * processor through this.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A RuntimeException from MultiDex installation is only printed, and startup continues.
        try {
            MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        prefs = new AppPreferences(this);
        // The key defaults to false, so the app runs in dark mode until the light theme is chosen.
        if (prefs.getBoolean("theme_light", false))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);


        // Init Google Play Billing
        billing = new BillingProcessor(this, prefs.getString("key_for_license_key"), prefs.getString("key_for_merchant_id"), new InAppPurchaseActivity());
        billing.initialize();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("TAG", "onInitializationComplete: ");
            }
        });
        // The manager is built here with the application context; no reference to it is kept in a
        // field.
        AppOpenManager appOpenManager = new AppOpenManager(this);
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance()
                .subscribeToTopic("logomaker");
    }
}
