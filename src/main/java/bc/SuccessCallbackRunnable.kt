package bc

import account.LocketUserInfo
import locket.live.core.account.third.tiktok.TiktokAuthActivity

/**
 * Hands the signed-in TikTok user to the login screen (type 7) and closes the auth screen.
 */
class SuccessCallbackRunnable(private val userInfo: LocketUserInfo, private val activity: TiktokAuthActivity) : Runnable {
    override fun run() {
        TiktokAuthActivity.authListener?.onAuthResponse(userInfo, 7)
        activity.finish()
    }
}
