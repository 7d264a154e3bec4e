/*
 * Builds a plain RecyclerView in code, fills it from the shared view model's type-3 list, and
 * routes each row's accept and refuse taps to ReceiveRequestUtils.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friends.addfriend.ReceiveRequestUtils
import locket.live.ui.friends.model.FriendsViewModel

/**
 * The "received" tab: friend requests from others (relation type 3), each accepted or refused.
 */
class ReceiveRequestFragment : Fragment() {
    /**
     * activityViewModels gives the same FriendsViewModel to every fragment of this activity.
     */
    private val viewModel: FriendsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val utils = ReceiveRequestUtils(requireContext())
        val adapter = FriendRequestAdapter()
        adapter.onAccept = { utils.acceptFriend(it) }
        adapter.onRefuse = { utils.onRefuseClicked(it) }
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Observing with viewLifecycleOwner stops updates when the view is destroyed; a recreated
        // view gets a new adapter and observer.
        viewModel.loadFriends(3).observe(viewLifecycleOwner) { adapter.submitList(it) }
        return list
    }
}
