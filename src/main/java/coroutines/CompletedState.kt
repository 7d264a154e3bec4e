package coroutines

/** Final state of a Waiter; resumeToken is set when the result came from a resume that may repeat. */
class CompletedState(@JvmField val result: Any?, @JvmField val resumeToken: Any? = null)
