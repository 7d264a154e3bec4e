/*
 * Holds a single invite code string as an immutable value.
 */
package account

data class InviteCodeEvent(
    val inviteCode: String
)
