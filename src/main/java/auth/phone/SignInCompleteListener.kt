/*
 * Handles the end of a Firebase sign-in task. On success with a user, it saves the phone number,
 * builds user info, stores it in AccountStore, notifies the owner's callback and then resets the
 * owner. A success without a user reports USER_NULL_ERROR, and a failed task reports INVALID_ERROR
 * through owner.notifyFailure.
 */
package auth.phone

import account.AccountStore
import app.core.AuthUserMapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.account.AuthFailedType

class SignInCompleteListener(private val owner: ThirdPhoneAccount, private val number: String) :
    OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        fun complete(owner: ThirdPhoneAccount, number: String, task: Task<AuthResult>) {
            if (task.isSuccessful) {
                // task.result is read only after isSuccessful, because a failed task has no result
                // to give.
                val user = task.result.user
                if (user != null) {
                    AndroidUtils.logWithLevel("TAG", "signInWithCustomToken:success" + user.uid, 4)
                    owner.savePhoneNumber(number)
                    val info = AuthUserMapper.buildUserInfo(user, number, "", "", number)
                    AccountStore.updateUser(info)
                    owner.callback?.onSignedIn(info)
                    // Reset comes after onSignedIn so the owner's callback is still set when it is
                    // notified.
                    owner.reset()
                } else {
                    owner.notifyFailure(AuthFailedType.USER_NULL_ERROR)
                }
            } else {
                task.exception
                AndroidUtils.logWarning(owner, "signInWithCustomToken:failure")
                owner.notifyFailure(AuthFailedType.INVALID_ERROR)
            }
        }
        complete(owner, number, task)
    }
}
