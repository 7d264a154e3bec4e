/*
 * Handles the Remote Config fetch result and updates the shared SyncManager state.
 */
package app.sync

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.analytics.RetryRunnable
import app.sync.SyncManager.lastSyncTime
import app.sync.SyncManager.mainHandler
import app.sync.SyncManager.onResult
import app.sync.SyncManager.retryCount
import app.sync.SyncManager.syncing

class SyncCompleteListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            lastSyncTime = System.currentTimeMillis()
            retryCount = 0
            onResult?.invoke(true)
        } else if (retryCount < 3) {
            mainHandler.postDelayed(RetryRunnable(1), 1000L)
        } else {
            retryCount = 0
            onResult?.invoke(false)
        }
        // Cleared on every outcome, including when a retry is only scheduled.
        syncing = false
    }
}
