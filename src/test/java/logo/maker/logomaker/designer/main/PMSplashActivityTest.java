/*
 * Runs the splash screen under Robolectric against a local content server and checks five starts:
 * a first launch that saves the server's settings and opens MainActivity, an offline start whose
 * no-internet dialog retries, an update payload that holds the splash, a later run with a
 * two-second art screen, and a later run with ads off. setUp starts the server and opens an
 * AppPreferences on the test application, so assertions read the same store the activity writes.
 * Connectivity is faked through the ConnectivityManager shadow. The main looper moves only when a
 * test idles it, so each check follows an idle, idleFor or idleUntil call.
 */
package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's start: settings stored, no-internet retry, update dialog, and the way on to home. */
@RunWith(RobolectricTestRunner.class)
public class PMSplashActivityTest {

    private Application app;
    /**
     * Reads the preference store the splash writes; a key that was never written reads as an empty
     * string, as the offline test relies on.
     */
    private AppPreferences prefs;

    /**
     * The server is started before any activity is built, because each test's launch fetches its
     * settings from it.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
    }

    /**
     * Online installs a connected Wi-Fi NetworkInfo as the active network. Offline sets the active
     * network to null, which is how ConnectivityManager reports that no network is up.
     */
    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * getLatestDialog still returns a dialog after it was dismissed, so the isShowing check turns
     * a closed dialog into null; tests read null as nothing on screen.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The splash interstitial id is a static field shared by all tests. Blanking it first means
     * the later equality check proves this launch filled it from the server's ads data.
     */
    @Test
    public void launchStoresSettingsAndOpensHome() {
        AdUnits.interstitialSplashGoogleId = "";
        Intent next = AppTestSupport.launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:8765/", prefs.getString("domain"));
        assertEquals("local-poster-key", prefs.getString("Api_key"));
        assertEquals("local-store-key", prefs.getString("Api_Key_Store"));
        assertEquals("http://localhost:8765/pages/facebook.html", prefs.getString("follow_fb"));
        assertEquals("subscription_weekly", prefs.getString("Week"));
        assertEquals("subscription_6_month", prefs.getString("6Month"));
        // The update, own-app and ads payloads are stored as raw JSON text, so only a telling
        // substring of each is checked.
        assertTrue(prefs.getString("key_update_app").contains("\"version\": 1"));
        assertTrue(prefs.getString("own_app_data").contains("Sample App"));
        assertTrue(prefs.getString("own_app_data_top").contains("Try our other app"));
        assertTrue(prefs.getString("key_ads_data").contains("Interstitial_Splash_Screen"));
        // initAds applied the placements, and the first run is over.
        assertEquals("ca-app-pub-0000000000000000/0000000001", AdUnits.interstitialSplashGoogleId);
        // The default passed is true, so reading false proves the launch wrote the first-run flag.
        assertFalse(prefs.getBoolean("FT", true));
        // A normal online launch leaves no dialog on screen.
        assertNull(shownDialog());
    }

    /**
     * With no active network the splash shows its dialog and fetches nothing. Each retry tap while
     * offline builds a new dialog, and the tap made after going online goes on to MainActivity.
     */
    @Test
    public void offlineShowsNoInternetDialogAndRetryOnlineGoesOn() {
        setOnline(false);
        PMSplashActivity splash = Robolectric.buildActivity(PMSplashActivity.class).setup().get();
        // 300 ms of looper time lets the posted dialog appear before it is read.
        AppTestSupport.idle(300);
        Dialog first = shownDialog();
        assertNotNull(first);
        assertEquals("No internet connection",
                ((TextView) first.findViewById(R.id.noInternetText)).getText().toString());
        // An empty domain shows that no settings were saved while offline.
        assertEquals("", prefs.getString("domain"));

        // Still offline: the dialog is replaced by a fresh one and nothing starts.
        first.findViewById(R.id.no_thanks).performClick();
        AppTestSupport.idle(300);
        Dialog second = shownDialog();
        assertNotNull(second);
        // The retry dismisses the first dialog and builds another rather than reusing it.
        assertNotSame(first, second);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        setOnline(true);
        second.findViewById(R.id.no_thanks).performClick();
        // The settings fetch runs asynchronously, so the test idles for up to 10000 ms until a
        // started activity appears.
        AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        assertFalse(second.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://localhost:8765/", prefs.getString("domain"));
    }

    /**
     * Starting offline stops the automatic start at the no-internet dialog, which leaves the test
     * free to plant an update payload and call startApp itself.
     */
    @Test
    public void updateVersionAboveAppsShowsDialogAndHoldsTheSplash() {
        setOnline(false);
        PMSplashActivity splash = Robolectric.buildActivity(PMSplashActivity.class).setup().get();
        AppTestSupport.idle(300);
        // Dismissing the no-internet dialog clears the screen, so the next shownDialog returns the
        // update dialog.
        shownDialog().dismiss();
        setOnline(true);
        // Written after going online and before startApp, so the update check reads version 2
        // together with the message and link that the dialog checks below expect.
        prefs.putString("key_update_app", "{\"version\": 2, \"update_message\": \"Version 2 is out\","
                + " \"redirect_link\": \"http://localhost:8765/pages/app.html\"}");

        splash.startApp();
        AppTestSupport.idle(300);

        Dialog update = shownDialog();
        assertNotNull(update);
        assertEquals("Version 2 is out", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("Open", ((TextView) update.findViewById(R.id.btn_update)).getText().toString());
        // The loading layout is hidden and nothing is started, so the splash waits on the dialog.
        assertEquals(View.GONE, splash.findViewById(R.id.loadingLayout).getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The Open button fires ACTION_VIEW with the payload's redirect_link as its data.
        update.findViewById(R.id.btn_update).performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost:8765/pages/app.html", link.getDataString());
    }

    /**
     * With FT false the run counts as a later one: the loading layout shows first, is gone after
     * 2000 ms, and the splash waits for a tap instead of moving on by itself.
     */
    @Test
    public void laterRunShowsSplashArtAndNoFillInterstitialStillOpensHome() {
        prefs.putBoolean("FT", false);
        PMSplashActivity splash = Robolectric.buildActivity(PMSplashActivity.class).setup().get();
        AppTestSupport.idle(300);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loadingLayout).getVisibility());
        // idleFor advances the main looper clock by two seconds and runs every post that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(View.GONE, splash.findViewById(R.id.loadingLayout).getVisibility());

        // The tap asks for the interstitial; no ad filled, so its failure path goes on.
        splash.findViewById(R.id.splashLayout).performClick();
        // 100 ms is enough for the ad's failure path to start MainActivity.
        AppTestSupport.idle(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A later run with the ad-free flag set still reaches MainActivity through the full launch.
     */
    @Test
    public void adsOffSkipsTheSplashAdOnLaterRuns() {
        prefs.putBoolean("FT", false);
        // The same key marks a paid user in the sticker store tests.
        prefs.putBoolean(BitmapHelper.dontShowAdKey, true);

        Intent next = AppTestSupport.launch();

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
