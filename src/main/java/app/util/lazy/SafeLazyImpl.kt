/*
 * Lazy value for publication mode: concurrent callers may each run the initializer, but a
 * compare-and-set on field b stores only the first result, and every caller returns that stored
 * value. InternalUtils.defaultInstance marks the unset state, and the initializer is dropped once
 * a value is stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.lazy

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl
import kotlin.jvm.Volatile
import kotlin.jvm.internal.InternalUtils

class SafeLazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer

    // Named "b" because the updater below looks this field up by that name
    @Volatile
    private var b: Any? = InternalUtils.defaultInstance


    override val value: T
        get() {
            // Any value other than InternalUtils.defaultInstance counts as initialized.
            val current = b
            if (current !== InternalUtils.defaultInstance) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            val initializerValue = initializer
            // A null initializer means another thread has already stored a value, so the code goes
            // straight to reading b.
            if (initializerValue != null) {
                // If this throws, b stays unset and the initializer is kept, so the next access
                // tries again.
                val newValue = initializerValue()
                while (true) {
                    if (valueUpdater.compareAndSet(this, InternalUtils.defaultInstance, newValue)) {
                        initializer = null
                        return newValue
                    }
                    // Retry only while the value is still unset
                    if (valueUpdater.get(this) !== InternalUtils.defaultInstance) {
                        break
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun isInitialized(): Boolean = b !== InternalUtils.defaultInstance

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes as an already-initialized lazy, so writing it out forces the value to be
     * computed.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)

    companion object {
        /**
         * Atomic access to the volatile field [b].
         */
        val valueUpdater: AtomicReferenceFieldUpdater<SafeLazyImpl<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SafeLazyImpl::class.java, Any::class.java, "b")
    }
}
