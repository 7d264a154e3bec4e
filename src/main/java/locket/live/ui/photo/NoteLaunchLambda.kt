/*
 * Returns an action that opens the note screen with a null friend uid extra and then applies a
 * slide-in transition.
 */
package locket.live.ui.photo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import locket.live.R
import locket.live.ui.photo.note.NoteActivity

fun NoteLaunchLambda(fragment: SquareCaptureFragment, context: Context): () -> Unit {
    return {
        fragment.startActivity(
            Intent(context, NoteActivity::class.java).putExtra(
                "ext_friend_uid",
                null as Parcelable?
            )
        )
        // This must follow startActivity to apply to that launch, and it is skipped when the
        // fragment is detached.
        fragment.activity?.overridePendingTransition(
            R.anim.activity_in_slide,
            R.anim.activity_out_no_animation
        )
    }
}
