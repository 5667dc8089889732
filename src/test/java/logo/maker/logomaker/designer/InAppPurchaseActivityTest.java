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
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.activity.MyDesignsTest;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The purchase screen, the subscription check with its expiry dialog, and restore (J30-J32). */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    @Test
    public void plansFromTheConfigAreListedAndAPurchaseAttemptStaysUnpaid() {
        Intent main = start();
        PlayStore store = new PlayStore(-1).connect();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(2131362714).performClick();
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AppTestSupport.idle(300);
        RecyclerView plans = purchase.findViewById(R.id.planPager);
        assertEquals(3, plans.getAdapter().getItemCount());
        View sixMonths = MyDesignsTest.row(plans, 0);
        assertEquals("subscription_6_month", ((TextView) sixMonths.findViewById(R.id.title)).getText().toString());
        assertEquals("$ 3.99/month", ((TextView) sixMonths.findViewById(R.id.label)).getText().toString());
        assertEquals("$ 0.2/day", ((TextView) MyDesignsTest.row(plans, 2).findViewById(R.id.label)).getText().toString());

        purchase.findViewById(R.id.buttonBuy).performClick();
        AppTestSupport.idle(300);
        assertEquals("[subscription_6_month]", store.buyRequests.toString());
        assertFalse(prefs.getBoolean(BitmapHelper.dontShowAdKey, false));
    }

    @Test
    public void expiredSubscriptionShowsItsDialogOnceDismissedForGood() {
        Intent main = start();
        new PlayStore(3).connect();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.plan_expired_prefix) + "1 week" + app.getString(R.string.plan_expired_suffix),
                ((TextView) expired.findViewById(R.id.txt_message)).getText().toString());
        assertFalse(prefs.getBoolean(BitmapHelper.dontShowAdKey, true));
        expired.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, main).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(expired, again);
        again.findViewById(R.id.chk_dont_show_again).performClick();
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(prefs.getBoolean("DONT_SHOW_DIALOG", false));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void subscriberSeesTheProRowThatRestoresFromTheStore() {
        Intent main = start();
        PlayStore store = new PlayStore(0).connect();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(prefs.getBoolean(BitmapHelper.dontShowAdKey, false));
        home.findViewById(2131362326).performClick();
        AppTestSupport.idle(300);
        View proRow = home.findViewById(R.id.adsProLayout);
        assertEquals(View.VISIBLE, proRow.getVisibility());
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

    /**
     * Test stand-in for the Play Store's billing service that the billing library binds to. It
     * offers the three subscriptions named in the settings, holds only the weekly one when the
     * test gives its purchase state (-1: nothing bought), and answers every buy request as
     * unavailable, so nothing is bought through it.
     */
    class PlayStore extends IInAppBillingService.Stub {
        final List<String> buyRequests = new ArrayList<>();
        final int weeklyState;
        int purchaseQueries;

        PlayStore(int weeklyState) {
            this.weeklyState = weeklyState;
        }

        /** Binds the app's billing to this store and has it read the purchases. */
        PlayStore connect() {
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("com.android.vending", "BillingService"), this);
            MyApplication.getInstance().billing.initialize();
            AppTestSupport.idleUntil(() -> MyApplication.getInstance().billing.isInitialized(), 5000);
            // The app read its purchases when it started, before this store was bound: read them again.
            MyApplication.getInstance().billing.loadOwnedPurchasesFromGoogle();
            return this;
        }

        @Override
        public Bundle getSkuDetails(int version, String packageName, String type, Bundle skus) {
            String[][] plans = {{prefs.getString("6Month"), "23940000", "$23.94"},
                    {prefs.getString("1Month"), "7960000", "$7.96"}, {prefs.getString("Week"), "1400000", "$1.40"}};
            ArrayList<String> details = new ArrayList<>();
            for (String[] plan : plans) {
                if (skus.getStringArrayList("ITEM_ID_LIST").contains(plan[0])) {
                    details.add(json("productId", plan[0], "type", type, "title", plan[0] + " (Logo Maker)",
                            "description", "Ads off", "price", plan[2], "price_amount_micros", Long.valueOf(plan[1])));
                }
            }
            Bundle answer = answer(0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getPurchases(int version, String packageName, String type, String token) {
            purchaseQueries++;
            ArrayList<String> purchases = new ArrayList<>();
            if (weeklyState >= 0 && "subs".equals(type)) {
                purchases.add(json("productId", prefs.getString("Week"), "purchaseToken", "token",
                        "purchaseState", weeklyState, "purchaseTime", 1L));
            }
            Bundle answer = answer(0);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(purchases.size(), "")));
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
            buyRequests.add(sku);
            return answer(3);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int version, String packageName, String sku, String type,
                                              String payload, Bundle extras) {
            return getBuyIntent(version, packageName, sku, type, payload);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int version, String packageName, List<String> old, String sku,
                                                String type, String payload) {
            return getBuyIntent(version, packageName, sku, type, payload);
        }

        @Override
        public Bundle getPurchaseHistory(int version, String packageName, String type, String token, Bundle extras) {
            return answer(0);
        }

        @Override
        public int isBillingSupported(int version, String packageName, String type) {
            return 0;
        }

        @Override
        public int isBillingSupportedExtraParams(int version, String packageName, String type, Bundle extras) {
            return 0;
        }

        @Override
        public int consumePurchase(int version, String packageName, String token) {
            return 8;
        }

        @Override
        public int stub(int version, String packageName, String type) {
            return 0;
        }

        private Bundle answer(int code) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", code);
            return answer;
        }

        private String json(Object... pairs) {
            JSONObject object = new JSONObject();
            try {
                for (int i = 0; i < pairs.length; i += 2) {
                    object.put((String) pairs[i], pairs[i + 1]);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return object.toString();
        }
    }
}
