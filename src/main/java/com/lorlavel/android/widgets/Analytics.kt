/*
 * Logs one Firebase Analytics event for each widget lifecycle step: added, removed, list reload,
 * manual refresh and app launch from a widget. Each function gets the FirebaseAnalytics instance
 * and sends its constant event name with an empty Bundle, so no event carries parameters. The
 * widget provider sends the added, removed and refresh events, and the view factory sends the
 * update event on each list reload.
 */
package com.lorlavel.android.widgets

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorlavel.android.core.Constants

fun sendCharacterWidgetAddedAnalyticsEvent(context: Context){
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val params =  Bundle()
    firebaseAnalytics.logEvent(Constants.EVENT_CHARACTER_WIDGET_ADDED, params)

}

fun sendCharacterWidgetRemovedAnalyticsEvent(context: Context){
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val params =  Bundle()
    firebaseAnalytics.logEvent(Constants.EVENT_CHARACTER_WIDGET_REMOVED, params)
}

fun sendCharacterWidgetUpdateAnalyticsEvent(context: Context){
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val params =  Bundle()
    firebaseAnalytics.logEvent(Constants.EVENT_CHARACTER_WIDGET_UPDATE, params)
}

fun sendCharacterWidgetRefreshAnalyticsEvent(context: Context){
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val params =  Bundle()
    firebaseAnalytics.logEvent(Constants.EVENT_CHARACTER_WIDGET_REFRESH, params)
}

fun sendCharacterWidgetAppLaunchAnalyticsEvent(context: Context){
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    val params =  Bundle()
    firebaseAnalytics.logEvent(Constants.EVENT_CHARACTER_WIDGET_APP_LAUNCH, params)
}
