package logo.maker.logomaker.backgroundcrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the erase screen (EraseActivity) on a picture and reads its answer. The caller gets
 * onActivityResult with REQUEST_CODE: RESULT_OK with getUri(data), the edited PNG;
 * RESULT_ERROR with getError(data); or RESULT_CANCELED.
 */
public final class CropBridge {

    public static final int REQUEST_CODE = 368;
    public static final int RESULT_ERROR = 3680;

    static final String EXTRA_SOURCE = "logo.maker.logomaker.backgroundcrop.SOURCE";
    static final String EXTRA_RESULT = "logo.maker.logomaker.backgroundcrop.RESULT";
    static final String EXTRA_ERROR = "logo.maker.logomaker.backgroundcrop.ERROR";

    private CropBridge() {
    }

    public static CropSession newSession() {
        return new CropSession();
    }

    /**
     * The edited picture's Uri, or null when the intent holds none.
     */
    public static Uri getUri(Intent data) {
        return data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
    }

    /**
     * Why the erase screen failed, or null when the intent holds no error.
     */
    public static Exception getError(Intent data) {
        return data == null ? null : (Exception) data.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * One run of the erase screen on one source picture.
     */
    public static class CropSession {
        private Uri source;

        CropSession() {
        }

        public CropSession setSource(Uri source) {
            this.source = source;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, EraseActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
