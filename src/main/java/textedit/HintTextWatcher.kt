/*
 * Updates the input field's hint on each text change. The hint resource is set when a change
 * inserted no characters, such as a deletion, and is cleared when it inserted any.
 */
package textedit

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText

class HintTextWatcher(private val editText: AppCompatEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (count == 0) {
            editText.setHint(2131951874)
        } else {
            editText.setHint("")
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
