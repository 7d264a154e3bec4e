/*
 * A repeating timer task that counts ticks and hands each tick to the UI thread.
 */
package locket.live.ui.photo

import java.util.TimerTask
import kotlin.jvm.internal.Ref
import locket.live.databinding.FragmentCaptureSquareBinding

class TickerTask(
    private val counter: Ref.IntRef,
    private val binding: FragmentCaptureSquareBinding,
    private val binding1: FragmentCaptureSquareBinding,
) : TimerTask() {
    override fun run() {
        // The counter is incremented on the timer's thread, and the runnable posted to the root
        // layout later runs on the main thread.
        counter.element++
        binding.rootLayout.post(androidx.profileinstaller.ActionRunnable(4, counter, binding1))
    }
}
