/*
 * Supplies the values HistoryEntityBuilder.buildEntity reads to fill each new HistoryEntity.
 */
package app.history

interface HistoryEntityProvider {
    fun getTimestamp(): Long
    fun getDefaultName(): String
    fun getLabel(): String
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPath(): String
    fun getTitle(): String
    val url: String
}
