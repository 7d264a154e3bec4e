package events

/**
 * Asks an open capture sheet to close after a send; success tells whether the send went through.
 * The event is handled once: consume runs the handler only until a handler reports it handled.
 */
class DismissEvent(val success: Boolean) {
    var consumed = false

    fun consume(handler: (Boolean) -> Boolean) {
        if (!consumed) consumed = handler(success)
    }
}
