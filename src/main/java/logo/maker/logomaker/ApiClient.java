/*
 * Sends HTTP requests through a shared Volley queue and reports each outcome to a ResultCallback,
 * handing back the request path so one callback can tell replies apart. sendApiRequest builds the
 * request with an Api-key header taken from preferences and, for POST, form parameters. Replies
 * with HTTP success go to ResponseListener, which parses the body, while Volley errors are handled
 * inline. ResponseListener clears shouldShowErrorDialog before it posts showRestartDialog, and the
 * dialog's button sets it again, so a run of bad replies opens one dialog until the user taps that
 * button.
 */
package logo.maker.logomaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import logo.maker.logomaker.designer.backgroundsearch.ImageRequestManager;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class ApiClient {
    /**
     * Created on the first getInstance call; every caller then shares it and its flag.
     */
    private static ApiClient instance;
    boolean shouldShowErrorDialog = true;

    /**
     * Base callback: onFailure does nothing unless overridden, and both methods receive the
     * request path as extra.
     */
    public static class ResultCallback {
        public void onFailure(String errorMessage, String extra) {
        }

        public void onSuccess(String response, String extra) {
            throw null;
        }
    }

    public static ApiClient getInstance() {
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient();
        }
        return ApiClient.instance;
    }

    /**
     * The dialog is non-cancelable, so back presses don't close it; its one button closes it and
     * restarts the app at PMSplashActivity.
     */
    void showRestartDialog(final Context context) {
        final Dialog dialog = new Dialog(context, 2131886710);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(2131558608);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().getAttributes().windowAnimations = 2131886317;
        }
        Button btnrate = (Button) dialog.findViewById(R.id.btnrate);
        TextView txtrate = (TextView) dialog.findViewById(R.id.txtrate);
        txtrate.setText(context.getResources().getString(2131820922));
        btnrate.setText(context.getResources().getString(2131820903));
        txtrate.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        btnrate.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        UiUtils.applyButtonFont(context, btnrate);
        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-arms the flag so a later bad reply can show this dialog again.
                ApiClient.this.shouldShowErrorDialog = true;
                dialog.dismiss();
                Intent i = new Intent(context, PMSplashActivity.class);
                // NEW_TASK allows starting from a non-Activity context; CLEAR_TOP closes
                // activities above an existing splash instance in that task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The URL is baseUrl and path joined as is, so the caller supplies any separator; path is also
     * the extra passed to every callback call.
     */
    public void sendApiRequest(Context context, final int requestMethod, String baseUrl, final String path, final Map<String, String> params, final ResultCallback callback) {
        StringRequest stringRequest = new StringRequest(requestMethod, baseUrl + path, new ResponseListener(this, callback, path, context), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error becomes onFailure with an empty message, so callers can't
                // tell a timeout from a server error; the cause is only logged.
                if (callback != null) {
                    callback.onFailure("", path);
                    Log.d("TAG", "ON ERROR onErrorResponse: " + error.getMessage());
                    Log.d("TAG", "ON ERROR onErrorResponse: " + error.networkResponse);
                }
                if (error instanceof NetworkError) {
                    Log.d("TAG", "ON ERROR Network error: " + error.getMessage());
                } else if (error instanceof TimeoutError) {
                    Log.d("TAG", "ON ERROR time out : " + error.getMessage());
                } else if (error instanceof ServerError) {
                    Log.d("TAG", "ON ERROR Server error : " + error.getMessage());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                AppPreferences session = new AppPreferences(context);
                Map<String, String> headers = new HashMap<>();
                String apiKey = session.getValue("Api_key");
                headers.put("Api-key", apiKey);
                // A null or empty key falls back to Volley's default headers, an empty map, so no
                // Api-key header is sent.
                return (apiKey == null || apiKey.equals("")) ? super.getHeaders() : headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form parameters are only sent with POST requests
                if (requestMethod != 1 || params == null) {
                    return null;
                }
                return params;
            }
        };
        // With caching off, each call goes to the network.
        stringRequest.setShouldCache(false);
        int socket = 5000;
        // Volley adds timeout times multiplier after each retry, so with 5000 ms, 2 retries and
        // 1.0 the three attempts wait 5000, 10000 and 20000 ms, up to 35 s before onErrorResponse
        // runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socket, 2, 1.0f));
        // Enqueued on the queue that ImageRequestManager holds for this context.
        ImageRequestManager.getInstance(context).addToRequestQueue(stringRequest);
    }
}
