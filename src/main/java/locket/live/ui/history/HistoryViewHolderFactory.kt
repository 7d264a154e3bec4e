/*
 * Supplies the load-more footer for a BaseLoadMoreView list: the footer layout is inflated without
 * being attached to the parent, and each load state (loading, complete, end, failed) maps to one
 * child view looked up by resource id in the holder.
 */
package locket.live.ui.history

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.LayoutInflater

class HistoryViewHolderFactory : BaseLoadMoreView() {

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(2131362541)
    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(2131362542)
    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(2131362543)
    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(2131362544)

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(2131558666, parent, false)
}
