/*
 * Routes a view click to one of many owners picked by an integer kind, so one listener class
 * serves dialogs, fragments, an adapter view holder and a popup. Each branch casts owner to the
 * type for its kind and calls into it, and an owner of the wrong type throws ClassCastException.
 * Kinds with no branch, including 1, fall through to the StateController branch. Some branches
 * also log an event through UserPropertyTracker after acting.
 */
package app.support

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.provider.Settings.EXTRA_APP_PACKAGE
import android.provider.Settings.EXTRA_CHANNEL_ID
import android.view.View
import app.comment.CommentLongClickPopup
import app.comment.ConfirmDialog
import app.core.UserPropertyTracker
import brushdialog.BrushDialog
import controller.StateController
import dialog.SimpleDialog
import locket.live.picker.camera.CapturePickFragment
import locket.live.ui.dialog.PickWidgetDialog
import locket.live.ui.friends.addFriendPage.ui.FriendRequestAdapter
import locket.live.ui.history.dialog.SlideGuideDialog
import locket.live.ui.history.preview.PhotoMoreDialog
import locket.live.ui.history.sharevideo.ShareFragment
import locket.live.ui.me.noticeSetting.SettingFragment
import locket.live.ui.notification.NotificationPermissionRequester
import locket.live.databinding.DialogBrushBinding

/** Dispatches a click to the owner selected by [kind]. */
class ClickListener(val owner: Any, val kind: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (kind)
        {
            0 -> (owner as android.app.Dialog).cancel()
            // The view is forced non-null with !!, so a null view here throws
            // NullPointerException.
            2 -> CapturePickFragment.onTakePhotoClick(owner as CapturePickFragment, v!!)
            3 ->
            {
                owner as PickWidgetDialog
                // Dismissal is requested before the callback runs and before the event is logged.
                owner.dismiss()
                owner.callback.apply()
                UserPropertyTracker.logEvent("theme_item_dialog_pv", "type", "new")
            }
            4 ->
            {
                owner as FriendRequestAdapter.ViewHolder
                owner.adapterPosition  }
            5 ->{
                owner as CommentLongClickPopup
                // Passes a fixed numeric id to the selection callback, then dismisses the popup
                // only if popupWindow is set.
                owner.onItemSelected.invoke(2131362794)
                owner.popupWindow?.dismiss()}
            6 -> {

                owner as ConfirmDialog
                // The confirm callback runs and the delete event is logged before the dialog is
                // dismissed.
                owner.confirmListener.invoke()
                UserPropertyTracker.logEvent("photo_comment_delete", null)
                owner.dismiss()
                }
            7 ->
            {
                owner as SlideGuideDialog
                owner.dismiss()
            }
            8 ->
            {
                owner as PhotoMoreDialog
                owner.listener.onShare()
                owner.dismissDialog()
            }
            9 -> (owner as ShareFragment).onBackPressed()
            // Goes through the host activity's back handling; if the fragment has no activity, the
            // safe call does nothing.
            10 -> (owner as SettingFragment).activity?.onBackPressed()
            11 ->
            {
                owner as NotificationPermissionRequester
                // On API 26 (O) and later this opens the app's notification settings for a named
                // channel; older versions open the app details settings page, addressed by a
                // package: URI.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                    // stack and out of recents.
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        .putExtra(EXTRA_APP_PACKAGE, owner.activity.packageName)
                        .putExtra(EXTRA_CHANNEL_ID, "locket")
                }
                else Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse(
                        "package:" + owner.activity.packageName)
                    addFlags(FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }

                owner.settingsLauncher.launch(intent)
            }
            12 -> (owner as SimpleDialog).cancel()
            13 ->
            {
                owner as BrushDialog
                // Makes the clicked view fully opaque, dims redo to 0.3, shows the brush list, and
                // sets the current path's brush type to 1.
                v!!.setAlpha(1F)
                (owner.getBinding() as DialogBrushBinding).redoIcon.setAlpha(0.3F)
                (owner.getBinding() as DialogBrushBinding).brushList.visibility = View.VISIBLE
                owner.brushHelper.currentPath.style.brushType = 1
            }
            else ->
            {
                owner as StateController
                owner.applyState(owner.currentState, true)
            }
        }

    }
}
