/*
 * Fills one ask-share row on the calling thread: the friend's avatar, the supplied name as caption
 * and the friend's full name. It touches views, so it must run on the main thread, as
 * AskShareBindCoroutine arranges.
 */
package locket.live.ui.photo

import locket.live.data.db.friends.entity.FriendsEntity
import app.core.loadImageWithPlaceholder

class AskShareBindUiCoroutine(private val entity: FriendsEntity, private val holder: AskShareAdapter.ViewHolder, private val name: String) {

    fun bind() {
        val avatar = entity.avatar
        loadImageWithPlaceholder(avatar, holder.avatar, 0)
        holder.caption.text=name
        holder.name.text=entity.fullName
    }
}
