/*
 * Event with one flag, locked; equality compares that flag.
 */
package locket.live.ui.friends.relationPage

data class FriendsPageLockEvent(val locked: Boolean)
