/*
 * Plays one clip at a time through a single MediaPlayer, normally preceded by the tip sound from
 * TipPlayer. playNow clears the queue, stops current playback and queues an empty entry followed
 * by the clip path. onResume pops the empty entry, starts the tip, pops the path and prepares the
 * clip asynchronously. onPrepared posts a start task to the AudioPrepared handler thread, where it
 * waits on tipCondition until a tip callback reports completion or the state becomes STOPPED.
 * stopPlayback cancels pending start tasks, pauses the tip and notifies listeners.
 */
package talkie.audio

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import kotlin.concurrent.withLock
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.audio.player.PlayerState
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * Serves as the OnPreparedListener of its own mediaPlayer; onResume registers it before each
 * prepareAsync.
 */
internal class AudioPlayer : MediaPlayer.OnPreparedListener {
    // MediaPlayer for playing audio
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    // Cleared when playback stops
    private var lastPlayTime = 0L
    // Listeners for lifecycle events
    private val listeners = ArrayList<PlaybackListener>()
    // Current player state
    private var state: PlayerState = PlayerState.STOPPED
    // Plays the tip sound before each clip
    private val tipPlayer: TipPlayer
    // Guards the queue
    private val queueLock = Any()
    // Queue of audio paths to play
    private val queue: ArrayDeque<String> = ArrayDeque()
    // Handler on the "AudioPrepared" thread
    val handler: Handler

    /**
     * The tip callbacks use tipLock, tipCondition and tipCompleted, which are initialized after
     * this block; the shown code invokes them only from TipPlayer.play, which is reached through
     * onResume after construction.
     */
    init {
        val thread = HandlerThread("AudioPrepared")
        tipPlayer = TipPlayer()
        thread.start()
        handler = Handler(thread.looper)
        tipPlayer.callback = object : TipPlayer.Callback {
            // A tip error counts as completion, so the clip waiting in onPrepared is released
            // rather than waiting for a stop.
            override fun onError(e: Exception) {
                AndroidUtils.logWarning(this@AudioPlayer, "tipCallback")
                tipLock.withLock {
                    tipCompleted = true
                    tipCondition.signal()
                }
            }

            override fun onComplete() {
                AndroidUtils.logWithLevel(this@AudioPlayer, "tip complete", 4)
                // After a stop, the completion leaves tipCompleted unchanged, and any waiting
                // start task exits on the STOPPED state.
                if (state != PlayerState.STOPPED) {
                    tipLock.withLock {
                        tipCompleted = true
                        try {
                            tipCondition.signal()
                        } catch (e: Exception) {
                            AndroidUtils.logDebug(this@AudioPlayer, "onCompleted")
                        }
                    }
                    // If more entries were queued while the tip played, the next one is started.
                    // onResume takes queueLock again on the same thread, which synchronized allows
                    // because it is reentrant.
                    synchronized(queueLock) {
                        if (!queue.isEmpty()) onResume()
                    }
                }
            }

            // Each tip play clears the flag before anything else, so a completion from an earlier
            // tip cannot release the new clip early.
            override fun onStart() {
                tipLock.withLock {
                    tipCompleted = false
                }
            }
        }
    }

    private val tipLock = ReentrantLock()
    private val tipCondition: Condition = tipLock.newCondition()
    /**
     * True once the current tip has finished or failed; it is read and written only under tipLock.
     */
    private var tipCompleted = false
    /**
     * Set by each onResume and used only to log prepare latency in onPrepared.
     */
    private var playStartMillis = 0L

    /**
     * Example: while clip A plays, playNow(B) clears the queue, stops A, queues ["", B] and calls
     * onResume, which plays the tip and then prepares B.
     */
    fun playNow(filePath: String) {
        synchronized(queueLock) {
            queue.clear()
        }
        if (state != PlayerState.STOPPED) {
            stopPlayback()
            // The reset runs here, before the new source is set.
            mediaPlayer.reset()
        }
        synchronized(queueLock) {
            queue.addLast("") // Placeholder for tips
            queue.addLast(filePath) // Path to play after tip
        }
        onResume()
    }

