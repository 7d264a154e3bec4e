/*
 * Binds grid cells for a photo picker. Each PhotoFile's path is loaded into the cell image with a
 * center crop, a 300 ms cross-fade and a fixed placeholder.
 */
package locket.live.picker.ui

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import locket.live.picker.model.PhotoFile

class PickerPhotoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_photo
) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val photo = item as PhotoFile
        val imageView = holder.getView<AppCompatImageView>(R.id.photo_image)
        // CENTER_OUTSIDE downsampling keeps the decoded bitmap no smaller than the cell on either
        // side, so CenterCrop can then fill the cell.
        Glide.with(imageView).load(photo.path).downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .transform(CenterCrop())
            .transition(DrawableTransitionOptions.withCrossFade(300)).placeholder(2131099676).into(imageView)
    }

}
