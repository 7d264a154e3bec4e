package logger

/**
 * Passes events on to every listener added to it.
 */
class BroadcastListener {
    val listeners = ArrayList<Any>()

    fun add(listener: Any) {
        listeners.add(listener)
    }
}
