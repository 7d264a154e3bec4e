/*
 * Offers five stroke-width previews, each made by setting a vector path's stroke width to a value
 * from 1 to 5, and tracks the selected row. selectStrokeAt and selectByWidth convert between a row
 * index and a pixel width of (index + 1) × 5 dp.
 */
package locket.live.ui.photo.panel.color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sdsmdg.harjot.vectormaster.VectorMasterView
import locket.live.R
import util.DimenUtils

class StrokeAdapter : BaseQuickAdapter<Float, BaseViewHolder>(R.layout.item_stroke) {
    init {
        data.addAll(listOf(1, 2, 3, 4, 5).map { it.toFloat() })
    }

    /**
     * -1 means nothing is selected yet, so there is no old row to refresh.
     */
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: Float) {
        val vectorMasterView: VectorMasterView = holder.getView(R.id.ic_stroke)

        // Prefers the first top-level path that has no name.
        var icon = vectorMasterView.vectorModel.paths.find {
            it.name == null
        }
        if (icon == null) {
            // Falls back to the last group's path when no group has an unnamed one
            for (group in vectorMasterView.vectorModel.groups) {
                icon = group.findPath()
                if (icon != null && icon.name == null) {
                    break
                }
            }
        }

        // If no path was found, the row keeps the vector's own stroke width.
        icon?.let {
            it.strokeWidth = item
            it.updatePaint()
        }

        holder.itemView.isSelected = selectedPosition == holder.adapterPosition
    }

    fun selectStrokeAt(position: Int): Float {
        var index: Int = position

        index = if (position < 0 || position >= data.size) {
            0
        } else {
            position
        }



        val old = selectedPosition
        selectedPosition = index

        if (old != index) {
            notifyItemChanged(index)
            if (old != -1) {
                notifyItemChanged(old)
            }

        }

        // For example, index 2 gives 15 dp converted to pixels.
        return DimenUtils.dpToPx((index + 1) * 5.0f)
    }

    fun selectByWidth(width: Float) {
        ((width / DimenUtils.dpToPx(5.0f)).toInt() - 1).coerceAtLeast(0).coerceAtMost(data.size - 1).also {
            selectStrokeAt(it)
        }
    }
}
