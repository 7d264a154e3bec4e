/*
 * Creates Lazy instances. SYNCHRONIZED runs the initializer under a lock, PUBLICATION may run it
 * on several threads but keeps the first stored result, and NONE does no synchronization.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.lazy

import kotlin.LazyThreadSafetyMode
import kotlin.UnsafeLazyImpl

fun <T> lazySynchronized(initializer: () -> T) = SynchronizedLazyImpl(initializer)

fun <T> lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
    LazyThreadSafetyMode.PUBLICATION -> SafeLazyImpl(initializer)
    LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
}
