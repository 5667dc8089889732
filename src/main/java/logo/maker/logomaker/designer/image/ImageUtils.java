package logo.maker.logomaker.designer.image;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Bitmap helpers of the gradient screens.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The bitmap scaled to cover width x height and cut about its centre to exactly that size.
     */
    public static Bitmap cropToSize(Bitmap bitmap, int height, int width) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }
}
