// Kept out of the build: library-internal lambda bodies the shrinker merged into ActionRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.profileinstaller

import callbacks.CallbackDispatcher
import callbacks.CallbackListener
import components.DeferredProvider
import inject.ValueProvider

internal fun ActionRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
        1 -> {
            val provider = target as DeferredProvider
            val value = argument as ValueProvider
            // Only the first value may be provided; any later call throws before state
            // changes.
            if (provider.delegate !== DeferredProvider.EMPTY) {
                throw IllegalStateException("provide() can be called only once.")
            }
            // Taking and clearing the pending handler happens under the lock together with
            // setting delegate. The handler is then invoked outside the lock, so its work does
            // not hold the provider's monitor.
            val handler = synchronized(provider) {
                val pending = provider.handler
                provider.handler = null
                provider.delegate = value
                pending
            }
            handler.handle(value)
        }
        2 -> {
            (target as CallbackDispatcher).dispatch(argument as CallbackListener)
        }
    }
}
