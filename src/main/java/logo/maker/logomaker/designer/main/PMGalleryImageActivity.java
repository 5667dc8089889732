/*
 * Lets the user pick an image from the device gallery or take one with the camera, then hands it
 * to PMCropActivity as a bitmap in BitmapHelper.cachedBitmap, with the extra "value" set to
 * "image". onCreate records the screen size and checks the storage read permission. When that
 * permission is granted, the media store is queried newest first, and the paths of files that
 * still exist fill photos, which a grid shows once set on the UI thread. Without a permission,
 * RequestPermissions is started, and its result reruns the check or the camera. Both paths shrink
 * the image toward the screen size before caching it.
 */
package logo.maker.logomaker.designer.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.RequestPermissions;
import logo.maker.logomaker.binding.GridScreenBinding;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.adapter.GalleryImageAdapter;
import logo.maker.logomaker.designer.model.StringHolder;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class PMGalleryImageActivity extends BaseActivity implements View.OnClickListener {
    GridScreenBinding binding;

    /**
     * Paths of gallery images in newest-first order; the grid adapter and the click listener both
     * index it by position.
     */
    private ArrayList<StringHolder> photos;
    /**
     * Camera output target, set by openCamera and read back when the capture returns.
     */
    private File tempFile = null;
    AppPreferences preferences;
    /**
     * Screen size in pixels, set in onCreate before any image is loaded, and used as the lower
     * bound for downsampling.
     */
    float screenWidth;
    float screenHeight;

    private void bindListeners() {
        binding.imageView.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    private void loadGalleryImages() {
        photos = new ArrayList<>();
        // Only images in external storage are queried, sorted by DATE_ADDED with the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE}, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The _data column holds a file path. Rows whose file is gone are skipped, so
                    // photos can be shorter than the cursor.
                    File file = new File(Uri.parse(cursor.getString(cursor.getColumnIndex("_data"))).getPath());
                    if (file.exists()) {
                        StringHolder holder = new StringHolder();
                        holder.setText(file.getPath());
                        photos.add(holder);
                    }
                }
                // Runs even when no file was found, leaving an empty grid. An exception during the
                // loop skips it, and the cursor is closed either way.
                showGalleryList();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    private void checkStoragePermission() {
        // Request code 205 ties the permission screen's result back to onActivityResult, which
        // calls this method again.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            loadGalleryImages();
        } else {
            Intent intent = new Intent(this, RequestPermissions.class);
            startActivityForResult(intent, 205);
        }
    }

    private void applyStatusBarTheme() {
        View decorView = getWindow().getDecorView();
        // Light status-bar flags need the theme_light preference and API 23 or newer.
        if (preferences.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(12290);
        } else {
            decorView.setSystemUiVisibility(4098);
        }
    }

    private void showGalleryList() {
        // Posts the adapter setup to the UI thread, the only thread allowed to change views.
        runOnUiThread(new GalleryAdapterSetter());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored.
        if (resultCode == -1) {
            if (requestCode == 905) {
                // Photo taken with the camera: load it scaled and undo the EXIF rotation
                try {
                    // Rebuilds the same hidden path if the field is null, so the photo the camera
                    // wrote can still be found.
                    if (tempFile == null) {
                        tempFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
                    }
                    Uri uri = FileProvider.getUriForFile(PMGalleryImageActivity.this, getApplicationContext().getPackageName() + ".provider", tempFile);
                    // The image is scaled toward the screen size, then rotated by the EXIF angle.
                    // A rotation of 90, for example, swaps the width and height in the copy.
                    Bitmap bitmap = BitmapHelper.loadScaledBitmap(PMGalleryImageActivity.this, uri, screenWidth, screenHeight);
                    int rotation = BaseActivity.getExifRotation(tempFile.getPath());
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    BitmapHelper.cachedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    Intent intent = new Intent(this, PMCropActivity.class);
                    intent.putExtra("value", "image");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 205) {
                checkStoragePermission();
            } else if (requestCode == 206) {
                openCamera();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362030: // capture image
                openCamera();
                break;
            case 2131362037: // back
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, 2131558565);
        PreferenceManager.getDefaultSharedPreferences(this);
        preferences = new AppPreferences(this);
        bindListeners();
        ConnectivityReceiver.isConnected();
        // The screen size must be read before checkStoragePermission, which can load images right
        // away.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        checkStoragePermission();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyStatusBarTheme();
        }
    }

    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture writes to a hidden file at the external storage root, passed to the
            // camera through FileProvider under the "output" extra; request code 905 marks the
            // result.
            tempFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
            intent.putExtra("output", FileProvider.getUriForFile(PMGalleryImageActivity.this, getApplicationContext().getPackageName() + ".provider", tempFile));
            startActivityForResult(intent, 905);
            return;
        }
        // Without camera permission RequestPermissions runs, and code 206 makes onActivityResult
        // call openCamera again.
        Intent intent1 = new Intent(this, RequestPermissions.class);
        startActivityForResult(intent1, 206);
    }

    class GalleryAdapterSetter implements Runnable {
        /**
         * Decodes the tapped image and opens PMCropActivity; a tap on a file deleted since the
         * query does nothing.
         */
        class GalleryItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    File file = new File(photos.get(position).getText());
                    if (file.exists()) {
                        // Gallery picks are downsampled by powers of two while they stay at least
                        // as large as the screen.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the dimensions and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(photos.get(position).getText(), options);
                        int sample = 1;
                        // Worked example for a 1080x1920 screen: a 4320x7680 image gives 2160x3840
                        // at sample 2 and 1080x1920 at sample 4, both still large enough, but 540
                        // wide at sample 8 is not, so sample stays 4. A 4000x3000 image stays at
                        // 1, because 1500 is below 1920.
                        while (options.outWidth / (sample * 2) >= screenWidth && options.outHeight / (sample * 2) >= screenHeight) {
                            sample *= 2;
                        }
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = sample;
                        BitmapHelper.cachedBitmap = BitmapFactory.decodeFile(photos.get(position).getText(), options);
                        Intent intent = new Intent(PMGalleryImageActivity.this, PMCropActivity.class);
                        intent.putExtra("value", "image");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            // The grid is bound to photos, the same list the click listener reads by position.
            binding.gridView.setAdapter(new GalleryImageAdapter(PMGalleryImageActivity.this, photos));
            binding.gridView.setOnItemClickListener(new GalleryItemClickListener());
        }
    }
}
