/*
 * Routes one View click to one of several actions and casts first and second to the types that
 * action expects. Type 0 passes the view and the friend to the adapter's invite listener. Types 1
 * and 2 hand off to static handlers on the photo fragments. Any other value treats the pair as a
 * boolean flag and a size dialog.
 */
package locket.live.ui.friends.relationPage

import android.view.View
import kotlin.jvm.internal.Ref
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.FragmentSingleBigPhotoBinding
import locket.live.ui.history.PicpatPhotoFragment
import locket.live.ui.history.SingleBigPhotoFragment
import locket.live.ui.photo.RequestPermissionDialog
import app.store.dialog.WidgetChooseSizeDialog

/**
 * Click listener shared by several screens; [type] selects the action and
 * [first] / [second] carry the objects that action works on.
 */
class ClickHandler(val type: Int, val first: Any?, val second: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // The casts throw ClassCastException when the constructor objects do not match the
            // type, so each type must be built with the right pair.
            0 -> {
                val adapter = first as FriendRelationAdapter
                val item = second as FriendsEntity
                adapter.inviteClickListener.invoke(view, item)
            }
            1 -> PicpatPhotoFragment.onPermissionDialogClick(
                first as RequestPermissionDialog,
                second as PicpatPhotoFragment,
                view
            )
            2 -> SingleBigPhotoFragment.onCommentClick(
                first as FragmentSingleBigPhotoBinding,
                second as SingleBigPhotoFragment,
                view
            )
            else -> {
                val isChosen4x4 = first as Ref.BooleanRef
                val dialog = second as WidgetChooseSizeDialog
                // A true flag reports the large choice; otherwise the listener is told the dialog
                // was dismissed.
                if (isChosen4x4.element) {
                    dialog.listener.onSelectLarge()
                } else {
                    dialog.listener.onDismissed()
                }
                // The dialog is dismissed after either callback has run.
                dialog.dismiss()
            }
        }
    }

}
