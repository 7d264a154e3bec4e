/*
 * Supplies a ViewPager2 with one fragment per entry in a fixed two-tab list, with receive requests
 * first and send requests second. That list decides both the page count and which fragment class
 * each position gets, so reordering it reorders the pages.
 */
package locket.live.ui.friends.addFriendPage.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.friends.AddFriendsTab
import locket.live.R
import locket.live.ui.friends.addFriendPage.ui.ReceiveRequestFragment
import locket.live.ui.friends.addFriendPage.ui.SendRequestFragment
import app.core.getString2

class AddFriendsPageAdapter(
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {

    val tabs =
        listOf(
            AddFriendsTab(getString2(R.string.add_friends_tab_receive_request), AddFriendsTabType.FRIEND_REQUEST),
            AddFriendsTab(getString2(R.string.add_friends_tab_send_request), AddFriendsTabType.SEND_REQUEST)
        )

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment with an empty arguments bundle; FragmentStateAdapter
        // decides when to call it.
        return when (tabs[position].type) {
            AddFriendsTabType.FRIEND_REQUEST -> ReceiveRequestFragment().apply {
                arguments = Bundle()
            }
            AddFriendsTabType.SEND_REQUEST -> SendRequestFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
