package logo.maker.logomaker.designer.utils;

import android.media.ExifInterface;

/**
 * Reads how far a photo has to be turned to show upright.
 */
public class ExifUtils {

    /**
     * The clockwise rotation in degrees from the file's EXIF orientation: 0, 90, 180 or 270. A
     * missing path, an unreadable file or no orientation tag gives 0.
     */
    public static int getRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
