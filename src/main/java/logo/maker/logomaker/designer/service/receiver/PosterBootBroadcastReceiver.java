/*
 * Drives a repeating poster alarm. On boot it hands off to PosterJobScheduler, whose job services
 * call scheduleAlarm. The alarm later broadcasts the POSTER action back to this receiver. From API
 * 24 the receiver re-arms the alarm 30 seconds ahead; below API 24 it starts StartService instead.
 * scheduleAlarm, cancelAlarm and buildPendingIntent share one PendingIntent identity, so each new
 * alarm replaces the previous one.
 */
package logo.maker.logomaker.designer.service.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import logo.maker.logomaker.designer.service.PosterJobScheduler;
import logo.maker.logomaker.designer.service.StartService;

public class PosterBootBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set to the application context by each scheduleAlarm call and used for the rest of that
     * call.
     */
    private static Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals("com.start.flyer.intent.action.POSTER")) {
            try {
                // Below API 24 the branch returns before scheduleAlarm, so no new alarm is set
                // here.
                if (Build.VERSION.SDK_INT < 24) {
                    Intent serviceIntent = new Intent(context, StartService.class);
                    context.startService(serviceIntent);
                    return;
                }
                scheduleAlarm(context, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action != null && action.equals("android.intent.action.BOOT_COMPLETED")) {
            PosterJobScheduler.scheduleJob(context);
        }
    }

    public static void scheduleAlarm(Context context, Boolean isStart) {
        // Cancelling first keeps a single pending alarm. With isStart true the alarm fires now.
        // With false it fires 30 000 ms later, so a clock of 1 000 000 gives 1 030 000.
        cancelAlarm(appContext = context.getApplicationContext());
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        long triggerTime = System.currentTimeMillis();
        if (!isStart) {
            triggerTime += 30000L;
        }
        // setExact is used from API 19, where plain set may be batched. From API 23 the
        // idle-allowing variant still fires during Doze.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            alarmManager.set(0, triggerTime, buildPendingIntent(appContext));
        } else if (android.os.Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(0, triggerTime, buildPendingIntent(appContext));
        } else {
            alarmManager.setExactAndAllowWhileIdle(0, triggerTime, buildPendingIntent(appContext));
        }
    }

    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(buildPendingIntent(context));
    }

    private static PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, PosterBootBroadcastReceiver.class);
        intent.setAction("com.start.flyer.intent.action.POSTER");
        // Request code 0 and FLAG_UPDATE_CURRENT give an equal PendingIntent on each call, which
        // lets cancelAlarm match the armed alarm. FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
