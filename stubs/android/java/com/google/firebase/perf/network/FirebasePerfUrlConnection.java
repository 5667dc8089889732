// Stand-in for Firebase Performance's FirebasePerfUrlConnection: the real firebase-perf needs the
// real firebase-config, which can't sit beside the Remote Config stand-in. Nothing is measured;
// connections and content pass through unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {

    /** Hands the connection back as it is. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }

    /** The stream of the URL's content, which is what the callers read. */
    public static Object getContent(URL url) throws IOException {
        return url.openStream();
    }
}
