/*
 * Scheduler subclass whose constructor always throws, so instances cannot exist.
 */
package app.permission

import scheduling.Scheduler

class DisabledViewHolder : Scheduler() {
    init {
        throw NullPointerException()
    }
}
