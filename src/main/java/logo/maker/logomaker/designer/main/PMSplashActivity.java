/*
 * Runs the launch screen: it records whether the launch came with a browse_url extra, plays the
 * splash animation and, when online, fetches Firebase Remote Config and copies its values into
 * AppPreferences. After the fetch, the dontShowAdKey preference picks the path: with ads enabled
 * it calls AdUnits.initAds, otherwise startApp runs the update check. openNextScreen, reached
 * through setUpdateDialogShown, either opens MainActivity directly or reveals the splash layout.
 * Tapping that layout shows the interstitial, which opens MainActivity when it finishes. Offline,
 * a non-cancelable dialog offers a retry that repeats the fetch once a connection exists.
 */
package logo.maker.logomaker.designer.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jaltanix.ads.AdPreloader;
import com.jaltanix.ads.MixedInterstitialManager;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.AppUpdateChecker;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PMSplashActivity extends AppCompatActivity {
    RelativeLayout splashLayout;
    AppPreferences prefs;
    LinearLayout loadingLayout;
    /**
     * Stays empty unless the launch intent carries a browse_url extra; a non-empty value is also
     * written to preferences under the same key.
     */
    String browseUrl = "";
    ProgressBar progressBar;
    /**
     * Created only in startApp on the online, ads-enabled path; onSplashClicked calls show on it.
     */
    MixedInterstitialManager adManager;
    ImageView logoImage;

    /**
     * Passed to adManager.configure; when the interstitial flow finishes it opens MainActivity,
     * and the pause that follows finishes this activity through onPause.
     */
    class AdClosedListener implements MixedInterstitialManager.AdCompleteCallback {
        @Override
        public void onFinished() {
            Intent intent = new Intent(PMSplashActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Immersive sticky with hidden navigation; onWindowFocusChanged reapplies it every time the
     * window regains focus, for example after a dialog closes.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Bound to splashLayout; the interstitial's completion callback, not this method, moves on to
     * MainActivity.
     */
    private void onSplashClicked(View view) {
        adManager.show();
    }

    /**
     * Starts preloading a Google native, a Facebook banner and a Facebook native ad into lists
     * kept by MyApplication; the empty callbacks ignore the result, and screens such as
     * SearchPosterActivity later read the first entry of those lists.
     */
    private void loadAds() {
        AdPreloader.preloadGoogleNativeAd(this, AdUnits.nativeTrendingGoogleId, MyApplication.getPendingItems(), isCached -> {
        });

        AdPreloader.preloadFacebookBannerAd(this, AdUnits.nativeBannerDetailViewPosterFacebookId, MyApplication.getSelectedItems(), isCached -> {
        });

        AdPreloader.preloadFacebookNativeAd(this, AdUnits.nativeTrendingFacebookId, MyApplication.getCachedItems(), isCached -> {
        });

    }

    private void setupClickListeners() {
        splashLayout.setOnClickListener(this::onSplashClicked);
    }

    public void startApp() {
        boolean isInternetPresent = ConnectivityReceiver.isConnected();
        if (isInternetPresent) {
            // dontShowAdKey defaults to false, so ads are set up unless the preference holds true;
            // both branches run the update check.
            if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {

                adManager = new MixedInterstitialManager(this);
                adManager.configure(AdUnits.interstitialSplashShow, AdUnits.interstitialSplashGoogleId, AdUnits.interstitialSplashFacebookId, false, new AdClosedListener());
                loadAds();
                AppUpdateChecker.checkForUpdate(this);
            }else{
                AppUpdateChecker.checkForUpdate(this);
            }
        } else {
            // Offline, no ad or update work starts; the loader is hidden and the retry dialog
            // takes over.
            loadingLayout.setVisibility(View.GONE);
            showNoInternetDialog();

        }
    }

    // Fetches the remote configuration and stores its values in the preferences
    void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        // A zero minimum interval lets every launch fetch from the server instead of reusing a
        // recently fetched config.
        settings.setMinimumFetchIntervalInSeconds(0);
        remoteConfig.setConfigSettingsAsync(settings.build());
        // Passing the activity scopes both listeners to it, so they are removed when the activity
        // stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {

                if (task.isSuccessful()) {
                    remoteConfig.fetchAndActivate();
                }
                String value = remoteConfig.getString("Logo_Maker_Data");
                prefs.putString("Api_key", remoteConfig.getString("Api_Key_PosterMaker"));
                prefs.putString("Api_Key_Store", remoteConfig.getString("Api_Key_Store"));
                try {
                    // Parsing happens only after the two API keys are saved, so those keys are
                    // stored even when this JSON is malformed.
                    JSONObject jsonObject = new JSONObject(value);
                    // These six keys are read with getString, which throws when a key is absent;
                    // one missing key skips every later write, including the optional ones below,
                    // and ends in the catch.
                    prefs.putString("domain", jsonObject.getString("domain"));
                    prefs.putString("host_name", jsonObject.getString("host_name"));
                    prefs.putString("privacy_policy", jsonObject.getString("privacy_policy"));
                    prefs.putString("follow_fb", jsonObject.getString("follow_facebook_url"));
                    prefs.putString("follow_insta", jsonObject.getString("follow_insta_url"));
                    prefs.putString("business_inquiry", jsonObject.getString("business_inquiry_url"));

                    // in_app_purchase is itself a JSON string parsed a second time; its own try
                    // keeps a bad value there from aborting the writes that follow.
                    if (jsonObject.has("in_app_purchase")) {
                        String inAppPurchase = jsonObject.getString("in_app_purchase");

                        if (!inAppPurchase.equals("")) {
                            try {
                                JSONObject inAppPurchaseObject = new JSONObject(inAppPurchase);
                                prefs.putString("Week", inAppPurchaseObject.getString("Subscription_Weekly"));
                                prefs.putString("1Month", inAppPurchaseObject.getString("Subscription_1_Month"));
                                prefs.putString("6Month", inAppPurchaseObject.getString("Subscription_6_Month"));
                                prefs.putString("key_for_license_key", inAppPurchaseObject.getString("license_key"));
                                prefs.putString("key_for_merchant_id", inAppPurchaseObject.getString("merchant_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Optional keys are written only when present, so an absent key leaves
                    // whatever an earlier fetch stored.
                    if (jsonObject.has("update_app")) {
                        prefs.putString("key_update_app", jsonObject.getString("update_app"));
                    }

                    if (jsonObject.has("own_app_ad")) {
                        prefs.putString("own_app_data", jsonObject.getString("own_app_ad"));
                    }

                    if (jsonObject.has("own_app_ad_top")) {
                        prefs.putString("own_app_data_top", jsonObject.getString("own_app_ad_top"));
                    }

                    if (jsonObject.has("offline_data")) {
                        prefs.putString(BitmapHelper.offlineDataKey, jsonObject.getString("offline_data"));
                    }

                    // Unlike the keys above, ads_data is reset to an empty string when absent, so
                    // a value from an earlier fetch does not survive.
                    if (jsonObject.has("ads_data")) {
                        prefs.putString("key_ads_data", jsonObject.getString("ads_data"));
                    } else {
                        prefs.putString("key_ads_data", "");
                    }

                    // With ads enabled the flow continues in AdUnits.initAds through
                    // showErrorDialog; with ads disabled it goes to startApp and then hides the
                    // loader.
                    if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {

                        showErrorDialog();

                    } else {
                        startApp();

                        loadingLayout.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A malformed config, or a failed fetch with no cached config, ends in
                    // showErrorDialog, the same call made on success when ads are enabled.
                    e.printStackTrace();
                    showErrorDialog();
                }


            }

        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The complete listener above also runs for a failed task and handles it.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen flags are set before super.onCreate and setContentView so the first layout
        // is drawn without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = new AppPreferences(this);

        // is_from_notification is rewritten on every launch, so a true left by an earlier launch
        // is cleared; for example, an empty browse_url extra stores false and saves no URL.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("browse_url")) {
            browseUrl = getIntent().getExtras().getString("browse_url");

            if (browseUrl == null || browseUrl.equals("")) {
                prefs.putBoolean("is_from_notification", false);
            } else {
                prefs.putBoolean("is_from_notification", true);
                prefs.putString("browse_url", browseUrl);
            }
        } else {
            prefs.putBoolean("is_from_notification", false);
        }

        splashLayout = findViewById(R.id.splashLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        progressBar = findViewById(R.id.spin_kit);
        logoImage = findViewById(R.id.logoImage);

        com.github.ybq.android.spinkit.style.DoubleBounce doubleBounce = new com.github.ybq.android.spinkit.style.DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);

        // Glide decodes the splash drawable as an animated GIF into logoImage.
        com.bumptech.glide.Glide.with(this).asGif().load(R.drawable.splash).into(logoImage);

        // Offline, no fetch is attempted; the retry dialog is the only way forward.
        if (ConnectivityReceiver.isConnected()) {
            fetchRemoteConfig();
        } else {
            PMSplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    showNoInternetDialog();
                }
            });
        }
        setupClickListeners();

    }


    /**
     * Any pause finishes the splash, so once the next screen starts, Back does not return here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    void showNoInternetDialog() {
        // The dialog is kept not focusable while it gets the immersive flags and is shown, and
        // becomes focusable again only after show, so its appearance does not bring back the
        // system bars.
        final Dialog dialog = new Dialog(this, R.style.Theme_D_NoTitleDim);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.setContentView(R.layout.no_internet_layout);
        // Not cancelable: the button is the only way out, and it either refetches or replaces this
        // dialog with a fresh one.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        Button buttonOk = dialog.findViewById(R.id.no_thanks);

        TextView noInternetText = dialog.findViewById(R.id.noInternetText);

        // The font is loaded from assets at BitmapHelper.fontPath each time the dialog is built.
        Typeface font = Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath);
        noInternetText.setTypeface(font);
        buttonOk.setTypeface(font);
        UiUtils.styleButton(this, buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown first and hidden again if the device is still offline.
                loadingLayout.setVisibility(View.VISIBLE);
                if (ConnectivityReceiver.isConnected()) {
                    dialog.dismiss();
                    fetchRemoteConfig();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                    showNoInternetDialog();
                }
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * true only hides the loader. false with ads disabled opens MainActivity; with ads enabled the
     * FT preference, true until first cleared, sends the first run straight to MainActivity, and
     * every later run waits 2000 ms and then shows splashLayout for the tap that starts the
     * interstitial. Example: second launch with ads on, FT is false, so after 2 s the splash
     * becomes tappable.
     */
    public void openNextScreen(boolean showAdResult) {
        if (showAdResult) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            if (prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                startActivity(new Intent(PMSplashActivity.this, MainActivity.class));
            } else {
                if (prefs.getBoolean("FT", true)) {
                    prefs.putBoolean("FT", false);
                    Intent intent = new Intent(PMSplashActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            splashLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * AppUpdateChecker reports here whether its update dialog is showing. The splash then goes on
     * as openNextScreen decides: with the dialog up it only hides the loader.
     */
    public void setUpdateDialogShown(boolean shown) {
        openNextScreen(shown);
    }

    /**
     * Shows no dialog itself; it only calls AdUnits.initAds with true, and that call is where the
     * ads-enabled path goes after the config fetch.
     */
    public void showErrorDialog() {
        AdUnits.initAds(this, true);

    }

}
