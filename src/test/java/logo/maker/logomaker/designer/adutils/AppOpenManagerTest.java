package logo.maker.logomaker.designer.adutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.RequestPermissions;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The app-open ad follows the process coming to the foreground: it rereads the placements and
 * finds no ad. ProcessLifecycleOwner is one per process and Robolectric does not reset it, so this
 * class takes a sandbox of its own (its own instrumented packages), as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.lifecycle")
public class AppOpenManagerTest {

    private static String adsData(String appOpenId) {
        return "[{\"placement_name\": \"App_Open\", \"google_id\": \"" + appOpenId + "\", \"facebook_id\": \"\", \"show\": \"Google\"}]";
    }

    private static long noAdLogs() {
        return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(l -> l.msg.equals("Can not show ad.")).count();
    }

    @Test
    public void foregroundRereadsPlacementsAndFindsNoAdUnlessAdsAreOff() throws Exception {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.putString("key_ads_data", adsData("ca-app-pub-0000000000000000/open-1"));
        AppTestSupport.startProviders();

        ActivityController<RequestPermissions> screen = Robolectric.buildActivity(RequestPermissions.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ca-app-pub-0000000000000000/open-1", AdUnits.appOpenGoogleId);
        assertEquals(1, noAdLogs());

        // The user leaves the app and comes back: the placements are read again.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        prefs.putString("key_ads_data", adsData("ca-app-pub-0000000000000000/open-2"));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ca-app-pub-0000000000000000/open-2", AdUnits.appOpenGoogleId);
        assertEquals(2, noAdLogs());

        // With ads off, coming back does nothing.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        prefs.putBoolean(BitmapHelper.dontShowAdKey, true);
        prefs.putString("key_ads_data", adsData("ca-app-pub-0000000000000000/open-3"));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ca-app-pub-0000000000000000/open-2", AdUnits.appOpenGoogleId);
        assertEquals(2, noAdLogs());
    }
}
