/*
 * Reacts to a Firebase credential sign-in task for the Google flow. When kind is 0 the target is a
 * scheduled future, which is cancelled once the task finishes, whatever its outcome. Otherwise the
 * target is the Google activity, which reports the user or a credential error through its static
 * listener and then finishes.
 */
package app.auth.callbacks

import app.core.AuthUserMapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.account.AuthFailedType
import locket.live.core.account.third.google.GoogleAuthActivity
import java.util.concurrent.ScheduledFuture

// kind selects which completion action this listener performs
class GoogleSignInListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        when (kind) {
            // Passing false lets the scheduled work run to its end if it has already started,
            // instead of interrupting it.
            0 -> (target as ScheduledFuture<*>).cancel(false)
            else -> with(target as GoogleAuthActivity) {
                if (task.isSuccessful) {
                    AndroidUtils.logWithLevel(this, "signInWithCredential:success", 4)

                    val user = FirebaseAuth.getInstance().currentUser
                    GoogleAuthActivity.authListener?.onAuthResponse(
                        AuthUserMapper.buildUserInfo(user!!, user.displayName.orEmpty(), "", user.photoUrl?.toString().orEmpty()),
                        2
                    )
                    finish()
                } else {
                    task.exception
                    AndroidUtils.logTrace(this, "signInWithCredential:failure")
                    // If no listener is registered nothing is reported, yet the activity still
                    // finishes below.
                    GoogleAuthActivity.authListener?.onAuthFailed(
                        2,
                        AuthFailedType.CREDENTIAL_ERROR
                    )
                    finish()
                }
            }
        }
    }
}
