/*
 * Sends BOOT_COMPLETED and checks that one pending job, id 15, targets PosterJobService. It then
 * runs the job's onStartJob directly and checks that it arms an RTC_WAKEUP alarm, allowed while
 * idle, about 30 seconds out, carrying the POSTER action. Broadcasting that alarm's intent must
 * leave exactly one alarm, so each firing replaces the next alarm instead of stacking a second
 * one.
 */
package logo.maker.logomaker.designer.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import logo.maker.logomaker.designer.service.PosterJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Boot schedules the job, the job arms the 30-second alarm, and each alarm arms the next one. */
@RunWith(RobolectricTestRunner.class)
public class PosterBootBroadcastReceiverTest {

    @Test
    public void bootArmsTheAlarmAndEachAlarmRearmsIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so idling it lets the receiver run before
        // the scheduler is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(15, jobs.get(0).getId());
        assertEquals(PosterJobService.class.getName(), jobs.get(0).getService().getClassName());

        // Taken before the job runs, so the trigger time can be bounded on both sides: it must
        // fall between before+30000 and the current time +30000.
        long before = System.currentTimeMillis();
        // onStartJob is called straight on a created service with null parameters, so no scheduler
        // has to fire it.
        Robolectric.buildService(PosterJobService.class).create().get().onStartJob(null);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.isAllowWhileIdle());
        assertTrue(alarm.getTriggerAtMs() >= before + 30000L && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 30000L);
        // The intent saved inside the alarm's PendingIntent is the one the alarm would broadcast.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.start.flyer.intent.action.POSTER", fired.getAction());

        // The alarm's broadcast arms the next one, replacing it rather than adding a second.
        app.sendBroadcast(fired);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A single scheduled alarm, whose trigger is not earlier than the first, shows the re-arm
        // replaced the old alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() >= alarm.getTriggerAtMs());
    }
}
