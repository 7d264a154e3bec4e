/*
 * Same list setup as the received tab, but for relation type 2 from the shared view model; only
 * the refuse button is wired, to the remove-request dialog, and onAccept is left unset.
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
import app.friends.addfriend.SendRequestUtils
import locket.live.ui.friends.model.FriendsViewModel

/**
 * The "sent" tab: the user's own pending requests (relation type 2); refusing one withdraws it.
 */
class SendRequestFragment : Fragment() {
    private val viewModel: FriendsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val utils = SendRequestUtils(requireContext())
        val adapter = FriendRequestAdapter()
        adapter.onRefuse = { utils.showRemoveRequestDialog(it) }
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // The observer is tied to the view's lifecycle, so a recreated view gets a fresh observer
        // and adapter.
        viewModel.loadFriends(2).observe(viewLifecycleOwner) { adapter.submitList(it) }
        return list
    }
}
