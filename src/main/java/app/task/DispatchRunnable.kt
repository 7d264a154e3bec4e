/*
 * Runs one of several unrelated deferred jobs picked by an integer kind, so one Runnable type can
 * be posted for media cleanup, event retry, billing queries, countdown text, history refresh, edit
 * results, note sending and a permission prompt. The constructor only stores kind and two untyped
 * slots. run() casts those slots to whatever its branch expects, so callers must pair each kind
 * with matching objects. A mismatch fails with ClassCastException only when run() executes, not
 * when the object is built.
 */
package app.task

import android.content.Intent
import android.media.MediaPlayer
import android.os.HandlerThread
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.billing.reflect.BillingReflector
import app.jalrinia.JalriNiaQueue
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.event.CloudImgRefresh
import app.event.CloudImgRefreshEvent
import app.event.FlagEvent
import kotlin.jvm.internal.Ref
import locket.live.LocketApplication
import locket.live.data.db.cache.CacheUpdateWorker
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.databinding.ActivityNoteBinding
import locket.live.databinding.DialogCaptureBinding
import locket.live.ui.MainActivity
import locket.live.ui.history.HistoryPhotoFragment
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.note.NoteActivity
import locket.live.ui.photo.status.StatusEditActivity
import locket.live.ui.friends.relationPage.ToastHelper
import locket.live.utils.SharedFlowBus
import java.util.concurrent.TimeUnit
import app.upload.ActionClickHandler
import app.friends.addfriend.ClickDispatcher
import app.core.hideSoftKeyboard
import app.core.DateUtils

/**
 * target and argument have no type of their own; what each must be is fixed per kind by the casts
 * in run().
 */
class DispatchRunnable(
    val kind: Int,
    val target : Any?,
    val argument : Any?

) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                (target as MediaPlayer).release()
                (argument as HandlerThread).quit()
            }
            2 -> {
                val responseCode = target as Int?
                val processedEvents = argument as List<Map<String, Any>>
                // retry only codes that are not accepted but marked as retryable
                if (responseCode !in JalriNiaQueue.successCodes && responseCode in JalriNiaQueue.retryCodes) {
                    // Caps consecutive requeues: with retryCount at 4, a retryable failure
                    // requeues the batch and makes it 5, and the next one drops every pending
                    // event and resets the counter to 0.
                    if (JalriNiaQueue.retryCount >= 5) {
                        JalriNiaQueue.pendingEvents().clear()
                        JalriNiaQueue.retryCount = 0
                    } else {
                        // Inserting at index 0 puts the failed batch ahead of events queued in the
                        // meantime.
                        JalriNiaQueue.pendingEvents().addAll(0, processedEvents)
                        JalriNiaQueue.retryCount++
                    }
                }
            }
            3 -> {
                val reflector = target as BillingReflector
                val queryPurchaseHistoryRunnable = argument as Runnable
                // Skips the query once CrashShieldHandler has flagged BillingReflector, and hands
                // any throwable to the handler instead of letting it escape run().
                if (!CrashShieldHandler.isObjectCrashing(BillingReflector::class.java)) {
                    try {
                        // Passes a new ArrayList built from pendingIds, so the query works on a
                        // snapshot of the ids as they are now.
                        reflector.queryDetails(ArrayList(reflector.pendingIds), queryPurchaseHistoryRunnable)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, BillingReflector::class.java)
                    }
                }
            }
            4 -> {
                val lastTime = target as Ref.IntRef
                val binding = argument as DialogCaptureBinding
                val element = lastTime.element
                // Only counts up to 15 are shown, and the count is multiplied by 1000, so 12
                // becomes formatDuration(12000); larger values leave the text as it was.
                if (element <= 15) {
                    binding.countdownText.text = DateUtils.formatDuration(element * 1000)
                }
            }
            5 -> {
                val fragment = target as HistoryPhotoFragment
                val event = argument as CloudImgRefresh
                val binding = fragment._binding
                // A null binding means the fragment currently has no view, so the refresh is
                // skipped.
                if (binding != null) {
                    fragment.refresh(binding, event)
                }
            }
            6 -> {
                val activity = target as EditActivity
                val path = argument as String
                // Extras go onto the activity's own intent before setResult, so the returned
                // intent carries the edited path, the working path and both history stacks as
                // arrays.
                activity.intent.putExtra("extra_edit_path", path)
                activity.intent.putExtra("extra_crop_path", activity.workingPath)
                activity.intent.putExtra(
                    "extra_history_done",
                    activity.bottomDialogController.doneStack.toTypedArray()
                )
                activity.intent.putExtra(
                    "extra_history_redo",
                    activity.bottomDialogController.redoStack.toTypedArray()
                )
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, activity.intent)
                activity.finishAfterTransition()
            }
            7 -> {
                val activity = target as NoteActivity
                val history = argument as HistoryEntity
                // Clears the sending flag first, then posts the new history entry on the sticky
                // flow so subscribers that arrive later still get it.
                activity.sending.set(false)
                SharedFlowBus.getStickyFlow(CloudImgRefreshEvent::class.java)
                    .tryEmit(CloudImgRefreshEvent(CloudImgRefresh(true, true, newHistoryEntity = history)))
                val data = Data.Builder()
                data.putString("from", "PhotoSendActivity")
                val request = OneTimeWorkRequest.Builder(CacheUpdateWorker::class.java)
                    .setInputData(data.build())
                    .build()
                // Unique work named CacheUpdate with KEEP means this request is dropped while one
                // with that name is still pending or running.
                WorkManager.getInstance(LocketApplication.appContext)
                    .beginUniqueWork("CacheUpdate", ExistingWorkPolicy.KEEP, request).enqueue()
                ToastHelper.setDirty(true)
                hideSoftKeyboard(activity, (activity.binding as ActivityNoteBinding).noteEditText)
                // With a friend set, a FlagEvent(false) is emitted and MainActivity opens with
                // OPEN_ACTION 11; otherwise a plain intent with OPEN_ACTION 1 is started.
                if (activity.friend != null) {
                    SharedFlowBus.getFlow(FlagEvent::class.java).tryEmit(FlagEvent(false))
                    // 603979776 = FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(
                        Intent(activity, MainActivity::class.java).putExtra("OPEN_ACTION", 11)
                            .addFlags(603979776)
                    )
                } else {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("OPEN_ACTION", 1)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Every kind not matched above lands here, so target must be a StatusEditActivity;
                // the positive button goes to ActionClickHandler with the activity, the negative
                // one to ClickDispatcher with the caller's block.
                val activity = target as StatusEditActivity
                val block = argument as () -> Unit
                val dialog = RequestPermissionDialog(activity)
                dialog.positiveClickListener = ActionClickHandler(3, dialog, activity)
                dialog.negativeClickListener = ClickDispatcher(4, dialog, block)
                dialog.show()
            }
        }
    }
}
