/*
 * Bundles the Context and view model that sendFriendRequest needs.
 */
package app.friends.addfriend

import android.content.Context
import locket.live.ui.friends.model.FriendsViewModel

class FriendRequestContext(val context: Context, val viewModel: FriendsViewModel)
