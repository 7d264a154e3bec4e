/*
 * Audio focus listener that only logs, tagged with AudioServices: it writes a line for gain and
 * for each kind of loss and never pauses, ducks or resumes playback.
 */
package audio.recorder

import android.media.AudioManager
import kotlin.jvm.internal.AndroidUtils

class FocusChangeListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        // Any other focus code matches no branch and is ignored without a log line.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> AndroidUtils.logWithLevel(AudioServices, "AUDIOFOCUS_GAIN", 4)
            AudioManager.AUDIOFOCUS_LOSS -> AndroidUtils.logWithLevel(AudioServices, "AUDIOFOCUS_LOSS", 4)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> AndroidUtils.logWithLevel(AudioServices, "AUDIOFOCUS_LOSS_TRANSIENT", 4)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> AndroidUtils.logWithLevel(AudioServices, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK", 4)
        }
    }
}
