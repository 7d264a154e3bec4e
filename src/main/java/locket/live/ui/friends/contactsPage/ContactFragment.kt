/*
 * Hosts the contacts search screen: it inflates a title-and-search layout, adds a
 * FriendContactsView into the stub container, and hands the views, the activity-scoped
 * FriendsViewModel and itself to ContactSearchBarUtils, which holds the searching flag. Back
 * presses check that helper, so while a search is active the first back only clears the input's
 * focus and otherwise the base fragment decides. The helper exists only after onViewCreate has
 * run, so before that every back press goes to the base fragment.
 */
package locket.live.ui.friends.contactsPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.core.getString2
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.CommonTitleSearchLayoutBinding
import locket.live.databinding.MergeTitleBarBinding
import locket.live.ui.friends.model.FriendsViewModel

class ContactFragment : LocketBackPressDispatcherFragment<CommonTitleSearchLayoutBinding>() {

    /**
     * Scoped to the activity, so the same FriendsViewModel instance is shared with other fragments
     * of that activity.
     */
    private val viewModel: FriendsViewModel by activityViewModels()

    /**
     * Stays null until onViewCreate completes; onBackPressed treats null as not searching.
     */
    private var contactSearchBarUtils: ContactSearchBarUtils? = null

    override fun hasMergeTitle(): Boolean = false

    override fun onBackPressed(): Boolean {
        val utils = contactSearchBarUtils
        // While searching, back only leaves the search field
        return if (utils != null && utils.searching) {
            utils.searchBarBinding.searchInput.clearFocus()
            // Returning true consumes the press, so the fragment stays on screen.
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): CommonTitleSearchLayoutBinding {
        return CommonTitleSearchLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: CommonTitleSearchLayoutBinding, savedInstanceState: Bundle?) {
        // Without an attached context nothing is built and contactSearchBarUtils stays null.
        val context = context ?: return

        val searchBinding = binding.searchBar
        val searchView = FriendContactsView(context, viewModel, searchBinding)

        val titleBinding = MergeTitleBarBinding.bind(binding.titleBar.root)
        titleBinding.titleText.text = getString2(R.string.find_friends)
        // The title icon sends the same back press through the activity dispatcher that the system
        // back button would.
        titleBinding.titleIcon.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        val container = binding.stubView
        // The search view is added before ContactSearchBarUtils is built, because the helper
        // receives both the container and this view.
        container.addView(searchView)

        contactSearchBarUtils = ContactSearchBarUtils(context, viewModel, container, this, searchBinding, searchView, binding.titleBar)

        // This page hides the title bar's link icon and indicator.
        binding.titleBar.contactLinkIcon.visibility = View.GONE
        binding.titleBar.contactIndicator.visibility = View.GONE
    }

    companion object

}
