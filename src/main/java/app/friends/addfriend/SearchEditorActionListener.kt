/*
 * Starts a search when the keyboard's search action is pressed, then logs the event and hides the
 * keyboard.
 */
package app.friends.addfriend

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.core.UserPropertyTracker
import app.core.hideSoftKeyboard

class SearchEditorActionListener(private val searchBar: AddFriendSearchBar) :
	TextView.OnEditorActionListener {
	override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchBar.search()
			UserPropertyTracker.logEvent("invite_code_search", mapOf("type" to "user"))
			hideSoftKeyboard(searchBar.context, searchBar.searchBarBinding.searchInput)
		}
		// Returns true only for the search action, which consumes it. Any other action is left to
		// the default handling.
		return actionId == EditorInfo.IME_ACTION_SEARCH
	}
}
