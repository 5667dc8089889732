/*
 * Base screen class that loads typefaces from assets when created and offers helpers used by
 * subclasses. getExifRotation turns a photo's EXIF orientation into degrees, and shareApp sends a
 * plain-text share through a chooser. CopyFontsTask copies bundled fonts off the main thread: it
 * lists the asset folder "font_download", creates FilePaths.fontsDir if needed, then calls
 * copyFontAsset for each name. Fonts already on disk are skipped. Both typeface fields stay null
 * until onCreate has run.
 */
package logo.maker.logomaker.designer.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class BaseActivity extends AppCompatActivity {
    public static String[] fontFileNames;
    public static String[] fontFiles;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;

    /**
     * Maps the EXIF Orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180
     * and ROTATE_270 gives 270. Any other tag value, a missing tag (read as 1) or a read error
     * gives 0, so flipped or transposed orientations also give 0.
     */
    public static int getExifRotation(String path) {
        int rotate = 0;
        try {
            rotate = new ExifInterface(new File(path).getAbsolutePath()).getAttributeInt("Orientation", 1);
            int type = rotate;
            switch (type) {
                case ExifInterface.ORIENTATION_ROTATE_90 :
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180 :
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270 :
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Copies one asset to fontsPath/fontName through a 1 KB buffer. Errors are logged rather than
     * thrown, so a bad font never stops the loop in CopyFontsTask.
     */
    void copyFontAsset(String fontName, String fontsPath) {
        try (InputStream myInput = getAssets().open("font_download/" + fontName)) {
            String outFileName = fontsPath + "/" + fontName;
            // The asset is opened before this check, so a missing asset fails and is logged even
            // when the target file already exists. An existing file is never rewritten.
            if(new File(outFileName).exists()){
                Log.e("BaseActivity", "copyAssets: font exist   "+outFileName);
                return;
            }
            try (OutputStream myOutput = new FileOutputStream(outFileName)) {
                Log.e("BaseActivity", "copyFile: " + fontName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myInput.close();
                myOutput.flush();
                myOutput.close();
            }
        } catch (Exception e) {
             Log.e("BaseActivity", e.getMessage());
        }
    }

    public Typeface getPrimaryTypeface() {
        return this.primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return this.secondaryTypeface;
    }

    /**
     * The shared text is the R.string.msg resource followed by a link. Any failure, such as no
     * activity to handle the chooser, is rethrown unchecked.
     */
    public void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String message = getResources().getString(R.string.msg) +
                    " https://share.example/sample-link";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both typefaces load from the same asset path, BitmapHelper.fontPath. createFromAsset
        // throws if that asset is missing, which aborts onCreate.
        secondaryTypeface = Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath);
        primaryTypeface = Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath);
        new AppPreferences(this);
    }

    protected void onResume() {
        super.onResume();
    }

    public class CopyFontsTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Void... values) {
        }

        /**
         * The params are ignored, and "Executed" is returned even after an I/O error. Listing
         * happens before mkdirs, so if the listing fails no directory is created.
         */
        protected String doInBackground(String... params) {
            File dir = new File(FilePaths.fontsDir);
            try {
                String[] fontList = BaseActivity.this.getAssets().list("font_download");
                // The result of mkdirs is not checked. If it fails, each copyFontAsset call fails
                // to open its output and logs the error.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String fontName : fontList) {
                    BaseActivity.this.copyFontAsset(fontName, dir.getPath());
                }
            } catch (IOException e) {
                Log.e("BaseActivity", "I/O Exception", e);
            }
            return "Executed";
        }

        protected void onPostExecute(String result) {
        }
    }
}
