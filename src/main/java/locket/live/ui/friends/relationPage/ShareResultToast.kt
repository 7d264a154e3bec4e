package locket.live.ui.friends.relationPage

import common.getFormattedString
import common.getString
import common.shareText
import locket.live.R

internal class ShareResultToast(val inviteCode: String) : (String?) -> Unit {
    override fun invoke(packageName: String?) {
        shareText(
            getFormattedString(
                R.string.invite_share_text,
                inviteCode,
                if (packageName.isNullOrBlank()) getString(R.string.invite_share_link) else packageName
            )
        )
    }
}
