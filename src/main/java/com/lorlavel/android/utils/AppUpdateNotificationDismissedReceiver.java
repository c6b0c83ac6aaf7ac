package com.lorlavel.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Only logs an analytics event when the update notification is dismissed, tagged with content type
 * "version2".
 */
public class AppUpdateNotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "version2");
        FirebaseAnalytics.getInstance(context).logEvent("notification_dismissed", bundle);
    }
}
