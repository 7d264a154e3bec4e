/*
 * Sets the lowest bit of a per-user function flag stored in InvitePhotoStore prefs, then calls
 * LocketApi.updateUserInfoFlags on the IO dispatcher. After the call it cancels the intro view's
 * pending timeout and posts a FunctionFlagRunnable carrying the result and onDone to the main
 * thread.
 */
package locket.live.ui.photo

import account.AccountStore
import androidx.core.content.edit
import api.LocketApi
import contacts.InvitePhotoStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.runOnMainThread

class UpdateFunctionFlagCoroutine(
    private val dialog: WalkieTalkieIntroView,
    private val onDone: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = updateFunctionFlag()

    suspend fun updateFunctionFlag() {
        val prefs = InvitePhotoStore.prefs
        val key = "${AccountStore.getCurrentUid()}_function_flags"
        val currentFlags = prefs.getInt(key, 0)
        // A missing key reads as 0 and becomes 1; a stored 4 becomes 5; a stored 1 stays 1.
        val newFlags = currentFlags or 1
        // The flag is written locally before the network call, so it stays set whatever the server
        // call returns.
        prefs.edit { putInt("${AccountStore.getCurrentUid()}_function_flags", newFlags) }
        
        val success = withContext(Dispatchers.IO) {
            LocketApi.updateUserInfoFlags()
        }
        
        // Removes the pending timeout task before the result is posted, so the timeout no longer
        // fires after the call has finished.
        dialog.removeCallbacks(dialog.timeoutTask)
        runOnMainThread(FunctionFlagRunnable(dialog, success, onDone))
    }
}
