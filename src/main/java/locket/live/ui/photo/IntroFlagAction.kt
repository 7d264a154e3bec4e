/*
 * Closes the walkie-talkie intro. If the lowest bit of the current user's stored function flags is
 * set, it posts a runnable on the view after 300 ms. For example, flags 3 posts it and flags 2
 * does not.
 */
package locket.live.ui.photo

import account.AccountStore
import contacts.InvitePhotoStore

class IntroFlagAction(private val activity: WalkieTalkieIntroView) : () -> Unit {
    override fun invoke() {
        // dismiss does nothing while the view is busy, so stopLoading has to run first for this
        // call to close the dialog.
        activity.dismiss()
        val key = AccountStore.getCurrentUid() + "_" + "function_flags"
        if ((InvitePhotoStore.prefs.getInt(key, 0) and 1) == 1) {
            activity.postDelayed(androidx.room.SingleDispatchRunnable(activity, 9), 300L)
        }
    }
}
