/*
 * Robolectric tests of Home's Settings tab: the theme switch, the link rows, app sharing, and
 * links that target installed apps. openSettings sets the theme preference and grants storage,
 * then builds the activity. It keeps the ActivityController in a field so the theme test can
 * recreate the same activity, and it switches to the Settings tab. click taps a view and returns
 * the next intent the activity started, or null when nothing started. installApp registers a
 * launcher entry for a package, so the activity's checks for that app find it installed.
 */
package logo.maker.logomaker.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Settings tab: theme switch, links and sharing the app, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);
    /**
     * Set by openSettings; the theme test calls recreate on it to rebuild the screen the way a
     * night-mode change does.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void themeSwitchPersistsAndHomeComesBackOnSettings() {
        MainActivity home = openSettings(true);
        SwitchCompat themeSwitch = home.findViewById(R.id.theme_switch);
        // With theme_light set to true, the switch starts checked.
        assertTrue(themeSwitch.isChecked());
        themeSwitch.performClick();
        assertFalse(prefs.getBoolean("theme_light", true));
        // Turning the switch off stores the dark choice, raises IS_CHANGE_THEME and sets night
        // mode on.
        assertTrue(prefs.getBoolean("IS_CHANGE_THEME", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A new mode recreates the screen (the dark mode is set already here, so the test does it),
        // and Home comes back on its Settings tab with the choice kept.
        controller.recreate();
        MainActivity recreated = controller.get();
        assertTrue(recreated.binding.tabSettings.isActivated());
        assertFalse(recreated.binding.tabHome.isActivated());
        // After the recreate the flag is back to false while the Settings tab is still shown.
        assertFalse(prefs.getBoolean("IS_CHANGE_THEME", true));
        assertFalse(((SwitchCompat) recreated.findViewById(R.id.theme_switch)).isChecked());
    }

    @Test
    public void settingsRowsOpenTheConfiguredLinksAndShareTheApp() {
        MainActivity home = openSettings(false);
        // The pro row is hidden for this unpaid user.
        assertEquals(View.GONE, home.findViewById(R.id.adsProLayout).getVisibility());
        // Each row opens the link the test server's config gives for it.
        assertEquals("http://localhost:8765/pages/privacy.html", click(home, R.id.settings_privacy_layout).getDataString());
        assertEquals("http://localhost:8765/pages/facebook.html", click(home, R.id.settings_facebook_button).getDataString());
        assertEquals("http://localhost:8765/pages/instagram.html", click(home, R.id.item_three).getDataString());
        assertEquals("http://localhost:8765/pages/contact.html", click(home, R.id.langugae_layout).getDataString());
        assertEquals("http://docs.example/how_to_use.html", click(home, R.id.policy).getDataString());
        assertEquals("http://docs.example/whats_new.html", click(home, R.id.terms).getDataString());
        Intent share = click(home, R.id.selectLang);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share row wraps its text intent in a chooser, so the text is read from the inner
        // intent.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://share.example/sample-link"));
    }

    @Test
    public void socialLinksGoToTheirAppsWhenInstalledAndHomeShareNeedsConnection() {
        installApp("com.instagram.android");
        installApp("com.facebook.orca");
        MainActivity home = openSettings(false);
        Intent instagram = click(home, R.id.item_three);
        // With the app installed, the link is sent to that app's package and keeps the web page as
        // its data.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://localhost:8765/pages/instagram.html", instagram.getDataString());
        assertEquals("com.facebook.orca", click(home, R.id.langugae_layout).getPackage());
        // The same inquiry link from Home opens as a plain link.
        Intent inquiry = click(home, 2131361993);
        assertNull(inquiry.getPackage());
        assertEquals("http://localhost:8765/pages/contact.html", inquiry.getDataString());

        // Online, this Home view shares through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, click(home, 2131362009).getAction());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the view below starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(2131362009).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Home as the splash starts it, on its Settings tab, with the light theme chosen earlier or not. */
    private MainActivity openSettings(boolean lightTheme) {
        AppTestSupport.startServer();
        Intent main = AppTestSupport.launch();
        // Stored before the activity is built, so the theme it applies on start follows this
        // value.
        prefs.putBoolean("theme_light", lightTheme);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity home = controller.get();
        home.binding.tabSettings.performClick();
        // Gives the Settings tab time to show its views before the test looks them up.
        AppTestSupport.idle(300);
        return home;
    }

    private static Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private void installApp(String packageName) {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        // Matches a MAIN/LAUNCHER query for that package, the query
        // PackageManager.getLaunchIntentForPackage makes.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }
}
