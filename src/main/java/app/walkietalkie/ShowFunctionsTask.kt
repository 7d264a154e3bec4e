/*
 * Runnable that, for kind 0, switches the walkie-talkie screen from recording back to its function
 * view: it hides recordingGroup, shows the function icon and description, cancels the pending
 * activity.closeSendHandler and queues startRecordHandler after 200 ms. Three animators then
 * resize and shift the controls, and the record button is returned to idle. Any other kind only
 * refreshes the activity UI.
 */
package app.walkietalkie

import android.animation.ValueAnimator
import android.view.View

import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import util.DimenUtils

class ShowFunctionsTask(private val activity: WalkieTalkieActivity, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val binding = activity.binding
                val btnStart = binding.leftControls
                val btnEnd = binding.rightControls
                // A 10 ms animation that brings leftControls' height to rightControls' height,
                // with MicButtonHeightUpdater applying each value.
                val animContraction = ValueAnimator.ofInt(btnStart.height, btnEnd.height).setDuration(10L)
                binding.recordingGroup.visibility = View.GONE
                binding.functionIcon.visibility = View.VISIBLE
                binding.recordingGroup.removeCallbacks(activity.closeSendHandler)
                binding.functionDes.visibility = View.VISIBLE
                binding.recordingGroup.postDelayed(activity.startRecordHandler, 200L)
                btnStart.setBackgroundResource(R.drawable.bg_button_change)
                animContraction.addUpdateListener(MicButtonHeightUpdater(binding))
                // Both later animators start after a 100 ms delay, which is past the 10 ms height
                // change; contentLayout's top margin goes from 10 dp to 50 dp over 150 ms.
                val animTopMargin = ValueAnimator.ofInt(DimenUtils.dpToPx(10), DimenUtils.dpToPx(50)).setDuration(150L)
                animTopMargin.addUpdateListener(TopMarginUpdater(binding))
                val animRecordContainerMargin = ValueAnimator.ofInt(DimenUtils.dpToPx(50), binding.sendButton.height).setDuration(100L)
                animRecordContainerMargin.addUpdateListener(ViewSizeUpdateListener(binding))
                animContraction.start()
                animTopMargin.startDelay = 100L
                animTopMargin.start()
                animRecordContainerMargin.startDelay = 100L
                animRecordContainerMargin.start()
                activity.updateSignalUi()
                activity.walkieView.resetIdle()
            }
            else -> {
                WalkieTalkieActivity.onUiRefresh(activity)
            }
        }
    }
}
