/*
 * Trims the caption field to at most two lines and 30 characters after each edit. It then stores
 * the resulting text in the activity's statusTexts slot for the page now shown, so every pager
 * page keeps its own caption.
 */
package locket.live.ui.photo.status

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import locket.live.databinding.StatusEditViewBinding

class CaptionTextWatcher (private val binding: StatusEditViewBinding,
                          private val activity: StatusEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        return
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        return
    }

    override fun afterTextChanged(s: Editable?) {
        val binding = binding
        // Over two lines, one character is removed: the one before the caret if there is no
        // selection and the caret is inside the text, otherwise the last one. For "abcd" with the
        // caret at 3 this gives "abd". setText re-enters this watcher with the shorter text.
        if (binding.captionInput.lineCount> 2){
            val s = binding.captionInput.getText().toString()
            val index = binding.captionInput.selectionStart
            if (index == binding.captionInput.selectionEnd && index < s.length && index >= 1) {
                val deletedStr = s.substring(0, index - 1) + s.substring(index)
                binding.captionInput.setText(deletedStr)
            } else {
                binding.captionInput.setText(s.substring(0, binding.captionInput.getText().toString().length - 1))
            }
            binding.captionInput.setSelection(binding.captionInput.text?.length?:0)

        }
        // This reads the Editable parameter, not the local string above. A 35-character caption
        // keeps its first 30 characters, and the caret moves to the end.
        if (s.toString().length > 30) {
            val str = s.toString().subSequence(0, 30)
            binding.captionInput.setText(str)
            Selection.setSelection(binding.captionInput.text, binding.captionInput.text?.length?:0)
        }
        val result =  binding.captionInput.text.toString()
        val activity = activity
        // Page 0 mirrors the last list entry and the last page mirrors entry 0; any other page p
        // writes entry p - 1. Nothing is stored while currentPage is still -1.
        if (activity.currentPage != -1){
            val list = activity.statusTexts
            if (activity.currentPage ==0){
                list[list.size-1] = result
            }else if(activity.currentPage == activity.adapter.itemCount -1){
                list[0] = result
            }else{
                list[activity.currentPage -1] = result
            }
        }
    }
}
