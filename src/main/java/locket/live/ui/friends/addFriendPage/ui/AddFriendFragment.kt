/*
 * Builds the add-friend screen inside a title-plus-search layout. It inserts an AddFriendsMainView
 * into the content container, wires the title bar's back icon and text, and hands the views to
 * ContactPermissionHelper and AddFriendSearchBar. The view model is scoped to the activity, so it
 * is shared with other fragments of the same activity. A back press first clears the search
 * field's focus and only then falls back to the default handling.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.contacts.ContactPermissionHelper
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.CommonTitleSearchLayoutBinding
import locket.live.databinding.MergeTitleBarBinding
import locket.live.ui.friends.model.FriendsViewModel
import app.friends.addfriend.AddFriendSearchBar
import app.core.getString2

class AddFriendFragment : LocketBackPressDispatcherFragment<CommonTitleSearchLayoutBinding>() {

    private val viewModel: FriendsViewModel by activityViewModels()
    /**
     * Null until onViewCreate runs; onBackPressed treats null as not focused.
     */
    private var addFriendsSearchBarUtils: AddFriendSearchBar? = null

    companion object {}

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): CommonTitleSearchLayoutBinding {
        return CommonTitleSearchLayoutBinding.inflate(inflater, container, false)
    }

    override fun hasMergeTitle(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        // A focused search field consumes the back press by losing focus, so the screen does not
        // close while the user is typing.
        if (addFriendsSearchBarUtils?.focused == true) {
            addFriendsSearchBarUtils?.searchBarBinding?.searchInput?.clearFocus()
            return true
        } else {
            return super.onBackPressed()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreate(
        binding: CommonTitleSearchLayoutBinding,
        savedInstanceState: Bundle?
    ) {
        // Without an attached activity nothing is built and the content container stays empty.
        val activity = getActivity() ?: return
        val addFriendsMainView = AddFriendsMainView(activity)
        val contentContainer = binding.contentContainer
        contentContainer.addView(addFriendsMainView)
        val mergeTitleBarBinding = binding.titleBar
        val titleBarBinding = MergeTitleBarBinding.bind(mergeTitleBarBinding.root)
        titleBarBinding.titleIcon.setOnClickListener { requireActivity().finish() }
        titleBarBinding.titleText.text = getString2(R.string.friends_header_add_friends_title)
        ContactPermissionHelper(
            mergeTitleBarBinding.contactLinkIcon,
            mergeTitleBarBinding.contactIndicator,
            activity,
            this
        )
        addFriendsSearchBarUtils = AddFriendSearchBar(
            activity,
            viewModel,
            contentContainer,
            this,
            binding.searchBar,
            addFriendsMainView,
            mergeTitleBarBinding
        )
    }
}
