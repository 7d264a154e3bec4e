/*
 * Bundles many small UI actions behind one Runnable, so callers can post a receiver together with
 * a case id. run casts the receiver to the type that case expects and acts on it. Ids 7–10 and
 * 12–14 have their own branches. Every other id, 11 included, finishes the add-widget flow.
 */
package androidx.room

import app.core.AppCoroutineScope
import kotlinx.coroutines.Dispatchers
import app.drawing.BrushCanvasView
import app.drawing.SavePanelJob
import locket.live.picker.ui.PickMediaFragment
import locket.live.ui.dialog.CaptureDialogFragment
import locket.live.ui.history.preview.BigPhotoFragment
import locket.live.ui.views.LoadingLottieAnimationView
import locket.live.ui.widget.friends.AddWidgetsFragmentNew
import locket.live.ui.widget.friends.PopBackRunnable
import app.upload.AppState
import app.upload.FlowOverlayView
import app.walkietalkie.WalkieTalkieRecordButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs one of several deferred actions on [receiver], chosen by [caseId]. */
class DispatchRunnable(@JvmField val receiver: Any?, @JvmField val caseId: Int) : Runnable {

  override fun run() {
    when (caseId) {
      7 -> {
        // Dismisses the overlay dialog only when the receiver string equals the current pending
        // code, so a stale post does nothing.
        if ((receiver as String?) == AppState.pendingCode) {
          val appState = AppState.activityRef
          if (appState != null) {
            val window = appState.get() as FlowOverlayView?
            if (window != null) {
              window.dialog?.dismiss()
            }
          }
        }
      }
      8 -> PickMediaFragment.notifyHostResult(receiver as PickMediaFragment?)
      9 -> {
        val captureDialog = receiver as CaptureDialogFragment
        val bottomLayout = captureDialog._binding?.bottomLayout
        if (bottomLayout != null) {
          // Moves the controls layout to the bottom layout's current x. Cancelling first stops a
          // running animation before the new one starts.
          val x = bottomLayout.getX()
          captureDialog._binding?.controlsLayout?.animate()?.cancel()
          captureDialog._binding?.controlsLayout?.animate()?.x(x)
        }
      }
      10 -> BigPhotoFragment.runTask(receiver as Runnable?)
      12 -> {
        val brushCanvasView = receiver as BrushCanvasView
        val job: Job? = brushCanvasView.presenter
        // Cancels the previous save job, so only the newest launch keeps running and is stored in
        // presenter.
        if (job != null) {
          job.cancel(null)
        }
        brushCanvasView.presenter = AppCoroutineScope.launch(Dispatchers.Main) { SavePanelJob(brushCanvasView).save() }
      }
      13 -> (receiver as WalkieTalkieRecordButton).showSlideCancelHint()
      14 -> {
        val lottieAnimationView = receiver as LoadingLottieAnimationView
        // Resets progress and clears the animation before swapping in a static image resource.
        lottieAnimationView.progress = -1.0f
        lottieAnimationView.clearAnimation()
        lottieAnimationView.setImageResource(2131231382)
      }
      else -> {
        val addWidgetFragNew = receiver as AddWidgetsFragmentNew
        addWidgetFragNew.isAdding = false
        addWidgetFragNew.closeLoading()
        val onFinished = addWidgetFragNew.onFinished
        if (onFinished != null) {
          onFinished.invoke()
        }
        // Picks the back-stack tag from the flow's origin. "guide" and "setting" map to their own
        // fragments, and anything else pops this fragment's own tag.
        var tag = "AddWidgetsFragmentNew"
        val from = addWidgetFragNew.from
        if (from == "guide") {
          tag = "WidgetGuideFragment"
        } else if (from == "setting") {
          tag = "HowAddWidgetFragment"
        }
        // When popBack returns false, the same pop is queued as a PopBackRunnable on posQueue so
        // it can run later.
        if (!addWidgetFragNew.popBack(addWidgetFragNew.activity?.getSupportFragmentManager(), tag, 1)) {
          addWidgetFragNew.posQueue.add(PopBackRunnable(addWidgetFragNew, tag))
        }
      }
    }
  }
}
