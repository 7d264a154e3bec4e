/*
 * Renders MixWidget42 widgets from per-widget data that WidgetPrefs loads by widget id.
 * createUpdater picks one of three nested updaters from an action string, while loadWidgetData
 * redraws a batch of ids directly. Every path passes the same two layout resources to
 * MixWidgetUpdater. The shared companion slots array feeds default photos to each full build.
 */
package locket.live.ui.widget.internal.updater.impl.mix

import android.appwidget.AppWidgetManager
import android.content.Context
import locket.live.R
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.internal.WidgetInfo
import app.widget.update.MixWidgetUpdater
import app.widget.util.WidgetPrefs
import widget3.WidgetFactory
import widget3.WidgetUpdater

class Mix42WidgetUpdater : WidgetFactory() {
    /**
     * Any action other than the two partial ones, including an empty string, falls back to
     * FullUpdater, so this method never throws for an unknown action.
     */
    override fun createUpdater(action: String): WidgetUpdater {
        return when (action) {
            "PARTIAL_AVATAR_ACTION" -> PartialAvatarUpdater()
            "PARTIAL_SKIN_ACTION" -> PartialSkinUpdater()
            else -> FullUpdater()
        }
    }

    override fun createRenderer(context: Context, mgr: AppWidgetManager, id: Int): WidgetInfo {
        // TODO: Not yet implemented
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun loadWidgetData(context: Context, ids: IntArray) {
        val mgr = AppWidgetManager.getInstance(context)
        // Each id is loaded and redrawn on its own, and an empty array does nothing; the manager
        // is fetched once, before the loop.
        ids.forEach { id ->
            val data = WidgetPrefs.loadTop3ViewData(id)
            val rv = MixWidgetUpdater.buildRemoteViews(
                context, R.layout.mix_42_layout, R.layout.mix_3, slots, data, id, MixWidget42::class.java
            )
            mgr.updateAppWidget(id, rv)
        }
    }

    class PartialAvatarUpdater : WidgetUpdater {
        override fun update(context: Context, mgr: AppWidgetManager, id: Int) {
            val data = WidgetPrefs.loadTop3ViewData(id)
            // No slots or widget class are passed here, so this build carries only what the simple
            // builder sets.
            val rv = MixWidgetUpdater.buildSimpleRemoteViews(
                context, R.layout.mix_42_layout, R.layout.mix_3, data, id
            )
            // partiallyUpdateAppWidget merges rv into the views the widget already shows instead
            // of replacing them, which suits the reduced build above.
            mgr.partiallyUpdateAppWidget(id, rv)
        }
    }

    class PartialSkinUpdater : WidgetUpdater {
        override fun update(context: Context, mgr: AppWidgetManager, id: Int) {
            val data = WidgetPrefs.loadTop3ViewData(id)
            // Same arguments as FullUpdater and loadWidgetData, so a skin action redraws the whole
            // widget.
            val rv = MixWidgetUpdater.buildRemoteViews(
                context,
                R.layout.mix_42_layout,
                R.layout.mix_3,
                slots,
                data,
                id,
                MixWidget42::class.java
            )
            mgr.updateAppWidget(id, rv)
        }
    }

    class FullUpdater : WidgetUpdater {
        override fun update(context: Context, mgr: AppWidgetManager, id: Int) {
            val data = WidgetPrefs.loadTop3ViewData(id)
            val rv = MixWidgetUpdater.buildRemoteViews(
                context, R.layout.mix_42_layout, R.layout.mix_3, slots, data, id,
                MixWidget42::class.java
            )
            mgr.updateAppWidget(id, rv)
        }
    }

    companion object {
        // Default photo for each of the three slots
        @JvmField
        val slots = arrayOf(
            MixWidgetUpdater.DefaultPhoto(R.drawable.temp_4_small, 150, 175, 20),
            MixWidgetUpdater.DefaultPhoto(R.drawable.temp_2_small, 150, 175, 20),
            MixWidgetUpdater.DefaultPhoto(R.drawable.temp_3_small, 150, 175, 20)
        )
    }
}
