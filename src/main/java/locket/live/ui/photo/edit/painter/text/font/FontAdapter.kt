/*
 * Shows a fixed set of font choices as preview images. The data list holds the itemIds values, and
 * each row's picture comes from imageResIds at the same position.
 */
package locket.live.ui.photo.edit.painter.text.font

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R

class FontAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_font) {
    // Font resource ids, one per list item
    val itemIds = arrayOf(
        2131296264, 2131296260, 2131296256, 2131296261, 2131296259,
        2131296257, 2131296258
    ).toList()

    val imageResIds = arrayOf(
        R.drawable.font1, R.drawable.font3, R.drawable.font4, R.drawable.font5,
        R.drawable.font6, R.drawable.font7, R.drawable.font8
    ).toList()

    init {
        data.addAll(itemIds)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        // The bound item is not read here. The row position picks the preview, so both lists must
        // keep the same order and length.
        holder.setImageResource(R.id.ic_item, imageResIds[holder.adapterPosition])
    }
}
