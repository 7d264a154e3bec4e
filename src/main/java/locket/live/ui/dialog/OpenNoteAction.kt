/*
 * Opens NoteActivity from the capture fragment, passing the fragment's friendsEntity under the
 * ext_friend_uid extra.
 */
package locket.live.ui.dialog

import android.content.Context
import android.content.Intent
import locket.live.ui.photo.note.NoteActivity

class OpenNoteAction(
    private val fragment: CaptureDialogFragment,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val extras = Intent(this.context, NoteActivity::class.java).putExtra("ext_friend_uid", this.fragment.friendsEntity)
        this.fragment.startActivity(extras)
    }
}
