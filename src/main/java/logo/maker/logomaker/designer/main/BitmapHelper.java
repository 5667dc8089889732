/*
 * Provides static helpers for the logo designer: fitting and scaling sizes between a reference
 * canvas and the device screen, decoding, generating and saving bitmaps, and showing anchored
 * tooltip dialogs. Each of the four scale methods runs fitSizeToRatio twice, once against
 * refWidth/refHeight and once against screenWidth/screenHeight. It then multiplies its input by
 * the ratio of the two fitted sizes, so those static fields must hold real values before any
 * scaling call. The save methods write full-quality PNG files and report failure only through
 * their return value. The three tooltip methods inflate a layout on the calling thread, then
 * configure and show an EasyDialog on the UI thread.
 */
package logo.maker.logomaker.designer.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.michael.easydialog.EasyDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.CaptionBinding;
import logo.maker.logomaker.binding.LabelBinding;
import logo.maker.logomaker.binding.SingleTextBinding;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.utils.ExifUtils;
import logo.maker.logomaker.designer.utils.UiUtils;

public class BitmapHelper {

    /**
     * Asset path read by loadArconTypeface, which all three tooltip methods call once per display.
     */
    public static String fontPath = "font/Arcon-Regular.otf";
    public static int[] iconIds = {2131231323, 2131231324, 2131231335, 2131231346, 2131231357, 2131231358, 2131231359,
            2131231360, 2131231361, 2131231362, 2131231325, 2131231326, 2131231327, 2131231328, 2131231329, 2131231330,
            2131231331, 2131231332, 2131231333, 2131231334, 2131231336, 2131231337, 2131231338, 2131231339, 2131231340,
            2131231341, 2131231342, 2131231343, 2131231344, 2131231345, 2131231347, 2131231348, 2131231349, 2131231350,
            2131231351, 2131231352, 2131231353, 2131231354, 2131231355, 2131231356};
    public static String artworkAssetDir = "categories/artwork/";
    public static int[] artworkThumbIds = {2131231144, 2131231155, 2131231166, 2131231177, 2131231183, 2131231184,
            2131231185, 2131231186, 2131231187, 2131231145, 2131231146, 2131231147, 2131231148, 2131231149,
            2131231150, 2131231151, 2131231152, 2131231153, 2131231154, 2131231156, 2131231157, 2131231158,
            2131231159, 2131231160, 2131231161, 2131231162, 2131231163, 2131231164, 2131231165, 2131231167,
            2131231168, 2131231169, 2131231170, 2131231171, 2131231172, 2131231173, 2131231174, 2131231175,
            2131231176, 2131231178, 2131231179, 2131231180, 2131231181, 2131231182
    };
    public static int[] backgroundThumbIds = {2131230978, 2131230989, 2131230993, 2131230994, 2131230995, 2131230996,
            2131230997, 2131230998, 2131230999, 2131231000, 2131230979, 2131230980, 2131230981, 2131230982,
            2131230983, 2131230984, 2131230985, 2131230986, 2131230987, 2131230988, 2131230990, 2131230991,
            2131230992
    };
    public static int[] stickerThumbIds = {2131231188, 2131231199, 2131231210, 2131231221, 2131231227, 2131231228,
            2131231229, 2131231230, 2131231231, 2131231189, 2131231190, 2131231191, 2131231192, 2131231193,
            2131231194, 2131231195, 2131231196, 2131231197, 2131231198, 2131231200, 2131231201, 2131231202,
            2131231203, 2131231204, 2131231205, 2131231206, 2131231207, 2131231208, 2131231209, 2131231211,
            2131231212, 2131231213, 2131231214, 2131231215, 2131231216, 2131231217, 2131231218, 2131231219,
            2131231220, 2131231222, 2131231223, 2131231224, 2131231225, 2131231226
    };
    public static Bitmap cachedBitmap;
    /**
     * Mask of the custom crop shape last picked in PMCropActivityTwo, read by the crop view.
     */
    public static Bitmap cropShapeMask;
    public static String rootPath;
    public static String dontShowAdKey = "DONT_SHOW_AD";
    public static String stickerAssetDir = "categories/sticker/";
    public static String offlineDataKey = "offlineData";
    public static String onTimeLayerScrollKey = "onTimeLayerScroll";
    public static String onTimeHintKey = "onTimeHint";
    public static String ratedKey = "isRated";
    public static String onTimeRecentHintKey = "onTimeRecentHint";
    /**
     * pendingPath starts as null while currentPath starts as an empty string, so a reader sees
     * different values for each before the first assignment.
     */
    public static String pendingPath;
    public static String currentPath = "";
    public static int[] pendingIds = {};
    /**
     * Pattern for String.format with one integer; for example, 3 gives
     * categories/background/background/image3.jpg.
     */
    public static String backgroundImagePattern = "categories/background/background/image%d.jpg";
    /**
     * Parallel to languageCodes: both hold 16 entries and the same index pairs a display name with
     * its code, e.g. index 3 pairs "Chinese" with "zh", so entries must be added to or removed
     * from both arrays together.
     */
    public static String[] languageNames = {"English", "Hindi", "German", "Chinese", "French", "Italian", "Japanese", "Arabic", "Greek", "Russian", "Dutch", "Portuguese", "Hausa", "Spanish", "Tamil", "Polish"};
    public static String[] languageCodes = {"en", "hi", "de", "zh", "fr", "it", "ja", "ar", "el", "ru", "nl", "pt", "ha", "es", "ta", "pl"};
    public static Bitmap previewBitmap;
    /**
     * Reference canvas size in which scaled values are expressed; the scale methods pass it to
     * fitSizeToRatio as (refHeight, refWidth), so the bound there is 1080 wide and 1440 tall.
     */
    public static int refWidth = 1440;
    public static int refHeight = 1080;
    /**
     * Multipliers of scaleBase that set the aspect of the virtual source the scale methods fit;
     * with both at 1 the source is square, and with widthScale at 2 it becomes 20000x10000.
     */
    public static int widthScale = 1;
    public static int heightScale = 1;
    /**
     * Device size used as the second fitting bound; at the default of 1 the screen fit of a square
     * source is 1x1 while the reference fit is 1080x1080, so scaleHeight(1080) returns 1 until
     * real dimensions are stored here.
     */
    public static int screenWidth = 1;
    public static int screenHeight = 1;
    /**
     * Large enough that the virtual source is wider than any bound under 10000 pixels, so
     * fitSizeToRatio takes its first branch and scales down, never using the cases for sources
     * that already fit.
     */
    static int scaleBase = 10000;

