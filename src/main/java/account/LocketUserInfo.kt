/*
 * Holds one user's identity and contact fields.
 */
package account

data class LocketUserInfo(
    val localUid: String,
    val phone: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String
) {
    fun getFullName(): String {
        // Trim drops the stray space when either name is empty.
        val fullName = "$firstName $lastName"
        return fullName.trim()
    }
}
