/*
 * Describes an interview entry: link, poster image URL, status and version.
 */
package locket.live.data.api.bean

data class Interview(
    val link: String,
    val poster_url: String,
    val status: Int,
    val version: Int,
)
