/*
 * Observer body that starts a sync when the network is usable and no sync ran recently.
 */
package app.sync

import java.util.concurrent.TimeUnit
import app.sync.SyncManager.lastSyncTime
import app.sync.SyncManager.startSync
import app.sync.SyncManager.syncing

object SyncIntervalCheck : (Int?) -> Unit {
    override fun invoke(networkType: Int?) {
        // 14400 seconds is four hours. A null type passes; only -1 blocks.
        if ((networkType == null || networkType != -1) && !syncing && System.currentTimeMillis() - lastSyncTime > TimeUnit.SECONDS.toMillis(14400L)) {
            startSync()
        }
    }
}
