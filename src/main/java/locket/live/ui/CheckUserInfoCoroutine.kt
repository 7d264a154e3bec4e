/*
 * Fetches the current user's info and hands its fcm_token to fetchAndCheckEmpty. When that check
 * passes, the name, image and invite code are copied into AccountStore. When it fails, the account
 * is marked as logged in elsewhere and a message dialog is shown on the held activity.
 */
package locket.live.ui

import account.AccountStore
import app.core.SimpleMessageDialog
import app.core.UserPropertyTracker
import lifecycle.ActivityHolder
import api.LocketApi

class CheckUserInfoCoroutine(val activity: MainActivity) {
    suspend fun run() {
        val res = LocketApi.getCurrentUserInfo()
        // A failed request changes no local state.
        if (!res.success) {
            return
        }
        val data = res.data
        //检查本地token和登录时的fcm token是否一致
        if (MainActivity.fetchAndCheckEmpty(activity, data?.fcm_token)) {
            if (data != null) {
                AccountStore.updateUserInfo(data.fname, data.lname, data.image_url)
                // The event is logged only when the stored invite code differs from the server's.
                if (AccountStore.getInviteCode() != data.invite_code) {
                    AccountStore.setInviteCode(data.invite_code)
                    UserPropertyTracker.logEvent(
                        "invite_code_update",
                        null
                    )
                }
            }
            return
        }
        AccountStore.setLoginMulti(true)
        // Copies the stored login method into the success-method slot.
        AccountStore.setLoginSuccessMethod(AccountStore.getLoginMethod())
        (ActivityHolder.activityRef?.get())?.let {
            SimpleMessageDialog(it).show()
        }
    }
}
