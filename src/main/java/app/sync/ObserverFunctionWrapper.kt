/*
 * Adapts a Kotlin (Int?) -> Unit into a LiveData Observer, so observers built from the same
 * function compare equal.
 */
package app.sync

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(private val function: (Int?) -> Unit) : Observer<Int?>, FunctionAdapter {
    /**
     * Equality and hashCode both use the wrapped function, so removeObserver can match a new
     * wrapper around the same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Int?) {
        this.function(value)
    }
}
