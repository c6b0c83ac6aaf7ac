/*
 * Logs an analytics event tagged with the version-2 content type each time this receiver gets a
 * broadcast; it does nothing else.
 */
package com.lorlavel.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlavel.android.core.Constants;

public class AppUpdateNotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.CONTENT_TYPE_VERSION_2);
        FirebaseAnalytics.getInstance(context).logEvent(Constants.EVENT_NOTIFICATION_DISMISSED, bundle);
    }
}
