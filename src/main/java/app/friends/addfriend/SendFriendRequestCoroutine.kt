/*
 * Sends an invite for a contact and reacts to the server's answer type, then signals
 * RefreshSearchEvent so an open search rebuilds its result.
 */
package app.friends.addfriend

import android.widget.Toast
import account.AccountStore
import api.LocketApi
import app.core.ActivityUtils
import app.core.ShareLinks
import app.core.showToast
import contacts.ContactInfo
import locket.live.R
import locket.live.utils.SharedFlowBus
import app.core.getString2

internal suspend fun sendFriendRequest(context: FriendRequestContext, user: ContactInfo) {
	val isOpen = true
	if (!isOpen) {
		context.viewModel.showFriendLimitDialog(context.context)
		return
	}
	val inviteData = LocketApi.inviteFriend(
		user.getSearchPhone(),
		user.firebaseUid,
		user.firstName,
		user.lastName,
		false
	)
	// A null answer shows the common error and skips the refresh event.
	if (inviteData == null) {
		showToast(R.string.invitation_error_common, Toast.LENGTH_SHORT)
		return
	}
	// 1: invitation accepted, 2: not allowed, anything else is an error
	when (inviteData.type) {
		// When is_exist is true, the contact is saved and a toast confirms. Otherwise an SMS is
		// sent carrying the user's invite code and a share link.
		1 -> if (inviteData.is_exist) {
			context.viewModel.saveFriend(user)
			showToast(R.string.invitation_sms_sent, Toast.LENGTH_SHORT)
		} else {
			val inviteCode = AccountStore.getInviteCode()
			ShareLinks.createShareLink(context.context, "sms", inviteCode) {
				// A null or blank link falls back to a fixed link string.
				val shareLink = if (it.isNullOrBlank()) getString2(R.string.locket_hyperlink) else it
				val smsMessage = getString2(
					R.string.invitation_sms,
					inviteCode,
					shareLink
				)
				ActivityUtils.sendSms(context.context, user.getSearchPhone(), smsMessage)
			}
			// The save runs right after createShareLink returns, not inside its callback.
			context.viewModel.saveFriend(user)
		}
		2 -> {
			context.viewModel.showFriendLimitDialog(context.context)
			return
		}
		else -> {
			showToast(R.string.invitation_error_common, Toast.LENGTH_SHORT)
			return
		}
	}
	// Reached only on type 1. The limit and error branches return before this line.
	SharedFlowBus.getFlow(RefreshSearchEvent::class.java).tryEmit(RefreshSearchEvent())
}
