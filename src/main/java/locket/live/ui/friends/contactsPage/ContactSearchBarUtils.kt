/*
 * Drives the contact search bar and shows its results. A text watcher on the input sends each
 * non-blank edit, passed through removeSpaces, to search, and blank input cancels the running
 * search and hides the results. search checks for a network and fetches matches on the IO
 * dispatcher. It then switches to the main thread, where it swaps a fresh ContactSearchView into
 * the container. searchJob and searchView carry state between calls, so only one search is in
 * flight and only one results view sits in the container.
 */
package locket.live.ui.friends.contactsPage

import account.AccountStore
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import app.core.AppCoroutineScope
import app.core.NetworkUtils
import app.core.removeSpaces
import app.core.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.ActivityHolder
import locket.live.LocketApplication
import locket.live.R
import locket.live.databinding.CommonSearchBarBinding
import locket.live.databinding.CommonTitleBarBinding
import contacts.ContactInfo
import locket.live.ui.friends.model.FriendsViewModel
import app.core.getString2

class ContactSearchBarUtils(
    val context: Context,
    val viewModel: FriendsViewModel,
    val container: FrameLayout,
    val fragment: ContactFragment,
    val searchBarBinding: CommonSearchBarBinding,
    val contentBinding: FriendContactsView,
    val titleBarBinding: CommonTitleBarBinding,
) {
    var searching: Boolean = false
    /**
     * Holds the latest search coroutine. Each new search cancels it first, and so does clearing
     * the input, so a superseded search is cancelled before it replaces the view.
     */
    var searchJob: Job? = null
    /**
     * Holds the results view now in the container. Each search replaces it with a new instance,
     * and clearing the input only hides it, so it stays attached until the next search removes it.
     */
    var searchView: ContactSearchView? = null

    init {
        with(searchBarBinding) {
            hintText.apply {
                val hintStr = getString2(R.string.addFriendsSearchHint)
                text = hintStr
            }

            // The search group starts hidden.
            searchGroup.visibility = View.GONE

            val editorActionListener = SearchEditorActionListener(this@ContactSearchBarUtils)
            searchInput.apply {
                setOnEditorActionListener(editorActionListener)
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Whitespace-only input counts as empty, so typing only spaces cancels the
                        // search instead of running one.
                        val hasContent = !s.toString().isBlank()
                        if (hasContent) {
                            search(s.toString().removeSpaces())
                        } else {
                            searchJob?.cancel()
                            // INVISIBLE keeps the view attached and its layout space reserved. The
                            // next successful search removes it.
                            searchView?.visibility = View.INVISIBLE
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })
                onFocusChangeListener = SearchFocusChangeListener(this@ContactSearchBarUtils)
            }

            cancelText.setOnClickListener {
            }
        }
    }

    fun search(text: String) {
        // The live activity is preferred for the network check, with the application context as a
        // fallback when no activity reference is held.
        val currentContext = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
        if (NetworkUtils.checkNetwork(
                currentContext,
                false
            ) == false
        ) {
            // Offline, the method toasts and returns before cancelling searchJob, so any earlier
            // results view stays as it was.
            return showToast(R.string.noInternetDescription, 0)
        }

        // The new results view needs the host activity, so a detached fragment ends the search
        // here without cancelling the previous job.
        val activity = fragment.activity ?: return

        searchJob?.cancel()
        searchJob = AppCoroutineScope.launch(Dispatchers.IO) {
            var newContactList: List<ContactInfo> =
                viewModel.searchContacts(text)
            // Drops every match whose getSearchPhone() equals AccountStore.getAccessToken().
            newContactList = newContactList.filter {
                it.getSearchPhone() != AccountStore.getAccessToken()
            }
            withContext(Dispatchers.Main) {
                // The old view is removed before the new one is added, so repeated searches don't
                // stack views in the container.
                container.removeView(searchView)
                searchView =
                    ContactSearchView(activity, viewModel, fragment, context)
                searchView?.setData(newContactList)
                // An empty result still adds the view, showing its empty-state group instead of an
                // empty list.
                if (newContactList.isEmpty()) {
                    searchView?.showEmptyState()
                }
                container.addView(searchView)
            }
        }
    }
}
