/*
 * Stops the player on completion by posting stopPlayback to its handler thread.
 */
package talkie.audio

import android.media.MediaPlayer

internal class PlayerCompletionListener(
    val player: AudioPlayer
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        player.handler.post { player.stopPlayback() }
    }
}
