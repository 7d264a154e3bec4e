/*
 * Shares invite_share_text filled with the invite code and the received string. When that string
 * is null or blank, the invite_share_link text is used instead.
 */
package locket.live.ui.friends.relationPage

import locket.live.R
import app.core.getString2
import app.core.shareText

internal class ShareResultToast(val inviteCode: String) : (String?) -> Unit {
    override fun invoke(packageName: String?) {
        shareText(
            getString2(
                R.string.invite_share_text,
                inviteCode,
                if (packageName.isNullOrBlank()) getString2(R.string.invite_share_link) else packageName
            )
        )
    }
}
