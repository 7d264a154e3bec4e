/*
 * Lazy value that stores its initializer's result once, using double-checked locking. A volatile
 * read of _value skips the lock once the value is set, and the check is repeated inside the lock
 * so that a thread which waited sees the stored value. The monitor is the instance itself, so
 * outside code that synchronizes on it contends with initialization.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.lazy

import java.io.Serializable
import kotlin.InitializedLazyImpl
import kotlin.jvm.Volatile
import kotlin.jvm.internal.InternalUtils

class SynchronizedLazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = InternalUtils.defaultInstance

    // Monitor guarding initialization
    private val lock = this

    override val value: T
        get() {
            val current = _value
            if (current !== InternalUtils.defaultInstance) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            return synchronized(lock) {
                val locked = _value
                if (locked !== InternalUtils.defaultInstance) {
                    @Suppress("UNCHECKED_CAST") (locked as T)
                } else {
                    val initializerValue = initializer
                    initializerValue!!
                    // If this throws, _value stays unset and the initializer is kept, so a later
                    // access retries.
                    val created = initializerValue()
                    _value = created
                    this.initializer = null
                    created
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== InternalUtils.defaultInstance

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
