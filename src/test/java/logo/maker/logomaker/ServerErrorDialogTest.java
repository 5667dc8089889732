/*
 * Launches the app through the splash and stores an API key that the content server answers with
 * code 0. It then opens MainActivity and waits up to ten seconds for a dialog that has btnrate.
 * The test checks the dialog's message, checks that another second of looper time brings no second
 * dialog, and checks that tapping btnrate starts PMSplashActivity with CLEAR_TOP and NEW_TASK
 * while shouldShowErrorDialog stays true.
 */
package logo.maker.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A server answer with code 0 brings the one restart dialog, which starts the app again. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorDialogTest {

    @Test
    public void codeZeroAnswerShowsRestartDialogThatRestartsAtSplash() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.startServer();
        Intent main = AppTestSupport.launch();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server refuses a wrong key with code 0.
        new AppPreferences(app).putString("Api_key", "wrong-key");
        // Set before the home screen is built, so its first requests already run with it; the last
        // assertion checks that the restart tap leaves it true.
        ApiClient.getInstance().shouldShowErrorDialog = true;
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnrate) != null, 10000));
        Dialog restart = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.restart_dialog_message),
                ((TextView) restart.findViewById(R.id.txtrate)).getText().toString());
        AppTestSupport.idle(1000);
        // Counts every dialog shown in this test, so a later code-0 answer that opened a second
        // dialog would make this 2.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        restart.findViewById(R.id.btnrate).performClick();
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(PMSplashActivity.class.getName(), splash.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with both flags checks that each one is set, while any other flags on the intent
        // are allowed.
        assertEquals(flags, splash.getFlags() & flags);
        assertTrue(ApiClient.getInstance().shouldShowErrorDialog);
    }
}
