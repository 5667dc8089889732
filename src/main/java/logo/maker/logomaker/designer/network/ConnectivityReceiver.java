package logo.maker.logomaker.designer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import logo.maker.logomaker.designer.MyApplication;

/**
 * Answers whether the device has a network connection, from the system's ConnectivityManager, so
 * that screens can skip requests and show the offline message instead.
 */
public class ConnectivityReceiver {

    /**
     * True while the active network is connected or connecting. Uses the application context, so
     * it needs MyApplication to have been created.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
