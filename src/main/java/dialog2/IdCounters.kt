/*
 * Supplies one shared atomic counter that hands out PriorityDialog ids starting at 11.
 */
package dialog2

import java.util.concurrent.atomic.AtomicInteger

@Retention(AnnotationRetention.SOURCE)
annotation class IdCounters {
    companion object IdCounter {
        val nextId = AtomicInteger(11)
    }
}
