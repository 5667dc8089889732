package logo.maker.logomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.android.vending.billing.PlayStoreBillingService;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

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

    /**
     * Runs the main looper until done() holds, for at most timeoutMillis; returns done(). The
     * looper's clock moves on with real time, so that tasks the app posts with a delay (first
     * pages, endless-scroll pages) run too.
     */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /**
     * Points this test's external storage at the folder that FilePaths fixed when it was first
     * loaded in this JVM: the app keeps those paths for the whole process, as on a phone, while
     * Robolectric gives each test a new folder (FileProvider then maps the app's files again).
     */
    public static File keepExternalStorage() {
        File root = new File(FilePaths.hiddenLogoDir).getParentFile();
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    /**
     * Lets the main looper's clock run on until UiUtils.isClickAllowed takes a tap again, then past
     * its interval, so that the app takes the next tap: the last-tap time is kept for the whole JVM,
     * while each test's clock starts again.
     */
    public static void waitPastClickGuard() {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        } while (!UiUtils.isClickAllowed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the main looper for about millis. */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /**
     * Creates the manifest's content providers, which the platform does at process start and
     * Robolectric leaves out (ProcessLifecycleOwner's among them, which AppOpenManager follows).
     * That owner is one per sandbox and keeps the observers of earlier tests' applications, so only
     * a run or a test class with a sandbox of its own calls this.
     */
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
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

    /**
     * Installs the Play Store billing stand-in as the device's service for the billing library's
     * bind intent, then binds the app's billing to it and has it read the purchases again: the app
     * bound when it was created, before any store was installed.
     */
    public static void connectPlayStore(PlayStoreBillingService store) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName service = new ComponentName("com.android.vending", PlayStoreBillingService.class.getName());
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, store);
        MyApplication.getInstance().billing.initialize();
        idleUntil(() -> MyApplication.getInstance().billing.isInitialized(), 5000);
        MyApplication.getInstance().billing.loadOwnedPurchasesFromGoogle();
    }

    /**
     * The grid's first cell, laid out while image loads are held back, as on a slow network: its
     * thumbnail is still on its way until Glide.with(activity).resumeRequests().
     */
    public static View firstCellStillLoading(FragmentActivity activity, GridView grid) {
        Glide.with(activity).pauseRequests();
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 300, 300);
        return cell;
    }
}
