/*
 * Reacts to a Firebase credential sign-in task for the phone flow. When kind is 0 the target is an
 * Intent handed to IntentTasks.complete. Otherwise the target is the PhoneAuthManager, which on
 * success stores and announces the signed-in user. On failure it reports an error type chosen from
 * the outcome to its callback, passing itself as the source.
 */
package app.auth.callbacks

import android.content.Intent
import app.core.AuthUserMapper
import account.AccountStore
import auth.phone.PhoneAuthManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.account.AuthFailedType

// kind selects which completion action this listener performs
class SignInCompleteListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        when (kind) {
            0 -> IntentTasks.complete(target as Intent)
            else -> with(target as PhoneAuthManager) {
                if (task.isSuccessful) {
                    AndroidUtils.logWithLevel(this, "signInWithCredential:success", 4)

                    // A successful task can still carry no user, which is reported as
                    // USER_NULL_ERROR below.
                    val user = (task.result as AuthResult?)?.user
                    if (user != null) {
                        val userInfo = AuthUserMapper.buildUserInfo(user, user.displayName.orEmpty(), "", user.photoUrl?.toString().orEmpty())
                        // The account store is updated before the callback is told. The manager's
                        // state is cleared only on this path, so every error path leaves it as it
                        // was.
                        AccountStore.updateUser(userInfo)
                        callback?.onSignedIn(userInfo)
                        clearState()
                    } else {
                        callback?.onError(
                            target,
                            AuthFailedType.USER_NULL_ERROR
                        )
                    }
                } else {
                    task.exception
                    AndroidUtils.logTrace(this, "signInWithCredential:failure")
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        callback?.onError(
                            target,
                            AuthFailedType.CODE_INVALID
                        )
                    } else {
                        callback?.onError(
                            target,
                            AuthFailedType.INVALID_ERROR
                        )
                    }
                }
            }
        }
    }
}
