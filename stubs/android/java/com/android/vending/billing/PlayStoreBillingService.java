// Stand-in for the Play Store app's in-app billing service (package com.android.vending), which
// the billing library binds to with com.android.vending.billing.InAppBillingService.BIND; the
// Play Store can't be had here. It lists the products asked for that the "play_store" section of
// the classpath settings file stub-settings.json names (title, price), holds no purchases and
// refuses every buy, so the user stays unpaid. Only a test's own call to hold() gives it a purchase.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayStoreBillingService extends IInAppBillingService.Stub {

    static final String SETTINGS_RESOURCE = "stub-settings.json";

    /** The billing library's response codes. */
    static final int RESULT_OK = 0;
    static final int BILLING_UNAVAILABLE = 3;
    static final int ITEM_NOT_OWNED = 8;

    private final List<String[]> held = new ArrayList<>();

    /** For tests only: makes the store hold a purchase of productId ("inapp" or "subs") in purchaseState. */
    public void hold(String type, String productId, int purchaseState) {
        held.add(new String[]{type, productId, String.valueOf(purchaseState)});
    }

    @Override
    public Bundle getSkuDetails(int version, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        try {
            JSONObject products = readSettings().getJSONObject("play_store");
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                JSONObject product = products.optJSONObject(sku);
                if (product != null) {
                    details.add(new JSONObject(product.toString()).put("productId", sku).put("type", type).toString());
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(SETTINGS_RESOURCE + " can't be read", e);
        }
        Bundle answer = answer(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getPurchases(int version, String packageName, String type, String token) {
        ArrayList<String> purchases = new ArrayList<>();
        for (String[] purchase : held) {
            if (purchase[0].equals(type)) {
                try {
                    purchases.add(new JSONObject().put("productId", purchase[1]).put("packageName", packageName)
                            .put("purchaseToken", "token-" + purchase[1]).put("purchaseState", Integer.parseInt(purchase[2]))
                            .put("purchaseTime", 1L).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle answer = answer(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(purchases.size(), "")));
        return answer;
    }

    /** Every buy is refused: nothing can be paid for here. */
    @Override
    public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
        return answer(BILLING_UNAVAILABLE);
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
        return answer(RESULT_OK);
    }

    @Override
    public int isBillingSupported(int version, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int version, String packageName, String type, Bundle extras) {
        return RESULT_OK;
    }

    @Override
    public int consumePurchase(int version, String packageName, String token) {
        return ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int version, String packageName, String type) {
        return RESULT_OK;
    }

    private static Bundle answer(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }

    private static JSONObject readSettings() throws IOException, JSONException {
        try (InputStream in = PlayStoreBillingService.class.getClassLoader().getResourceAsStream(SETTINGS_RESOURCE)) {
            if (in == null) {
                throw new IOException(SETTINGS_RESOURCE + " is not on the class path");
            }
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
