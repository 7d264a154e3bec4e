/*
 * Reacts to a Firebase credential sign-in task for the Facebook flow. When kind is 0 it only
 * completes a pending task source and ignores the outcome. Otherwise the target is the Facebook
 * activity, which reports either the signed-in user or a credential error through its static
 * callback holder and then finishes in both cases.
 */
package app.auth.callbacks

import app.core.AuthUserMapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.facebook.FacebookAuthActivity
import tasks.PendingCompletion

// kind selects which completion action this listener performs
class FacebookSignInListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        when (kind) {
            // trySetResult does not throw when the source has already completed.
            0 -> (target as PendingCompletion).completionSource.trySetResult(null)
            else -> with(target as FacebookAuthActivity) {
                if (task.isSuccessful) {
                    AndroidUtils.logWithLevel(this, "signInWithCredential:success", 4)

                    // Throws if no current user is set, which a successful sign-in is expected to
                    // have done.
                    val user = FirebaseAuth.getInstance().currentUser!!
                    FacebookAuthActivity.authCallback_holder?.onAuthResponse(
                        AuthUserMapper.buildUserInfo(user, user.displayName.orEmpty(), "", user.photoUrl?.toString().orEmpty()),
                        3
                    )
                    finish()
                } else {
                    task.exception
                    AndroidUtils.logTrace(this, "signInWithCredential:failure")
                    FacebookAuthActivity.authCallback_holder?.onAuthFailed(
                        3,
                        AuthFailedType.CREDENTIAL_ERROR
                    )
                    finish()
                }
            }
        }
    }
}
