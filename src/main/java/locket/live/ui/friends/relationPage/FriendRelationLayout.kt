/*
 * Full-screen view that lists friends in a RecyclerView and shows an empty-state group when there
 * are none. On creation it inflates its layout, attaches the adapter, and observes the view
 * model's friend list through FriendListUpdater for the fragment's view lifecycle. Each row's
 * invite click opens RelationUtils' popup menu. The adapter and the setters share one
 * DialogListener, so listeners set after construction still reach the adapter.
 */
package locket.live.ui.friends.relationPage

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import locket.live.R
import locket.live.ui.friends.model.FriendsViewModel

class FriendRelationLayout(
    context: Context,
    val viewModel: FriendsViewModel,
    val fragment: FriendsFragmentNew
) : FrameLayout(context) {

    /**
     * Declared before the adapter so the adapter is built with this same, already created
     * instance.
     */
    private val dialogListener = DialogListener()

    private val relationRv: RecyclerView by lazy {
        findViewById(R.id.rc_relation)
    }

    internal val adapter = FriendRelationAdapter(dialogListener, fragment)
    internal val emptyGroup: ViewGroup by lazy {
        findViewById(R.id.empty_group)
    }
    private val contactLinkIcon: AppCompatImageView by lazy {
        findViewById(R.id.contact_link_icon)
    }

    init {
        // The lazy child views such as relationRv and emptyGroup are only read after this inflate.
        inflate(context, R.layout.friend_relation_layout, this)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        relationRv.adapter = adapter
        relationRv.layoutManager = LinearLayoutManager(context)

        // Binding to viewLifecycleOwner means the fragment's view must already exist when this
        // layout is constructed.
        viewModel.loadFriends(1).observe(fragment.viewLifecycleOwner, Observer(FriendListUpdater(this)))
        adapter.inviteClickListener =
            RelationUtils(context, fragment, viewModel)::showFriendMoreMenu
        // The empty-state button simulates a click on the contact-link icon in the fragment's own
        // view. If the button or the icon is missing, nothing happens.
        emptyGroup.findViewById<View>(R.id.contact_link_button)
            ?.setOnClickListener { fragment.view?.findViewById<View>(R.id.contact_link_icon)?.performClick() }
    }

    fun setOnDismissListener(value: DialogInterface.OnDismissListener?) {
        dialogListener.onDismissListener = value
    }


    fun setOnShowsListener(value: DialogInterface.OnShowListener?) {
        dialogListener.onShowListener = value
    }

    data class DialogListener(
        var onShowListener: DialogInterface.OnShowListener? = null,
        var onDismissListener: DialogInterface.OnDismissListener? = null
    )
}
