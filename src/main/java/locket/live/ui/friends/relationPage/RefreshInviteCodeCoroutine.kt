/*
 * Asks the view model for a new invite code and shows an error_generic toast when the result is
 * null. Success shows nothing here.
 */
package locket.live.ui.friends.relationPage

import android.widget.Toast
import locket.live.R
import app.core.showToast

internal class RefreshInviteCodeCoroutine(val view: FriendsInvitedView) {
    suspend fun run() {
        val invite = view.viewModel.generateInviteCode()
        if (invite == null) {
            showToast(R.string.error_generic, Toast.LENGTH_SHORT)
        }
    }
}
