/*
 * Delegate contract: getValue yields a V from a receiver and descriptor.
 */
package app.delegate

import properties.VariableDescriptor

open interface PropertyDelegate<T, V> {
    open fun getValue(thisRef: T, property: VariableDescriptor<*>): V
}
