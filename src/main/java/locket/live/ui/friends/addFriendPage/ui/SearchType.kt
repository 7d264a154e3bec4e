package locket.live.ui.friends.addFriendPage.ui

/**
 * How an invite-code search hit relates to the user; picks the result row's action.
 */
enum class SearchType {
    IS_FRIEND,
    SEND_REQUEST,
    RECEIVE_REQUEST,
    IS_NOT_FRIEND,
}
