/*
 * Refresh flags, plus an optional recalled remote path and new history entry.
 */
package app.event

import locket.live.data.db.history.entity.HistoryEntity

data class CloudImgRefresh(
    val ignoreInList: Boolean,
    val isReceived: Boolean,
    val recallRemotePath: String? = null,
    val newHistoryEntity: HistoryEntity? = null
)
