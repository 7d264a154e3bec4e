package locket.live.ui.photo.status

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import locket.live.data.db.friends.FriendsRepository
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomStatusFriendSelectBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import app.core.getScreenHeight
import app.core.ActivityUtils

class BottomStatusSelectFriendDialog(
    private val context: Activity,
    private var selectedFriend: FriendsEntity?,
    private val freshBlock: (List<FriendsEntity>, allSelect: Boolean) -> Unit,
    private val cancelBlock: () -> Unit
) {

    private var binding = DialogBottomStatusFriendSelectBinding.inflate(LayoutInflater.from(context))

    // Initialize the BottomSheetDialog with custom styles
    private val bottomSheetDialog: BottomSheetDialog =
        object : BottomSheetDialog(context, com.google.android.material.R.style.Theme_Design_BottomSheetDialog) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                window?.apply {
                    attributes.windowAnimations = R.style.DialogAnimations
                    val insetsController = WindowCompat.getInsetsController(this, this.decorView)
                    // Light bars are requested outside dark mode so the bar icons stay readable.
                    insetsController.isAppearanceLightNavigationBars = ActivityUtils.isNightMode(this.context).not()
                    insetsController.isAppearanceLightStatusBars = ActivityUtils.isNightMode(this.context).not()
                }
            }
        }

    private val adapter = SendBottomAdapter()

    // True when the dialog was opened with a preselected friend
    private var fromInit = selectedFriend != null

    init {
        // Set up the RecyclerView with a linear layout and custom spacing decoration
        binding.rvFriends.let {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(SpaceItemDecoration(context, R.dimen.dp8))
            it.adapter = adapter
        }

        // Set click listener for OK button
        binding.ivConfirm.setOnClickListener {
            // Get the currently selected friends
            val friends = getSelectedFriends().toMutableList()

            // Pass selected friends and all-select flag to the freshBlock
            freshBlock.invoke(friends, isSelectAllActive())

            // Dismiss the dialog
            bottomSheetDialog.dismiss()
        }

        // Set click listener for Cancel button
        binding.ivCancel.setOnClickListener {
            // Android's dismiss() does not fire the cancel listener, so cancelBlock runs once
            // here; back or outside taps reach it through setOnCancelListener.
            cancelBlock.invoke()
            bottomSheetDialog.dismiss()
        }

        // Handle item selection updates from the adapter
        adapter.onSelectChanged = { friend, _, _ ->
            selectedFriend = friend
        }

        // Set the minimum height for the dialog content view
        binding.root.minHeight = (getScreenHeight() shr 1)  // `shr 1` is a bitwise operation for division by 2

        // Set the content view of the BottomSheetDialog
        bottomSheetDialog.apply {
            setContentView(binding.root)

            // Handle dialog cancel event
            setOnCancelListener { cancelBlock.invoke() }

            // Set additional behavior for BottomSheetBehavior
            behavior.D = true
        }

        // Observe friends data and update the RecyclerView
        FriendsRepository.getInstance().observeFriends().observe(bottomSheetDialog) { friends ->
            if (selectedFriend == null) {
                // A friend picked here does not change fromInit, which was fixed at construction,
                // so "Select All" can still be active.
                selectedFriend = friends.firstOrNull()
            }
            val current = selectedFriend
            // The current friend is moved to the front and removed from the rest by uid so it
            // appears only once. For example, friends [A, B, C] with B selected give [B, A, C]. An
            // empty list leaves selectedFriend null and shows nothing.
            val friendsFiltered = friends.filter { friend -> current == null || current.uid != friend.uid }
            val mFriends = listOfNotNull(current).plus(friendsFiltered)

            adapter.tryUpdate(mFriends)
            adapter.hearsOnActiveFriends(mFriends) {
                adapter.ensureIsSelectable(selectedFriend)
            }

            // This runs on every repository emission, not only on confirm, so freshBlock must
            // tolerate repeated calls.
            freshBlock.invoke(mFriends, adapter.isAllSelected())
        }
    }

    /**
     * Returns a list of currently selected friends from the adapter.
     */
    fun getSelectedFriends(): List<FriendsEntity> {
        // The order follows adapter.items, and the list is empty when nothing is selected.
        return adapter.items.filter { item -> adapter.selectedIds.contains(item.uid) }
    }

    /**
     * Returns the selected friends' ids joined by commas, or the adapter's selection text.
     */
    fun getSelectionSummary(): String {
        // When every item is selected but the dialog was opened with a preselected friend, the ids
        // are listed, for example "a,b", instead of the adapter's text.
        return if (adapter.isAllSelected() && isSelectAllActive().not()) {
            adapter.selectedIds.joinToString(",")
        } else {
            adapter.selectionText()
        }
    }

    /**
     * Checks if "Select All" is active; never when the dialog was opened with a preselected friend.
     */
    fun isSelectAllActive(): Boolean {
        return fromInit.not() && adapter.isAllSelected()
    }
}
