/*
 * Shows a history-pager notification whose title is picked from NotificationUtils.titleResIds by
 * the state argument.
 */
package app.upload

import android.content.Context
import app.core.getString2
import locket.live.ui.notification.NotificationUtils
import locket.live.ui.notification.TARGET

class ReceivedNotificationFunction(private val receiver: NotificationUtils) :
    (Context, NotificationData, String, String, Int) -> Unit {
    override fun invoke(p1: Context, p2: NotificationData, p3: String, p4: String, p5: Int) {
        val titles = NotificationUtils.titleResIds
        // State is 1-based: state 1 gives titleResIds[0]. A state of 0, a negative state or any
        // state above the list size falls back to the last title.
        val i = p5 - 1
        val title = getString2(
            when {
                i < 0 -> titles.last()
                i <= titles.size - 1 -> titles[i]
                else -> titles.last()
            }
        )
        receiver.showNotification(p1, p2, title, TARGET.HISTORY_PAGER, p3, state = p5)
    }
}
