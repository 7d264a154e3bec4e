/*
 * Pairs a friend source with a scheduler taking an item and attempt number.
 */
package packets

class EncryptedDataPacket(val friendDao: FriendDao, val scheduler: Scheduler) {
    fun interface FriendDao {
        fun getAll(): Iterable<Any>
    }

    fun interface Scheduler {
        fun schedule(item: Any, attempt: Int)
    }
}
