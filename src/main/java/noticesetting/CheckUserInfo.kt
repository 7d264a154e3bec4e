/*
 * Fetches current user info and, if the request succeeded, shows the login-expired dialog when
 * isEmptyAfterFetch returns false for the returned fcm_token.
 */
package noticesetting

import locket.live.ui.dialog.LoginExpiredDialog
import locket.live.ui.me.noticeSetting.SettingActivity
import api.LocketApi

suspend fun checkUserInfo(activity: SettingActivity) {
    val res = LocketApi.getCurrentUserInfo()
    if (!res.success) {
        return
    }
    val token = res.data?.fcm_token
    if (!activity.isEmptyAfterFetch(token)) {
        LoginExpiredDialog.Launcher.show()
    }
}
