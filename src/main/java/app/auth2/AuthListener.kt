/*
 * Callback pair for sign-in: a success with user info and code, or a failure.
 */
package app.auth2

import account.LocketUserInfo
import locket.live.core.account.AuthFailedType

interface AuthListener {
    fun onAuthResponse(userInfo: LocketUserInfo, code: Int)
    fun onAuthFailed(code: Int, type: AuthFailedType)
}
