/*
 * Shows a blocking update or link dialog on the splash screen when stored update settings call for
 * it, and tells the splash activity whether such a dialog is up. checkForUpdate parses a JSON
 * string saved in AppPreferences. If its version is above 1, it posts showUpdateDialog to the UI
 * thread; otherwise, or when the JSON cannot be read, it marks the dialog as not shown. Every path
 * ends in setSplashUpdateState, so the activity passed in must be a PMSplashActivity.
 */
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

public class AppUpdateChecker {
    /**
     * If link equals this app's package name, the button opens its store page. Any other value is
     * treated as a web link and the button reads "Open".
     */
    static void showUpdateDialog(final Context context, String message, final String link) {
        final Dialog dialog = new Dialog(context, R.style.RoundCornersFullscreenDialog);
        // The window is kept non-focusable while it is being shown, and the flag is cleared again
        // right after dialog.show() so the dialog can take focus once it is visible.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(R.layout.dialog_update_message);
        // Not cancelable. The button dismisses it only when no store app can open the page.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
        }
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(message);
        Button button = (Button) dialog.findViewById(R.id.btn_update);
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        UiUtils.applyButtonStyle(context, button);
        if (!link.equals(context.getPackageName())) {
            button.setText("Open");
        }
        // Marked as shown before the dialog appears; only the no-store-app path below sets it back
        // to false.
        setSplashUpdateState(context, true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (link.equals(context.getPackageName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=" + link));
                    // Starts the store only if some activity resolves the market URI, and the
                    // dialog is left open after that.
                    if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
                        context.startActivity(intent);
                        return;
                    }
                    dialog.dismiss();
                    setSplashUpdateState(context, false);
                    return;
                }
                Uri uri = Uri.parse(link);
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    uri = Uri.parse("http://" + link);
                }
                Intent linkIntent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(linkIntent);
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Casts the context to PMSplashActivity, so passing any other Context throws
     * ClassCastException.
     */
    static void setSplashUpdateState(Context context, boolean shown) {
        ((PMSplashActivity) context).setUpdateDialogShown(shown);
    }

    public static void checkForUpdate(final Activity activity) {
        try {
            // The stored value must be a JSON object with an integer version and string
            // update_message and redirect_link; a missing key or unparsable text raises
            // JSONException, which is handled below.
            String updateJson = new AppPreferences(activity).getString("key_update_app");
            JSONObject json = new JSONObject(updateJson);
            int version = json.getInt("version");
            final String message = json.getString("update_message");
            final String link = json.getString("redirect_link");
            // Only a version greater than 1 shows the dialog: 2 shows it, while 1 or 0 takes the
            // else branch. Only the dialog is posted to the UI thread; the else and catch paths
            // update the splash state on the calling thread.
            if (1 < version) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUpdateChecker.showUpdateDialog(activity, message, link);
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
