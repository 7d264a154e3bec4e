/*
 * Holds one success flag; hashCode maps true to 1 and false to 0.
 */
package widget.store.observers

data class SuccessResult(
    val success: Boolean,
) {
    override fun hashCode(): Int = if (success) 1 else 0

    override fun toString(): String = "Result(success=$success)"
}
