package logo.maker.logomaker.designer.helpers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * dp and px conversions and the bitmap sizing helpers used when images are decoded, cropped and
 * fitted to the poster.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int normalize(Context context, int px) {
        return pxToDp(context, px);
    }

    public static int scale(Context context, int px) {
        return pxToDp(context, px);
    }

    /**
     * Scales the bitmap to fit inside maxWidth x maxHeight, keeping its aspect ratio, so one side
     * matches the bounds and the other is at most its bound. Non-positive bounds return the bitmap
     * as is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int width = maxWidth;
        int height = maxHeight;
        if ((float) maxWidth / maxHeight > ratio) {
            width = Math.max(1, Math.round(maxHeight * ratio));
        } else {
            height = Math.max(1, Math.round(maxWidth / ratio));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The largest power of two that keeps both sides at or above maxSize once divided by it, so
     * the decoded image is never smaller than asked for. Images already within maxSize give 1.
     */
    public static int calculateInSampleSize(int width, int height, int maxSize) {
        int inSampleSize = 1;
        if (width > maxSize || height > maxSize) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while (halfWidth / inSampleSize >= maxSize && halfHeight / inSampleSize >= maxSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Options whose outWidth and outHeight are width x height fitted into a maxSize square, with
     * the aspect ratio kept. For example 4000 x 3000 with 1000 gives 1000 x 750.
     */
    public static BitmapFactory.Options getScaledOptions(int width, int height, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width >= height) {
            options.outWidth = maxSize;
            options.outHeight = Math.max(1, Math.round((float) height * maxSize / width));
        } else {
            options.outHeight = maxSize;
            options.outWidth = Math.max(1, Math.round((float) width * maxSize / height));
        }
        return options;
    }

    /**
     * Decodes a drawable resource subsampled so that it is not much larger than reqWidth x
     * reqHeight.
     */
    public static Bitmap decodeBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, Math.max(reqWidth, reqHeight));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * The file path of a file Uri, or the DATA column of a media Uri. Null when the Uri has no
     * readable file path.
     */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