    /**
     * True while anything is queued or playing. TalkiePlaybackManager calls it before playNow to
     * log a cover event instead of a play event.
     */
    fun onPlayStart(): Boolean {
        return synchronized(queueLock) {
            queue.isNotEmpty() || state == PlayerState.PLAYING
        }
    }

    /**
     * Takes the next queue entry. Any exception, including removeFirst on an empty queue, is
     * caught and only logged.
     */
    fun onResume() {
        playStartMillis = System.currentTimeMillis()
        AndroidUtils.logWithLevel(this, "play start$playStartMillis", 4)
        try {
            var path: String = synchronized(queueLock) {
                queue.removeFirst()
            }
            // Stopping here also sets state to STOPPED before the next entry is handled.
            if (state == PlayerState.PLAYING) {
                stopPlayback()
            }
            if (path.isEmpty()) { // Empty entry: play the tip first
                // This is set before the tip starts so the tip's onComplete is not ignored; the
                // start task posted by onPrepared runs only while state is not STOPPED.
                state = PlayerState.PLAYING
                tipPlayer.play() // Play tips while waiting
                path = synchronized(queueLock) {
                    queue.removeFirst() // Get the actual audio file
                }
            }
            // prepareSource resets the player, which discards any clip prepared earlier before the
            // new source is set.
            prepareSource(path)
            try {
                mediaPlayer.setOnPreparedListener(this)
                mediaPlayer.prepareAsync()
            } catch (e: IllegalStateException) {
                // On IllegalStateException the source is set again and preparing is retried once.
                // A second failure sets the source again and returns without preparing.
                AndroidUtils.logWarning(this, "play")
                prepareSource(path)
                mediaPlayer.setOnPreparedListener(this)
                try {
                    mediaPlayer.prepareAsync()
                } catch (e2: IllegalStateException) {
                    AndroidUtils.logWarning(this, "play")
                    prepareSource(path)
                    return
                }
                return
            }
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "play")
        }
    }

    /**
     * Resets mediaPlayer and sets path as its source with music attributes; an empty path leaves
     * the player without a source. Failures are not thrown: each listener gets onReset instead.
     */
    private fun prepareSource(path: String) {
        val mMediaPlayer = mediaPlayer
        try {
            mMediaPlayer.reset() // Reset the player to clear any previous state

            if (path.isNotEmpty()) {
                mMediaPlayer.setDataSource(path)
            }
            AndroidUtils.logWithLevel(this, "play $path", 4)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
            } else {
                @Suppress("DEPRECATION")
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "restartPlayer")
            val exc = Exception("PlayerDataSourceException")
            for (listener in listeners) {
                listener.onReset()
            }
        }
    }

    /**
     * Removes start tasks still queued by onPrepared, so a prepared clip that is waiting for the
     * tip never starts. A task already waiting sees STOPPED at its next 100 ms wake-up, since
     * nothing here signals tipCondition.
     */
    fun stopPlayback() {
        tipPlayer.pause()
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.setOnCompletionListener(null)
        mediaPlayer.stop()
        mediaPlayer.reset()
        for (listener in listeners.asReversed()) {  // Notify listeners in reverse order
            listener.onStop()
        }
        state = PlayerState.STOPPED
        lastPlayTime = 0L
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        val time = System.currentTimeMillis()
        AndroidUtils.logWithLevel(this, "prepared: $time, " + (time - playStartMillis), 4)
        // Start runs on the handler thread, so stopPlayback can still cancel it. The clip waits there
        // for the tip: its onComplete sets tipCompleted and signals; a stop ends the wait.
        handler.post(Runnable {
            // The 100 ms timeout lets the loop recheck state without a signal. await releases
            // tipLock while waiting, so the tip callbacks can set the flag in the meantime.
            tipLock.withLock { while (!tipCompleted && state != PlayerState.STOPPED) tipCondition.await(100, TimeUnit.MILLISECONDS) }
            if (state != PlayerState.STOPPED) mediaPlayer.start()
        })
    }
}
