/*
 * Room access for widget rows and their friend links. Nearly every query is limited to one owner
 * uid, but countAllWidgets counts across all owners. insertUniqueWidget deletes the current user's
 * row with that widget id and then inserts the new one. Reads come either as suspended lists or as
 * a LiveData stream ordered newest update first.
 */
package app.widget.dao

import account.AccountStore
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.data.db.widget.entity.WidgetFriendsEntity

@Dao
interface WidgetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWidgets(widgets: Array<out WidgetEntity>)

    @Transaction
    suspend fun insertUniqueWidget(widget: WidgetEntity) {
        deleteWidget(widget.widgetId, AccountStore.getCurrentUid())
        insertWidgets(arrayOf(widget))
    }

    @Update
    suspend fun updateWidgets(widgets: Array<out WidgetEntity>)

    @Query("DELETE FROM widget WHERE widgetId = :widgetId AND ownerId=:uid")
    suspend fun deleteWidget(widgetId: Int, uid: String)

    @Query("SELECT * FROM widget WHERE ownerId=:uid ORDER BY updateTime DESC")
    suspend fun getWidgets(uid: String): List<WidgetEntity>?

    @Query("SELECT * FROM widget WHERE ownerId=:uid ORDER BY updateTime DESC")
    fun observeWidgets(uid: String): LiveData<List<WidgetEntity>>

    /**
     * LIMIT 1 returns null when no row matches.
     */
    @Query("SELECT * FROM widget WHERE widgetId = :widgetId AND ownerId=:uid LIMIT 1")
    suspend fun getWidget(widgetId: Int, uid: String): WidgetEntity?

    @Query("SELECT * FROM WidgetFriendsEntity WHERE (friendUid=:friendUid OR friendUid IS null) AND ownerId=:uid")
    suspend fun getFriendsByUid(friendUid: String, uid: String): List<WidgetFriendsEntity>

    /**
     * An empty friendUid list becomes IN (), which matches no rows.
     */
    @Query("DELETE FROM WidgetFriendsEntity WHERE friendUid IN (:friendUid) AND ownerId=:uid ")
    suspend fun deleteFriends(uid: String, friendUid: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFriends(vararg friends: WidgetFriendsEntity)

    @Query("SELECT * FROM WidgetFriendsEntity WHERE widgetId=:widgetId AND ownerId=:uid ")
    suspend fun getFriendsByWidgetId(widgetId: Int, uid: String): List<WidgetFriendsEntity>

    @Query("DELETE FROM WidgetFriendsEntity WHERE widgetId = :widgetId AND ownerId=:uid")
    suspend fun deleteFriendsByWidgetId(widgetId: Int, uid: String)

    /**
     * This counts distinct widget ids for all owners, not just the current uid.
     */
    @Query("SELECT COUNT(DISTINCT widgetId) FROM widget")
    suspend fun countAllWidgets(): Int

    /**
     * This counts every friend link of the widget, including rows whose friendUid is null;
     * countFriendWidgets excludes those.
     */
    @Query("SELECT COUNT(widget.id) FROM WidgetFriendsEntity widget WHERE widgetId=:widgetId AND ownerId=:uid")
    suspend fun countWidgetFriends(widgetId: Int, uid: String): Int

    @Query("SELECT COUNT(widget.id) FROM WidgetFriendsEntity widget WHERE widgetId=:widgetId AND friendUid IS NOT NULL AND ownerId=:uid")
    suspend fun countFriendWidgets(widgetId: Int, uid: String): Int

    /**
     * Only a themeId strictly greater than noneId counts, so with noneId 0, themeIds from 1 up are
     * counted.
     */
    @Query("SELECT COUNT(DISTINCT widgetId) FROM widget WHERE themeId>:noneId AND ownerId=:uid")
    suspend fun countThemedWidgets(noneId: Int, uid: String): Int

    /**
     * Rows are chosen by a non-null themeSkuId rather than by themeId, so the result can differ
     * from countThemedWidgets.
     */
    @Query("SELECT * FROM widget WHERE themeSkuId IS NOT NULL AND ownerId=:uid")
    suspend fun getThemedWidgets(uid: String): List<WidgetEntity>

    /**
     * Deletes the owner's links whose friendUid has no friends row with a matching firebaseUid;
     * links with a null friendUid are kept.
     */
    @Query("DELETE FROM WidgetFriendsEntity WHERE ownerId=:uid AND friendUid IS NOT NULL AND NOT EXISTS (SELECT 1 FROM friends a WHERE WidgetFriendsEntity.friendUid = a.firebaseUid)")
    suspend fun deleteOrphanedFriends(uid: String)
}
