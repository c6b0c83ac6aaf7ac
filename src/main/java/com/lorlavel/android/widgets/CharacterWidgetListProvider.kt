/*
 * Runs the character list widget on the home screen. For each widget id, onUpdate builds a
 * RemoteViews that binds the list to CharacterWidgetAdapterService. It also wires the refresh
 * button to a REFRESH_ACTION broadcast back to this provider and sets a row-click template that
 * opens MainActivity. onReceive handles that broadcast by rerunning onUpdate for that one widget,
 * and the lifecycle callbacks log analytics events.
 */
package com.lorlavel.android.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.lorlavel.android.R
import com.lorlavel.android.ui.MainActivity
import timber.log.Timber

/**
 * This custom action is carried by each refresh-button broadcast, and onReceive matches it by
 * string equality.
 */
const val REFRESH_ACTION: String = "com.lorlavel.android.widgets.REFRESH"

class CharacterWidgetListProvider : AppWidgetProvider() {



    override fun onReceive(context: Context, intent: Intent?) {
        // The superclass dispatches the standard widget broadcasts to onEnabled, onDeleted and
        // onUpdate, so only the custom action is handled below.
        super.onReceive(context, intent)
        Timber.d("onReceive, %s", intent)
        val appWidgetManager = AppWidgetManager.getInstance(context)

        if (intent != null && intent.action.equals(REFRESH_ACTION)) {
            // The id comes from the extra set in buildContentRemoteViews; 0 is used if the extra
            // is missing.
            val appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
            sendCharacterWidgetRefreshAnalyticsEvent(context)
        }
    }

    /**
     * The system calls this only when the first instance of this widget is placed, so the added
     * event is not logged for each later widget.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Timber.d("onEnabled")
        sendCharacterWidgetAddedAnalyticsEvent(context)
    }

    /**
     * Called once for each deletion broadcast, so one removed event is logged however many ids the
     * broadcast holds.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Timber.d("onDeleted")
        sendCharacterWidgetRemovedAnalyticsEvent(context)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Timber.d("onUpdate")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The parameters are nullable, and the update is skipped if any of them is null.
        if (null != context && null != appWidgetIds && null != appWidgetManager) {
            for (widgetId in appWidgetIds) {
                appWidgetManager.updateAppWidget(widgetId, buildContentRemoteViews(context, widgetId))
            }
        }
    }

    fun buildContentRemoteViews(context: Context, widgetId: Int): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.character_stacked_widget)
        //set up the list adapter
        val svcIntent = Intent(context, CharacterWidgetAdapterService::class.java)
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        //Makes the service intent distinct for each widget
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
        // Because the data URI set above embeds the extras, including the widget id, intents for
        // different widgets are unequal under Intent.filterEquals, so each widget gets its own
        // factory.
        rv.setRemoteAdapter(R.id.list_view, svcIntent)
        // The empty view shows whenever the factory reports a count of 0.
        rv.setEmptyView(R.id.list_view, R.id.empty_view)
        //Making a pending intent to handle refresh
        val updateWidgetIntent = Intent(context, CharacterWidgetListProvider::class.java)

        updateWidgetIntent.action = REFRESH_ACTION
        updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // Using widgetId as the request code keeps one PendingIntent per widget; with
        // FLAG_UPDATE_CURRENT, a shared code would make every refresh button carry the last
        // widget's id.
        val pendingSync = PendingIntent.getBroadcast(context, widgetId, updateWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        rv.setOnClickPendingIntent(R.id.refresh_button, pendingSync)
        //Making Content Pending Intent
        val clickIntent = Intent(context, MainActivity::class.java)
        // The new-task flag is needed because the activity is started from outside any activity.
        clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val clickPending = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Rows supply fill-in intents that are merged into this template when clicked.
        rv.setPendingIntentTemplate(R.id.list_view, clickPending)
        return rv
    }

    /**
     * Shows only the bare layout: the refresh button is invisible, and the list and empty view are
     * removed from the layout.
     */
    fun buildLoadingRemoteViews(context: Context): RemoteViews{
        val rv = RemoteViews(context.packageName, R.layout.character_stacked_widget)
        rv.setViewVisibility(R.id.refresh_button, View.INVISIBLE)
        rv.setViewVisibility(R.id.list_view, View.GONE)
        rv.setViewVisibility(R.id.empty_view, View.GONE)

        return rv
    }
}
