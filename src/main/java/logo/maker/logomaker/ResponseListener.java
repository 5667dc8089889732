/*
 * Handles a successful HTTP reply for ApiClient.sendApiRequest; the body must be JSON with an int
 * code and a string data. Code 1 passes data to onSuccess. Any other code, or a body that fails to
 * parse, calls onFailure with an empty message, and a code other than 1 also has ApiClient show
 * its restart dialog once, on the UI thread.
 */
package logo.maker.logomaker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseListener implements Response.Listener<String> {
    final ApiClient apiClient;
    final ApiClient.ResultCallback callback;
    /**
     * Cast to Activity when a bad code arrives, so sendApiRequest must be given an Activity
     * context.
     */
    final Context context;
    final String path;

    ResponseListener(ApiClient apiClient, ApiClient.ResultCallback callback, String path, Context context) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.path = path;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            int code = js.getInt("code");
            // getString throws when data is missing, so a reply with code 1 but no data reaches
            // the catch block and reports failure.
            String cont = js.getString("data");
            if (code == 1) {
                if (this.callback != null) {
                    Log.d("TAG", "ON ERROR Success: ");
                    this.callback.onSuccess(cont, this.path);
                }
            } else {
                Log.d("TAG", "ON ERROR onErrorResponse: Code not 1");
                if (this.callback != null) {
                    this.callback.onFailure("", this.path);
                }
                if (this.apiClient.shouldShowErrorDialog && !((Activity) this.context).isFinishing()) {
                    this.apiClient.shouldShowErrorDialog = false;
                    if (!((Activity) this.context).isFinishing()) {
                        ((Activity) this.context).runOnUiThread(new ShowDialogRunnable(this));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.callback != null) {
                Log.d("TAG", "ON ERROR onErrorResponse: catch");
                this.callback.onFailure("", this.path);
            }
        }
    }
}
