package logo.maker.logomaker.picker.helpers;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class GalleryUtils {

    private GalleryUtils() {
    }

    /**
     * True when some app on the device can take a picture for us.
     */
    public static boolean isCameraAvailable(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
