/*
 * Runnable that writes an elapsed time into the record-test screen's status text.
 */
package audio.recorder

import locket.live.databinding.ActivityRecordTestBinding
import locket.live.ui.audio.RecordTestActivity

class DurationUpdater(private val activity: RecordTestActivity, private val elapsed: Long) : Runnable {
    override fun run() {
        val binding = (activity.binding as ActivityRecordTestBinding)

        val seconds = elapsed / 1000
        val millis = elapsed % 1000

        // Seconds are never split into minutes, so 65432 ms shows as 65:432.
        binding.statusText.text = "%d:%03d".format(seconds, millis)
    }
}