    /**
     * The name is appended with no separator added, so any separator has to come from
     * FilePaths.hiddenLogoDir; nothing is created on disk here.
     */
    public static File getCacheFile(String name) {
        return new File(FilePaths.hiddenLogoDir + name);
    }

    // Fits a size with the given aspect ratio into the bounds and returns the resulting width and height.
    public static float[] fitSizeToRatio(int width, int height, int boundWidth, int boundHeight) {
        // Starts from the full bounds; each branch below overwrites one side with a value derived
        // from the source aspect, and the other side keeps its bound.
        float outWidth = boundWidth;
        float outHeight = boundHeight;
        float sourceWidth = width;
        float sourceHeight = height;
        Log.i("testings", outWidth + "  " + outHeight + "  and  " + sourceWidth + "  " + sourceHeight);
        // The two ratios are reciprocals; a zero source side makes them infinite or NaN in float
        // arithmetic instead of throwing, and the result carries that through.
        float widthRatio = sourceWidth / sourceHeight;
        float heightRatio = sourceHeight / sourceWidth;
        float scaledHeight;
        // Source wider than the bound: take the bound width and derive the height, and if that
        // overflows the bound height, take the bound height and derive the width instead. Example:
        // 2000x1000 into 1000x800 gives 1000x500, while 2000x3000 into 1000x800 gives about
        // 533x800.
        if (sourceWidth > outWidth) {
            scaledHeight = heightRatio * outWidth;
            Log.i("testings", "if (wd > wr) " + outWidth + "  " + scaledHeight);
            if (scaledHeight > outHeight) {
                outWidth = outHeight * widthRatio;
                Log.i("testings", "  if (he > hr) " + outWidth + "  " + outHeight);
            } else {
                Log.i("testings", " in else " + outWidth + "  " + scaledHeight);
                outHeight = scaledHeight;
            }
        } else if (sourceHeight > outHeight) {
            // Width fits but height overflows, so the bound height is kept and the width derived
            // from it; for example, 500x2000 into 1000x800 gives 200x800.
            float scaledWidth = widthRatio * outHeight;
            Log.i("testings", "  if (he > hr) " + scaledWidth + "  " + outHeight);
            if (scaledWidth > outWidth) {
                outHeight = outWidth * heightRatio;
            } else {
                Log.i("testings", " in else " + scaledWidth + "  " + outHeight);
                outWidth = scaledWidth;
            }
        } else if (widthRatio > 0.75f) {
            // The source fits both bounds and width/height is above 0.75, so the full bound width
            // is used and the height derived from it; for example, 300x200 in 600x600 gives
            // 600x400.
            outHeight = outWidth * heightRatio;
            Log.i("testings", " if (rat1 > .75f) ");
        } else if (heightRatio > 1.5f) {
            // Reached only when width/height is 0.75 or less, so heightRatio is at least about
            // 1.33; above 1.5 the full bound height is used and the width derived, e.g. 100x200 in
            // 600x600 gives 300x600.
            outWidth = outHeight * widthRatio;
            Log.i("testings", " if (rat2 > 1.5f) ");
        } else {
            // Remaining fitting sources have heightRatio between about 1.33 and 1.5 and are fitted
            // by width first, switching to height on overflow; for example, 300x420 in 600x600
            // derives a height of 840, which is too tall, so the result is about 429x600.
            scaledHeight = heightRatio * outWidth;
            Log.i("testings", " in else ");
            if (scaledHeight > outHeight) {
                outWidth = outHeight * widthRatio;
                Log.i("testings", "  if (he > hr) " + outWidth + "  " + outHeight);
            } else {
                Log.i("testings", " in else " + outWidth + "  " + scaledHeight);
                outHeight = scaledHeight;
            }
        }
        // Index 0 is the width and index 1 the height; each scale method reads the side that
        // matches the axis it scales.
        return new float[]{outWidth, outHeight};
    }

