/*
 * Events reach only the device log; getInstance makes a new object each call, where Firebase
 * shares one.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served, an analytics service): logs each event and its
 * parameters with android.util.Log under the tag FirebaseAnalytics.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + (params == null ? "{}" : params.toString()));
    }

    public static final class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SEARCH = "search";
        public static final String VIEW_ITEM_LIST = "view_item_list";
        public static final String VIEW_SEARCH_RESULTS = "view_search_results";
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String SEARCH_TERM = "search_term";
    }
}
