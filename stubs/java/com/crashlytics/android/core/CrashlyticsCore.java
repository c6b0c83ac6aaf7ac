package com.crashlytics.android.core;

import android.util.Log;

/**
 * Stand-in for Crashlytics (not served, a crash-reporting service): logs what it is given with
 * android.util.Log under the tag CrashlyticsCore.
 */
public class CrashlyticsCore {
    private static final String TAG = "CrashlyticsCore";
    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() {
        return INSTANCE;
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, TAG, tag + ": " + message);
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
