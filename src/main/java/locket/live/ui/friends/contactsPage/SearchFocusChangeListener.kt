/*
 * Switches the contacts page between normal and search modes when the search input gains or loses
 * focus, using the views held by ContactSearchBarUtils. Gaining focus hides the title bar, adds a
 * 10dp top margin and a search icon, swaps the clear group for the cancel text, and makes the
 * content view invisible. Losing focus reverses this, empties the input, refreshes the content
 * adapter, detaches the search view and hides the keyboard. The searching flag set at the end is
 * what ContactFragment's back handling reads.
 */
package locket.live.ui.friends.contactsPage

import android.view.Gravity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.hideSoftKeyboard
import locket.live.R
import util.DimenUtils

class SearchFocusChangeListener(val utils: ContactSearchBarUtils) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val binding = utils.searchBarBinding
        // Text is centred while idle and start-aligned while the user types.
        binding.searchInput.gravity = if (hasFocus) Gravity.NO_GRAVITY else Gravity.CENTER
        val context = utils.context
        val titleBinding = utils.titleBarBinding
        val contentBinding = utils.contentBinding
        val cancelView = binding.cancelText
        val clearAll = binding.clearGroup
        val searchRoot = binding.root
        val searchInput = binding.searchInput
        if (hasFocus) {
            titleBinding.root.visibility = View.GONE
            (searchRoot.layoutParams as LinearLayoutCompat.LayoutParams).topMargin = DimenUtils.dpToPx(10)
            searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, R.drawable.ic_search_focus_24),
                null,
                null,
                null
            )
            clearAll.visibility = View.GONE
            cancelView.visibility = View.VISIBLE
            // INVISIBLE keeps the content's space in the layout, unlike GONE.
            contentBinding.visibility = View.INVISIBLE
        } else {
            titleBinding.root.visibility = View.VISIBLE
            val searchInputLayoutParams = searchRoot.layoutParams as LinearLayoutCompat.LayoutParams
            searchInputLayoutParams.topMargin = DimenUtils.dpToPx(0)
            searchInput.setCompoundDrawablesRelative(null, null, null, null)
            clearAll.visibility = View.VISIBLE
            // The input is cleared on the way out, so the next focus starts empty.
            searchInput.setText("")
            contentBinding.adapter.notifyDataSetChanged()
            contentBinding.visibility = View.VISIBLE
            val container = utils.container
            container.removeView(utils.searchView)
            cancelView.visibility = View.GONE
            hideSoftKeyboard(context, searchInput)
        }
        // The flag is set last, after the views have been switched.
        utils.searching = hasFocus
    }

}
