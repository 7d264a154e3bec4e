/*
 * Shows a fixed row of text colour swatches and marks the one at selectedPosition. The adapter
 * data holds colour resource ids, but convert tints each swatch by its adapter position through
 * resolveColor, so positions must stay within colors.
 */
package locket.live.ui.photo.edit.painter.text.color

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import app.core.getColorCompat
import brush.CollectionsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.LocketApplication
import locket.live.R

class ColorAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_color_image, null) {
    // Text colours; the third (white) gets a border so it shows on light rows.
    val colors: List<Int> = listOf(R.color.color_b, R.color.color_222222, R.color.color_white, R.color.color_F27575, R.color.color_f, R.color.color_m)
    /**
     * Only read in convert, so after a change the affected rows must be rebound before the mark
     * moves.
     */
    var selectedPosition = 0

    init {
        data.addAll(colors)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        // A holder with no position gives -1, which resolveColor turns into white.
        val position = holder.adapterPosition
        val isSelected = selectedPosition == position
        val ivSelected = holder.getView<View>(R.id.ivSelected)
        val ivSelectedBorder = holder.getView<View>(R.id.ivBorder)
        val ivImage = holder.getView<View>(R.id.ivImage)
        ivSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        ivSelectedBorder.visibility =
            if (position == 2) View.VISIBLE else View.GONE
        ivImage.backgroundTintList = ColorStateList.valueOf(
            resolveColor(
                position
            )
        )
    }

    @ColorInt
    fun resolveColor(item: Int): Int {
        // -1 returns white without a lookup; any other value indexes colors, so anything outside 0
        // to 5 throws.
        if (item == -1) return Color.WHITE
        return getColorCompat(LocketApplication.appContext, colors[item])
    }
}
