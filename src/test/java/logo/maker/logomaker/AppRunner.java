package logo.maker.logomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.PlayStoreBillingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app in Robolectric, its host here, the way a phone does (not a test; run it with
 * -Dtest=AppRunner): starts the content server and Play Store billing stand-ins and the manifest's
 * launcher activity, then
 * follows each screen that the app starts, printing its class and writing a PNG of it to
 * target/screens/. With -Dscreen=<activity class, or .name under the package> and optional
 * -Dextras=name=text,name:int=1,name:boolean=true,name:long=2 (and -Daction=...), the named screen
 * is opened with those extras after the start has stored the settings, as its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    private final File screens = new File(System.getProperty("build.dir", "target"), "screens");
    private int shown;

    @Test
    public void run() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.startProviders();
        AppTestSupport.connectPlayStore(new PlayStoreBillingService());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        String screen = System.getProperty("screen", "");
        ActivityController<? extends Activity> previous = null;
        while (next != null) {
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> current = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            previous = current;
            next = show(current.get());
            if (!screen.isEmpty()) {
                next = open(pkg, screen.startsWith(".") ? pkg + screen : screen);
                screen = "";
            }
        }
        // The user leaves the app, so that the process's lifecycle (which outlives this run) ends stopped.
        previous.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The named screen's intent, with the extras and action of the command line. */
    private static Intent open(String pkg, String screen) {
        Intent intent = new Intent(System.getProperty("action")).setClassName(pkg, screen);
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (!extra.contains("=")) {
                continue;
            }
            String[] name = extra.substring(0, extra.indexOf('=')).split(":");
            String value = extra.substring(extra.indexOf('=') + 1);
            String type = name.length > 1 ? name[1] : "";
            if (type.equals("int")) {
                intent.putExtra(name[0], Integer.parseInt(value));
            } else if (type.equals("long")) {
                intent.putExtra(name[0], Long.parseLong(value));
            } else if (type.equals("boolean")) {
                intent.putExtra(name[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name[0], value);
            }
        }
        return intent;
    }

    /**
     * Lets the started activity run, writes its picture (and of each dialog it shows), and returns
     * the intent of the next screen of this app that it started, or null.
     */
    private Intent show(Activity activity) throws IOException {
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 4000);
        String name = String.format("%02d-%s", ++shown, activity.getClass().getSimpleName());
        write(activity.getWindow().getDecorView(), name);
        System.out.println("Screen: " + activity.getClass().getName() + " -> " + new File(screens, name + ".png"));
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            if (dialog.isShowing()) {
                write(dialog.getWindow().getDecorView(), name + "-dialog" + ++n);
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && (next.getComponent() == null
                || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
            System.out.println("Leaves the app: " + next);
            return null;
        }
        return next;
    }

    private void write(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        screens.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
