package app.auth.callbacks

import android.content.Intent
import app.core.mapUserAuth
import account.AccountStore
import auth.phone.PhoneAuthManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import kotlin.jvm.internal.l_2
import locket.live.core.account.AuthFailedType

// kind selects which completion action this listener performs
class SignInCompleteListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnCompleteListener<Any?> {
    /**
     * Kind 0 treats target as an Intent. Every other kind treats it as a PhoneAuthManager, so a
     * target of the wrong type throws ClassCastException.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> IntentTasks.complete(target as Intent)
            else -> with(target as PhoneAuthManager) {
                if (task.isSuccessful) {
                    l_2.j(this, "signInWithCredential:success", 4)

                    // A null result and a null user both lead to USER_NULL_ERROR below.
                    val user = (task.result as AuthResult?)
                        ?.G()
                    if (user != null) {
                        val userInfo = mapUserAuth(
                            authUser = user,
                            name = user.b.k.orEmpty(),
                            imageUrl = "",
                            provider = user.P().toString(),
                        )
                        // The store is updated before onSignedIn runs, and state is cleared only
                        // after it.
                        AccountStore.updateUser(userInfo)
                        authCallback?.onSignedIn(userInfo)
                        clearState()
                    } else {
                        authCallback?.onError(
                            target,
                            AuthFailedType.USER_NULL_ERROR
                        )
                    }
                } else {
                    task.exception
                    l_2.v(this, "signInWithCredential:failure")
                    // Only invalid-credential failures map to CODE_INVALID. Every other failure
                    // maps to INVALID_ERROR.
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        authCallback?.onError(
                            target,
                            AuthFailedType.CODE_INVALID
                        )
                    } else {
                        authCallback?.onError(
                            target,
                            AuthFailedType.INVALID_ERROR
                        )
                    }
                }
            }
        }
    }
}
