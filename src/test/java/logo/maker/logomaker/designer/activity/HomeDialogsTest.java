/*
 * Robolectric tests that drive MainActivity through its exit and rating dialogs, feedback form,
 * own-app banners, storage permission gate and day-event markers. Each test builds the activity
 * through start or launch, which start the local test server and, when asked, grant both storage
 * permissions before the activity is built. Results are read back from three places: the same
 * AppPreferences store the activity writes, the intents recorded by the activity's shadow, and
 * ShadowDialog.getLatestDialog. That last one is shared state that changes whenever a dialog is
 * shown, so assertSame and assertNotSame tell whether a step showed a new dialog.
 */
package logo.maker.logomaker.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home's exit and rating dialogs, own-app banners, storage gate with first-run setup and day
 * events, unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    /**
     * Used both to grant permissions and as the permissions array in faked results, so each result
     * array has one entry per name here.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the preferences the activity uses, so values put here before setup are what
     * the activity sees.
     */
    private final AppPreferences prefs = new AppPreferences(app);

    @Test
    public void backOnHomeAsksBeforeExitAndCountsExits() {
        MainActivity home = start(true);
        // Moving to the Settings tab first gives the first back press a tab to leave, so the exit
        // dialog only comes on the second press.
        home.binding.tabSettings.performClick();
        home.onBackPressed();
        assertTrue(home.binding.tabHome.isActivated());
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without finishing, and does not count as an exit.
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        // One confirmed exit takes RATE_COUNTER from 0 to 1.
        assertEquals(1, prefs.getInt("RATE_COUNTER", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void thirdExitBringsRatingAndFiveStarsOpenTheStore() {
        Intent main = launch(true);
        // Put before the activity is built, so its start sees a counter of 3; the assertion below
        // shows the activity resets it to 0 when it shows the rating dialog.
        prefs.putInt("RATE_COUNTER", 3);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=logo.maker.logomaker"));
        // Registers a handler for the market URI so the store intent resolves under Robolectric.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(0, prefs.getInt("RATE_COUNTER", -1));
        Dialog rating = ShadowDialog.getLatestDialog();
        // Rate stays disabled until a star has been chosen.
        assertFalse(rating.findViewById(R.id.btn_rate_app).isEnabled());
        rating.findViewById(R.id.star5).performClick();
        rating.findViewById(R.id.btn_rate_app).performClick();
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
        // ratedKey becomes 1 once the user has rated through the store.
        assertEquals(1, prefs.getInt(BitmapHelper.ratedKey, 0));

        prefs.putInt("RATE_COUNTER", 3);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // After rating, a counter of 3 no longer brings the dialog, so the latest dialog is still
        // the earlier one.
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingAsksForFeedbackThatMustNotBeEmpty() {
        Intent main = launch(true);
        prefs.putInt("RATE_COUNTER", 3);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Two stars sends the user to the feedback form instead of the store.
        rating.findViewById(R.id.star2).performClick();
        rating.findViewById(R.id.btn_rate_app).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotSame(rating, feedback);
        // An empty form is refused with the give-review toast, and ratedKey stays 0.
        labelled(feedback, "Send").performClick();
        assertEquals(app.getString(R.string.txt_give_review), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt(BitmapHelper.ratedKey, 0));
        // A chosen reason alone is a review.
        feedback.findViewById(R.id.underline_check).performClick();
        labelled(feedback, "Send").performClick();
        // A valid send dismisses the form and counts as rated.
        assertFalse(feedback.isShowing());
        assertEquals(1, prefs.getInt(BitmapHelper.ratedKey, 0));
    }

    @Test
    public void ownAppBannersShowTheConfigAndABrokenOneStaysHidden() {
        MainActivity home = start(true);
        assertEquals(View.VISIBLE, home.binding.layoutTopAd.getVisibility());
        // The top and bottom banner texts and the link opened below come from the own-app config
        // the test server provides.
        assertEquals("Try our other app", home.binding.txtTopAdText.getText().toString());
        assertEquals(View.VISIBLE, home.binding.layoutBottomAd.getVisibility());
        assertEquals("Sample App", home.binding.txtBottomAdName.getText().toString());
        assertEquals("Another app from the same team", home.binding.txtBottomAdDescription.getText().toString());
        // The expected text colour, compared as a packed ARGB int with full alpha.
        assertEquals(0xff263238, home.binding.txtBottomAdName.getCurrentTextColor());
        home.binding.layoutBottomAd.performClick();
        assertEquals("http://localhost:8765/pages/app.html", shadowOf(home).getNextStartedActivity().getDataString());

        // A stored top config that has only the show flag and none of its other fields.
        prefs.putString("own_app_data_top", "{\"ad_show\":true}");
        // A second activity with the same launch intent reads the altered stored config, and
        // leaves the top banner hidden.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, home.getIntent()).setup().get();
        assertEquals(View.GONE, again.binding.layoutTopAd.getVisibility());
    }

    @Test
    public void storageGateAsksUntilAllowedThenCopiesFontsAndMakesFolders() {
        // Deleting any fonts a previous test left lets the existence checks below prove the copy
        // happened in this test.
        File[] old = new File(FilePaths.fontsDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        MainActivity home = start(false);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.settings_button).getVisibility());
        gate.findViewById(R.id.allow_button).performClick();
        // Allow asks for the storage permissions with request code 100; the faked results below
        // reuse that code.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        int denied = PackageManager.PERMISSION_DENIED;
        // A denial shows the gate again as a new dialog.
        home.onRequestPermissionsResult(100, STORAGE, new int[]{denied, denied});
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(gate, again);
        again.findViewById(R.id.settings_button).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The Settings button opens this app's details page through a package: URI.
        assertEquals("package:logo.maker.logomaker", settings.getDataString());
        // Coming back from Settings without the permission shows the gate yet again, and nothing
        // is copied.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotSame(again, ShadowDialog.getLatestDialog());
        assertFalse(new File(FilePaths.fontsDir + "DejaVuSerif.ttf").exists());

        shadowOf(app).grantPermissions(STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        home.onRequestPermissionsResult(100, STORAGE, new int[]{granted, granted});
        // The font copy runs in the background, so the test polls up to 5000 ms for the first
        // file.
        assertTrue(AppTestSupport.idleUntil(() -> new File(FilePaths.fontsDir + "DejaVuSerif.ttf").exists(), 5000));
        assertTrue(new File(FilePaths.fontsDir + "DejaVuSansMono.ttf").exists());
        // Granting also creates each of these folders under the hidden sticker directory.
        for (String folder : new String[]{"bg", "font", "tempimage", "art", "sticker"}) {
            assertTrue(folder, new File(FilePaths.hiddenLogoDir + "sticker/" + folder).isDirectory());
        }
        // The sticker directory path is stored under pendingPath.
        assertEquals(FilePaths.hiddenLogoDir + "sticker", prefs.getString(BitmapHelper.pendingPath));
    }

    @Test
    public void dayEventsAreLoggedOnceInTheirWindows() {
        Intent main = launch(true);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // formatDateOffset gives today plus that many days in the pattern, so on first start 7DAYS
        // and 30DAYS are set to today +7 and today +30.
        assertEquals(MainActivity.formatDateOffset("yyyy-MM-dd", 7), prefs.getString("7DAYS"));
        assertEquals(MainActivity.formatDateOffset("yyyy-MM-dd", 30), prefs.getString("30DAYS"));
        // No event is logged on the first start.
        assertEquals(0, prefs.getInt("DAY7FLAG", 0));

        // Opened on day 15: only the day-15 event is due.
        prefs.putString("7DAYS", MainActivity.formatDateOffset("yyyy-MM-dd", -8));
        prefs.putString("15DAYS", MainActivity.formatDateOffset("yyyy-MM-dd", 0));
        prefs.putString("30DAYS", MainActivity.formatDateOffset("yyyy-MM-dd", 15));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The 7-day date lies 8 days back, outside its window, and the 30-day date is still 15
        // days ahead, so only the 15-day flag becomes 1.
        assertEquals(0, prefs.getInt("DAY7FLAG", 0));
        assertEquals(1, prefs.getInt("DAY15FLAG", 0));
        assertEquals(0, prefs.getInt("DAY30FLAG", 0));
    }

    /** The one view of the dialog that reads the given label, as the user finds it. */
    private static View labelled(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches every view under the dialog's window for the label, so the test finds a button
        // by what it reads, not by its id.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a label shown twice fails the test instead of clicking
        // an arbitrary view.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private Intent launch(boolean storageAllowed) {
        // The server is started before the launch intent is built, so the activity can fetch its
        // data from it.
        AppTestSupport.startServer();
        Intent main = AppTestSupport.launch();
        if (storageAllowed) {
            // Granted before the activity is built, so the activity already holds the permissions
            // when it first checks them.
            shadowOf(app).grantPermissions(STORAGE);
        }
        return main;
    }

    private MainActivity start(boolean storageAllowed) {
        return Robolectric.buildActivity(MainActivity.class, launch(storageAllowed)).setup().get();
    }
}
