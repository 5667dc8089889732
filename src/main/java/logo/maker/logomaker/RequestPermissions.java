/*
 * Activity that asks for storage read, storage write and camera permissions, and finishes with
 * RESULT_OK once they are granted. onCreate shows a dialog whose Allow button starts the system
 * request. onRequestPermissionsResult finishes on a full grant; otherwise
 * checkAndRequestPermissions either requests again, finishes, or shows the dialog with a Settings
 * button instead. Coming back from the settings screen under code 101 runs the same check. The
 * dialog cannot be cancelled and its close button is always hidden, and finishWithSuccess is the
 * only place the activity finishes itself.
 */
package logo.maker.logomaker;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import logo.maker.logomaker.binding.ButtonPanelBase;
import logo.maker.logomaker.designer.main.BitmapHelper;

public class RequestPermissions extends AppCompatActivity {
    /**
     * Order matters: index 1 drives the rationale check, and indexes 1 and 2 drive the grant
     * check, so index 0 is requested but never checked on its own.
     */
    private static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private boolean permissionDialogShown = false;

    /**
     * When the system wants a rationale for write storage, all three permissions are requested
     * again. Otherwise the activity succeeds if write storage and camera are both not denied, or
     * else shows the Settings variant of the dialog. For example, after "don't ask again" the
     * rationale is false and write storage is denied, so the Settings button appears.
     */
    private void checkAndRequestPermissions() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
            if (checkCallingOrSelfPermission(permissions[1]) != PackageManager.PERMISSION_DENIED && checkCallingOrSelfPermission(permissions[2]) != PackageManager.PERMISSION_DENIED) {
                finishWithSuccess();
            } else {
                showPermissionDialog(false);
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Reports RESULT_OK to the caller; overridePendingTransition(0, 0) after finish removes the
     * exit animation.
     */
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * permissionAsked true shows Allow and hides Settings; false does the reverse, and Settings
     * then opens the app's system details screen under result code 101.
     */
    public void showPermissionDialog(boolean permissionAsked) {
        final Dialog dialog = new Dialog(this, 2131886710);
        final ButtonPanelBase binding = (ButtonPanelBase) DataBindingUtil.inflate(LayoutInflater.from(this), 2131558609, null, false);
        // FLAG_NOT_FOCUSABLE is set before show() and cleared right after it; keep the two calls
        // paired around show().
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        // Each loadAppTypeface call reads the font from assets again, so this dialog loads it
        // seven times.
        binding.titleText.setTypeface(loadAppTypeface());
        binding.settingsButton.setTypeface(loadAppTypeface());
        binding.noteText.setTypeface(loadAppTypeface());
        binding.hintText.setTypeface(loadAppTypeface());
        binding.messageText.setTypeface(loadAppTypeface());
        binding.detailText.setTypeface(loadAppTypeface());
        binding.allowButton.setTypeface(loadAppTypeface());
        binding.allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses request code 1, the only code onRequestPermissionsResult acts on.
                ActivityCompat.requestPermissions(RequestPermissions.this, RequestPermissions.permissions, 1);
            }
        });
        // The close button stays hidden in both modes.
        binding.closeButton.setVisibility(View.INVISIBLE);
        if (permissionAsked) {
            binding.allowButton.setVisibility(View.VISIBLE);
            binding.settingsButton.setVisibility(View.GONE);
        } else {
            binding.allowButton.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
        }
        binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:logo.maker.logomaker"));
                // onActivityResult ignores the result code, so coming back from settings in any
                // way re-runs the permission check.
                RequestPermissions.this.startActivityForResult(intent, 101);
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public Typeface loadAppTypeface() {
        return Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            checkAndRequestPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Starts in Allow mode, so the first system request comes from the dialog's button.
        showPermissionDialog(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Success here needs every requested permission to be granted. An empty
            // array, such as from a cancelled request, goes through the full check.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                finishWithSuccess();
            } else {
                // A partial or refused grant goes back through the rationale and settings logic
                // instead of finishing.
                checkAndRequestPermissions();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("perm_dialog_is_show", this.permissionDialogShown);
    }
}
