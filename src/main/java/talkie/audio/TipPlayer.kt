package talkie.audio

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import locket.live.R
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.ui.audio.player.PlayerState

/**
 * TipPlayer is responsible for playing short audio tips using the MediaPlayer.
 * It manages the lifecycle of the MediaPlayer and provides callbacks for events.
 */
class TipPlayer : MediaPlayer.OnPreparedListener {
    // MediaPlayer instance for playing audio
    private val player: MediaPlayer
    // Current playback state
    private var state: PlayerState
    // Position saved when playback is paused
    private var pausedPosition = 0L
    /**
     * Sampled shortly after each start and cleared on pause.
     */
    private var pausedOffset = 0L
    // Handler for running tasks on a background thread
    private val handler: Handler

    // Callback for player events
    var callback: Callback? = null
    // Timestamp when playback starts (in milliseconds)
    private var startMillis = 0L

    /**
     * Interface for receiving playback events
     */
    interface Callback {
        /**
         * Called when there is an error during playback
         * @param exception The exception that occurred
         */
        fun onError(exception: Exception)

        /**
         * Called when playback completes successfully
         */
        fun onComplete()

        /**
         * Called when playback starts
         */
        fun onStart()
    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so play can start it directly.
     * It returns null if creation fails.
     */
    init {
        // Initialize MediaPlayer with audio resource
        player = MediaPlayer.create(
            LocketApplication.appContext,
            R.raw.tip3 // Audio file resource ID
        )
        state = PlayerState.STOPPED // Set initial state
        
        // Create a handler thread for background operations
        val thread = HandlerThread("TipPlayer")
        thread.start()
        handler = Handler(thread.looper)
        
        // Configure audio attributes based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        } else {
            @Suppress("DEPRECATION")
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * Pauses the current playback if it's in progress
     * Safe to call multiple times
     */
    fun pause() {
        // Cancels a pending offset sample and detaches the completion listener, so a paused tip
        // never reports completion.
        handler.removeCallbacksAndMessages(null)
        player.setOnCompletionListener(null) // Remove completion callback
        // Only a playing tip changes state. Calling this in any other state only clears the
        // pending work.
        when (state) {
            PlayerState.PLAYING -> {
                player.pause()
                pausedPosition = player.currentPosition.toLong()
                pausedOffset = 0L
                state = PlayerState.PAUSED
            }

            else -> { /* No action needed for other states */ }
        }
    }

    /**
     * Starts or resumes playback of the tip audio
     * Handles different player states and manages the playback lifecycle
     */
    fun play() {
        val mediaPlayer = player // Local reference for safety
        startMillis = System.currentTimeMillis() // Record start time
        callback?.onStart() // Notify start callback
        
        AndroidUtils.logWithLevel("TipPlayer", "play start$startMillis", 4)
        
        try {
            // If already playing, pause first
            if (state == PlayerState.PLAYING) {
                pause() // Pause current playback to reset state
            }
            
            // Still playing after the pause: nothing to do
            if (state == PlayerState.PLAYING) {
                return
            }
            
            // Reset the player to prepare for new playback
            reset()
            
            try {
                // start works directly while the player is still prepared. If it throws,
                // prepareAsync runs and onPrepared starts it again.
                onPrepared(mediaPlayer)
                return // Playback started
            } catch (e: Exception) {
                // Notify error callback
                callback?.onError(e)
                try {
                    mediaPlayer.setOnPreparedListener(this)
                    mediaPlayer.prepareAsync() // Prepare asynchronously

                } catch (e2: IllegalStateException) {
                    AndroidUtils.logWarning(this, "play")
                    
                    // Try to recover by resetting and retrying
                    reset()
                    mediaPlayer.setOnPreparedListener(this)

                    try {
                        // Second attempt after another reset. If it also fails, the tip stays
                        // stopped and AudioPlayer's callback never fires.
                        mediaPlayer.prepareAsync()
                    } catch (e3: IllegalStateException) {
                        AndroidUtils.logWarning(this, "play")
                        reset()
                    }
                }
            }
            
        } catch (e: IllegalStateException) {
            AndroidUtils.logWarning(this, "play")
            return
        }
    }
    
    /**
     * Resets the player to its initial state
     * Used for error recovery or preparing for new playback
     */
    fun reset() {
        try {
            state = PlayerState.STOPPED
            pausedPosition = 0L
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "restartPlayer")
            val exc = Exception("PlayerDataSourceException")
            callback?.onError(exc)
        }
    }
    
    /**
     * Starts playback from the saved position once the player is prepared
     */
    override fun onPrepared(mp: MediaPlayer) {
        val time = System.currentTimeMillis()
        AndroidUtils.logWithLevel("TipPlayer", "prepared: $time, " + (time - startMillis), 4)
        val mediaPlayer = player
        
        // Start playback and resume from the saved position
        mediaPlayer.start()
        // Seeks after start. The saved position is 0 after reset, so the tip plays from the
        // beginning.
        mediaPlayer.seekTo(pausedPosition.toInt())
        pausedPosition = 0L
        
        state = PlayerState.PLAYING
        // The listener keeps this start time so the completion log shows how long the tip took.
        mediaPlayer.setOnCompletionListener(TipCompletionListener(this, time))
        
        // pause removes this sample if it has not yet run.
        handler.postDelayed(Runnable { pausedOffset = player.currentPosition.toLong() }, 27L)
    }
}
