/*
 * Receives the Glide bitmap for one grid cell of HistoryShareVideoAdapter and updates that cell's
 * image, check mark and disabled overlay. When the load finishes it can also auto-select the
 * photo, changing the adapter's shared selectedItems set and firing onSelectionChanged. When Glide
 * clears the load, it hides the mark, flags the photo as not loaded and shows a placeholder.
 */
package locket.live.ui.history.sharevideo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import locket.live.R
import locket.live.ui.history.model.SectionHistory

class ThumbnailTarget(
    private val thumbnail: ImageView,
    private val sectionHistory: SectionHistory,
    private val selectedMark: ImageView,
    private val adapter: HistoryShareVideoAdapter,
    private val position: Int?,
    private val holder: BaseViewHolder
) : CustomTarget<Bitmap>() {

    private val placeholderRes = R.drawable.sticker_default

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        thumbnail.setImageBitmap(resource)
        sectionHistory.history.loadingFinish = true
        selectedMark.visibility = View.VISIBLE

        if (adapter.selectionEnabled) {
            // position is the photo's overall ordinal from updateItems, so the first five photos
            // (0 to 4) are added each time their bitmap arrives; re-adding is a no-op for the set,
            // but onSelectionChanged fires again. A null ordinal never auto-selects.
            if (position != null && position < 5) {
                selectedMark.setImageResource(R.drawable.checkon)
                adapter.selectedItems.add(sectionHistory.history)
                adapter.onSelectionChanged(adapter.selectedItems.size)
            } else {
                selectedMark.setImageResource(R.drawable.checkoff)
            }
        }
        adapter.updateEmptyBackground()

        // Resets the mark from set membership, which overrides the mark chosen just above.
        if (adapter.selectedItems.contains(sectionHistory.history)) {
            selectedMark.setImageResource(R.drawable.checkon)
        } else {
            selectedMark.setImageResource(R.drawable.checkoff)
        }

        if (!adapter.isUnderSelectionLimit() && !adapter.selectedItems.contains(sectionHistory.history)) {
            holder.getView<View>(R.id.img_disable).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.img_disable).visibility = View.GONE
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        adapter.updateEmptyBackground()
        selectedMark.visibility = View.GONE
        sectionHistory.history.loadingFinish = false
        thumbnail.setImageResource(placeholderRes)
    }


}
