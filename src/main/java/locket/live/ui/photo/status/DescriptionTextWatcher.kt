/*
 * Applies the caption watcher's two-line and 30-character limits to the image description field,
 * but does not store the text anywhere.
 */
package locket.live.ui.photo.status

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import locket.live.databinding.StatusEditViewBinding

class DescriptionTextWatcher(private val binding: StatusEditViewBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        return
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        return
    }

    override fun afterTextChanged(s: Editable?) {
        val binding = binding
        // Above two lines, this drops the character before a collapsed caret inside the text, or
        // else the last character, and then moves the caret to the end. setText re-runs this
        // watcher on the result.
        if (binding.imgEditDes.lineCount > 2) {
            val s1 = binding.imgEditDes.getText().toString()
            val index = binding.imgEditDes.selectionStart
            if (index == binding.imgEditDes.selectionEnd && index < s1.length && index >= 1) {
                val deletedStr = s1.substring(0, index - 1) + s1.substring(index)
                binding.imgEditDes.setText(deletedStr)
            } else {
                binding.imgEditDes.setText(s1.substring(0, binding.imgEditDes.getText().toString().length - 1))
            }
            val editText = binding.imgEditDes
            val length = editText.text?.length?:0
            editText.setSelection(length)
        }
        // This uses the Editable parameter; longer text is cut to its first 30 characters and the
        // caret goes to the end.
        if (s.toString().length > 30) {
            binding.imgEditDes.setText(s.toString().subSequence(0, 30))
            Selection.setSelection(binding.imgEditDes.text, binding.imgEditDes.text?.length?:0)
        }
    }
}
