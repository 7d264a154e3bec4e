/*
 * Reports a friend change keyed by firebaseId, with isDelete marking removal.
 */
package app.event

data class FriendChangeEvent(
    val firebaseId: String,
    val isDelete: Boolean
)
