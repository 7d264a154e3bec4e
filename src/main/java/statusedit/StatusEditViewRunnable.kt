/*
 * Runnable run against the status edit screen's views. Type 0 focuses the caption input and shows
 * the soft keyboard, and any other type scrolls the status pager.
 */
package statusedit

import app.core.showSoftKeyboard
import locket.live.databinding.StatusEditViewBinding
import locket.live.ui.photo.status.PageScroller
import locket.live.ui.photo.status.StatusEditActivity

class StatusEditViewRunnable(private val binding: StatusEditViewBinding,
                             private val activity: StatusEditActivity,
                             private val type: Int
) : Runnable {
    override fun run() {
        when(type){
            0->{
                binding.captionInput.requestFocus()
                showSoftKeyboard(activity, binding.captionInput)
            }
            else->{
                val pager = binding.statusPager
                // The target is one less than currentPage, so currentPage 3 scrolls the pager to
                // page 2.
                PageScroller.scrollToPage(pager, activity.currentPage - 1)
            }
        }
    }
}
