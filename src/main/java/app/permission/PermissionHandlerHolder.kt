package app.permission

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.LinkedList
import java.util.Queue
import v3.arch.permissions.PermissionResult
import v3.arch.permissions.SupportHoldFragment

/**
 * Queues sessions until a host fragment or activity takes them, and runs the delayed messages on
 * the main thread.
 */
class PermissionHandlerHolder {
    val sessions = HashMap<PermissionChain, PermissionSession>()
    private val queue = LinkedList<PermissionSession>()

    val fragmentTag = "PermissionFragment"
    val supportFragmentTag = "SupportHoldFragment"
    // Keyed by fragment manager until the added fragment can be found by its tag.
    val fragmentCache = HashMap<Any, PermissionFragment>()
    val supportFragmentCache = HashMap<Any, SupportHoldFragment>()

    val msgFragmentAdded = 1
    val msgSessionTimeout = 2
    val timeoutWhat = 3
    val settingsReturnWhat = 4

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                msgFragmentAdded -> {
                    fragmentCache.remove(msg.obj)
                    supportFragmentCache.remove(msg.obj)
                }
                // No host took the session in time: it leaves the queue and finishes with ERROR.
                msgSessionTimeout -> {
                    val session = msg.obj as PermissionSession
                    if (queue.remove(session)) notifyFinished(session.chain, PermissionResult.ERROR)
                }
                else -> (msg.obj as? Runnable)?.run()
            }
        }
    }

    fun sessionQueue(): Queue<PermissionSession> = queue

    fun notifyFinished(chain: PermissionChain, result: PermissionResult) {
        sessions.remove(chain)?.finishCall?.invoke(result)
    }
}
