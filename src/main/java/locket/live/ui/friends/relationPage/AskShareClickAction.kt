/*
 * Logs the ask_share_click event, then requests a picture from the friend by firebaseUid and
 * toasts whatever that call returns.
 */
package locket.live.ui.friends.relationPage

import api.LocketApi
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.UserPropertyTracker

internal class AskShareClickAction(
    val entity: FriendsEntity
) {
    suspend fun run() {
        UserPropertyTracker.logEvent("ask_share_click", null)
        ToastHelper.showToast(LocketApi.askPic(entity.firebaseUid))
    }
}
