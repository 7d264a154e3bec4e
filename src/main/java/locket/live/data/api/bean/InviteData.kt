/*
 * Result of an invite check: whether it exists and a numeric type.
 */
package locket.live.data.api.bean

data class InviteData(
    val is_exist: Boolean,
    val type: Int,
)
