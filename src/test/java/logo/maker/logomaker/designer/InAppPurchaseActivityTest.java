/*
 * Each test launches the app through the splash with storage granted. It then binds the app's
 * billing to PlayStore, a subclass of PlayStoreBillingService that records each sku passed to
 * getBuyIntent and counts getPurchases calls. The argument to connect decides what the store
 * holds: -1 holds nothing, while 0 and 3 hold the weekly subscription in that state. With state 0
 * the ad-free pref reads true, and with state 3 the expiry dialog appears; the tests then check
 * the pref and what MainActivity shows.
 */
package logo.maker.logomaker.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PlayStoreBillingService;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.activity.MyDesignsTest;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The purchase screen, the subscription check with its expiry dialog, and restore. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    /**
     * JUnit builds a new instance for each test, so these fields read the application and prefs of
     * that test's own run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    @Test
    public void plansFromTheConfigAreListedAndAPurchaseAttemptStaysUnpaid() {
        Intent main = start();
        // With -1 the store holds no subscription, so nothing is owned when the buy is tried.
        PlayStore store = new PlayStore().connect(-1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(2131362714).performClick();
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // 300 ms of looper time lets the screen's posted work run before the plan list is read.
        AppTestSupport.idle(300);
        RecyclerView plans = purchase.findViewById(R.id.planPager);
        assertEquals(3, plans.getAdapter().getItemCount());
        View sixMonths = MyDesignsTest.row(plans, 0);
        assertEquals("6 Months", ((TextView) sixMonths.findViewById(R.id.title)).getText().toString());
        assertEquals("$ 3.99/month", ((TextView) sixMonths.findViewById(R.id.label)).getText().toString());
        // Row 0 is the six-month plan at $3.99 per month, and row 2 is priced per day.
        assertEquals("$ 0.2/day", ((TextView) MyDesignsTest.row(plans, 2).findViewById(R.id.label)).getText().toString());

        // With no plan tapped, Buy asks the store for the first row's six-month sku. The purchase
        // is never completed, so the ad-free pref stays false.
        purchase.findViewById(R.id.buttonBuy).performClick();
        AppTestSupport.idle(300);
        assertEquals("[subscription_6_month]", store.buyRequests.toString());
        assertFalse(prefs.getBoolean(BitmapHelper.dontShowAdKey, false));
    }

    @Test
    public void expiredSubscriptionShowsItsDialogOnceDismissedForGood() {
        Intent main = start();
        new PlayStore().connect(3);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.plan_expired_prefix) + "1 week" + app.getString(R.string.plan_expired_suffix),
                ((TextView) expired.findViewById(R.id.txt_message)).getText().toString());
        // The default here is true, so reading false shows that the app actually wrote false for
        // the expired subscription.
        assertFalse(prefs.getBoolean(BitmapHelper.dontShowAdKey, true));
        expired.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second home screen from the same intent shows a new dialog, since it has not yet been
        // dismissed for good.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(expired, again);
        // Checking the box and then cancelling stores DONT_SHOW_DIALOG. A third home screen then
        // opens no dialog, so the latest one is still "again".
        again.findViewById(R.id.chk_dont_show_again).performClick();
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(prefs.getBoolean("DONT_SHOW_DIALOG", false));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void subscriberSeesTheProRowThatRestoresFromTheStore() {
        Intent main = start();
        PlayStore store = new PlayStore().connect(0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Read right after setup: with state 0 the purchases read while connecting already set the
        // ad-free pref.
        assertTrue(prefs.getBoolean(BitmapHelper.dontShowAdKey, false));
        home.findViewById(2131362326).performClick();
        AppTestSupport.idle(300);
        View proRow = home.findViewById(R.id.adsProLayout);
        assertEquals(View.VISIBLE, proRow.getVisibility());
        // The count is taken before the tap, so the assertion measures only the reads caused by
        // the tap itself: exactly two getPurchases calls.
        int queries = store.purchaseQueries;
        proRow.performClick();
        assertEquals(queries + 2, store.purchaseQueries);
    }

    private Intent start() {
        AppTestSupport.startServer();
        Intent main = AppTestSupport.launch();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return main;
    }

    /** The Play Store billing stand-in, recording the buys asked of it and the purchase reads. */
    class PlayStore extends PlayStoreBillingService {
        final List<String> buyRequests = new ArrayList<>();
        int purchaseQueries;

        /** Binds the app's billing to this store, holding the weekly subscription in state weeklyState (-1: none). */
        PlayStore connect(int weeklyState) {
            // A state below 0 holds nothing. The sku comes from the "Week" pref, which the splash
            // stored from the settings, so connect only works after start().
            if (weeklyState >= 0) {
                hold("subs", prefs.getString("Week"), weeklyState);
            }
            // Binding comes after hold, so the purchases read during the connect already include
            // this subscription.
            AppTestSupport.connectPlayStore(this);
            return this;
        }

        @Override
        public Bundle getPurchases(int version, String packageName, String type, String token) {
            // The call is counted before the parent class builds the answer.
            purchaseQueries++;
            return super.getPurchases(version, packageName, type, token);
        }

        @Override
        public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
            // Each sku is recorded in order of asking, so the first test's list shows exactly the
            // one buy that was attempted.
            buyRequests.add(sku);
            return super.getBuyIntent(version, packageName, sku, type, payload);
        }
    }
}
