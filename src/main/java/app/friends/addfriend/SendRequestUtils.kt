/*
 * Shows a SimpleDialog titled with the friend's full name; the removal runs only after the
 * dialog's secondary click.
 */
package app.friends.addfriend

import android.content.Context
import android.view.View
import app.core.AppCoroutineScope
import app.core.showToast
import api.LocketApi
import dialog.SimpleDialog
import kotlinx.coroutines.launch
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.utils.SharedFlowBus

/**
 * Withdraws a sent friend request after a confirm dialog: the server deletes it, then the local row.
 */
class SendRequestUtils(val context: Context) {
    fun showRemoveRequestDialog(entity: FriendsEntity) {
        SimpleDialog(context).apply {
            titleText = entity.fullName
            bodyResId = R.string.message_popup_can_undo
            cancelResId = R.string.button_cancel
            confirmResId = R.string.button_remove
            secondaryClickListener = View.OnClickListener { removeRequest(entity) }
        }.show()
    }

    /**
     * Runs in AppCoroutineScope, so it outlives the dialog and the caller gets no result.
     */
    private fun removeRequest(entity: FriendsEntity) {
        AppCoroutineScope.launch {
            // The local row is deleted and RefreshSearchEvent emitted only when deleteFriends
            // returns true; a false result leaves the database unchanged and shows the common
            // error toast.
            if (LocketApi.deleteFriends(entity.phone, entity.firebaseUid)) {
                FriendsRepository.getInstance().deleteFriendsRecord(entity)
                SharedFlowBus.getFlow(RefreshSearchEvent::class.java).tryEmit(RefreshSearchEvent())
            } else {
                showToast(R.string.error_common_message, 0)
            }
        }
    }
}
