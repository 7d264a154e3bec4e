/*
 * Shows contact search results in a FrameLayout built from friends_search_view: a list backed by
 * FriendContactAdapter, plus an empty-state group that stays hidden until showEmptyState is
 * called. Tapping an item calls ContactsUtils.sendAddFriendRequest. That ContactsUtils is built
 * with this view's adapter, so it can refresh the rows after a request.
 */
package locket.live.ui.friends.contactsPage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import locket.live.R
import locket.live.base.LocketBaseFragment
import contacts.ContactInfo
import locket.live.ui.friends.model.FriendsViewModel
import app.core.getString2

class ContactSearchView(
    val activity: FragmentActivity,
    val viewModel: FriendsViewModel,
    fragment: ContactFragment,
    context: Context
) : FrameLayout(context) {
    val fragment: LocketBaseFragment<*> = fragment
    private val adapter: FriendContactAdapter = FriendContactAdapter()
    /**
     * This lookup is lazy, so it must not run before inflation. The init block inflates the layout
     * before its first use.
     */
    private val viewGroup: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.searchEmpty)
    }

    init {
        View.inflate(context, R.layout.friends_search_view, this)
        findViewById<RecyclerView>(R.id.list).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ContactSearchView.adapter.apply {
                // Inside apply, this is the adapter, so ContactsUtils refreshes the same list that
                // raised the click.
                onItemClick = ContactsUtils(context, viewModel, this)::sendAddFriendRequest
            }
        }
        // Hidden by default. Only an empty result makes ContactSearchBarUtils call showEmptyState.
        viewGroup.visibility = View.GONE
    }

    fun showEmptyState() {
        viewGroup.visibility = View.VISIBLE
        // The empty state hides its icon and shows only the no-result title.
        viewGroup.findViewById<View>(R.id.icon)?.visibility = View.GONE
        viewGroup.findViewById<TextView>(R.id.title)?.text = getString2(R.string.add_friends_no_result)
    }

    fun setData(contactList: List<ContactInfo>) {
        // Hands the list to the adapter. The empty-state group is not changed here.
        adapter.submitList(contactList)
    }
}
