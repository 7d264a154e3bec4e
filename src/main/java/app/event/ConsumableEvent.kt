package app.event

open class ConsumableEvent<out T>(val value: T) {
    var handled = false
    var blocked = false

    // Hands the value to the block until one call reports it as handled.
    fun consume(block: (T) -> Boolean) {
        if (handled || blocked) return
        handled = block(value)
    }
}
