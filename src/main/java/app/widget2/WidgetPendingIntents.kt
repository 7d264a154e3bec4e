/*
 * Builds the click PendingIntent for a frame widget. When a file exists at videPath, it broadcasts
 * action_update_video to WidgetClickBroadcastReceiver. The intent carries the provider, the widget
 * id and a bundle with the remote path, local path, startIndex as the mix index, and play_action.
 * Otherwise it falls back to PhotoPartialUpdater.getDefaultPendingIntent for the stored view item
 * at startIndex.
 */
package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.core.PendingIntentFlags
import app.core.toFile
import app.widget.util.WidgetPrefs
import locket.live.core.WidgetClickBroadcastReceiver
import locket.live.ui.widget.internal.data.WidgetViewData
import widget3.WidgetFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.AndroidUtils

object WidgetPendingIntents {
  fun getPendingIntent(
    context: Context,
    widgetId: Int,
    provider: Class<out AppWidgetProvider>,
    remotePath: String,
    videPath: String,
    startIndex: Int
  ): PendingIntent {
    // An empty path counts as no video without touching the file system. A path that names a
    // directory also counts as no video.
    val isVideoExists = videPath.isNotEmpty() && videPath.toFile().isFile
    AndroidUtils.logWithLevel(VideoWidgetUpdater::class.java, "getPendingIntent:$videPath, $isVideoExists", 4)
    // A downloaded video plays on click; otherwise fall back to the photo widget's intent
    return if (isVideoExists) {
      val intent = Intent(context, WidgetClickBroadcastReceiver::class.java)
        .putExtra("extra_provider", ComponentName(context, provider))
        .putExtra("extra_widget_ids", intArrayOf(widgetId))
        .putExtra(
          "extra_data_bundle",
          bundleOf(
            "extra_video_remote_path" to remotePath,
            "extra_video_path" to videPath,
            "extra_mix_index" to startIndex,
            "action" to "play_action"
          )
        )
        .setAction("action_update_video")
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
      val pendingIntent = PendingIntent.getBroadcast(
        context,
        WidgetFactory.requestCodeCounter.getAndIncrement(),
        intent,
        PendingIntentFlags.PENDING_FLAGS_BASE
      )
      pendingIntent
    } else runBlocking {
      // getOrNull returns null for an index out of range. For example, startIndex 3 with three
      // stored items yields the placeholder item.
      val item = WidgetPrefs.loadTop3ViewData(widgetId).viewDataList.getOrNull(startIndex)
      val widgetItem = item ?: WidgetViewData(-1, -1, "", "", false)
      PhotoPartialUpdater.getDefaultPendingIntent(widgetId, context, provider, widgetItem)
    }
  }
}
