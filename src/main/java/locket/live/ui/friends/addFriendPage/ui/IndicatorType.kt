/*
 * Notice kinds that TabIndicatorUpdater maps to badges on the two tabs.
 */
package locket.live.ui.friends.addFriendPage.ui

enum class IndicatorType {
    FRIEND_REQUEST,
    REFUSED
}
