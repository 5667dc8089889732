package logo.maker.logomaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import logo.maker.logomaker.designer.main.PMSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ContentServer;

/**
 * Test support: the content server stand-in in-process, the main looper run while real time passes
 * (so that Volley's and the downloads' background threads can answer), and the app's start as the
 * launcher runs it.
 */
public final class AppTestSupport {

    private static ContentServer server;

    private AppTestSupport() {
    }

    /** Starts the content server once; its port is fixed by stub-settings.json. */
    public static synchronized void startServer() {
        if (server != null) {
            return;
        }
        try {
            server = new ContentServer();
            server.start();
        } catch (BindException alreadyServing) {
            // Another Robolectric sandbox of this test JVM started it.
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done() holds, for at most timeoutMillis; returns done(). */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper for about millis. */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /**
     * Starts the app as the launcher does: PMSplashActivity reads the settings into the prefs and
     * starts the next screen. Returns the intent of that screen, or null if none was started.
     */
    public static Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("logo.maker.logomaker", PMSplashActivity.class.getName());
        ActivityController<PMSplashActivity> splash =
                Robolectric.buildActivity(PMSplashActivity.class, launcher).setup();
        idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 10000);
        return shadowOf(splash.get()).getNextStartedActivity();
    }
}
