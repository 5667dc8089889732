/*
 * A Robolectric test that sets up an IndexedInterstitialManager for each of two strategies with
 * placeholder unit ids and then shows index 3. It checks that the finish callback gets exactly
 * that index once, even with no ad.
 */
package com.jaltanix.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexedInterstitialManagerTest {

    /** With no ad to show, each strategy still reports the index, so the screen behind opens. */
    @Test
    public void noFillStillFinishesWithTheIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same checks run for each strategy name.
        for (String strategy : new String[]{"Google", "Facebook_Fail_Google"}) {
            List<Integer> finished = new ArrayList<>();
            // A new manager and result list for each strategy, so the results of one run do not
            // leak into the next.
            IndexedInterstitialManager manager = new IndexedInterstitialManager(activity);
            manager.configure(strategy, "google-unit", "facebook-placement", true, finished::add);
            // Gives configure 300 ms of idle main-looper time before show is called.
            AppTestSupport.idle(300);
            manager.show(3);
            // Waits up to 5000 ms for the first finish report.
            AppTestSupport.idleUntil(() -> !finished.isEmpty(), 5000);
            // The strategy name is the failure message, so a failed assert shows which one broke.
            assertEquals(strategy, Collections.singletonList(3), finished);
        }
    }
}
