package logo.maker.logomaker.designer.utils;

import logo.maker.logomaker.designer.activity.BaseActivity;

/**
 * Reads how far a photo has to be turned to show upright.
 */
public class ExifUtils {

    /**
     * The clockwise rotation in degrees from the file's EXIF orientation, as
     * BaseActivity.getExifRotation reads it: 0, 90, 180 or 270.
     */
    public static int getRotation(String path) {
        return BaseActivity.getExifRotation(path);
    }
}
