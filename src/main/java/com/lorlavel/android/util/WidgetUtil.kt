/*
 * Asks every placed character list widget to reload its list; the system then calls
 * onDataSetChanged on each widget's view factory, which refetches the saved characters.
 */
package com.lorlavel.android.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.lorlavel.android.R
import com.lorlavel.android.widgets.CharacterWidgetListProvider

fun updateAppWidgets(context: Context){
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, CharacterWidgetListProvider::class.java))
    appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.list_view)

}
