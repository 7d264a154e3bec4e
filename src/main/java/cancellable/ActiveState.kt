package cancellable

/** State of a Waiter that has no result yet. */
class ActiveState private constructor() {
    override fun toString(): String = "Active"

    companion object {
        @JvmField
        val INSTANCE = ActiveState()
    }
}
