/*
 * Copies the given invite code to the clipboard and confirms it with a short invite_copied toast.
 */
package locket.live.ui.friends.relationPage

import android.widget.Toast
import locket.live.R
import app.core.copyToClipboard
import app.core.showToast

internal object CopyInviteCodeAction : (String) -> Unit {
    override fun invoke(inviteCode: String) {
        copyToClipboard(inviteCode)
        showToast(R.string.invite_copied, Toast.LENGTH_SHORT)
    }
}
