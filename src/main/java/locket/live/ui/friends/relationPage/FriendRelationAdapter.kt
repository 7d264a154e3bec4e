/*
 * Lists friends as rows with an avatar, a name, a more button and an invite button, and can attach
 * the ask guide to the first row. ListAdapter diffs the rows by id and by equality. Row 0 builds
 * an AskGuideDialog only when the "ask_guide" pref is false and guideShown is true.
 * FriendsFragmentNew sets guideShown from its queued dialog handle and then calls
 * notifyItemChanged(0). That call rebinds row 0 and creates the dialog. The dialog uses the
 * layout's show and dismiss listeners, so DialogManager can track it.
 */
package locket.live.ui.friends.relationPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import locket.live.R
import locket.live.base.LocketBaseFragment
import locket.live.data.db.friends.entity.FriendsEntity
import app.widget.util.WidgetPrefs
import app.core.loadImageWithPlaceholder
import app.core.setClickListener

class FriendRelationAdapter(
    private val actionListeners:FriendRelationLayout.DialogListener,
    val fragment: LocketBaseFragment<*>
) : ListAdapter<FriendsEntity, FriendRelationAdapter.ViewHolder>(object : DiffUtil.ItemCallback<FriendsEntity>() {

    /**
     * Rows count as the same friend when their ids match, even if other fields have changed.
     */
    override fun areItemsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses FriendsEntity equality to decide whether a matched row needs a rebind.
     */
    override fun areContentsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean {
        return oldItem == newItem
    }
}) {

    var inviteClickListener: (v: View, item: FriendsEntity) -> Unit = { _, _ -> }
    // Set when row 0 builds the guide. FriendsFragmentNew's dialog handle dismisses it through
    // this reference.
    var guideDialog: AskGuideDialog? = null
    var guideShown: Boolean = false//判断是否显示了引导框

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_friend_with_invite, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from the list most recently given to submitList.
        val item = getItem(position)
        loadImageWithPlaceholder(item.avatar, holder.avatarView)
        holder.nameView.text = item.fullName
        holder.moreView.setOnClickListener(ClickHandler(0, this, item))
        val onClickListener = AskShareClickLambda(this, item)
        holder.inviteView.setClickListener(onClickListener)

        // Only row 0 can anchor the guide. Each bind of row 0 that meets both conditions creates a
        // new dialog and replaces guideDialog.
        if (position == 0) {//卡显示引导框的UI同步
            if (!WidgetPrefs.prefs.getBoolean("ask_guide", false) && guideShown) {
                guideDialog = AskGuideDialog(holder.inviteView.context).apply {
                    // These listeners come from the layout, so DialogManager's callbacks, which
                    // FriendsFragmentNew forwards to that layout, hear this dialog open and close.
                    setOnShowListener(actionListeners.onShowListener)
                    setOnDismissListener (actionListeners.onDismissListener )
                }
                // The dialog is not shown here. A global-layout listener on the invite view
                // receives the view, holder and adapter.
                holder.inviteView.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(holder.inviteView, holder, this))
            }
        }
    }

    // Looks up the item_friend_with_invite views once per holder, not on every bind.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatarIv)
        val nameView: TextView = itemView.findViewById(R.id.nameTv)
        val moreView: View = itemView.findViewById(R.id.moreIv)
        val inviteView: View = itemView.findViewById(R.id.inviteIv)
        val layoutView: ViewGroup = itemView.findViewById(R.id.root)
    }
}
