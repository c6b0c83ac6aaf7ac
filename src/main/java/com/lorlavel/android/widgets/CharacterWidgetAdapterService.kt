/*
 * Supplies the rows of the character list widget. The system binds this service and gets one
 * CharacterWidgetViewFactory for each widget intent. onDataSetChanged reads the saved character
 * ids from AppPrefs, fetches their records through RxUtil, blocks until the first result arrives
 * and fills the characters list. getCount, getItemId and getViewAt then read that list to build
 * each row, and row images are loaded with Glide on the calling thread. Loading and rendering
 * happen only when the context is a PCUApplication.
 */
package com.lorlavel.android.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.lorlavel.android.R
import com.lorlavel.android.core.AppPrefs
import com.lorlavel.android.core.PCUApplication
import com.lorlavel.android.model.character.CharacterResult
import com.lorlavel.android.utils.FactionUtil
import com.lorlavel.android.utils.ImageUtil
import com.lorlavel.android.utils.RxUtil
import com.lorlavel.android.utils.StringUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class CharacterWidgetAdapterService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The application context outlives this service binding; the factory keeps it and later
        // tests it against PCUApplication.
        val context: Context = this.applicationContext
        return CharacterWidgetViewFactory(context, intent)
    }

    class CharacterWidgetViewFactory(val context: Context, val intent: Intent) : RemoteViewsService.RemoteViewsFactory {
        /**
         * Rebuilt from scratch on each onDataSetChanged; the positions passed to getViewAt and
         * getItemId index into it.
         */
        val characters = ArrayList<CharacterResult>()
        /**
         * Read from the per-widget intent that the provider builds; INVALID_APPWIDGET_ID is used
         * when the extra is absent.
         */
        val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)


        override fun onCreate() {
        }

        override fun getLoadingView(): RemoteViews? {
            // Returning null lets the widget host show its default loading view while rows are
            // built.
            return null
        }

        override fun getItemId(position: Int): Long {
            // Because hasStableIds returns true, the id must follow the character rather than the
            // position, so the host can match rows across reloads.
            return characters[position].character_id.toLong()
        }

        override fun getViewAt(position: Int): RemoteViews {
            Timber.d("Building widget view")
            val rv = RemoteViews(context.packageName, R.layout.character_stacked_widget_item)
            // When the context is not a PCUApplication, or the list is empty, the row is returned
            // with the layout's default content.
            if(context is PCUApplication){
                if(characters.isNotEmpty()){
                    val character = characters[position]

                    rv.setTextViewText(R.id.character_name_textview, character.name.first)
                    if(character.faction != null){
                        rv.setTextViewText(R.id.secondary_textview, character.profile!!.name.en)
                    } else {
                        rv.setTextViewText(R.id.secondary_textview, "")
                    }

                    rv.setTextViewText(R.id.tertiary_textview, StringUtil.getNameForServerNamespace(character.serverNamespace))

                    rv.setViewVisibility(R.id.refresh_button, View.INVISIBLE)
                    // The stored rank value is shown one higher: a value of 99 displays as 100.
                    rv.setTextViewText(R.id.character_br_textview, (character.battle_rank.value.toInt() + 1).toString())

                    if(character.stats != null){
                        rv.setTextViewText(R.id.certs_textview, character.certsText(context))
                        rv.setTextViewText(R.id.kd_textview, character.killDeathText(context))
                        rv.setTextViewText(R.id.score_textview, character.scorePerMinuteText(context))
                    } else {
                        // A reused row must not keep the previous character's stats.
                        rv.setTextViewText(R.id.certs_textview, "")
                        rv.setTextViewText(R.id.kd_textview, "")
                        rv.setTextViewText(R.id.score_textview, "")
                    }

                    // The bar's maximum is 100, so percentToNext is used directly as the progress;
                    // a value of 42.7 truncates to 42.
                    rv.setProgressBar(R.id.br_proressbar, 100, character.battle_rank.percentToNext.toInt(), false)
                    rv.setInt(R.id.widget_item_container, "setBackgroundResource", FactionUtil.getWidgetBackgroundForFaction(context, character.faction_id))

                    if(character.faction != null){
                        // get() blocks until Glide delivers the bitmap, and this factory's
                        // getViewAt may do slow work synchronously.
                        val factionImage = Glide.with(context)
                                .load(ImageUtil.getFullImagePath(character.faction!!.image_path))
                                .asBitmap()
                                .into(-1, -1).get()
                        rv.setImageViewBitmap(R.id.character_imageview, factionImage)
                    } else {
                        // Clearing the bitmap keeps a reused row from showing a previous
                        // character's faction icon.
                        rv.setImageViewBitmap(R.id.character_imageview, null)
                    }

                    val profileImage = Glide.with(context)
                            .load(ImageUtil.getFullImagePath(character.profile!!.image_path))
                            .asBitmap()
                            .into(-1, -1).get()

                    rv.setImageViewBitmap(R.id.profile_imageview,  profileImage)

                    // An empty fill-in intent adds nothing, so a row click fires the provider's
                    // template intent unchanged, which opens MainActivity.
                    val clickIntent = Intent()

                    rv.setOnClickFillInIntent(R.id.widget_item_container, clickIntent)
                }

            }
            return rv
        }


        override fun getCount(): Int {
            return characters.size
        }

        override fun onDataSetChanged() {
            Timber.d("on data set changed")
            // The list is cleared first, so a skipped load leaves it empty and the widget shows
            // its empty view instead of stale rows.
            characters.clear()
            if (context is PCUApplication) {
                sendCharacterWidgetUpdateAnalyticsEvent(context)
                val characterIds = AppPrefs.with(context).characters.orEmpty().toList()


                // toBlocking().first() waits on this thread for the first emitted list, and throws
                // if the observable completes without emitting.
                val chars = RxUtil.createSearchObservable(context, context.api, characterIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toBlocking()
                        .first()

                characters.addAll(chars)
            }

            Timber.d("widget updated")
        }

        override fun getViewTypeCount(): Int {
            // Every row uses the single item layout.
            return 1
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun onDestroy() {
            // Drops the loaded records when the host unbinds the factory.
            characters.clear()
        }

    }
}
