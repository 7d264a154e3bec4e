/*
 * Builds a HistoryEntity from the provider getters, a caller-given path and, when present, fields
 * copied from an origin entity.
 */
package app.history

import locket.live.data.db.history.entity.HistoryEntity

abstract class HistoryEntityBuilder : HistoryEntityProvider {
    fun buildEntity(path: String?, origin: HistoryEntity?): HistoryEntity {
        // A null path or null origin video path becomes empty, and a null origin uid falls back to
        // getDefaultName().
        return HistoryEntity(
                origin?.videoLocalPath.orEmpty(),
                getTitle(),
                getWidth(),
                getHeight(),
                path.orEmpty(),
                getTimestamp(),
                getPath(),
                url,
                "",
                origin?.rcvFirebaseUid ?: getDefaultName(),
                getLabel()
        )
    }
}
