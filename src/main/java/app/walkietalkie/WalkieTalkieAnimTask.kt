/*
 * Runnable that switches the walkie talkie screen between two states by type. Type 0 restores the
 * idle layout: hints and send-to list shown, content hidden. Any other type enters the recording
 * layout by hiding the list, showing content and animation, swapping the left-controls background
 * and animating three sizes together, then cancels a pending record start and schedules
 * closeSendHandler.
 */
package app.walkietalkie

import android.animation.ValueAnimator
import android.view.View
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import util.DimenUtils

/**
 * Walkie talkie animation task
 */
class WalkieTalkieAnimTask(
    private val activity: WalkieTalkieActivity,
    private val type: Int,
) : Runnable {
    override fun run() {
        val binding = activity.binding
        when (type) {
            0 -> {
                binding.functionIcon.visibility = View.VISIBLE
                binding.functionDes.visibility = View.VISIBLE
                binding.rvSendTo.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
                // The indicator is reshown only when the activity reports isEnabled; otherwise it
                // keeps its current visibility.
                if (activity.isEnabled) {
                    binding.walkieTalkieIndictor.visibility = View.VISIBLE
                }
            }

            else -> {
                // Each pair is a start then an end value: left controls go from their current
                // height to 186dp, margins from 50dp to 10dp, and the mic button from its current
                // height to 50dp.
                val leftControlHeight = intArrayOf(binding.leftControls.height, DimenUtils.dpToPx(186))
                val containerMargins = intArrayOf(DimenUtils.dpToPx(50), DimenUtils.dpToPx(10))
                val micButtonSize = intArrayOf(binding.micButton.height, DimenUtils.dpToPx(50))

                val leftControlHeightAnimator = ValueAnimator.ofInt(*leftControlHeight).setDuration(80)
                leftControlHeightAnimator.addUpdateListener(MicButtonHeightUpdater(binding))

                val containerMarginAnimator = ValueAnimator.ofInt(*containerMargins).setDuration(100)
                containerMarginAnimator.addUpdateListener(RecordContainerMarginUpdater(binding))

                val micButtonSizeAnimator = ValueAnimator.ofInt(*micButtonSize).setDuration(100)
                micButtonSizeAnimator.addUpdateListener(ViewSizeUpdateListener(binding))
                binding.rvSendTo.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.walkieTalkieLottie.visibility = View.VISIBLE
                binding.leftControls.setBackgroundResource(R.drawable.bg_walkie_talkie_record_active)
                leftControlHeightAnimator.start()
                containerMarginAnimator.start()
                micButtonSizeAnimator.start()
                binding.walkieTalkieIndictor.visibility = View.GONE
                binding.recordingGroup.apply {
                    // A pending startRecordHandler post is cancelled, and closeSendHandler runs
                    // after 200 ms, by which time the 80 and 100 ms animations have had time to
                    // finish.
                    removeCallbacks(activity.startRecordHandler)
                    postDelayed(activity.closeSendHandler, 200)
                }
            }
        }
    }
}
