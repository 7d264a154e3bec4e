/*
 * Holds one process-wide AudioManager, fetched from the application context on first access to the
 * object, and one shared audio focus listener.
 */
package audio.recorder

import android.content.Context
import android.media.AudioManager
import locket.live.LocketApplication

object AudioServices {
    val audioManager: AudioManager =
        LocketApplication.appContext
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val focusListener: FocusChangeListener = FocusChangeListener()
}
