/*
 * Delivers a RemoteMessage straight to a created MyFirebaseMessagingService, then uses the shadow
 * NotificationManager to check the posted notification's channel, title, text and picture. A
 * second message checks that each notification's content intent keeps its own browse_url. The
 * first notification's intent is then followed through the splash to MainActivity, which starts an
 * ACTION_VIEW for the link. A second MainActivity built from the same intent does not start that
 * view.
 */
package logo.maker.logomaker.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.main.PMSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message posts its notification, whose tap opens the app and then the message's link once. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushPostsNotificationAndItsTapOpensTheLinkOnce() {
        // The picture_url points at the local content server, so it must be running before the
        // message arrives.
        AppTestSupport.startServer();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "New posters")
                .addData("body", "Fresh templates are in")
                .addData("picture_url", "http://localhost:8765/ads/banner.png")
                .addData("browse_url", "http://localhost:8765/pages/app.html")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One message posts exactly one notification.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channel_id", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("channel_id"));
        assertEquals("New posters", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Fresh templates are in", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.get(NotificationCompat.EXTRA_PICTURE));

        // A second message waiting beside it keeps its own link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // This second message has only a title and a link, with no body and no picture.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Sale").addData("browse_url", "http://localhost:8765/pages/privacy.html").build());
        // The TreeSet sorts the links, so the assertion does not depend on the order in which
        // notifications are returned. Two distinct links show that neither pending intent
        // overwrote the other's extra.
        Set<String> links = new TreeSet<>();
        for (Notification waiting : shadowOf(manager).getAllNotifications()) {
            links.add(shadowOf(waiting.contentIntent).getSavedIntent().getStringExtra("browse_url"));
        }
        assertEquals("[http://localhost:8765/pages/app.html, http://localhost:8765/pages/privacy.html]", links.toString());

        // getSavedIntent gives the intent stored in the PendingIntent, with the extras it was made
        // with.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PMSplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://localhost:8765/pages/app.html", tap.getStringExtra("browse_url"));

        PMSplashActivity splash = Robolectric.buildActivity(PMSplashActivity.class, tap).setup().get();
        // Waits up to ten seconds for the splash to start its next screen.
        AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The link is opened during setup, with no tap on the home screen.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost:8765/pages/app.html", link.getDataString());

        // Once: the home screen opened again does not open the link again.
        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class, home).setup().get()).getNextStartedActivity();
        // The check passes whether nothing was started or some intent other than ACTION_VIEW was
        // started.
        assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }
}
