package logo.maker.logomaker.designer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by PosterBootBroadcastReceiver when the poster alarm fires below API 24. It schedules the
 * job that arms the next alarm, then stops.
 */
public class StartService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PosterJobScheduler.scheduleJob(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
