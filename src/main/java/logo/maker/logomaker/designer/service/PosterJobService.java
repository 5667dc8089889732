package logo.maker.logomaker.designer.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import logo.maker.logomaker.designer.service.receiver.PosterBootBroadcastReceiver;

public class PosterJobService extends JobService {

    /**
     * Re-arms the poster alarm 30 seconds ahead. Returning false tells the system that the work
     * is already done.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        PosterBootBroadcastReceiver.scheduleAlarm(this, false);
        return false;
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
