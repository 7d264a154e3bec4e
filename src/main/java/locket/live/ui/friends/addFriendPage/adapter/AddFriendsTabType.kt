/*
 * Two tab kinds that choose the fragment class each pager position gets.
 */
package locket.live.ui.friends.addFriendPage.adapter

enum class AddFriendsTabType {
    FRIEND_REQUEST,
    SEND_REQUEST
}
