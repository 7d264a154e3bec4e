/*
 * Base for widget kinds: subclasses supply updaters, widget info and data loading, while
 * WidgetIntents builds the pending intents and remote views they share. Each PendingIntent takes
 * the next value of one process-wide counter as its request code, so intents with the same flags
 * stay distinct. createRemoteViews runs a fixed list of layer renderers, starting with the first
 * layer and handing it a chain set at the second.
 */
package widget3

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.core.PendingIntentFlags
import app.widget.render.BackgroundRenderer
import app.widget.render.ClickRenderer
import app.widget.render.DefaultRenderer
import app.widget.render.FrameRenderer
import app.widget.render.FriendAvatarRenderer
import app.widget.render.FriendLabelRenderer
import app.widget.render.LayerChain
import app.widget.render.LayerRenderer
import app.widget.render.LikeCountRenderer
import app.widget.render.PendantLayer
import app.widget.render.PhotoLayer
import java.util.concurrent.atomic.AtomicInteger
import locket.live.core.WidgetClickBroadcastReceiver
import locket.live.ui.widget.internal.WidgetInfo

abstract class WidgetFactory {
    abstract fun createUpdater(key: String): WidgetUpdater
    abstract fun createRenderer(context: Context, appManager: AppWidgetManager, appWidgetId: Int): WidgetInfo

    @Throws(InterruptedException::class)
    abstract fun loadWidgetData(context: Context, appWidgetIds: IntArray)

    companion object {
        // Shared by every factory and starts at 0; each getAndIncrement gives a new request code.
        val requestCodeCounter = AtomicInteger(0)
    }

    object WidgetIntents {
        fun createUpdatePendingIntent(context: Context): PendingIntent {
            // Wraps an empty Intent with no target component as a service intent.
            return PendingIntent.getService(
                context,
                requestCodeCounter.getAndIncrement(),
                Intent(),
                PendingIntentFlags.PENDING_FLAGS_BASE
            )
        }

        fun createMenuPendingIntent(
            context: Context,
            appWidgetId: Int,
            widgetProvider: Class<*>,
            type: String
        ): PendingIntent {
            // The click broadcast carries the provider component, a one-element widget id array,
            // and a bundle marking the Menu state and the click type.
            val intent = Intent(context, WidgetClickBroadcastReceiver::class.java)
                .putExtra("extra_provider", ComponentName(context, widgetProvider))
                .putExtra("extra_widget_ids", intArrayOf(appWidgetId))
                .putExtra(
                    "extra_data_bundle",
                    bundleOf(
                        "bundle_state_enum" to "Menu",
                        "bundle_click_type" to type
                    )
                )
                .setAction("action_update_menu")

            return PendingIntent.getBroadcast(
                context,
                requestCodeCounter.getAndIncrement(),
                intent,
                PendingIntentFlags.PENDING_FLAGS_BASE
            )
        }

        @Throws(InterruptedException::class)
        fun createRemoteViews(context: Context, widgetInfo: WidgetInfo): RemoteViews {
            // The order fixes the sequence in which the chain reaches the layers, from
            // ClickRenderer first to DefaultRenderer last.
            val layers = buildList<LayerRenderer> {
                add(ClickRenderer())
                add(LikeCountRenderer())
                add(FriendLabelRenderer())
                add(FriendAvatarRenderer())
                add(PendantLayer())
                add(FrameRenderer())
                add(PhotoLayer())
                add(BackgroundRenderer())
                add(DefaultRenderer())
            }

            // The first layer renders with a chain that continues at the second one
            val chain = LayerChain(context, layers, 1, widgetInfo)

            // The index stays 0; the size check only fails for an empty list, and this fixed list
            // has nine layers.
            var index = 0
            if (layers.size <= index) {
                throw AssertionError("layer is done")
            }

            val renderer = layers[index]

            // The views returned are whatever the first layer produces with the chain.
            return renderer.render(context, chain)
        }
    }
}
