/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification built from its
 * data payload. onMessageReceived passes the payload to sendNotification, which reads the title,
 * body, optional image link and optional browse link. It downloads the image into a big-picture
 * style when one is given and wraps an intent to PMSplashActivity that carries the browse link. On
 * Android O and later it registers the notification channel before posting.
 */
package logo.maker.logomaker.designer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import logo.maker.logomaker.designer.main.PMSplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data map drives the notification; a key missing from it leaves the title or
        // text null.
        sendNotification(remoteMessage.getNotification(), remoteMessage.getData());

    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {

        // Without a data map no notification is posted.
        if (data == null)
            return;

        Bitmap icon = BitmapFactory.decodeResource(getResources(), 2131689472);

        String title = data.get("title");
        String message = data.get("body");
        String imageUrl = data.get("picture_url");
        String url = data.get("browse_url");
        Log.e(TAG, "sendNotification: " + data.toString());
        Intent mainIntent = new Intent(this, PMSplashActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The link is attached only when it is present and non-empty, so the splash screen sees
        // the extra only for messages that carry one.
        if (url != null && !url.equals("")) {
            mainIntent.putExtra("browse_url", url);
        }

        // Each notification has its own request code, so that each keeps its own link.
        int notificationId = (int) System.currentTimeMillis();
        // One-shot means the intent can be sent only once; immutable means the receiver cannot
        // fill in further extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId,
                mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String CHANNEL_ID = "channel_id"; // The id of the channel.

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mNotifyBuilder.setContentTitle(title);
        mNotifyBuilder.setContentText(message);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        mNotifyBuilder.setContentInfo(title);
        mNotifyBuilder.setLargeIcon(icon);
        mNotifyBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        mNotifyBuilder.setLights(Color.RED, 1000, 300);
        mNotifyBuilder.setDefaults(2);
        mNotifyBuilder.setSmallIcon(2131689477);

        // The download runs on the thread that delivers the message and blocks until it finishes.
        // The connection goes through the Firebase Performance wrapper, so the request is traced.
        if (imageUrl != null) {
            try {
                if (!"".equals(imageUrl)) {
                    URL url2 = new URL(imageUrl);
                    Bitmap image;
                    // Try-with-resources closes the stream even if decoding throws.
                    try (InputStream in = ((URLConnection) FirebasePerfUrlConnection.instrument(url2.openConnection())).getInputStream()) {
                        image = BitmapFactory.decodeStream(in);
                    }

                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(image);
                    style.setSummaryText(message);

                    mNotifyBuilder.setStyle(style);
                }
            } catch (IOException e) {
                Log.e(TAG, "sendNotification: " + e);
                e.printStackTrace();
            }
        }

        // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only on API 26 and later. Creating a channel with an existing id does not
        // reset settings the user changed, so this call on every message keeps them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT; //Set the importance level

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "channel_name", importance);
            mChannel.setDescription("channel description");
            mChannel.setShowBadge(true);
            mChannel.canShowBadge();
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Builds the notification and issues it.
        mNotificationManager.notify(notificationId, mNotifyBuilder.build());
    }
}
