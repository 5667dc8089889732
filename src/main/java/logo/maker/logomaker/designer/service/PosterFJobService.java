package logo.maker.logomaker.designer.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import logo.maker.logomaker.designer.service.receiver.PosterBootBroadcastReceiver;

public class PosterFJobService extends JobService {

    /**
     * Re-arms the poster alarm 30 seconds ahead. Returning false tells the dispatcher that the work
     * is already done.
     */
    @Override
    public boolean onStartJob(JobParameters myJobParameters) {
        PosterBootBroadcastReceiver.scheduleAlarm(this, false);
        return false;
    }

    /**
     * Returning true asks the dispatcher to retry the job if it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters job) {
        return true;
    }
}
