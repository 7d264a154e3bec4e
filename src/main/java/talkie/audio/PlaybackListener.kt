package talkie.audio

/**
 * Interface for receiving playback lifecycle updates.
 */
interface PlaybackListener {
    /**
     * AudioPlayer calls onStop in reverse registration order and onReset when a data source fails.
     */
    fun onPlayStart()

    fun onResume()

    /**
     * Called when playback is stopped completely.
     */
    fun onStop()

    /**
     * Called when the audio data source cannot be set.
     */
    fun onReset()
}
