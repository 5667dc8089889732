/*
 * Schedules one background job that re-arms the poster alarm through PosterJobService or
 * PosterFJobService. From API 21 it uses the platform JobScheduler. Below that it uses a Firebase
 * JobDispatcher job run by Google Play services.
 */
package logo.maker.logomaker.designer.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;

public class PosterJobScheduler {


    public static void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A fixed ID means scheduling again replaces the pending platform job rather than
            // adding a second one. setPersisted keeps the job across reboots.
            final int JOB_ID = 15;

            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(
                    new JobInfo.Builder(JOB_ID, new ComponentName(context, PosterJobService.class))
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setPersisted(true)
                            .build()
            );
        } else {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            // setReplaceCurrent(false) leaves an already scheduled job with the same tag in place.
            Job job = dispatcher.newJobBuilder()
                    .setService(PosterFJobService.class)
                    .setTag("flyer_poster_maker")
                    .setReplaceCurrent(false)
                    .setConstraints(Constraint.ON_ANY_NETWORK)
                    .build();
            // mustSchedule throws when the dispatcher reports a failure instead of returning a
            // result code.
            dispatcher.mustSchedule(job);
        }
    }
}
