/*
 * Lists background drawables as rounded Glide thumbnails and tracks one selected row.
 * selectPosition moves the selection, rebinds the old and new rows, and returns the drawable id of
 * the chosen background.
 */
package locket.live.ui.photo.panel.color

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.LocketApplication
import locket.live.R
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import app.core.getDimensionPixelSizeCompat

class ColorBgAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_color_bg) {
    val bgResIds = arrayOf(
        R.drawable.bg_grid0,
        R.drawable.bg_grid1,
        R.drawable.bg13,
        R.drawable.bg2_original,
        R.drawable.bg2,
        R.drawable.bg3,
        R.drawable.bg4,
        R.drawable.bg5,
        R.drawable.bg6,
        R.drawable.bg7,
        R.drawable.bg9,
        R.drawable.bg10
    ).toList()

    /**
     * Radius in pixels for the RoundedCorners transform, read once when the adapter is created.
     */
    val cornerRadius = getDimensionPixelSizeCompat(R.dimen.corner_item_read)
    var selectedPosition = 0

    init {
        data.addAll(bgResIds)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val ivPhoto = holder.getView<ImageView>(R.id.ivPhoto)

        val context = LocketApplication.appContext
        // A constant ObjectKey signature is combined with the resource id for caching. GIF
        // playback is turned off so the thumbnails stay still.
        val request = Glide.with(context).load(item).signature(ObjectKey(0L))
            .transform(RoundedCorners(cornerRadius))
        request.set(GifOptions.DISABLE_ANIMATION, true).into(ivPhoto)

        // The selected state drives the highlight. It is set on every bind because recycled views
        // keep the old state.
        holder.itemView.isSelected = holder.adapterPosition == selectedPosition
    }

    @DrawableRes
    fun selectPosition(position: Int): Int {
        // Out-of-range positions fall back to the first background. With twelve items, -1 or 12
        // both give index 0.
        val index = if (position < 0 || position >= data.size) 0 else position

        val old = selectedPosition
        // Both rows are rebound only when the selection actually changes.
        if (old != index) {
            selectedPosition = index
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
        }

        return bgResIds[index]
    }
}
