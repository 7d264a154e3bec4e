/*
 * Pairs a result with a Throwable callback and gives the pair value semantics, so two instances
 * are equal only when both fields match.
 */
package coroutines

class CompletedWithCancellation(
    val onCancellation: Function1<Throwable, Unit>,
    val result: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            if (other !is CompletedWithCancellation) {
                return false
            } else {
                // Results are compared with ==, so two null results count as equal. Callbacks are
                // compared with their own equals.
                if (this.result != other.result) {
                    return false
                } else if (!(onCancellation == other.onCancellation)) {
                    return false
                } else {
                    return true
                }
            }
        }
    }

    override fun hashCode(): Int {
        // A null result hashes to 0, then the callback hash is added after multiplying by 31. A
        // result hash of 2 and a callback hash of 5 give 67, and this stays consistent with
        // equals.
        val resultHash: Int = if (this.result == null) 0 else this.result.hashCode()
        return (resultHash * 31 + onCancellation.hashCode())
    }

    override fun toString(): String {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + onCancellation + ")"
    }
}
