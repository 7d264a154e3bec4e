/*
 * Runs delayed widget actions on a Looper. Message 0 restores a widget to its normal state, and
 * message 1 handles a timed-out wait for a click by dispatching an action_update_menu update
 * marked as a timeout. The cancel methods look up the object stored for a widget id in
 * pendingMessages and remove queued messages of their kind whose obj is that same instance, since
 * removeMessages matches obj by reference. When no entry exists for the id, they return without
 * doing anything. handleMessage reads msg.obj as the widget id, so every posted message must carry
 * an Int there.
 */
package app.widget.notify

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.collection.LongSparseArray
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetUtils

class WidgetActionHandler(looper: Looper) : Handler(looper) {
    val pendingMessages = LongSparseArray<Any>()

    fun cancelRestore(widgetId: Int) {
        val message = pendingMessages.get(widgetId.toLong()) ?: return
        removeMessages(0, message)
        AndroidUtils.logWithLevel(this, "removeRestore $widgetId, obj: $message", 4)
    }

    fun cancelWaitClick(widgetId: Int) {
        val message = pendingMessages.get(widgetId.toLong()) ?: return
        removeMessages(1, message)
        AndroidUtils.logWithLevel(this, "removeWaitClick $widgetId, obj: $message", 4)
    }

    /** Restores the widget to its normal state now, dropping any pending restore. */
    fun restore(widgetId: Int) {
        cancelRestore(widgetId)
        val context = LocketApplication.appContext
        WidgetUpdater.updateRestore(context, WidgetUtils.getProviderClass(widgetId, context), widgetId)
    }

    override fun handleMessage(msg: Message) {
        val widgetId = msg.obj as Int
        when (msg.what) {
            // restore the widget
            0 -> {
                // Removes any further queued restore for this widget before updating it, so it is
                // not restored twice.
                cancelRestore(widgetId)
                AndroidUtils.logWithLevel(this, "start restore $widgetId", 4)
                WidgetUpdater.updateRestore(
                    LocketApplication.appContext,
                    WidgetUtils.getProviderClass(widgetId, LocketApplication.appContext),
                    widgetId
                )
            }
            // waiting for a click timed out
            1 -> {
                val data = msg.data
                AndroidUtils.logWithLevel(this, "dispatchClick $widgetId", 4)
                cancelWaitClick(widgetId)
                val context = LocketApplication.appContext
                // Marks the update as a timeout in the message's own Bundle, which is then passed
                // to dispatchUpdate.
                data.putString("bundle_update_type", "update_type_timeout")
                WidgetUpdater.dispatchUpdate(
                    "action_update_menu",
                    ComponentName(context, WidgetUtils.getProviderClass(widgetId, context)),
                    data,
                    widgetId
                )

            }
        }

    }
}
