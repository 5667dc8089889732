package logo.maker.logomaker.picker.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for the picker. checkPermission tells the caller which of four cases
 * holds; the caller decides whether to ask.
 */
public class PermissionUtils {

    private static final String PREFS = "picker_permissions";

    public interface PermissionCallback {
        /** The user refused before; the system advises explaining why before asking again. */
        void onShowRationale();

        void onPermissionGranted();

        /** Refused for good ("don't ask again"): asking would show nothing. */
        void onPermissionDenied();

        /** Never asked yet: ask now. */
        void onRetry();
    }

    private PermissionUtils() {
    }

    /**
     * A null activity (a fragment already detached) reports nothing.
     */
    public static void checkPermission(Activity activity, String permission, PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callback.onShowRationale();
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(permission, false)) {
            callback.onPermissionDenied();
        } else {
            prefs.edit().putBoolean(permission, true).apply();
            callback.onRetry();
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True only when there is at least one result and every one is a grant. A cancelled request
     * gives an empty array and so counts as refused.
     */
    public static boolean hasGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