    // Scales a value from the reference size to the screen size.
    public static int scaleHeightToInt(float value) {
        // The bounds go in as (height, width) for both the reference and the screen sizes. With
        // both scales at 1 the source is 10000x10000: the reference fits to {1080, 1080} and a
        // 720x1280 screen to {720, 720}, so value = 300 becomes 200. The cast truncates toward zero.
        float[] refFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, refHeight, refWidth);
        float[] screenFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, screenHeight, screenWidth);
        return (int) (value * (screenFit[1] / refFit[1]));
    }

    /**
     * Same computation and truncation toward zero as scaleHeightToInt.
     */
    public static int scaleHeightAsInt(float value) {
        float[] refFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, refHeight, refWidth);
        float[] screenFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, screenHeight, screenWidth);
        return (int) (value * (screenFit[1] / refFit[1]));
    }

    /**
     * Uses the width side of both fits; with the default scales the virtual source is square, so
     * for the 720x1280 screen in scaleHeightToInt's example this ratio is also 720/1080, and 90
     * becomes 60.
     */
    public static float scaleWidth(float value) {
        float[] refFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, refHeight, refWidth);
        float[] screenFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, screenHeight, screenWidth);
        return screenFit[0] / refFit[0] * value;
    }

    /**
     * Float form of the height scaling with no truncation; under the same example, 300 becomes
     * about 200.
     */
    public static float scaleHeight(float value) {
        float[] refFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, refHeight, refWidth);
        float[] screenFit = fitSizeToRatio(scaleBase * widthScale, scaleBase * heightScale, screenHeight, screenWidth);
        return screenFit[1] / refFit[1] * value;
    }

    /**
     * Builds a new Typeface from the assets on every call rather than reusing one.
     */
    public static Typeface loadArconTypeface(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), fontPath);
    }

    public static Typeface loadExo2Typeface(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "font/Exo2-SemiBold.otf");
    }

    public static Animation loadTopAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
    }

    public static Animation loadBottomAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
    }

    /**
     * The input bitmap only supplies the output size; its pixels are not drawn. The resource is
     * decoded at its stored pixel size because inScaled is false, which skips density scaling. It
     * is then resized to a square tile and repeated in both directions over a new ARGB_8888
     * bitmap.
     */
    public static Bitmap createTiledBitmap(Activity activity, int resId, Bitmap bitmap, SeekBar seekBar) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        // The +10 keeps the tile at least 10 pixels wide at progress 0, because createScaledBitmap
        // rejects a zero size; progress 40 gives 50-pixel tiles.
        int progress = seekBar.getProgress() + 10;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), resId, options), progress, progress, true), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap tiled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(tiled).drawRect(rect, paint);
        return tiled;
    }

    /**
     * Draws a guide grid with three vertical and three horizontal dashed lines at integer quarter
     * positions, each paired with a black copy shifted 2 pixels right or down.
     */
    public static Bitmap createDashedGridBitmap(Activity activity, int width, int height) {
        // Bitmap.createBitmap rejects zero or negative sizes, so both dimensions are clamped to at
        // least 1.
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }
        Bitmap grid = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        float bottom = height;
        float right = width;
        Paint paint = new Paint();
        paint.setColor(-1);
        // The stroke width is 2dp converted to pixels for this activity, so the line thickness in
        // pixels grows with screen density.
        paint.setStrokeWidth(DimensionUtils.dpToPx(activity, 2));
        // 5-unit dashes with 5-unit gaps and phase 1; both paints share this pattern, so the
        // shifted black dashes line up with the main dashes.
        paint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 1.0f));
        paint.setStyle(Paint.Style.STROKE);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStrokeWidth(DimensionUtils.dpToPx(activity, 2));
        shadowPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 1.0f));
        shadowPaint.setStyle(Paint.Style.STROKE);
        // Integer division sets the positions; for example, width 10 puts the vertical lines at x
        // = 2, 5 and 7.
        int quarterX = width / 4;
        float x1 = quarterX;
        canvas.drawLine(x1, 0.0f, x1, bottom, paint);
        int halfX = width / 2;
        float x2 = halfX;
        canvas.drawLine(x2, 0.0f, x2, bottom, paint);
        int threeQuarterX = (width * 3) / 4;
        float x3 = threeQuarterX;
        canvas.drawLine(x3, 0.0f, x3, bottom, paint);
        int quarterY = height / 4;
        float y1 = quarterY;
        canvas.drawLine(0.0f, y1, right, y1, paint);
        int halfY = height / 2;
        float y2 = halfY;
        canvas.drawLine(0.0f, y2, right, y2, paint);
        int threeQuarterY = (height * 3) / 4;
        float y3 = threeQuarterY;
        canvas.drawLine(0.0f, y3, right, y3, paint);
        // Dark lines offset by 2px so the grid stays visible on light and dark backgrounds
        float shadowX1 = quarterX + 2;
        canvas.drawLine(shadowX1, 0.0f, shadowX1, bottom, shadowPaint);
        float shadowX2 = halfX + 2;
        canvas.drawLine(shadowX2, 0.0f, shadowX2, bottom, shadowPaint);
        float shadowX3 = threeQuarterX + 2;
        canvas.drawLine(shadowX3, 0.0f, shadowX3, bottom, shadowPaint);
        float shadowY1 = quarterY + 2;
        canvas.drawLine(0.0f, shadowY1, right, shadowY1, shadowPaint);
        float shadowY2 = halfY + 2;
        canvas.drawLine(0.0f, shadowY2, right, shadowY2, shadowPaint);
        float shadowY3 = threeQuarterY + 2;
        canvas.drawLine(0.0f, shadowY3, right, shadowY3, shadowPaint);
        return grid;
    }

    /**
     * Decodes an image from a content Uri, keeping its size near the larger of the two limits, and
     * applies the EXIF rotation. The bounds are read first without allocating pixels. A sample
     * size from DimensionUtils then shrinks the real decode. A Matrix scales further only when the
     * decoded bitmap still exceeds the limit, then adds the rotation. Any Exception or
     * OutOfMemoryError yields null, so callers must handle null.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        try (ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight; the real decode uses a fresh Options
            // object, so inJustDecodeBounds does not carry over.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Keeps the larger limit: 800 and 600 give 800, and so do 600 and 800; the cast below
            // then truncates, so 799.9 becomes 799.
            if (maxWidth <= maxHeight) {
                maxWidth = maxHeight;
            }
            int maxSize = (int) maxWidth;
            // calculateInSampleSize gets the original dimensions from the bounds pass and the
            // integer limit.
            decodeOptions.inSampleSize = DimensionUtils.calculateInSampleSize(options.outWidth, options.outHeight, maxSize);
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, decodeOptions);
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
                BitmapFactory.Options sizeOptions = DimensionUtils.getScaledOptions(bitmap.getWidth(), bitmap.getHeight(), maxSize);
                // The scale is put into the matrix first, and the rotation is appended after it
                // with postRotate, so the rotation acts on the already scaled image.
                matrix.postScale(((float) sizeOptions.outWidth) / bitmap.getWidth(), ((float) sizeOptions.outHeight) / bitmap.getHeight());
            }
            String path = DimensionUtils.getPath(uri, context);
            // Build.VERSION.SDK holds the API level as a string; the EXIF lookup through the
            // resolved file path runs only above level 4.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() > 4) {
                int rotation = ExifUtils.getRotation(path);
                if (rotation != 0) {
                    matrix.postRotate(rotation);
                }
            }
            // With filtering on, the scaled result is smoothed; a matrix with no scale and no
            // rotation keeps the decoded size.
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            parcelFileDescriptor.close();
            return result;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches and decodes an image from a URL synchronously through the Firebase Performance URL
     * wrapper, returning null on IOException; BitmapFactory.decodeStream also returns null when
     * the data cannot be decoded.
     */
    public static Bitmap downloadBitmap(String url) {
        // Allows the request to run on the calling thread
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The permit-all policy set above stays in force on the calling thread after this method
        // returns; try-with-resources closes the stream on both the success and the failure path.
        try (InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(new URL(url))) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes a full-quality PNG into a Mydesigns folder under FilePaths.hiddenLogoDir, names it
     * with the current time in milliseconds and returns its absolute path. On failure it logs the
     * error, shows a message from a string resource and returns null.
     */
    public static String saveThumbnail(Activity activity, Bitmap bitmap) {
        File dir = new File(FilePaths.hiddenLogoDir + "Mydesigns");
        // If the folder cannot be created, opening the stream throws and the catch branch returns
        // null.
        dir.mkdirs();
        File thumbFile = new File(dir, "thumb-" + System.currentTimeMillis() + ".png");
        // Clears a file left by a call made in the same millisecond.
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(thumbFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            return thumbFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MAINACTIVITY", "Exception" + e.getMessage());
            UiUtils.showMessage(activity, activity.getResources().getString(2131820948));
            return null;
        }
    }

    /**
     * Compresses a mutable copy, so the caller's bitmap stays usable after the copy is recycled,
     * and returns compress's result; an exception returns false.
     */
    public static boolean saveBitmapToFile(Activity activity, Bitmap bitmap, String path) {
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        File file = new File(path);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            if (!file.exists()) {
                file.createNewFile();
            }
            boolean compressed = copy.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            copy.recycle();
            // Sent only after the stream is closed without error, asking the media scanner to
            // index the new file so that other apps can list it.
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            return compressed;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            if (copy != null) {
                copy.recycle();
            }
            return false;
        }
    }

    /**
     * Saves into a category1 folder from getCacheFile under a raw1- timestamp name. Unlike
     * saveThumbnail, it returns an empty string on failure and shows no message, so callers must
     * test for "" rather than null.
     */
    public static String saveRawBitmap(Bitmap bitmap) {
        File cacheFile = getCacheFile("category1");
        cacheFile.mkdirs();
        File file = new File(cacheFile, "raw1-" + System.currentTimeMillis() + ".png");
        // The path is taken before writing and is returned only if compress and close finish
        // without throwing.
        String absolutePath = file.getAbsolutePath();
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            return absolutePath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            return "";
        }
    }

    /**
     * Copies the string resource into a SpannableStringBuilder and returns a slice over its whole
     * length; this method attaches no span.
     */
    public static CharSequence getSpannedText(Context context, Typeface typeface, int resId) {
        SpannableStringBuilder builder = new SpannableStringBuilder().append(new SpannableString(context.getResources().getString(resId)));
        return builder.subSequence(0, builder.length());
    }

    /**
     * Shows the label layout as a bubble anchored to view. Inflating the layout and setting the
     * typeface run on the calling thread. Building and showing the EasyDialog goes through
     * runOnUiThread, which runs the block at once when already on the UI thread.
     */
    public static void showLabelTooltip(final View view, Activity activity) {
        final LabelBinding labelBinding = (LabelBinding) DataBindingUtil.inflate(LayoutInflater.from(activity), 2131558625, null, false);
        final View content = labelBinding.getRoot();
        labelBinding.text.setTypeface(loadArconTypeface(activity));

        final Activity finalActivity = activity;
        final View finalView = view;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EasyDialog dialog = new EasyDialog(finalActivity);
                dialog.setLayout(content);
                dialog.setBackgroundColor(finalActivity.getResources().getColor(2131099992));
                dialog.setLocationByAttachedView(finalView);
                // Gravity 0 here, while the caption and single-text tooltips pass 2; otherwise all
                // three methods configure the dialog with the same values.
                dialog.setGravity(0);
                dialog.setAnimationTranslationShow(0, 1000, -600.0f, 100.0f, -50.0f, 50.0f, 0.0f);
                dialog.setAnimationAlphaShow(1000, 0.3f, 1.0f);
                dialog.setAnimationTranslationDismiss(0, 500, -50.0f, 800.0f);
                dialog.setAnimationAlphaDismiss(500, 1.0f, 0.0f);
                // Only code can dismiss the bubble, because touches outside it are ignored.
                dialog.setTouchOutsideDismiss(false);
                dialog.setMarginLeftAndRight(24, 24);
                dialog.setOutsideColor(finalActivity.getResources().getColor(2131099996));
                // The window is non-focusable while the decor view's system UI flags are set and
                // show() runs; the same flag value is used in all three tooltips.
                dialog.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);

                try {
                    // The isFinishing check keeps a window from being added for an activity that
                    // is closing; any exception from show is printed and dropped, leaving no
                    // tooltip on screen.
                    if (!finalActivity.isFinishing()) {
                        dialog.show();
                        // The window flag set before showing is cleared only after show() succeeds.
                        dialog.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as showLabelTooltip, with the caption layout and gravity 2.
     */
    public static void showCaptionTooltip(final View view, Activity activity) {
        final CaptionBinding captionBinding = (CaptionBinding) DataBindingUtil.inflate(LayoutInflater.from(activity), 2131558624, null, false);
        final View content = captionBinding.getRoot();
        captionBinding.text.setTypeface(loadArconTypeface(activity));

        final Activity finalActivity = activity;
        final View finalView = view;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EasyDialog dialog = new EasyDialog(finalActivity);
                dialog.setLayout(content);
                dialog.setBackgroundColor(finalActivity.getResources().getColor(2131099992));
                dialog.setLocationByAttachedView(finalView);
                dialog.setGravity(2);
                dialog.setAnimationTranslationShow(0, 1000, -600.0f, 100.0f, -50.0f, 50.0f, 0.0f);
                dialog.setAnimationAlphaShow(1000, 0.3f, 1.0f);
                dialog.setAnimationTranslationDismiss(0, 500, -50.0f, 800.0f);
                dialog.setAnimationAlphaDismiss(500, 1.0f, 0.0f);
                dialog.setTouchOutsideDismiss(false);
                dialog.setMarginLeftAndRight(24, 24);
                dialog.setOutsideColor(finalActivity.getResources().getColor(2131099996));
                dialog.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);

                try {
                    if (!finalActivity.isFinishing()) {
                        dialog.show();
                        // As in showLabelTooltip, the window becomes focusable again only after
                        // show() returns.
                        dialog.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as showCaptionTooltip, including gravity 2; only the inflated single-text binding
     * differs.
     */
    public static void showSingleTextTooltip(final View view, Activity activity) {
        final SingleTextBinding binding = (SingleTextBinding) DataBindingUtil.inflate(LayoutInflater.from(activity), 2131558623, null, false);
        final View content = binding.getRoot();
        binding.text.setTypeface(loadArconTypeface(activity));

        final Activity finalActivity = activity;
        final View finalView = view;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EasyDialog dialog = new EasyDialog(finalActivity);
                dialog.setLayout(content);
                dialog.setBackgroundColor(finalActivity.getResources().getColor(2131099992));
                dialog.setLocationByAttachedView(finalView);
                dialog.setGravity(2);
                dialog.setAnimationTranslationShow(0, 1000, -600.0f, 100.0f, -50.0f, 50.0f, 0.0f);
                dialog.setAnimationAlphaShow(1000, 0.3f, 1.0f);
                dialog.setAnimationTranslationDismiss(0, 500, -50.0f, 800.0f);
                dialog.setAnimationAlphaDismiss(500, 1.0f, 0.0f);
                dialog.setTouchOutsideDismiss(false);
                dialog.setMarginLeftAndRight(24, 24);
                dialog.setOutsideColor(finalActivity.getResources().getColor(2131099996));
                dialog.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);

                try {
                    // A finishing activity skips the show entirely, so nothing is displayed and no
                    // exception is raised.
                    if (!finalActivity.isFinishing()) {
                        dialog.show();
                        dialog.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
