package locket.live.data.db.widget.entity

import account.AccountStore
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A friend whose photos a widget shows; a null friendUid stands for all friends.
 */
@Entity
data class WidgetFriendsEntity(
    val widgetId: Int,
    val friendUid: String?,
    val ownerId: String = AccountStore.getCurrentUid(),
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
)
