package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A node of the segment list AuthUserMapper.findOrCreateSegment walks; next holds the following one or CLOSED. */
abstract class LinkedSegment(@JvmField val id: Long) {
    @Volatile
    @JvmField
    var next: Any? = null

    abstract val isRemoved: Boolean

    abstract fun remove()

    companion object {
        @JvmField
        val NEXT: AtomicReferenceFieldUpdater<LinkedSegment, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedSegment::class.java, Any::class.java, "next")
    }
}
