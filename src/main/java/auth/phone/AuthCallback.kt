/*
 * Receives the outcome of a phone sign-in: a signed-in user, a sent verification code, or a
 * failure type.
 */
package auth.phone

import account.LocketUserInfo
import locket.live.core.account.AuthFailedType

interface AuthCallback {

    fun onSignedIn(userInfo: LocketUserInfo)

    fun onCodeSent(phoneAccount: PhoneAccount, verificationId: String, timeout: Long)

    fun onError(phoneAccount: PhoneAccount, type: AuthFailedType)
}
