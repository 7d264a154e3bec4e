package app.auth.callbacks

import app.core.mapUserAuth
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import firebase.AuthManager
import kotlin.jvm.internal.l_2
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.google.GoogleAuthActivity
import java.util.concurrent.ScheduledFuture

// kind selects which completion action this listener performs
class GoogleSignInListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnCompleteListener<Any?> {
    /**
     * Kind 0 treats target as a ScheduledFuture. Every other kind treats it as a
     * GoogleAuthActivity.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // false lets a task that is already running finish rather than interrupting it.
            0 -> (target as ScheduledFuture<*>).cancel(false)
            else -> with(target as GoogleAuthActivity) {
                if (task.isSuccessful) {
                    l_2.j(this, "signInWithCredential:success", 4)

                    // The user is asserted non-null below, so a successful task with no current
                    // user throws.
                    val user = AuthManager.instance().currentUser
                    GoogleAuthActivity.authListener?.onAuthResponse(
                        user = mapUserAuth(
                            authUser = user!!,
                            name = user.L().orEmpty(),
                            imageUrl = "",
                            provider = user.P().toString(),
                        ),
                        type = 2
                    )
                    // The activity finishes on both paths, after authListener has been notified.
                    finish()
                } else {
                    task.exception
                    l_2.v(this, "signInWithCredential:failure")
                    // Every failure is reported as CREDENTIAL_ERROR.
                    GoogleAuthActivity.authListener?.onAuthFailed(
                        type = 2,
                        failed = AuthFailedType.CREDENTIAL_ERROR
                    )
                    finish()
                }
            }
        }
    }
}
