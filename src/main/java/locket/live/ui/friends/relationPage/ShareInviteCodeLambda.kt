/*
 * Creates a share link for the invite code and hands the result to ShareResultToast.
 */
package locket.live.ui.friends.relationPage

import app.core.ShareLinks

internal class ShareInviteCodeLambda(val view: FriendsInvitedView) : (String) -> Unit {
    override fun invoke(inviteCode: String) {
        ShareLinks.createShareLink(view.context, "share", inviteCode, ShareResultToast(inviteCode))
    }
}
