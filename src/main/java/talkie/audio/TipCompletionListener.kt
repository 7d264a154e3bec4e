/*
 * Ends a tip. It logs the milliseconds since the tip was prepared, pauses the TipPlayer, then
 * calls its callback's onComplete so AudioPlayer can start the waiting clip.
 */
package talkie.audio

import android.media.MediaPlayer
import kotlin.jvm.internal.AndroidUtils

class TipCompletionListener(
    private val tipPlayer: TipPlayer,
    private val playStartMillis: Long
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        val time = System.currentTimeMillis()
        AndroidUtils.logWithLevel("TipPlayer", "complete: $time, " + (time - playStartMillis), 4)
        tipPlayer.pause()
        tipPlayer.callback?.onComplete()
    }
}
