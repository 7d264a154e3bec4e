/*
 * Switches the search bar between editing mode and idle mode whenever the input's focus changes.
 */
package app.friends.addfriend

import android.view.Gravity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.hideSoftKeyboard
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import util.DimenUtils

class SearchFocusChangeListener(private val searchBar: AddFriendSearchBar) : View.OnFocusChangeListener {
	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		// Stores the focus state on the search bar.
		searchBar.focused = hasFocus
		AndroidUtils.logWithLevel("TAG", "hasFocus:$hasFocus", 4)
		// Gaining focus hides the title bar and main view, shows cancel and the contact icon, and
		// adds a 10 dp top margin.
		searchBar.searchBarBinding.searchInput.gravity = if (hasFocus) Gravity.NO_GRAVITY else Gravity.CENTER
		if (hasFocus) {
			searchBar.searchBarBinding.cancelText.visibility = View.VISIBLE
			searchBar.searchBarBinding.clearGroup.visibility = View.GONE
			(searchBar.searchBarBinding.rootView.layoutParams as LinearLayoutCompat.LayoutParams).topMargin = DimenUtils.dpToPx(10)
			searchBar.searchBarBinding.searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
				AppCompatResources.getDrawable(searchBar.context, R.mipmap.icon_contact),
				null,
				null,
				null
			)
			searchBar.titleBarBinding.rootView.visibility = View.GONE
			searchBar.mainView.visibility = View.INVISIBLE
		} else {
			(searchBar.searchBarBinding.rootView.layoutParams as LinearLayoutCompat.LayoutParams).topMargin = DimenUtils.dpToPx(0)
			searchBar.titleBarBinding.rootView.visibility = View.VISIBLE
			searchBar.searchBarBinding.searchInput.setCompoundDrawablesRelative(null, null, null, null)
			searchBar.searchBarBinding.clearGroup.visibility = View.VISIBLE
			searchBar.searchBarBinding.searchInput.setText("")
			searchBar.mainView.visibility = View.VISIBLE
			searchBar.container.removeView(searchBar.resultView)
			searchBar.searchBarBinding.cancelText.visibility = View.GONE
			hideSoftKeyboard(searchBar.context, searchBar.searchBarBinding.searchInput)
		}
		// The search prompt appears only while focused and searchCopy holds text, so refocusing on
		// an empty field keeps it hidden.
		if (hasFocus && searchBar.searchBarBinding.searchCopy.text.isNotBlank()) {
			searchBar.searchBarBinding.searchGroup.visibility = View.VISIBLE
		} else {
			searchBar.searchBarBinding.searchGroup.visibility = View.GONE
		}
	}
}
