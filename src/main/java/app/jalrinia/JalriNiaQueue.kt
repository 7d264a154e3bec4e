package app.jalrinia

/**
 * Events waiting to be sent and the retry state of the batch in flight.
 */
object JalriNiaQueue {
    val successCodes = hashSetOf(200, 202)
    val retryCodes = hashSetOf(503, 504, 429)
    var retryCount = 0
    private val events = mutableListOf<Map<String, Any>>()

    fun pendingEvents(): MutableList<Map<String, Any>> = events
}
