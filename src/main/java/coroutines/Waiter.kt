package coroutines

import cancellable.ActiveState
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle

/** A continuation waiting for its result in the given resume mode; state and decision change atomically. */
class Waiter<T>(@JvmField val mode: Int, @JvmField val delegate: Continuation<T>) {
    @Volatile
    @JvmField
    var state: Any? = ActiveState.INSTANCE

    @Volatile
    @JvmField
    var decision: Int = 0x1fffffff

    @JvmField
    var parentHandle: DisposableHandle? = null

    /** Drops the link to the parent job, so the waiter is no longer cancelled with it. */
    fun detach() {
        parentHandle?.dispose()
        parentHandle = null
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<Waiter<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(Waiter::class.java, Any::class.java, "state")

        @JvmField
        val decisionUpdater: AtomicIntegerFieldUpdater<Waiter<*>> =
            AtomicIntegerFieldUpdater.newUpdater(Waiter::class.java, "decision")
    }
}
