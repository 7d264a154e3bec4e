/*
 * Shows colour swatches whose backgrounds are colour ints parsed from the colors string array.
 */
package locket.live.ui.photo.panel.color

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R

class GridColorAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_cocolor) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<View>(R.id.colorImage).setBackgroundColor(item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The data is replaced on every attach, so re-attaching does not duplicate swatches.
        // Color.parseColor throws on a malformed entry.
        data.clear()
        data.addAll(context.resources.getStringArray(R.array.colors).map {
            Color.parseColor(it)
        })
    }
}
