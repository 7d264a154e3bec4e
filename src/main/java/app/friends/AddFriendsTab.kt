/*
 * Pairs a tab name with its AddFriendsTabType for the add-friends page.
 */
package app.friends

import locket.live.ui.friends.addFriendPage.adapter.AddFriendsTabType

data class AddFriendsTab(val name: String, val type: AddFriendsTabType)
