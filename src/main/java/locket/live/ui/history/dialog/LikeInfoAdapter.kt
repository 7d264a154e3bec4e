/*
 * Binds each like row to the user's avatar, name and the relative time of the like, with seconds
 * shown. It puts up an EmptyStateView when the list has no rows.
 */
package locket.live.ui.history.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import locket.live.data.api.bean.LikeInfo
import app.core.DateUtils
import app.core.loadImageWithPlaceholder

class LikeInfoAdapter :
  BaseQuickAdapter<Any, BaseViewHolder>(R.layout.like_item_layout, null) {

  override fun convert(holder: BaseViewHolder, item: Any) {
    // Items are typed Any, so the data must hold only LikeInfo, or this cast throws.
    val likeInfo = item as LikeInfo
    val userAvatar: ImageView = holder.getView(R.id.userAvatar)
    val userName: TextView = holder.getView(R.id.userName)
    val like_time_again: TextView = holder.getView(R.id.like_time_again)
    loadImageWithPlaceholder(likeInfo.avatar_url, userAvatar, placeholder = R.drawable.ic_avatar_default)
    userName.text = likeInfo.displayName
    like_time_again.text = DateUtils.formatRelativeTime(context,
      likeInfo.create_time, showSeconds = true)
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // A new EmptyStateView is made on each attach, and the adapter shows it whenever its data is
    // empty.
    setEmptyView(EmptyStateView(context))
  }
}
