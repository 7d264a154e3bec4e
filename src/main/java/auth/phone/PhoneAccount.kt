/*
 * Account API that also completes sign-in from an SMS code and verification id.
 */
package auth.phone

import account.AccountApi
import android.app.Activity

interface PhoneAccount : AccountApi {
    fun signInWithCode(activity: Activity, callback: AuthCallback, code: String, verificationId: String)
}
