/*
 * Binds one contact row's friend state. It looks up the current user's friend record for the
 * contact's search phone through FriendsRepository. It then switches to the main dispatcher to
 * show either the friend icon, a status text or an add button.
 */
package locket.live.ui.friends.contactsPage

import account.AccountStore
import app.core.getString2
import app.upload.ClickHandler
import contacts.ContactInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.friends.FriendsRepository

internal class OnBindViewHolderLambda(
    private val adapter: FriendContactAdapter,
    private val holder: FriendContactAdapter.ViewHolder,
    private val contact: ContactInfo
) {
    // Shows the friend state of the contact: 1 = already a friend, 2 = request pending, otherwise an add button.
    suspend operator fun invoke() {
        val repository = FriendsRepository.getInstance()
        val searchPhone = contact.getSearchPhone()
        // The lookup runs on the caller's coroutine context; a missing record falls through to the
        // add-button branch.
        val friend = repository.dao.getFriendByPhone(AccountStore.getCurrentUid(), searchPhone)
        if (friend != null && friend.relationType == 1) {
            // Each branch sets all three views, so a recycled holder keeps nothing from the
            // contact it showed before.
            withContext(Dispatchers.Main) {
                holder.addButton.setVisibility(8)
                holder.statusText.setVisibility(8)
                holder.friendIcon.setVisibility(0)
            }
        } else if (friend != null && friend.relationType == 2) {
            withContext(Dispatchers.Main) {
                holder.addButton.setVisibility(8)
                holder.friendIcon.setVisibility(8)
                holder.statusText.setVisibility(0)
                holder.statusText.setText(getString2(2131951701))
            }
        } else {
            withContext(Dispatchers.Main) {
                holder.addButton.setImageResource(2131231338)
                holder.addButton.setVisibility(0)
                holder.friendIcon.setVisibility(8)
                holder.statusText.setVisibility(8)
                // Only rows showing the add button get this listener, built from the adapter and
                // this contact.
                holder.addButton.setOnClickListener(ClickHandler(2, adapter, contact))
            }
        }
    }
}
