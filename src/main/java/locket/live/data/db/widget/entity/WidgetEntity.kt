package locket.live.data.db.widget.entity

import account.AccountStore
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One placed home-screen widget of an account: its theme (skin) and when it was last changed.
 */
@Entity(tableName = "widget")
data class WidgetEntity(
    val widgetId: Int,
    var themeId: Int,
    val themeSkuId: String?,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val ownerId: String = AccountStore.getCurrentUid(),
    var updateTime: Long = System.currentTimeMillis(),
)
