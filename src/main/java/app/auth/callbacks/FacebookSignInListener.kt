package app.auth.callbacks

import app.core.mapUserAuth
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import firebase.AuthManager
import kotlin.jvm.internal.l_2
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.facebook.FacebookAuthActivity
import tasks.PendingCompletion

// kind selects which completion action this listener performs
class FacebookSignInListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnCompleteListener<Any?> {
    /**
     * Kind 0 treats target as a PendingCompletion. Every other kind treats it as a
     * FacebookAuthActivity.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // trySetResult does not throw if the source has already completed.
            0 -> (target as PendingCompletion).completionSource.trySetResult(null)
            else -> with(target as FacebookAuthActivity) {
                if (task.isSuccessful) {
                    l_2.j(this, "signInWithCredential:success", 4)

                    // Throws if no user is signed in, even though the task succeeded.
                    val user = AuthManager.instance().currentUser!!
                    FacebookAuthActivity.authCallback?.onAuthResponse(
                        user = mapUserAuth(
                            authUser = user,
                            name = user.L().orEmpty(),
                            imageUrl = "",
                            provider = user.P().toString(),
                        ),
                        type = 3
                    )
                    // The activity finishes on success and on failure, after its callback has been
                    // told.
                    finish()
                } else {
                    task.exception
                    l_2.v(this, "signInWithCredential:failure")
                    // Every failure is reported as CREDENTIAL_ERROR, whatever the exception was.
                    FacebookAuthActivity.authCallback?.onAuthFailed(
                        type = 3,
                        failed = AuthFailedType.CREDENTIAL_ERROR
                    )
                    finish()
                }
            }
        }
    }
}
