package talkie.audio

import android.content.Context
import android.media.AudioManager
import account.AccountStore
import app.core.UserPropertyTracker
import audio.recorder.LooperThread
import locket.live.R
import contacts.InvitePhotoStore
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.db.friends.entity.FriendAvatarInfo

/**
 * Manages playback of incoming walkie-talkie audio.
 * This class handles both instant audio playback and throttled playback with queueing.
 */
object TalkiePlaybackManager {
    private val audioPlayer = AudioPlayer() // Handles the actual audio playback
    private val timer = LooperThread("AudioPlayerMgr") // Thread for timing operations
    /**
     * Holds requests while playback is suspended. Only the newest one survives pollPending.
     */
    private val queue = ArrayDeque<AudioData>() // Queue for throttled playback
    
    private var lastPlayTime = 0L // Timestamp of the last playback (in milliseconds)
    
    private val lock = Any() // Synchronization lock
    private var suspended = false // Flag to track if playback is suspended
    
    /**
     * Plays an audio file with throttling protection.
     * Requests arriving within 700 ms of the previous one suspend playback briefly.
     * 
     * @param path The file path to the audio file
     * @param friendAvatarInfo Avatar information for the friend who sent the audio
     * @param isDelay Whether the playback was delayed (skips the play event)
     */
    fun playThrottled(path: String, friendAvatarInfo: FriendAvatarInfo, isDelay: Boolean) {
        synchronized(lock) {
            val currentTime = System.currentTimeMillis()
            val timeSinceLastPlay = currentTime - lastPlayTime
            // This measures the gap between requests, not between plays. The first call sees
            // lastPlayTime 0 and plays at once.
            lastPlayTime = currentTime
            
            // If we need to throttle playback due to rapid requests
            if (timeSinceLastPlay < 700 || currentTime == 0L) {
                AndroidUtils.logWithLevel(this, "startFilter, delay $timeSinceLastPlay", 4)
                timer.clearPending()
                timer.postRunnable(700) { startPlayer() }
                suspend()
            }

            playOrQueue(path, friendAvatarInfo, isDelay)
        }
    }
    
    private fun startPlayer() {
        synchronized(lock) {
            // Cleared before polling so the polled item plays instead of being queued again.
            suspended = false
            val item = pollPending()
            if (item != null) {
                playOrQueue(item.path, item.friendAvatarInfo, item.isDelay)
            }
        }
    }
    
    private fun playOrQueue(path: String, friendAvatarInfo: FriendAvatarInfo, isDelay: Boolean) {
        synchronized(lock) {
            if (suspended) { // Check if playback is suspended
                queue.addLast(AudioData(path, friendAvatarInfo, isDelay))
            } else {
                val previousPlayTime = lastPlayTime
                val currentTime = System.currentTimeMillis()
                lastPlayTime = currentTime // Update last play time
                AndroidUtils.logWithLevel(this, "play ${currentTime - previousPlayTime}", 4)
                if (!isDelay) {
                    // "cover" means this request replaces something already queued or playing.
                    if (audioPlayer.onPlayStart()) {
                        UserPropertyTracker.logEvent("fcm_walkietalkie", "type", "cover")
                    } else {
                        UserPropertyTracker.logEvent("fcm_walkietalkie", "type", "play")
                    }
                }
                audioPlayer.playNow(path)
            }
        }
    }
    
    private fun suspend() {
        synchronized(lock) {
            suspended = true
        }
    }
    
    private fun pollPending(): AudioData? {
        synchronized(lock) {
            if (!queue.isEmpty()) {
                // Keeps the newest entry and discards the older ones.
                val item = queue.last()
                queue.clear()
                return item
            }
            return null
        }
    }
    
    /**
     * Handles playback of incoming audio message.
     * This method checks if walkie-talkie feature is enabled and determines
     * whether to play immediately or queue based on media volume.
     * 
     * @param audioPath The file path to the audio file
     * @param friendAvatarInfo Avatar information for the friend who sent the audio
     */
    fun handleIncoming(audioPath: String, friendAvatarInfo: FriendAvatarInfo) {
        val mgr = InvitePhotoStore.prefs
        // The flags are stored per user. Bit 0 enables the walkie-talkie.
        val key = AccountStore.getCurrentUid() + "_function_flags"
        val functionFlags = mgr.getInt(key, 0)
        val isWalkieTalkieEnabled = (functionFlags and (1 shl 0)) == (1 shl 0)
        if (isWalkieTalkieEnabled) {
            // 检查音量
            val audioManager =
                LocketApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val loudEnough = if (audioManager != null) {
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Example: 5 of 15 is 33.3%, which plays; 4 of 15 is 26.7%, which is too quiet. If
                // the max volume is 0 the result is NaN, and the comparison is false.
                val volumePercent = streamVolume * 100.0f / streamMaxVolume
                AndroidUtils.logWithLevel(this, "checkVolume$streamVolume, $streamMaxVolume, $volumePercent", 4)
                volumePercent >= 30.0f
            } else {
                false
            }
            if (loudEnough) {
                playThrottled(audioPath, friendAvatarInfo, false)
            } else {
                // A quiet device queues the clip as delayed, so no play event is logged later. It
                // is retried after 3 s, and this replaces any pending throttle timer.
                synchronized(lock) {
                    suspend()
                    queue.addLast(AudioData(audioPath, friendAvatarInfo, true))
                    timer.clearPending()
                    timer.postRunnable(3000) { startPlayer() }
                }
                UserPropertyTracker.logEvent("fcm_walkietalkie", "type", "lowvolume")
                TalkieNotifier.showAvatarNotification(
                    LocketApplication.appContext,
                    friendAvatarInfo,
                    R.string.notification_hold_to_talkie_transmit
                )
            }
        } else {
            // With the feature off, the user only gets a notification.
            UserPropertyTracker.logEvent("fcm_walkietalkie", "type", "notenable")
            TalkieNotifier.showAvatarNotification(
                LocketApplication.appContext,
                friendAvatarInfo,
                R.string.notification_enable_hold_to_talkie
            )
        }
    }
}
