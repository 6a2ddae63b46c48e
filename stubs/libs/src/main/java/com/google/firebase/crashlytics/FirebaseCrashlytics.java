// Stand-in for Firebase Crashlytics, the crash reporting service (no crash server or Firebase project here):
// the members the app calls; a recorded exception, the user id and the custom keys go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "crash report", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "crash report key " + key + " = " + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "crash report user " + id);
    }
}
