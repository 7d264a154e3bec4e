/*
 * Handles the result of an avatar upload during sign-up. On success it stores the returned URL
 * mapped to the local file path, then asynchronously sends the display name and URL to
 * LocketApi.updateUser. Loading is cleared on every path. An upload or update failure shows an
 * error toast, while a successful update refreshes AccountStore and moves on to the main screen.
 */
package locket.live.ui.login

import android.net.Uri
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.core.showToast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import api.LocketApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import locket.live.R
import account.AccountStore
import app.core.avatarPrefs

class AvatarUploadListener(
    private val realPath: Ref.ObjectRef<String?>,
    private val activity: LoginActivity,
    private val displayName: String,
) : OnCompleteListener<Uri> {

    private companion object {
        private const val DEFAULT_VALUE = ""
    }

    override fun onComplete(task: Task<Uri>) {
        if (task.isSuccessful) {
            val result = task.result.toString()
            // Map the uploaded avatar URL to its local file
            realPath.element?.let { localPath ->
                avatarPrefs.edit {
                    putString(result, localPath)
                }
            }
            // Bound to the activity's lifecycleScope, so if the activity is destroyed mid-request
            // the coroutine is cancelled and no navigation happens.
            activity.lifecycleScope.launch {
                val successUpdateUserInfo = LocketApi.updateUser(
                    AccountStore.getAccessToken(),
                    AccountStore.getCurrentUid(),
                    displayName,
                    DEFAULT_VALUE,
                    result,
                )

                activity.setLoading(false)
                if (successUpdateUserInfo) {
                    AccountStore.updateUserInfo(displayName, DEFAULT_VALUE, result)
                    AccountStore.setLoginService(true)
                    AccountStore.setLoginMulti(false)
                    LoginActivity.navigateToMain(activity)
                } else {
                    showToast(R.string.common_error, 0)
                }
            }
        } else {
            activity.setLoading(false)
            showToast(R.string.common_error, 0)
        }
    }
}
