/*
 * Turns a stored state into a Result. A FragmentPermissionSource becomes a failure carrying its
 * cause, and any other value, including null, becomes a success.
 */
package coroutines

object StateResults {
    @JvmStatic
    fun toResult(o: Any?): Result<Any?> {
        var result = when (o) {
            is FragmentPermissionSource -> {
                Result.failure<Any?>(o.cause)
            }
            else -> Result.success(o)
        }
        return result
    }
}
