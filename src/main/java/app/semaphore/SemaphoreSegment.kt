/*
 * One segment in a chain of semaphore segments linked through prev, holding segmentSize atomic
 * slots. Cancelling a waiter overwrites its slot with the cancelled marker and reports the cleanup
 * to the base class.
 */
package app.semaphore

import java.util.concurrent.atomic.AtomicReferenceArray

import jb.s_2

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : s_2<SemaphoreSegment>(id, prev, pointers) {
    @JvmField
    val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray<Any?>(SemaphoreConstants.segmentSize)

    /**
     * Reports the slot capacity to the base s_2, and it matches the slots array length.
     */
    override fun f(): Int {
        return SemaphoreConstants.segmentSize
    }

    // Marks the slot as cancelled and notifies the segment that it was cleaned.
    override fun g(index: Int, cont: kotlin.coroutines.CoroutineContext?) {
        slots.set(index, SemaphoreConstants.cancelledMarker)
        h()
    }

    override fun toString(): String {
        return "SemaphoreSegment[id=$c, hashCode=${hashCode()}]"
    }
}
