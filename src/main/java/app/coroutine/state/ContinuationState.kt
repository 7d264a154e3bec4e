/*
 * Keeps a lock-free state word that gathers resumed values into an immutable list until it is
 * cancelled or marked resumed. Each transition reads the volatile field through the shared field
 * updater and retries its compare-and-set in a loop. tryResume and invoke only route into
 * tryResumeState and cancel.
 */
package app.coroutine.state

import brush.CollectionsUtil
import coroutine.CancelHandler
import coroutine.PendingContinuation
import coroutine.SegmentWaiter
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import sync.Segment
import util.DimenUtils
import kotlin.coroutines.CoroutineContext

class ContinuationState<R>:
  CancelHandler(), ResumeTarget<R>, SegmentWaiter {

  companion object {
    // Looks up the backing field below by its name.
    @JvmField
    val stateUpdater = AtomicReferenceFieldUpdater
      .newUpdater(ContinuationState::class.java, Any::class.java, "state\$volatile")
  }

  @Volatile
  private var `state$volatile`: Any? = null

  inner class Waiter

  override val context: CoroutineContext? get() = null

  override fun tryResume(value: Any?, idempotent: Any?): Boolean {
    // Only code 1 (value appended) counts as success, so both cancelled and already-resumed report
    // false.
    return tryResumeState(value) == 1
  }

  override fun dispatch(s: Segment<*>, i: Int) {
  }

  override fun cancel(cause: Throwable) {
    while (true) {
      val cur =
        stateUpdater[this]
      if (cur === DimenUtils.RESUMED) return  // already resumed
      val update =
        DimenUtils.CANCELLED
      // A failed swap means another thread changed the state, so the loop rereads and tries again;
      // cancelling replaces any pending list.
      if (stateUpdater.compareAndSet(this, cur, update)) return
    }
  }


  // Returns 1 once the value is registered, 2 if cancelled, 3 if already resumed.
  fun tryResumeState(value: Any?): Int {
    while (true) {
      val cur =
        stateUpdater[this]
      if (cur is PendingContinuation) {
        continue // retry
      }
      if (cur == DimenUtils.RESUMED ||
        cur is ContinuationState<*>.Waiter
      ) {
        return 3
      }
      if (cur == DimenUtils.CANCELLED) {
        return 2
      }
      if (cur == DimenUtils.EMPTY) {
        val update = listOf(value)
        if (stateUpdater.compareAndSet(this, cur, update)) return 1
        continue
      }
      if (cur is List<*>) {
        // A new list is built instead of mutating, so the swap installs a fresh object: [a] plus b
        // becomes [a, b].
        val update = (cur as Collection<R>) + value
        if (stateUpdater.compareAndSet(this, cur, update)) return 1
        continue
      }

      throw IllegalStateException("Unexpected state: $cur")
    }
  }

  override fun invoke(cause: Any?) {
    cancel((cause as Throwable))
  }
}
