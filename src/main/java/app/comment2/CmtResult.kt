/*
 * Holds two flags for a comment result: success, and isDeleted.
 */
package app.comment2

data class CmtResult(
    val success: Boolean,
    val isDeleted: Boolean,
)
