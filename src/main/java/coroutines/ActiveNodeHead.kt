/*
 * A NodeHead that also serves as a WrappedValue, returning itself as its own head and always
 * reporting itself active.
 */
package coroutines

import nodes.NodeHead

class ActiveNodeHead (
) : NodeHead(), WrappedValue {
    override fun getNodeHead(): ActiveNodeHead {
        return this
    }

    override val isActive: Boolean
        get() = true

    override fun toString(): String {
        return super.toString()
    }
}
