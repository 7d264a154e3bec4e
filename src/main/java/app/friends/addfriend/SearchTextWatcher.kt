/*
 * Keeps the view model's keyword and the search prompt in step with every edit.
 */
package app.friends.addfriend

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.core.removeSpaces

class SearchTextWatcher(private val searchBar: AddFriendSearchBar) : TextWatcher {
	override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

	override fun afterTextChanged(text: Editable?) {
		// The raw text is stored, and search() normalizes it later. Any shown result is hidden at
		// once so it can't stand beside a newer query.
		searchBar.viewModel.searchKeyword.value = text.toString()
		searchBar.resultView?.visibility = View.GONE
		// The prompt is shown only when the text isn't blank after removeSpaces. Both branches
		// copy that text into searchCopy, which the focus listener checks.
		if (text.toString().removeSpaces().isNotBlank()) {
			searchBar.searchBarBinding.searchGroup.visibility = View.VISIBLE
			searchBar.searchBarBinding.searchCopy.text = text.toString().removeSpaces()
		} else {
			searchBar.searchBarBinding.searchGroup.visibility = View.GONE
			searchBar.searchBarBinding.searchCopy.text = text.toString().removeSpaces()
		}
	}
}
