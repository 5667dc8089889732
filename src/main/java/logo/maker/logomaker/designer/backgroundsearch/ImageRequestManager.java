/*
 * Keeps one process-wide Volley RequestQueue built on the application context and created on the
 * first getInstance call. Callers submit requests with addToRequestQueue, which goes through
 * getRequestQueue. The queue is created lazily, and appContext must be set before that happens,
 * which the private constructor ensures.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageRequestManager {
    private static Context appContext;
    private static ImageRequestManager instance;
    private RequestQueue requestQueue;

    /**
     * Reached only through getInstance. The application context is kept in a static field, and the
     * queue is built from it.
     */
    private ImageRequestManager(Context context) {
        // Holding the application context rather than an Activity keeps a static field from
        // pinning an Activity.
        appContext = context.getApplicationContext();
        this.requestQueue = getRequestQueue();
        new ImageLoader(this.requestQueue, new ImageLoader.ImageCache() {
            // An LRU cache of at most 20 bitmaps keyed by URL.
            private final androidx.collection.LruCache<String, Bitmap> cache = new androidx.collection.LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return this.cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                this.cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized so that concurrent first calls create only one instance. The context passed on
     * later calls is ignored.
     */
    public static synchronized ImageRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Builds the queue on first use. It relies on appContext having been set by the constructor,
     * so it must be called on an instance from getInstance.
     */
    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return this.requestQueue;
    }
}
