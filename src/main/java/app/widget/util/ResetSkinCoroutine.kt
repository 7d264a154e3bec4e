/*
 * Posts a partial skin refresh for the widget id in actionValue, leaving stored configs untouched.
 */
package app.widget.util

import locket.live.LocketApplication
import app.widget.notify.WidgetUpdater

class ResetSkinCoroutine (

    private val actionValue: Int,
) {
    suspend fun reset() {
        WidgetUpdater.updatePartial(
            LocketApplication.appContext, "PARTIAL_SKIN_ACTION", actionValue
        )
    }
}
