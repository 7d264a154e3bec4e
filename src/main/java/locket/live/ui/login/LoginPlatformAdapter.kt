/*
 * Shows integer platform ids as login provider icons, and can mark the item at position 0 with a
 * label.
 */
package locket.live.ui.login

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R

class LoginPlatformAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.adapter_login_platform_item, null) {

    val platformIcons = mapOf(
        2 to R.drawable.login_provider_facebook_icon,
        3 to R.drawable.login_provider_twitter_icon,
        4 to R.drawable.login_provider_microsoft_icon,
        7 to R.drawable.login_provider_apple_icon,
        5 to R.drawable.login_provider_git_icon,
        0 to R.drawable.login_provider_google_icon,
    )

    val firstTag = "last"
    var highlightFirst = false

    override fun convert(holder: BaseViewHolder, item: Int) {
        // Ids missing from the map, such as 1 or 6, fall back to the empty icon.
        holder.setImageResource(R.id.platform_image, platformIcons[item] ?: R.drawable.ic_empty_icon)

        // Only position 0 is marked, and only when highlightFirst is set. Every other row gets an
        // empty tag and a hidden label, so recycled views lose the mark.
        val isLastOne = highlightFirst && (holder.adapterPosition == 0)
        holder.itemView.tag = if (isLastOne) firstTag else ""
        holder.setVisible(R.id.last_text, isLastOne)
    }
}
