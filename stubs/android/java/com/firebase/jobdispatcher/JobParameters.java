// Replacement for Firebase JobDispatcher's JobParameters (the library is not served): the job
// being run; the app reads nothing from it.
package com.firebase.jobdispatcher;

public class JobParameters {

    JobParameters() {
    }
}
