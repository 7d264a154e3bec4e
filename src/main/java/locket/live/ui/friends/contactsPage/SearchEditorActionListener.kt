/*
 * Handles the keyboard's search key. Non-blank text goes to ContactSearchBarUtils.search with
 * spaces removed, and the keyboard is hidden either way. Any other action returns false, so
 * default handling runs.
 */
package locket.live.ui.friends.contactsPage

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.core.hideSoftKeyboard
import app.core.removeSpaces

class SearchEditorActionListener(val utils: ContactSearchBarUtils) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (textView.text.toString().isNotBlank()) {
                utils.search(textView.text.toString().removeSpaces())
            }
            hideSoftKeyboard(utils.context, utils.searchBarBinding.searchInput)
            return true
        }
        return false
    }
}
