/*
 * Sends Volley string requests to baseUrl plus an endpoint suffix and reports the outcome to a
 * ResponseHandler. sendRequest adds an optional Api-key header and POST parameters, then queues
 * the request through ImageRequestManager. Transport errors go straight to onFailure, while
 * response bodies go through handleResponse. A failure code in the body also shows a
 * non-cancelable dialog whose only button restarts the app at PMSplashActivity, and
 * showDialogAllowed keeps a second dialog from being scheduled until that button is pressed.
 */
package logo.maker.logomaker.designer.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.backgroundsearch.ImageRequestManager;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {


    /**
     * Created on the first getInstance call and reused after that, so every caller shares one
     * showDialogAllowed flag.
     */
    private static ApiManager instance;

    /**
     * Cleared when a restart dialog is scheduled and set again only by that dialog's OK button;
     * failures in between still call onFailure but show no dialog.
     */
    boolean showDialogAllowed = true;

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * The body must be a JSON object with an int "code" and a string "data". Code 1 means success
     * and any other code means failure. A null body triggers neither callback; malformed JSON
     * prints a stack trace and triggers onFailure.
     */
    private void handleResponse(ResponseHandler callback, String apiPostfix, final Context context, String response) {
        if (response != null) {
            try {
                JSONObject jObj = new JSONObject(response);
                int res = jObj.getInt("code");
                String data = jObj.getString("data");
                if (res == 1)
                    callback.onSuccess(data, apiPostfix);
                else {
                    callback.onFailure("", apiPostfix);
                    // context must be an Activity, since it is cast here; runOnUiThread builds the
                    // dialog on the UI thread whatever thread this code runs on.
                    if (showDialogAllowed && !((Activity) context).isFinishing()) {
                        showDialogAllowed = false;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showRestartDialog(context);
                                }
                            });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure(e.getMessage(), apiPostfix);
            }
        }
    }

    void showRestartDialog(final Context context) {
        if (!((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Dialog_NOI);
            // FLAG_NOT_FOCUSABLE during show keeps the dialog from pulling the hidden system bars
            // back; it is cleared after show so the button can take input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            dialog.setContentView(R.layout.dialog_internet_error);
            // Back presses and outside taps do not close the dialog; OK is the only way out.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null)
                dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogAnimation;

            Button btnOK = dialog.findViewById(R.id.btn_positive);
            TextView txtMessage = dialog.findViewById(R.id.txt_message);

            txtMessage.setText(context.getResources().getString(R.string.restart_message));
            btnOK.setText(context.getResources().getString(R.string.btn_ok));

            txtMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
            btnOK.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));

            UiUtils.styleButton(context, btnOK);

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogAllowed = true;
                    dialog.dismiss();
                    Intent intent = new Intent(context, PMSplashActivity.class);
                    // CLEAR_TOP finishes any activities above an existing splash instance in the
                    // task, so the app starts over from the splash screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }


    public void sendRequest(final Context context, final int httpMethod, String baseUrl, final String apiPostfix, final Map<String, String> params, final ResponseHandler callback) {

        // Volley's error message may be null and is passed on unchanged.
        StringRequest r = new StringRequest(httpMethod, baseUrl + apiPostfix,
                response -> handleResponse(callback, apiPostfix, context, response),
                error -> callback.onFailure(error.getMessage(), apiPostfix)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> userMap = new HashMap<>();

                // Api-key is sent only when the key stored under Api_Key_Store is non-null and
                // non-empty; otherwise Volley's default headers apply.
                String userPreference = new AppPreferences(context).getString("Api_Key_Store");
                userMap.put("Api-key", userPreference);

                if (userPreference != null && !userPreference.equals(""))
                    return userMap;
                else return super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Body parameters are supplied only for POST with non-null params; every other
                // case sends none.
                if (httpMethod == Request.Method.POST && params != null)
                    return params;
                return null;
            }
        };
        // With caching off, each call reaches the server instead of being answered from Volley's
        // cache.
        r.setShouldCache(false);
        // 5000 ms first timeout, 2 retries and a multiplier of 1.0: Volley adds the timeout times
        // the multiplier on each retry, so the three attempts wait 5000, 10000 and 20000 ms.
        r.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0f));
        ImageRequestManager.getInstance(context).addToRequestQueue(r);
    }

    /**
     * Both methods are empty, so callers override only the outcomes they need; apiPostfix tells
     * them which endpoint answered.
     */
    public static class ResponseHandler {

        public void onSuccess(String data, String apiPostfix) {

        }

        public void onFailure(String errorMessage, String apiPostfix) {

        }
    }

}
