package app.analytics

import app.sync.SyncManager

/**
 * Case 1 starts the remote config sync again.
 */
class RetryRunnable(private val caseId: Int) : Runnable {
    override fun run() {
        if (caseId == 1) SyncManager.startSync()
    }
}
