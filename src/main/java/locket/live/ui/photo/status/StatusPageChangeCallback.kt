/*
 * Keeps the caption field in step with the emoji pager and makes the pager loop. With 86 pages,
 * pages 1 to 84 map to statusTexts indexes 0 to 83, page 0 mirrors the last text and page 85
 * mirrors the first. onPageSelected updates currentPage, which CaptionTextWatcher then uses to
 * store edits.
 */
package locket.live.ui.photo.status

import android.text.Selection
import androidx.viewpager2.widget.ViewPager2
import locket.live.databinding.StatusEditViewBinding

class StatusPageChangeCallback(
    private val binding: StatusEditViewBinding,
    private val activity: StatusEditActivity
) : ViewPager2.OnPageChangeCallback() {
    // The first and last pages are copies used to wrap around to the other end of the list
    override fun onPageScrollStateChanged(state: Int) {
        val activity = activity
        val index = activity.currentPage
        val list = activity.statusTexts
        val adapter = activity.adapter
        val binding = binding
        if (index == 0){
            activity.lastIndex = adapter.itemCount -2
            binding.pagerView.setCurrentItem(adapter.itemCount -2,false)
            binding.captionInput.setText(list[list.size -1])
        }else if(index == adapter.itemCount -1){
            activity.lastIndex =1
            binding.pagerView.setCurrentItem(1,false)
            binding.captionInput.setText(list[0])
        }else{
            activity.lastIndex = activity.currentPage
        }
    }

    /**
     * Position 0 shows the last text, the last position shows text 0, and any other position p
     * shows text p - 1. The setText also runs CaptionTextWatcher, which writes the same text back.
     */
    override fun onPageSelected(position: Int) {
        val activity = activity
        activity.currentPage = position
        val list = activity.statusTexts
        val binding = binding
        if (position == 0){
            binding.captionInput.setText(list[list.size -1])
        }else if (position == activity.adapter.itemCount-1){
            binding.captionInput.setText(list[0])
        }else{
            binding.captionInput.setText(list[position - 1])
        }
        val editText = binding.captionInput
        Selection.setSelection(editText.text, editText.text?.length?:0)
    }
}
