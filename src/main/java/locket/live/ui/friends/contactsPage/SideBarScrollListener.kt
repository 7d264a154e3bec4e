/*
 * Scrolls the contacts list to the first contact filed under the letter picked on the side bar,
 * using the view's shared TopSmoothScroller and the list's LinearLayoutManager.
 */
package locket.live.ui.friends.contactsPage

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contacts.ContactInfo
import java.util.Locale
import pinyin.PinyinUtil

internal class SideBarScrollListener internal constructor(items: List<ContactInfo>, contactsView: FriendContactsView, recyclerView: RecyclerView) :
    SideBarView.IndexSelectListener {
    private val items: List<ContactInfo>
    private val contactsView: FriendContactsView
    private val recyclerView: RecyclerView

    // Scrolls to the first contact whose index letter matches the selected one.
    override fun onIndexSelected(word: String) {
        var i = 0
        for (contactInfo in items) {
            val i2 = i + 1
            val firstName = contactInfo.firstName
            val letter = PinyinUtil.toPinyin(if (firstName == null) "#" else firstName)[0].toString()
            val intOrNull: Int? = letter.toIntOrNull()
            // The picked letter is lowercased and compared with the raw first pinyin character,
            // with digits read as "#"; picking "B" looks for "b". With no match, the loop ends
            // without scrolling.
            if ((if (intOrNull != null) "#" else letter) == word.lowercase(Locale.ROOT)) {
                // i is the contact's index in items, which is the list given to the adapter, so it
                // is also the adapter position.
                contactsView.smoothScroller.targetPosition = i
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                layoutManager.startSmoothScroll(contactsView.smoothScroller)
                return
            }
            i = i2
        }
    }


    init {
        this.items = items
        this.contactsView = contactsView
        this.recyclerView = recyclerView
    }
}
