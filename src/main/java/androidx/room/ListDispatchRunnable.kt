/*
 * Hosts three deferred actions behind one Runnable. It can chain a Task made by a Callable onto a
 * completion source, run an intent handler and then complete a source, or scroll a walkie-talkie
 * list to a friend.
 */
package androidx.room

import android.content.Intent
import androidx.camera.core.internal.DispatchContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** Runs one of several deferred actions on [receiver] with two arguments, chosen by [caseId]. */
class ListDispatchRunnable(
  @JvmField val receiver: Any?,
  @JvmField val arg1: Any?,
  @JvmField val caseId: Int,
  @JvmField val arg2: Any?
) : Runnable {

  override fun run() {
    when (caseId) {
      2 -> {
        val callable = receiver as Callable<*>
        val executor = arg1 as Executor
        val source = arg2 as TaskCompletionSource<Any?>
        try {
          (callable.call() as Task<Any?>).continueWith(executor, DispatchContinuation(source, 4))
        } catch (e: Exception) {
          // An exception thrown by call itself, before any Task exists, fails the source directly.
          source.setException(e)
        }
      }
      3 -> {
        val handler = receiver as EnhancedIntentService
        val intent = arg1 as Intent
        val source = arg2 as TaskCompletionSource<Any?>
        try {
          handler.handleIntent(intent)
        } finally {
          // Because of the finally, the source gets a null result even if handleIntent throws, and
          // that exception still propagates.
          source.setResult(null)
        }
      }
      else -> {
        val sessions: LocketBaseActivity<*> = receiver as WalkieTalkieActivity
        val list = arg1 as List<FriendsEntity?>
        val friend = arg2 as FriendsEntity?
        val binding = sessions.binding as ActivityWalkieTalkieBinding
        // Scrolls to the friend's index in list, found by equals.
        binding.rvSendTo.smoothScrollToPosition(list.indexOf(friend))
      }
    }
  }
}
