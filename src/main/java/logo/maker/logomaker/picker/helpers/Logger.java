/*
 * Writes debug and warning messages to the Android log under one fixed tag. The single instance is
 * created on first use, and getInstance is synchronized so that concurrent first calls still make
 * just one.
 */
package logo.maker.logomaker.picker.helpers;

import android.util.Log;

/**
 * The picker's one log tag.
 */
public class Logger {

    private static final String TAG = "ImagePicker";
    private static Logger instance;

    private Logger() {
    }

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}
