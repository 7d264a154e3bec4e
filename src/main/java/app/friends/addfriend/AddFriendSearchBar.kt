/*
 * Runs the add-friend invite-code search. The text watcher stores input in
 * viewModel.searchKeyword, and search() reads it back, looks the code up off the main thread, and
 * fills a new SearchResultView from what the friends repository knows. The view is attached to
 * container only after a delay, and only if the keyword has not changed. This class shares
 * resultView and the binding views with the focus listener and the text watcher, and a
 * RefreshSearchEvent re-runs a visible search.
 */
package app.friends.addfriend

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import account.AccountStore
import api.LocketApi
import app.core.AppCoroutineScope
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.core.removeSpaces
import app.core.showToast
import contacts.ContactInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.databinding.CommonSearchBarBinding
import locket.live.databinding.CommonTitleBarBinding
import locket.live.ui.friends.addFriendPage.ui.AddFriendFragment
import locket.live.ui.friends.addFriendPage.ui.AddFriendsMainView
import locket.live.ui.friends.addFriendPage.ui.SearchResultView
import locket.live.ui.friends.addFriendPage.ui.SearchType
import locket.live.ui.friends.model.FriendsViewModel
import locket.live.utils.SharedFlowBus
import app.core.getString2
import app.core.setClickListener

class AddFriendSearchBar(
	activity: FragmentActivity,
	val viewModel: FriendsViewModel,
	val container: FrameLayout,
	val fragment: AddFriendFragment,
	val searchBarBinding: CommonSearchBarBinding,
	val mainView: AddFriendsMainView,
	val titleBarBinding: CommonTitleBarBinding,
) {
	/**
	 * The activity itself, used for the network check, drawables and the keyboard helper.
	 */
	val context: Context = activity
	/**
	 * The result view currently in container: replaced at each delayed attach, hidden by the text
	 * watcher and removed when the field loses focus.
	 */
	var resultView: SearchResultView? = null
	/**
	 * Mirrors the input's focus and is written only by SearchFocusChangeListener.
	 */
	var focused = false

	init {
		searchBarBinding.hintText.text = getString2(R.string.search)
		searchBarBinding.searchInput.setOnEditorActionListener(SearchEditorActionListener(this))

		searchBarBinding.searchGroup.setClickListener {
			UserPropertyTracker.logEvent("invite_code_search", mapOf("type" to "user"))
			search()
		}

		searchBarBinding.searchInput.addTextChangedListener(SearchTextWatcher(this))
		searchBarBinding.searchInput.onFocusChangeListener = SearchFocusChangeListener(this)
		searchBarBinding.cancelText.setOnClickListener {
			searchBarBinding.searchInput.clearFocus()
		}

		// Runs again when RefreshSearchEvent arrives, for example after sendFriendRequest
		// finishes. It acts only while results are visible and the normalized keyword isn't blank,
		// so a hidden or cleared search stays closed.
		SharedFlowBus.asLiveData(RefreshSearchEvent::class.java).observe(fragment.viewLifecycleOwner) {
			if (resultView?.visibility == View.VISIBLE) {
				val keyword = viewModel.searchKeyword.value?.removeSpaces()?.trim() ?: ""
				if (keyword.isNotBlank()) {
					UserPropertyTracker.logEvent("invite_code_search", mapOf("type" to "auto"))
					search()
				}
			}
		}
	}

	fun search() {
		searchBarBinding.searchGroup.visibility = View.GONE
		if (!NetworkUtils.checkNetwork(context, false)) {
			showToast(R.string.no_internet_connection, Toast.LENGTH_SHORT)
			return
		}
		val keyword = viewModel.searchKeyword.value?.removeSpaces()?.trim() ?: ""
		val fragmentLocal = fragment
		// With no attached activity there is nothing to build the result view in, so the search
		// ends silently.
		val activity = fragmentLocal.activity ?: return
		val searchResultView = SearchResultView(activity, viewModel, fragmentLocal, context)

		// The comparison is done in upper case: a typed "abc12" becomes "ABC12" and matches a
		// stored code "ABC12", which shows the error for searching your own code.
		if (keyword.uppercase() == AccountStore.getInviteCode()) {
			val view = View.inflate(searchResultView.activity, R.layout.item_search_result_not_friend, searchResultView)
			val emptyText = view.findViewById<TextView>(R.id.emptyInviteCodeTv)
			emptyText.text = getString2(R.string.error_yourself)
		} else {
			AppCoroutineScope.launch {
				val code = keyword.uppercase()
				// The network lookup runs on the IO dispatcher, and the views are then filled back
				// on AppCoroutineScope's context.
				val response = withContext(Dispatchers.IO) {
					LocketApi.searchInviteCode(code)
				}
				if (response == null) {
					val emptyView = View.inflate(searchResultView.activity, R.layout.item_search_result_not_friend, searchResultView)
					val emptyText = emptyView.findViewById<TextView>(R.id.emptyInviteCodeTv)
					return@launch
				}

				// The lookup order decides the layout: an existing friend wins, then a pending
				// request, and only otherwise the plain profile from the response.
				val repository = FriendsRepository.getInstance()
				val friend = repository.fetchFriendAvatarInfo(response.firebase_id)
				if (friend != null) {
					searchResultView.bindItem(friend, SearchType.IS_FRIEND)
					return@launch
				}

				val entity = repository.getFriendByFirebaseId(response.firebase_id)
				if (entity != null) {
					// 2: request sent by the user, 3: request received from the other side
					when (entity.relationType) {
						2 -> searchResultView.bindItem(entity, SearchType.SEND_REQUEST)
						3 -> searchResultView.bindItem(entity, SearchType.RECEIVE_REQUEST)
					}
					return@launch
				}

				// -1L and the empty strings fill fields a search response doesn't carry, and the
				// display name is first and last name joined by a space.
				searchResultView.bindContact(
					ContactInfo(
						-1L,
						"",
						"",
						response.image_url,
						response.fname,
						response.lname,
						"${response.fname} ${response.lname}",
						response.firebase_id
					),
					SearchType.IS_NOT_FRIEND
				)
			}
		}

		// Results appear only if the keyword is still the same 1500 ms later. Searching "AB" and
		// then typing "ABC" within that time drops the "AB" view, while the coroutine may still be
		// filling it.
		container.postDelayed({
			if (keyword == viewModel.searchKeyword.value?.removeSpaces()?.trim()) {
				resultView?.let { container.removeView(it) }
				resultView = searchResultView
				container.addView(
					searchResultView,
					FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT
					)
				)
			}
		}, 1500)
	}
}
