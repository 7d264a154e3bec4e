/*
 * Maps widget rows and widget-friend rows to SQLite by hand for Room, behind the WidgetDao
 * interface. Writes go through write(), which runs a block on Room's write path inside an explicit
 * transaction. Reads go through query() and read(), which bind arguments by position, map the
 * cursor and release it. Three adapters hold the insert and update SQL, and bindWidget and bindArg
 * fill their parameters. Each query filters by ownerId except countAllWidgets, so rows of other
 * accounts stay apart.
 */
package app.widget.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryCursor
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.data.db.widget.entity.WidgetFriendsEntity

/**
 * Room implementation of [WidgetDao], written by hand against room-runtime (tables "widget" and
 * "WidgetFriendsEntity"; the database that owns them creates them).
 */
class WidgetDaoImpl(private val db: RoomDatabase) : WidgetDao {
    /**
     * An id of 0 is written as NULL by nullif, and a row with the same key is replaced rather than
     * rejected.
     */
    private val widgetInsert = object : EntityInsertionAdapter<WidgetEntity>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `widget` (`widgetId`,`themeId`,`themeSkuId`,`id`,`ownerId`,`updateTime`) VALUES (?,?,?,nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: WidgetEntity) = bindWidget(statement, entity)
    }

    private val widgetUpdate = object : EntityDeletionOrUpdateAdapter<WidgetEntity>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `widget` SET `widgetId` = ?,`themeId` = ?,`themeSkuId` = ?,`id` = ?,`ownerId` = ?,`updateTime` = ? WHERE `id` = ?"

        // Parameters 1 to 6 are the SET values in bindWidget's order; 7 is the WHERE key, the
        // entity's own id.
        override fun bind(statement: SupportSQLiteStatement, entity: WidgetEntity) {
            bindWidget(statement, entity)
            statement.bindLong(7, entity.id)
        }
    }

    /**
     * Same column order as bind below: widgetId, friendUid, ownerId, id, where id 0 is again
     * written as NULL.
     */
    private val friendsInsert = object : EntityInsertionAdapter<WidgetFriendsEntity>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `WidgetFriendsEntity` (`widgetId`,`friendUid`,`ownerId`,`id`) VALUES (?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, entity: WidgetFriendsEntity) {
            statement.bindLong(1, entity.widgetId.toLong())
            bindArg(statement, 2, entity.friendUid)
            statement.bindString(3, entity.ownerId)
            statement.bindLong(4, entity.id)
        }
    }

    override suspend fun insertWidgets(widgets: Array<out WidgetEntity>) = write { widgetInsert.insert(widgets) }

    /**
     * The interface's default body runs inside one Room transaction, so its reads and writes
     * commit together.
     */
    override suspend fun insertUniqueWidget(widget: WidgetEntity) = db.withTransaction { super.insertUniqueWidget(widget) }

    override suspend fun updateWidgets(widgets: Array<out WidgetEntity>) = write { widgetUpdate.handleMultiple(widgets) }

    override suspend fun deleteWidget(widgetId: Int, uid: String) =
        execute("DELETE FROM widget WHERE widgetId = ? AND ownerId=?", widgetId, uid)

    override suspend fun getWidgets(uid: String): List<WidgetEntity>? =
        query("SELECT * FROM widget WHERE ownerId=? ORDER BY updateTime DESC", uid) { widgets(it) }

    /**
     * Room reruns the Callable whenever the "widget" table changes, so observers get fresh lists
     * without calling again.
     */
    override fun observeWidgets(uid: String): LiveData<List<WidgetEntity>> =
        db.invalidationTracker.createLiveData(arrayOf("widget"), false, Callable {
            read("SELECT * FROM widget WHERE ownerId=? ORDER BY updateTime DESC", arrayOf(uid)) { widgets(it) }
        })

    override suspend fun getWidget(widgetId: Int, uid: String): WidgetEntity? =
        query("SELECT * FROM widget WHERE widgetId = ? AND ownerId=? LIMIT 1", widgetId, uid) { widgets(it).firstOrNull() }

    /**
     * Rows with a null friendUid match any sender, so they come back alongside the sender's own
     * rows.
     */
    override suspend fun getFriendsByUid(friendUid: String, uid: String): List<WidgetFriendsEntity> =
        query("SELECT * FROM WidgetFriendsEntity WHERE (friendUid=? OR friendUid IS null) AND ownerId=?", friendUid, uid) { friends(it) }

    /**
     * One placeholder per uid, then the owner; for ["a","b"] the SQL reads IN (?,?) AND ownerId=?
     * with a, b, uid bound to 1, 2, 3.
     */
    override suspend fun deleteFriends(uid: String, friendUid: List<String>) =
        execute(
            "DELETE FROM WidgetFriendsEntity WHERE friendUid IN (${friendUid.joinToString(",") { "?" }}) AND ownerId=? ",
            *friendUid.toTypedArray(), uid
        )

    override suspend fun insertFriends(vararg friends: WidgetFriendsEntity) = write { friendsInsert.insert(friends) }

    override suspend fun getFriendsByWidgetId(widgetId: Int, uid: String): List<WidgetFriendsEntity> =
        query("SELECT * FROM WidgetFriendsEntity WHERE widgetId=? AND ownerId=? ", widgetId, uid) { friends(it) }

    override suspend fun deleteFriendsByWidgetId(widgetId: Int, uid: String) =
        execute("DELETE FROM WidgetFriendsEntity WHERE widgetId = ? AND ownerId=?", widgetId, uid)

    /**
     * Counts distinct widgetIds over every owner, not only the current one.
     */
    override suspend fun countAllWidgets(): Int = query("SELECT COUNT(DISTINCT widgetId) FROM widget") { count(it) }

    /**
     * "widget" is an alias for WidgetFriendsEntity here, so this counts friend rows,
     * null-friendUid rows included.
     */
    override suspend fun countWidgetFriends(widgetId: Int, uid: String): Int =
        query("SELECT COUNT(widget.id) FROM WidgetFriendsEntity widget WHERE widgetId=? AND ownerId=?", widgetId, uid) { count(it) }

    /**
     * Same count as above without the null-friendUid rows, so only named friends count.
     */
    override suspend fun countFriendWidgets(widgetId: Int, uid: String): Int =
        query(
            "SELECT COUNT(widget.id) FROM WidgetFriendsEntity widget WHERE widgetId=? AND friendUid IS NOT NULL AND ownerId=?",
            widgetId, uid
        ) { count(it) }

    /**
     * A widget counts as themed when its themeId is above noneId.
     */
    override suspend fun countThemedWidgets(noneId: Int, uid: String): Int =
        query("SELECT COUNT(DISTINCT widgetId) FROM widget WHERE themeId>? AND ownerId=?", noneId, uid) { count(it) }

    override suspend fun getThemedWidgets(uid: String): List<WidgetEntity> =
        query("SELECT * FROM widget WHERE themeSkuId IS NOT NULL AND ownerId=?", uid) { widgets(it) }

    /**
     * Rows with a null friendUid are kept; other rows go once their uid is missing from the
     * friends table's firebaseUid.
     */
    override suspend fun deleteOrphanedFriends(uid: String) =
        execute(
            "DELETE FROM WidgetFriendsEntity WHERE ownerId=? AND friendUid IS NOT NULL AND NOT EXISTS (SELECT 1 FROM friends a WHERE WidgetFriendsEntity.friendUid = a.firebaseUid)",
            uid
        )

    /**
     * Positions 1 to 6 follow the column order shared by both widget statements, so insert and
     * update reuse this.
     */
    private fun bindWidget(statement: SupportSQLiteStatement, entity: WidgetEntity) {
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindLong(2, entity.themeId.toLong())
        bindArg(statement, 3, entity.themeSkuId)
        statement.bindLong(4, entity.id)
        statement.bindString(5, entity.ownerId)
        statement.bindLong(6, entity.updateTime)
    }

    /**
     * Indices are 1-based. Anything neither null nor a String must be a Number, else the cast
     * throws; an Int widgetId is bound as a long.
     */
    private fun bindArg(program: SupportSQLiteProgram, index: Int, arg: Any?) {
        when (arg) {
            null -> program.bindNull(index)
            is String -> program.bindString(index, arg)
            else -> program.bindLong(index, (arg as Number).toLong())
        }
    }

    /** Runs the writes in one transaction, so a failure rolls all of them back. */
    private suspend fun write(block: () -> Unit) = CoroutinesRoom.execute(db, true, Callable {
        // setTransactionSuccessful is reached only if block returns, so a throw makes
        // endTransaction roll back before the exception leaves.
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    })

    /**
     * A fresh statement per call, closed by use; argument i goes to placeholder i + 1.
     */
    private suspend fun execute(sql: String, vararg args: Any) = write {
        db.compileStatement(sql).use { statement ->
            args.forEachIndexed { i, arg -> bindArg(statement, i + 1, arg) }
            statement.executeUpdateDelete()
        }
    }

    /**
     * The pooled query is sized to the argument count and goes back to the pool after the cursor
     * closes, even if map throws.
     */
    private fun <T> read(sql: String, args: Array<out Any>, map: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> bindArg(statement, i + 1, arg) }
        val cursor = queryCursor(db, statement, false, null)
        try {
            return map(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Runs off the transaction path with a cancellation signal, so cancelling the coroutine can
     * stop the query.
     */
    private suspend fun <T> query(sql: String, vararg args: Any, map: (Cursor) -> T): T =
        CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable { read(sql, args, map) })

    /**
     * An empty cursor gives 0 rather than failing.
     */
    private fun count(cursor: Cursor) = if (cursor.moveToFirst()) cursor.getInt(0) else 0

    /**
     * Column indices are looked up once by name and throw if a column is missing, so SELECT * may
     * return columns in any order.
     */
    private fun widgets(cursor: Cursor): List<WidgetEntity> {
        val widgetId = getColumnIndexOrThrow(cursor, "widgetId")
        val themeId = getColumnIndexOrThrow(cursor, "themeId")
        val themeSkuId = getColumnIndexOrThrow(cursor, "themeSkuId")
        val id = getColumnIndexOrThrow(cursor, "id")
        val ownerId = getColumnIndexOrThrow(cursor, "ownerId")
        val updateTime = getColumnIndexOrThrow(cursor, "updateTime")
        val result = ArrayList<WidgetEntity>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(
                WidgetEntity(
                    cursor.getInt(widgetId), cursor.getInt(themeId),
                    if (cursor.isNull(themeSkuId)) null else cursor.getString(themeSkuId),
                    cursor.getLong(id), cursor.getString(ownerId), cursor.getLong(updateTime)
                )
            )
        }
        return result
    }

    /**
     * A null friendUid stays null instead of becoming an empty string, keeping rows that match any
     * sender apart.
     */
    private fun friends(cursor: Cursor): List<WidgetFriendsEntity> {
        val widgetId = getColumnIndexOrThrow(cursor, "widgetId")
        val friendUid = getColumnIndexOrThrow(cursor, "friendUid")
        val ownerId = getColumnIndexOrThrow(cursor, "ownerId")
        val id = getColumnIndexOrThrow(cursor, "id")
        val result = ArrayList<WidgetFriendsEntity>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(
                WidgetFriendsEntity(
                    cursor.getInt(widgetId),
                    if (cursor.isNull(friendUid)) null else cursor.getString(friendUid),
                    cursor.getString(ownerId), cursor.getLong(id)
                )
            )
        }
        return result
    }
}
