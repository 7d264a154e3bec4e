/*
 * Routes a dialog cancel to an owner picked by kind: 0 cancels a Dialog, 1 calls the
 * SurveyDialog's dismiss listener if one is set, and any other value runs
 * StatusFriendSelectDialog's onCancel.
 */
package app.support

import android.content.DialogInterface
import statusedit.StatusFriendSelectDialog
import locket.live.ui.dialog.SurveyDialog

/** Dispatches a dialog cancel to the owner selected by [kind]. */
class CancelListener(val owner: Any, val kind: Int) : DialogInterface.OnCancelListener
{
    override fun onCancel(dialog: DialogInterface?)
    {
        // Each branch casts owner to its own type, so an owner that does not match the kind throws
        // ClassCastException.
        when (kind)
        {
            0 -> (owner as android.app.Dialog).cancel()
            1 ->
            {
                owner as SurveyDialog
                owner.dismissListener?.onDismiss(owner)
            }
            else ->
            {owner as StatusFriendSelectDialog
                owner.onCancel.invoke()}
        }
    }
}
