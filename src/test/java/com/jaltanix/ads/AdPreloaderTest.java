/*
 * A Robolectric test of AdPreloader's Facebook native preload when it fails. The pool starts with
 * one entry, the result is captured from the callback, and the pool is checked after the main
 * looper has run.
 */
package com.jaltanix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {

    /** A Facebook native ad that cannot load reports no ad and leaves the shared pool as it was. */
    @Test
    public void failedFacebookNativeReportsNoAd() {
        ArrayList<Object> pool = new ArrayList<>();
        pool.add("earlier ad");
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        // The placement id is a made-up value, so the load fails. The callback stores its Boolean
        // in loaded.
        AdPreloader.preloadFacebookNativeAd(RuntimeEnvironment.getApplication(), "000000000000000_000000000000011", pool, loaded::set);
        // Runs one second of the main looper, so that callbacks posted there are delivered before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Boolean.FALSE, loaded.get());
        // No new entry was added to the pool, and the earlier one is still there.
        assertEquals(1, pool.size());
        assertTrue(pool.contains("earlier ad"));
    }
}
