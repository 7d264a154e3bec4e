/*
 * Handles the result of Firebase's custom-token sign-in for TikTok. On success with a user, it
 * builds user info, stores it in AccountStore and posts SuccessCallbackRunnable to the UI thread.
 * A missing user shows USER_NULL_ERROR, and a failed task shows CREDENTIAL_ERROR.
 */
package bc

import account.AccountStore
import app.core.AuthUserMapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.tiktok.TiktokAuthActivity

class TiktokSignInListener(
    private val activity: TiktokAuthActivity,
    private val idToken: String?
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // Sign in success, update UI with the signed-in user's information
            val user = task.result.user
            if (user != null) {
                AndroidUtils.logWithLevel(activity, "signInWithCustomToken:success" + user.uid, 4)
                // idToken is the image URL handed over by TiktokCustomTokenSignIn. A null value
                // becomes an empty service token.
                val serviceToken: String = idToken ?: ""
                val userInfo = AuthUserMapper.buildUserInfo(user, "", "", serviceToken)
                AccountStore.updateUser(userInfo)
                activity.runOnUiThread(
                    SuccessCallbackRunnable(
                        userInfo,
                        activity
                    )
                )
            } else {
                val errorType: AuthFailedType = AuthFailedType.USER_NULL_ERROR
                activity.showAuthFailure(errorType)
            }

        } else {
            // If sign in fails, display a message to the user.
            AndroidUtils.logWarning(activity, "signInWithCustomToken:failure")
            AndroidUtils.logTrace(activity, "Tiktok signInAnonymously:failure")
            val errorType: AuthFailedType = AuthFailedType.CREDENTIAL_ERROR
            // Every task failure maps to CREDENTIAL_ERROR, whatever exception the task holds.
            activity.showAuthFailure(errorType)
        }
    }
}
