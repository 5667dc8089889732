// Replacement for Firebase JobDispatcher's FirebaseJobDispatcher (the library is not served):
// builds jobs and hands them to the driver that runs them.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, throwing when it can't be. */
    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
