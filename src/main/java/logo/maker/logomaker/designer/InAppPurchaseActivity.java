/*
 * Shows the subscription plans in a scaling carousel and starts a Google Play subscription for the
 * centred plan when the buy button is tapped. onCreate reads listing details for three product ids
 * kept in preferences from the application-wide BillingProcessor. It turns each listing it finds
 * into a PlanItem with a per-period price label and feeds the list to the carousel adapter. A
 * second BillingProcessor, owned by this activity, checks subscriptions, starts purchase flows,
 * receives their activity results and is released in onDestroy. A completed purchase or
 * subscription stores the ad-free flag in preferences.
 */
package logo.maker.logomaker.designer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.template.PlanItem;
import logo.maker.logomaker.designer.template.TemplateCallback;
import logo.maker.logomaker.designer.template.TemplateListAdapter;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class InAppPurchaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler, View.OnClickListener {

    /**
     * Created in onCreate and released in onDestroy; onClick, onActivityResult and
     * onProductPurchased all depend on it having been created first.
     */
    private BillingProcessor billing;

    AppPreferences prefs;

    DiscreteScrollView planPager;
    RelativeLayout buyButton;
    ImageView backButton;

    ArrayList<PlanItem> plans = new ArrayList<>();

    /**
     * Listing details come from MyApplication's processor; a null entry means no plan card is
     * built for that product.
     */
    SkuDetails sixMonthSku, oneMonthSku, weekSku;

    /**
     * Per-period prices derived from each listing: the six-month price divided by 6, the one-month
     * price by 4 and the weekly price by 7.
     */
    double monthlyPrice, weeklyPrice, dailyPrice;
    String sixMonthPrice, oneMonthPrice, weekPrice;
    String monthlyPriceLabel, weeklyPriceLabel, dailyPriceLabel;

    TemplateCallback planCallback;

    private void initViews() {
        buyButton = findViewById(R.id.buttonBuy);
        planPager = findViewById(R.id.planPager);
        TextView titleView = findViewById(R.id.textViewTitle);
        backButton = findViewById(R.id.buttonClose);

        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        UiUtils.setupButton(this, buyButton);
    }

    /**
     * Both branches hide the navigation bar in sticky immersive mode. The light status bar flag is
     * added only when the light theme is chosen and the API level is 23 or higher, where that flag
     * exists.
     */
    private void applySystemUiTheme() {
        View decorView = getWindow().getDecorView();
        int uiOptions;
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= 23) {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library gets the first chance at the result of its purchase flow; only
        // results it does not recognise reach the default handling.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buttonBuy) {
            // The carousel position picks the product key in the same order onCreate adds plans (0
            // six-month, 1 one-month, 2 weekly). Positions match the cards only when all three
            // listings were found.
            switch (planPager.getCurrentItem()) {
                case 0:
                    // An already active subscription is reported to the user instead of opening
                    // the purchase flow again.
                    if (!billing.isSubscribed(prefs.getString("6Month"))) {
                        billing.subscribe(this, prefs.getString("6Month"));
                    } else
                        UiUtils.showMessage(this, "This subscription is activated");
                    break;
                case 1:
                    if (!billing.isSubscribed(prefs.getString("1Month"))) {
                        billing.subscribe(this, prefs.getString("1Month"));
                    } else
                        UiUtils.showMessage(this, "This subscription is activated");
                    break;
                case 2:
                    if (!billing.isSubscribed(prefs.getString("Week"))) {
                        billing.subscribe(this, prefs.getString("Week"));
                    } else
                        UiUtils.showMessage(this, "This subscription is activated");
                    break;
            }
        } else if (id == R.id.buttonClose) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inapp_purgchase);
        prefs = new AppPreferences(this);
        initViews();

        // Check Billing availability
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(this);
        if (!isAvailable)
            UiUtils.showMessage(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        // This activity's own processor is built with the license key and merchant id read from
        // preferences. This activity handles its purchase and error callbacks.
        billing = new BillingProcessor(this, prefs.getString("key_for_license_key"), prefs.getString("key_for_merchant_id"), this);
        billing.initialize();
        // Listings are read from the application's processor, which was initialized at app start,
        // not from the one just created above.
        sixMonthSku = MyApplication.getInstance().billing.getSubscriptionListingDetails(prefs.getString("6Month"));
        oneMonthSku = MyApplication.getInstance().billing.getSubscriptionListingDetails(prefs.getString("1Month"));
        weekSku = MyApplication.getInstance().billing.getSubscriptionListingDetails(prefs.getString("Week"));

        // Keeps at most two decimal places and drops trailing zeros, e.g. 4.998 formats as "5" and
        // 2.5 as "2.5".
        DecimalFormat currencyFormat = new DecimalFormat("#.##");

        // Titles end with the app name in parentheses, which is stripped
        if (sixMonthSku != null) {
            // Removes a trailing " (…)" group from the title, e.g. "Premium (Some App)" becomes
            // "Premium"; a title without such a suffix passes unchanged.
            Matcher matcher = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE).matcher(sixMonthSku.title);
            String title = matcher.replaceAll("");
            monthlyPrice = sixMonthSku.priceValue / 6.0;
            sixMonthPrice = sixMonthSku.priceText;
            // Only the first character of the store price text is used as the currency sign. E.g.
            // priceText "$29.99" with priceValue 29.99 gives 29.99 / 6 = 4.998 and the label "$
            // 5/month".
            monthlyPriceLabel = sixMonthSku.priceText.substring(0, 1) + " " + currencyFormat.format(monthlyPrice) + "/month";
            // The last argument marks the card as already subscribed, using this activity's
            // processor.
            plans.add(new PlanItem(title, sixMonthPrice, sixMonthSku.description, monthlyPriceLabel, billing.isSubscribed(prefs.getString("6Month"))));
        }

        if (oneMonthSku != null) {
            Matcher matcher = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE).matcher(oneMonthSku.title);
            String title = matcher.replaceAll("");
            // A month is counted as four weeks here, so a priceValue of 10.0 gives "2.5/week".
            weeklyPrice = oneMonthSku.priceValue / 4.0;
            oneMonthPrice = oneMonthSku.priceText;
            weeklyPriceLabel = oneMonthSku.priceText.substring(0, 1) + " " + currencyFormat.format(weeklyPrice) + "/week";
            plans.add(new PlanItem(title, oneMonthPrice, oneMonthSku.description, weeklyPriceLabel, billing.isSubscribed(prefs.getString("1Month"))));
        }

        if (weekSku != null) {
            Matcher matcher = Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE).matcher(weekSku.title);
            String title = matcher.replaceAll("");
            // A priceValue of 7.0 gives 1.0, shown as "1/day".
            dailyPrice = weekSku.priceValue / 7.0;
            weekPrice = weekSku.priceText;
            dailyPriceLabel = weekSku.priceText.substring(0, 1) + " " + currencyFormat.format(dailyPrice) + "/day";
            plans.add(new PlanItem(title, weekPrice, weekSku.description, dailyPriceLabel, billing.isSubscribed(prefs.getString("Week"))));
        }

        TemplateListAdapter adapter = new TemplateListAdapter(plans, planCallback);
        // Side cards shrink to 80% around their centre while the centred card stays at full size.
        ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
        transformerBuilder.setMaxScale(1.0F);
        transformerBuilder.setMinScale(0.8F);
        transformerBuilder.setPivotX(Pivot.X.CENTER);
        transformerBuilder.setPivotY(Pivot.Y.CENTER);
        planPager.setItemTransformer(transformerBuilder.build());
        planPager.setAdapter(adapter);
        planPager.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder currentItemHolder, final int adapterPosition) {
                // Posting defers the adapter update until the carousel's current change callback
                // has returned, and the highlighted card then follows the centred position.
                planPager.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSelectedPosition(adapterPosition);
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        // Release unbinds this activity's processor from the billing service; the null check
        // covers a destroy that comes before the processor was created.
        if (billing != null) {
            billing.release();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus gain because the system can clear the immersive flags, e.g.
        // after a dialog or the notification shade took focus.
        if (hasFocus)
            applySystemUiTheme();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // A one-time purchase or an active subscription of the product id turns ads off through
        // the shared preference flag. Only the subscription case also logs an analytics event.
        if (billing.isPurchased(productId)) {
            UiUtils.showMessage(this, "The product is purchased");
            prefs.putBoolean(BitmapHelper.dontShowAdKey, true);
        }
        if (billing.isSubscribed(productId)) {
            prefs.putBoolean(BitmapHelper.dontShowAdKey, true);
            UiUtils.showMessage(this, "Subscription Successfully");
            Bundle params = new Bundle();
            params.putString("Subscription", "Subscribe");
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            analytics.logEvent("Subscription", params);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }
}
