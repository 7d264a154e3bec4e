/*
 * Lets the user pick friends from a live list or switch to an all-friends mode, and shows a toast
 * when confirming would leave nothing picked. onCreate reads the selected ids and the all-selected
 * flag from the arguments. getViewBinding builds the binding only if every required child view
 * exists, and onViewCreate wires the clicks and observes the friends repository. The adapter's
 * data and selectedItems lists are shared state: item clicks edit selectedItems and turn
 * all-selected off, turning all-selected on clears selectedItems, and each repository emission
 * rebuilds both lists. The closeButton's selected state mirrors isAllSelected.
 */
package locket.live.ui.widget.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.core.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.friends.FriendsRepository
import locket.live.databinding.FragmentFriendsPickBinding
import locket.live.ui.history.SpaceItemDecoration

class FriendsPickFragment : LocketBackPressDispatcherFragment<FragmentFriendsPickBinding>() {
    private var callback: Callback? = null
    private var selected: Array<String>? = null
    /**
     * Starts true, is overridden by ARG_ALL_SELECTED in onCreate, is flipped by the toggle view
     * and is set to false by any item click.
     */
    private var isAllSelected = true
    /**
     * Stays false until the first repository emission is applied; after that, re-emissions keep
     * the user's current picks instead of reapplying the argument ids.
     */
    private var friendsLoaded = false
    private val friendsAdapter = FriendsAdapter()
    interface Callback
    override fun hasMergeTitle(): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selected = it.getStringArray(ARG_SELECTED)
            // Defaults to true when the argument is absent, which matches the field's initial
            // value.
            isAllSelected = it.getBoolean(ARG_ALL_SELECTED, true)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFriendsPickBinding {
        val view = inflater.inflate(R.layout.fragment_friends_pick, container, false)
        // Every required child must be present; the first missing id is reported
        var missingId = 2131362394
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362394)
        if (closeButton != null) {
            missingId = 2131362835
            val friendsList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362835)
            if (friendsList != null) {
                missingId = 2131363024
                // This child and the TextView checked below are required to exist but are not
                // passed to the binding constructor.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363024) != null) {
                    missingId = 2131363075
                    val emptyText = ViewBindings.findChildViewById<TextView>(view, 2131363075)
                    if (emptyText != null) {
                        missingId = 2131363095
                        val doneButton = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363095)
                        if (doneButton != null) {
                            missingId = 2131363109
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363109) != null) {
                                missingId = 2131363150
                                val dividerView = ViewBindings.findChildViewById<View>(view, 2131363150)
                                if (dividerView != null) {
                                    return FragmentFriendsPickBinding(
                                        view as ConstraintLayout, closeButton, friendsList, emptyText,
                                        doneButton, dividerView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the id checked last, so the exception names the first child that
        // was null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreate(binding: FragmentFriendsPickBinding, savedInstanceState: Bundle?) {
        // A null selected means no selection argument was given: the button reads as done and the
        // empty text shows; otherwise it reads as update and the empty text is hidden.
        if (selected == null) {
            binding.doneButton.setText(R.string.friend_done)
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.doneButton.setText(R.string.friend_update)
            binding.emptyText.visibility = View.GONE
        }
        binding.dividerView.setOnClickListener {
            val closeButton = binding.closeButton
            // The new flag is the inverse of the closeButton's current selected state, so that
            // button's state drives the toggle; turning it on clears individual picks and redraws
            // every row, while turning it off leaves the picks untouched.
            isAllSelected = !closeButton.isSelected
            closeButton.isSelected = isAllSelected
            if (isAllSelected) {
                val list = friendsAdapter.data
                friendsAdapter.selectedItems.clear()
                friendsAdapter.notifyItemRangeChanged(0, list.size)
            }
        }
        binding.doneButton.setOnClickListener {
            // Shows the toast only when no friend is picked and all-friends is off; this click
            // takes no other action.
            if (friendsAdapter.selectedItems.isEmpty() && !isAllSelected) {
                showToast(
                    R.string.select_min_1, Toast.LENGTH_SHORT
                )
            }
        }

        titleBinding?.run {
            titleText.setText(R.string.friend_title)
            titleIcon.setOnClickListener { onBackPressed() }
        }

        val linearLayoutManager = LinearLayoutManager(context)
        binding.friendsList.run {
            layoutManager = linearLayoutManager
            addItemDecoration(SpaceItemDecoration(requireContext(), R.dimen.dp_20))
            adapter = friendsAdapter
        }
        // Toggles the clicked friend in selectedItems using equality through contains and remove;
        // a position outside data changes no pick, but all-friends is still switched off.
        friendsAdapter.setOnItemClickListener { adapter, view, position ->
            friendsAdapter.data.getOrNull(position)?.let {
                if (friendsAdapter.selectedItems.contains(it)) {
                    friendsAdapter.selectedItems.remove(it)
                } else {
                    friendsAdapter.selectedItems.add(it)
                }
                friendsAdapter.notifyItemChanged(position)
            }
            binding.closeButton.isSelected = false
            isAllSelected = false
        }

        // Syncs the toggle's look with the flag from the arguments before any data arrives.
        binding.closeButton.isSelected = isAllSelected
        // Each emission replaces data and rebuilds selectedItems in one of three ways. After the
        // first load, current picks are kept by firebaseUid. On the first load with no ids given,
        // every friend is selected when all-friends is off and none when it is on. Otherwise,
        // friends whose firebaseUid is among the argument ids are selected. For example, ids [a,
        // c] with list a, b, c pick a and c; if c later leaves the list, the next emission keeps
        // only a.
        FriendsRepository.getInstance().observeFriends().observe(viewLifecycleOwner) { list ->
            val savedSelected = selected
            // After the first load, the current picks are kept instead of the argument selection.
            val keptIds = if (friendsLoaded) friendsAdapter.selectedItems.map { it.firebaseUid } else null
            val savedIsAllSelected = isAllSelected
            friendsAdapter.data.apply {
                clear()
                addAll(list)
            }
            friendsAdapter.selectedItems.apply {
                clear()
                // Ids absent from the new list are skipped silently; if two friends share a
                // firebaseUid, the later one in the list wins.
                val map = list.associateBy({it.firebaseUid}, {it})
                if (keptIds != null) {
                    keptIds.forEach { id ->
                        map.get(id)?.also {
                            add(it)
                        }
                    }
                } else if (savedSelected.isNullOrEmpty()) {
                    if (!savedIsAllSelected) {
                        addAll(friendsAdapter.data)
                    }
                } else {
                    savedSelected.forEach { id ->
                        map.get(id)?.also {
                            add(it)
                        }
                    }
                }
            }
            // A full refresh is needed because both the rows and the selection may have changed
            // anywhere.
            friendsAdapter.notifyDataSetChanged()
            // Set only after the selection is rebuilt, so the first emission still uses the
            // argument ids.
            friendsLoaded = true
        }
    }

    companion object {
        /**
         * Argument keys read back in onCreate.
         */
        private const val ARG_SELECTED = "arg_selected"
        private const val ARG_ALL_SELECTED = "arg_all_selected"

        /** Same check as the done button: an empty pick is only accepted while all-friends is on. */
        @JvmStatic
        fun onConfirmClick(fragment: FriendsPickFragment, v: android.view.View) {
            if (fragment.friendsAdapter.selectedItems.isEmpty() && !fragment.isAllSelected) {
                showToast(R.string.select_min_1, Toast.LENGTH_SHORT)
            }
        }
    }
}
