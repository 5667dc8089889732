// Replacement for Firebase JobDispatcher's GooglePlayDriver (the library is not served; no Play
// services scheduler here). It runs a job by starting its JobService on the main thread once the
// job's network constraint is met, waiting for a connection if needed. A job whose tag is still
// pending is kept unless the new one asks to replace it.
package com.firebase.jobdispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver {

    private static final Map<String, Job> PENDING = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    void schedule(Job job) {
        synchronized (PENDING) {
            if (PENDING.containsKey(job.tag) && !job.replaceCurrent) {
                return;
            }
            PENDING.put(job.tag, job);
        }
        new Handler(Looper.getMainLooper()).post(() -> runWhenReady(job));
    }

    private void runWhenReady(Job job) {
        if (!needsNetwork(job) || isConnected()) {
            start(job);
            return;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (isConnected()) {
                    context.unregisterReceiver(this);
                    start(job);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void start(Job job) {
        synchronized (PENDING) {
            if (PENDING.get(job.tag) != job) {
                return;
            }
            PENDING.remove(job.tag);
        }
        context.startService(new Intent(context, job.service));
    }

    private static boolean needsNetwork(Job job) {
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                return true;
            }
        }
        return false;
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
