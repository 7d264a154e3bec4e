/*
 * Keeps widgets and their friend rows in the database through the DAO, with every query scoped to
 * AccountStore.getCurrentUid(). A friend row with a null uid is the one insertWidgetWithAll
 * writes. insertWidget, insertWidgetWithAll and checkMyEmptyWidget each put that row back when a
 * widget has no friend rows. getInstance lazily builds one shared repository from the app
 * database.
 */
package locket.live.data.db.widget

import account.AccountStore
import app.widget.dao.WidgetDao
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.db.LocketDatabase
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.data.db.widget.entity.WidgetFriendsEntity

class WidgetRepository(val dao: WidgetDao) {

    /**
     * Gives each of the account's widgets that has zero friend rows a single null-uid row.
     */
    suspend fun checkMyEmptyWidget() {
        val widgets = getAllWidgets()
        widgets.forEach {
            if (dao.countWidgetFriends(it.widgetId, AccountStore.getCurrentUid()) == 0) {
                insertWidgetWithAll(it.widgetId)
            }
        }
    }

    suspend fun deleteMyWidget(widgetId: Int) {
        dao.deleteWidget(widgetId, AccountStore.getCurrentUid())
        dao.deleteFriendsByWidgetId(widgetId, AccountStore.getCurrentUid())
    }

    /**
     * Runs checkMyEmptyWidget afterward because the delete can empty a widget, e.g. one whose only
     * friend is in myUids falls back to the null-uid row.
     */
    suspend fun deleteMyWidgetsFriendByFriendUid(myUids: List<String>) {
        dao.deleteFriends(AccountStore.getCurrentUid(), myUids)
        checkMyEmptyWidget()
    }

    suspend fun getAllWidgets() = dao.getWidgets(AccountStore.getCurrentUid()).orEmpty()


    suspend fun insertWidget(vararg widget: WidgetEntity){
       widget.forEach {
           dao.insertUniqueWidget(it)
           val friendsFromWidget = dao.getFriendsByWidgetId(it.widgetId, AccountStore.getCurrentUid())
           // The null-uid row is added only when no rows exist, so friends already chosen survive
           // a reinsert.
           if(friendsFromWidget.isEmpty()){ //Check widget neu chua co friend
               AndroidUtils.logWithLevel(this, "insertWidget: null ${System.currentTimeMillis()}", 4)
               dao.insertFriends(*arrayOf(WidgetFriendsEntity(it.widgetId, null))) //Widget này đã có all
           }
       }
    }

    suspend fun insertWidgetWithAll(widgetId: Int){
        dao.deleteFriendsByWidgetId(widgetId, AccountStore.getCurrentUid())
        dao.insertFriends(*arrayOf(WidgetFriendsEntity(widgetId, null)))
    }

    /**
     * All existing rows for widgetId are deleted before the given ones are inserted, so this
     * replaces rather than merges.
     */
    suspend fun insertWidgetWithFriend(widgetId: Int, vararg widgetFriends: WidgetFriendsEntity){
        dao.deleteFriendsByWidgetId(widgetId, AccountStore.getCurrentUid())
        val widget = widgetFriends.copyOf()
        dao.insertFriends(*widget)
    }

    suspend fun getWidgetById(id: Int) = dao.getWidget(id, AccountStore.getCurrentUid())

    suspend fun getWidgetFriends(uid: String) = dao.getFriendsByUid(uid,AccountStore.getCurrentUid())


    suspend fun insertWidgets(vararg widgets: WidgetEntity) {
        dao.updateWidgets(widgets.copyOf())
    }

    companion object {

        @Volatile
        private var INSTANCE: WidgetRepository? = null

         /**
          * The volatile read skips the lock once built, and the check inside synchronized stops
          * two threads from each creating an instance.
          */
         fun getInstance(): WidgetRepository {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = WidgetRepository(LocketDatabase.getInstance(LocketApplication.appContext).widgetDao())
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
