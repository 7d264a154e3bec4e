/*
 * Holds one address-book contact with optional names and numbers, and exposes firebaseUid as its
 * label.
 */
package contacts

import app.label.Labeled

data class ContactInfo(
    val contractId: Long,
    val phone: String?,
    val normalizedPhone: String?,
    val photoUri: String?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val firebaseUid: String = "",
    val invited: Boolean = false
) : Labeled {
    /**
     * Prefers the normalized number, then the raw one, then an empty string.
     */
    fun getSearchPhone(): String = normalizedPhone ?: phone ?: ""
    override fun getLabel(): String = firebaseUid
}
