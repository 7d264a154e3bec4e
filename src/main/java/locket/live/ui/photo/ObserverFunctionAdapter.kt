/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash come from the
 * wrapped function. Two adapters around the same function therefore compare equal, and a fresh
 * wrapper can stand in for the registered one.
 */
package locket.live.ui.photo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality also accepts other Observer and FunctionAdapter types, comparing only their
     * delegates.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
