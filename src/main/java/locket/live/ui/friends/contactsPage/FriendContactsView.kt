/*
 * Reads the phone's contacts once, in the constructor, and builds a contacts page from them.
 * Starred contacts come first. Contacts are ordered by the first pinyin character of their first
 * name, and names that start with a digit are filed under "#" at the end. The ordered list feeds
 * both the adapter and the side bar's index letters. The same list goes to SideBarScrollListener,
 * so a picked letter maps to an adapter position.
 */
package locket.live.ui.friends.contactsPage

import account.AccountStore
import android.app.Application
import android.content.Context
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.isRtl
import contacts.ContactInfo
import java.util.ArrayList
import java.util.Locale
import locket.live.R
import locket.live.databinding.CommonSearchBarBinding
import locket.live.ui.friends.model.FriendsViewModel
import pinyin.PinyinUtil
import util.DimenUtils

class FriendContactsView(context: Context, viewModel: FriendsViewModel, binding: CommonSearchBarBinding) : FrameLayout(context) {
    val adapter = FriendContactAdapter()
    val binding: CommonSearchBarBinding
    private val sideBar: SideBarView = SideBarView(context)
    val smoothScroller: TopSmoothScroller
    val viewModel: FriendsViewModel
    init {
        this.viewModel = viewModel
        this.binding = binding
        this.smoothScroller = TopSmoothScroller(context)
        inflate(context, R.layout.contacts_friend_page, this)
        val emptyView = findViewById<ViewGroup>(R.id.emptyState)
        emptyView.findViewById<TextView>(R.id.tvEmpty).setText("No Contact")
        val recyclerView = findViewById<View>(R.id.cvFriends) as RecyclerView
        // Reserves a 32dp margin on the left in right-to-left layouts and on the right otherwise;
        // the cast expects FrameLayout params on the list.
        if (isRtl()) {
            val layoutParams = recyclerView.getLayoutParams() as LayoutParams
            layoutParams.leftMargin = DimenUtils.dpToPx(32)
        } else {
            val layoutParams2 = recyclerView.getLayoutParams() as LayoutParams
            layoutParams2.rightMargin = DimenUtils.dpToPx(32)
        }
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        // Item clicks go to sendAddFriendRequest on one ContactsUtils instance bound to this view
        // model and adapter.
        this.adapter.onItemClick = ContactsUtils(context, viewModel, this.adapter)::sendAddFriendRequest
        recyclerView.setAdapter(this.adapter)
        val application = viewModel.getApplication<Application>()
        val list = ArrayList<ContactInfo>()
        // Starred contacts are read first and unstarred ones appended after, each query ordered by
        // display name; a failing query is only logged, and the page goes on with whatever the
        // list already holds.
        try {
            FriendsViewModel.readContacts(
                application.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, viewModel.contactProjection, "starred = 1", null,
                    "display_name COLLATE LOCALIZED ASC"
                ), list
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val application1 = viewModel.getApplication<Application>()
        val unstarred = ArrayList<ContactInfo>()
        try {
            FriendsViewModel.readContacts(
                application1.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, viewModel.contactProjection, "starred = 0", null,
                    "display_name COLLATE LOCALIZED ASC "
                ), unstarred
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        list.addAll(unstarred)
        val others = ArrayList<ContactInfo>()
        for (contact in list) {
            // Drops any contact whose search phone equals the value AccountStore.getAccessToken()
            // returns.
            if (contact.getSearchPhone() != AccountStore.getAccessToken()) {
                others.add(contact)
            }
        }
        // Compares only the lowercased first pinyin character, with digits counting as "#". The
        // sort is stable, so contacts sharing a key keep their starred-then-display-name order.
        // Because "#" sorts before letters (keys "#", "a", "b"), the two passes below move the "#"
        // group to the end.
        others.sortWith(Comparator<ContactInfo> { obj: ContactInfo, obj2: ContactInfo ->
            val first = PinyinUtil.toPinyin(obj.firstName ?: "#")[0].toString()
            val second = PinyinUtil.toPinyin(obj2.firstName ?: "#")[0].toString()
            val key = if (first.toIntOrNull() != null) "#" else first.lowercase(Locale.ROOT)
            val key2 = if (second.toIntOrNull() != null) "#" else second.lowercase(Locale.ROOT)
            key.compareTo(key2)
        })
        // Contacts filed under a letter come first, those filed under "#" last.
        val sortedContacts: MutableList<ContactInfo> = ArrayList<ContactInfo>()
        for (contact in others) {
            val str = contact.firstName
            var letter = PinyinUtil.toPinyin(if (str == null) "#" else str)[0].toString().uppercase(Locale.ROOT)
            if (letter.toIntOrNull() != null) {
                letter = "#"
            }
            if (letter != "#") {
                sortedContacts.add(contact)
            }
        }
        for (contact in others) {
            val str2 = contact.firstName
            var letter = PinyinUtil.toPinyin(if (str2 == null) "#" else str2)[0].toString().uppercase(Locale.ROOT)
            if (letter.toIntOrNull() != null) {
                letter = "#"
            }
            if (letter == "#") {
                sortedContacts.add(contact)
            }
        }
        // Adds one uppercase letter per contact; toSet keeps first-seen order and drops repeats,
        // so A, A, B, # become side bar items A, B, #.
        val indexLetters = ArrayList<String>()
        for (contact in sortedContacts) {
            val firstName = contact.firstName
            var letter = PinyinUtil.toPinyin(if (firstName == null) "#" else firstName)[0].toString().uppercase(Locale.ROOT)
            if (letter.toIntOrNull() != null) {
                letter = "#"
            }
            indexLetters.add(letter)
        }
        addView(this.sideBar)
        val sideBar = this.sideBar
        sideBar.setItem(*indexLetters.toSet().toList().toTypedArray())
        var i = 0
        // i ends up as the empty view's visibility: 0 shows it when no contact remains, 8 hides it
        // otherwise.
        if (sortedContacts.isEmpty()) {
            sideBar.setVisibility(8)
            binding.root.setVisibility(8)
        } else {
            binding.root.setVisibility(0)
            sideBar.setVisibility(0)
            i = 8
        }
        emptyView.setVisibility(i)
        // toSet keeps first occurrences in order, and the listener gets the same deduplicated
        // list, so its indices match adapter positions.
        this.adapter.submitList(sortedContacts.toSet().toList())
        val items = sortedContacts.toSet().toList()
        sideBar.setSideBarLayout(SideBarScrollListener(items, this, recyclerView))
    }
}
