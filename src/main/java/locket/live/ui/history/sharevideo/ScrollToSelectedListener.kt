/*
 * On the first layout where the photo list has a nonzero size, scrolls the video list once to the
 * adapter position of the view model's current index.
 */
package locket.live.ui.history.sharevideo

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import locket.live.databinding.ShareVideoSelectViewBinding

class ScrollToSelectedListener(
    private val view: RecyclerView,
    private val activity: ShareVideoSelectActivity,
    private val binding: ShareVideoSelectViewBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Removing itself first keeps later layouts from scrolling again; a layout with zero
            // width or height leaves it registered.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val index = activity.viewModel.currentIndex
            // A value of -1 from the index or from the lookup leaves the list where it is.
            if (index > -1) {
                val listPosition = activity.adapter.findListPosition(index)
                if (listPosition > -1) {
                    binding.videoList.scrollToPosition(listPosition)
                }
            }
        }
    }
}
