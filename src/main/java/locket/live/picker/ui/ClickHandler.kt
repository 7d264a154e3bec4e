/*
 * Routes a view click to one of several screens, picked by the integer id given at construction.
 * The target field holds the object that id expects and is cast to that type on every click, so a
 * mismatched target and id pair fails with a ClassCastException only when the view is tapped. Most
 * ids forward to a method on the target, while a few do the work inline, such as recording, undo
 * and dialog dismissal. Any id outside 0 to 10 treats target as a plain (View) -> Unit lambda.
 */
package locket.live.picker.ui

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import dialog.BaseDialog
import kotlin.jvm.internal.AndroidUtils
import locket.live.databinding.FragmentPanelBinding
import locket.live.ui.audio.RecordTestActivity
import locket.live.ui.audio.RecordingCallbacks
import locket.live.ui.audio.RecordingSetupLambda
import locket.live.ui.dialog.SurveyDialog
import locket.live.ui.login.email.LoginEmailResendFragment
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.panel.PanelFragment
import locket.live.ui.photo.send.bottom.PhotoSendBottom
import locket.live.ui.photo.send.bottom.SendAction
import locket.live.ui.widget.friends.AddWidgetsFragmentNew
import app.ui.dialogs.FriendsPopupMenu
import app.store.dialog.StoreItemApplyDialog

/**
 * One instance is created per bound view, so several views can share this class while each keeps
 * its own target and id.
 */
class ClickHandler(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (target as PickMediaFragment).onFolderCloseClick(v)

            1 -> {
                val activity = target as RecordTestActivity
                val engine = activity.audioEngine
                if (engine.isRecording()) {
                    // Stopping is posted to the engine's recording handler with no delay, so it
                    // runs on that handler's thread rather than on the click thread.
                    engine.recordingHandler.postRunnable(0L) { engine.stopRecording() }
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    // Without the microphone permission, recording is not started here. Setup is
                    // passed to runWithPermission as a RecordingSetupLambda for the activity.
                    AndroidUtils.runWithPermission(activity, "android.permission.RECORD_AUDIO", RecordingSetupLambda(activity))
                } else {
                    val callbacks = RecordingCallbacks(activity)
                    engine.startRecording(activity, activity.outputFile, callbacks)
                }
            }

            2 -> {
                val surveyDialog = target as SurveyDialog
                surveyDialog.dismiss()
                // The survey listener is closed after the dialog is dismissed, and the optional
                // dismiss listener is told last.
                surveyDialog.listener.close()
                val onDismiss = surveyDialog.dismissListener
                if (onDismiss != null) {
                    onDismiss.onDismiss(surveyDialog)
                }
            }

            3 -> {
                val menu = target as FriendsPopupMenu
                // The fixed resource id is reported as the chosen menu item before the popup
                // closes.
                menu.onSelected.invoke(2131362784)
                menu.popupWindow?.dismiss()
            }

            4 -> (target as LoginEmailResendFragment).onResendClick(v)

            5 -> {
                val activity = target as EditActivity
                val controller = activity.bottomDialogController
                controller.showBottomDialog()
                // Undo moves the newest operation from doneStack to redoStack and then reverts it,
                // so a later redo can replay it.
                val doneStack = controller.doneStack
                if (doneStack.isEmpty()) {
                    RuntimeException("empty")
                    AndroidUtils.logWarning("dev", "undo: ")
                } else {
                    val op = doneStack.pop()
                    controller.redoStack.push(op)
                    controller.undoInternal(op)
                }
                // This is read after the pop. For example, one entry in doneStack becomes zero, so
                // undo is disabled while redo stays enabled.
                val canUndo = !doneStack.isEmpty()
                val panel = controller.panelView
                panel.setUndoEnabled(canUndo)
                panel.setRedoEnabled(true)
            }

            6 -> PanelFragment.onClearPenSelectionClick(
                target as FragmentPanelBinding,
                v
            )

            7 -> {
                val bottom = target as PhotoSendBottom
                bottom.runIfNotSending(SendAction(bottom))
            }

            8 -> {
                val applyDialog = target as StoreItemApplyDialog
                // If the item can be applied, the listener's apply runs; otherwise onReset runs.
                // The dialog is dismissed in both cases.
                val applicable = applyDialog.storeItem.canApply()
                val listener = applyDialog.listener
                if (applicable) {
                    listener.apply()
                } else {
                    listener.onReset()
                }
                applyDialog.dismiss()
            }

            9 -> AddWidgetsFragmentNew.onBackClick(target as AddWidgetsFragmentNew, v)

            10 -> {
                val baseDialog = target as BaseDialog
                baseDialog.dismiss()
            }

            else -> (target as (View) -> Unit).invoke(v)
        }
    }
}
