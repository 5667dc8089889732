/*
 * Static file, permission and UI helpers with no shared state. They copy a content Uri's data or a
 * file into a directory and can delete the source, delete a path, and list a directory's entries
 * as path strings. They also show a one-button dialog, check and request external storage
 * permissions, and hide the soft keyboard. Each method stands alone, so callers may use them in
 * any order.
 */
package logo.maker.logomaker.designer.storage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.UiUtils;

public class StorageUtils {

    public static void copyFileToDir(Context context, Uri sourceUri, File destinationDir, String fileName) {
        // FileUtils.copy exists only from API 29, so on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 29) {

            // try-with-resources closes the output stream, input stream and descriptor in reverse
            // order; the destination file is created, or overwritten, under fileName.
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(sourceUri, "r", null);
                 FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(destinationDir, fileName))) {
                FileUtils.copy(fileInputStream, fileOutputStream);
            } catch (Exception e2) {
                Log.e("ScopeStoreUtils", "copyFileIntoFilesDir: Exception: " + e2);
            }
        }
    }

    // The source file is deleted when shouldBeMoved is true.
    public static void copyOrMoveFile(File file, File outputFileDir, boolean shouldBeMoved) throws IOException {
        // The copy keeps the source's name and overwrites any file with that name in
        // outputFileDir.
        File json = new File(outputFileDir, file.getName());
        FileChannel fileChannel = null;
        FileChannel fileChannel2 = null;
        try {
            fileChannel2 = new FileOutputStream(json).getChannel();
            fileChannel = new FileInputStream(file).getChannel();
            fileChannel.transferTo(0, fileChannel.size(), fileChannel2);
            // Closed before the source is deleted; closing it again in the finally block has no
            // effect on an already closed channel.
            fileChannel.close();
            if (shouldBeMoved) {
                // The delete result is ignored, so a failed move leaves both files in place.
                file.delete();
            }
        } finally {
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (fileChannel2 != null) {
                fileChannel2.close();
            }
        }
    }

    /**
     * Returns false both when the file is missing and when deletion fails. It works on any path.
     */
    public static boolean deleteFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.delete()) {
            Log.i("TAG", "deleteFile:  ");
            return true;
        }
        Log.i("TAG", "deleteFile: Not delete");
        return false;
    }

    public static List<String> listFilePaths(String directory) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the path is missing or not a directory, which yields an
        // empty list; subdirectories are listed but not entered.
        File[] files = new File(directory).listFiles();
        if (files != null) {
            for (File file : files) {
                // Skips a path already in the list, found by a linear search.
                if (!paths.contains(file.getPath())) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    public static void showRateDialog(Context context) {
        final Dialog dialog = new Dialog(context, 2131886920);
        dialog.setContentView(2131558692);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = 2131886317;
        Button okButton = dialog.findViewById(2131362060);
        ((TextView) dialog.findViewById(2131362957)).setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        okButton.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
        UiUtils.styleButton(context, okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button dismisses the dialog whether or not a connection is reported.
                if (ConnectivityReceiver.isConnected()) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    // Returns true when both storage permissions are denied.
    public static boolean hasStoragePermission(Context context) {
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); for
        // example, write granted and read denied makes this method return false.
        int checkPermissionperWrite = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        int checkPermissionperRead = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (checkPermissionperWrite != -1 || checkPermissionperRead != -1) {
            return false;
        }
        return true;
    }

    public static void requestStoragePermission(Context context) {
        // The context must be an Activity, or this cast throws; request code 1 comes back in that
        // Activity's permission result callback.
        ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    /**
     * Finds the input method service by its name and hides the keyboard for the window that
     * editText belongs to, located through its window token.
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
