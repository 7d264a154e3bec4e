/*
 * Binds photo folder rows for a picker list. Each row shows a cover image, the folder name and the
 * photo count. The row whose adapter position equals selectedIndex also shows a marker.
 */
package locket.live.picker.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import locket.live.picker.model.PhotoDirectory
import util.DimenUtils

class PickerFolderAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_photo_folder) {

    // This is to record current selected folder index.
    var selectedIndex = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        val folder = item as PhotoDirectory
        // Padding is set in pixels converted from 16dp and 8dp on every bind, so it overrides any
        // padding set in the layout.
        holder.itemView.setPadding(DimenUtils.dpToPx(16), DimenUtils.dpToPx(8), DimenUtils.dpToPx(16), DimenUtils.dpToPx(8))
        val imageView = holder.getView<ImageView>(R.id.folder_cover)
        // Cover loading uses a center crop with a 300 ms cross-fade. A fixed placeholder is shown
        // until the image is ready.
        Glide.with(imageView).load(folder.coverFile?.path).downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .transform(CenterCrop())
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .placeholder(2131099676)
            .into(imageView)
        holder.setText(R.id.name, folder.name)
        holder.setText(R.id.size, folder.photoCount.toString())

        // The marker is worked out only when a row binds, so a change to selectedIndex appears
        // only when the affected rows are bound again.
        if (selectedIndex == getItemPosition(folder)) {
            holder.setVisible(R.id.folder_selected, true)
        } else {
            holder.setVisible(R.id.folder_selected, false)
        }
    }

}
