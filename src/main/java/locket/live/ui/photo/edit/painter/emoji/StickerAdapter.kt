/*
 * Supplies the sticker picker's list. On construction the adapter creates one StickerModel for
 * each key of stickerIcons. When a row is bound, it looks the model's id up in the same map to
 * choose its icon. The map is both the catalogue of ids and the lookup for images, so adding a
 * sticker needs only a new entry.
 */
package locket.live.ui.photo.edit.painter.emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StickerAdapter : BaseQuickAdapter<StickerModel, BaseViewHolder>(2131558629) {

    // Sticker id -> drawable resource id
    @JvmField
    val stickerIcons = mapOf(
        1 to 2131231984,
        2 to 2131231995,
        3 to 2131232003,
        4 to 2131232004,
        5 to 2131232005,
        6 to 2131232006,
        7 to 2131232007,
        8 to 2131232008,
        9 to 2131232009,
        10 to 2131231974,
        11 to 2131231975,
        12 to 2131231976,
        13 to 2131231977,
        14 to 2131231978,
        15 to 2131231979,
        16 to 2131231980,
        17 to 2131231981,
        18 to 2131231982,
        19 to 2131231983,
        20 to 2131231985,
        21 to 2131231986,
        22 to 2131231987,
        23 to 2131231988,
        24 to 2131231989,
        25 to 2131231990,
        26 to 2131231991,
        27 to 2131231992,
        28 to 2131231993,
        29 to 2131231994,
        30 to 2131231996,
        31 to 2131231997,
        32 to 2131231998,
        33 to 2131231999,
        34 to 2131232000,
        35 to 2131232001,
        36 to 2131232002,
    )

    init {
        // mapOf keeps insertion order, so the list shows ids 1 through 36 in that order, and it is
        // filled before any row is bound.
        data.addAll(stickerIcons.keys.map { StickerModel(it) })
    }

    override fun convert(holder: BaseViewHolder, item: StickerModel) {
        // An id missing from the map, such as a StickerModel(99) added later, gives null here.
        val iconRes = stickerIcons[item.id]
        // On null, the row falls back to the same image as id 1.
        holder.setImageResource(2131362465, iconRes ?: 2131231984)
    }
}
