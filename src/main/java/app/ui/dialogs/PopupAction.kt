package app.ui.dialogs

/**
 * Receives the id of the FriendsPopupMenu item chosen.
 */
typealias PopupAction = (Int) -> Unit
