package logo.maker.logomaker.designer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows an update or redirect dialog from stored JSON and tells the splash screen whether one is
 * showing.
 */
public class AppUpdateChecker {
    /**
     * If str2 equals this app's package name, the button opens its store page. Any other value is
     * treated as a web link and the button reads "Open".
     */
    static void showUpdateDialog(final Context context, String str, final String str2) {
        final Dialog dialog = new Dialog(context, R.style.RoundCornersFullscreenDialog);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(R.layout.dialog_update_message);
        // Not cancelable. The button dismisses it only when no store app can open the page.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
        }
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(str);
        Button button = (Button) dialog.findViewById(R.id.btn_update);
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        UiUtils.applyButtonStyle(context, button);
        if (!str2.equals(context.getPackageName())) {
            button.setText("Open");
        }
        setSplashUpdateState(context, true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (str2.equals(context.getPackageName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=" + str2));
                    if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
                        context.startActivity(intent);
                        return;
                    }
                    dialog.dismiss();
                    setSplashUpdateState(context, false);
                    return;
                }
                Uri uri = Uri.parse(str2);
                if (!str2.startsWith("http://") && !str2.startsWith("https://")) {
                    uri = Uri.parse("http://" + str2);
                }
                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                // Unlike the store branch, no resolver check is made before starting.
                context.startActivity(intent2);
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * context must be a PMSplashActivity, or the cast throws ClassCastException.
     */
    static void setSplashUpdateState(Context context, boolean z) {
        ((PMSplashActivity) context).setUpdateDialogShown(z);
    }

    /**
     * Expects JSON with "version", "update_message" and "redirect_link". Bad JSON or a missing key
     * lands in the catch, which marks no dialog as shown.
     */
    public static void checkForUpdate(final Activity activity) {
        try {
            String updateJson = new AppPreferences(activity).getString("key_update_app");
            JSONObject jSONObject = new JSONObject(updateJson);
            int i = jSONObject.getInt("version");
            final String string = jSONObject.getString("update_message");
            final String string2 = jSONObject.getString("redirect_link");
            // Only a stored version above the fixed value 1 shows the dialog.
            if (1 < i) {
                // The dialog is posted to the UI thread. runOnUiThread runs it at once when
                // already on that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUpdateChecker.showUpdateDialog(activity, string, string2);
                    }
                });
            } else {
                setSplashUpdateState(activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setSplashUpdateState(activity, false);
        }
    }
}
