package locket.live.ui.history

import adapter.ViewHolderFactory
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.LayoutInflater

class HistoryViewHolderFactory : ViewHolderFactory() {

    /**
     * Each finder looks up a child by a fixed id, which must exist in the layout inflated below.
     */
    override fun findImageView(holder: BaseViewHolder): View = holder.getView(2131362541)
    override fun findTitleView(holder: BaseViewHolder): View = holder.getView(2131362542)
    override fun findSubtitleView(holder: BaseViewHolder): View = holder.getView(2131362543)
    override fun findFooterView(holder: BaseViewHolder): View = holder.getView(2131362544)

    override fun inflateItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(2131558666, parent, false)
}
