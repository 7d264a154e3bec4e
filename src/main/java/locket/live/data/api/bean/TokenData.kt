/*
 * Token response payload; token is nullable and may be absent.
 */
package locket.live.data.api.bean

data class TokenData(
    val token: String?
)
