package locket.live.ui.photo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.core.ShareHelper
import app.core.UserPropertyTracker
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.history.preview.BigPhotoFragment
import media.MediaSource
import locket.live.R

/**
 * Video player for history previews. Volume state is read from the shared
 * BigPhotoFragment.volumeOpen, so every instance shows the same mute setting.
 */
open class CustomVideoPlayerForHistory(context: Context, attrs: AttributeSet?) : BaseVideoPlayer(context, attrs) {
    private val startLayout: View by lazy { this.findViewById<View>(R.id.start_layout) }
    private val restTime: TextView by lazy { this.findViewById<TextView>(R.id.rest_time) }
    private val bottomLayout: View by lazy { this.findViewById<View>(R.id.bottom_layout) }
    lateinit var ivVolume: ImageView

    /**
     * Swaps the full bottom controls for the thin progress bar. It is posted one second after a
     * state that shows the loading control.
     */
    private val hideControlsTask = Runnable {
        bottomProgress.setVisibility(View.VISIBLE)
        bottomLayout.visibility = View.INVISIBLE
    }

    override fun onBuffering(percent: Int) {
    }

    override fun onPrepared() {
        if (mode == 0 || mode == 1) {
            setControlsVisibility(
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE
            )
            updatePlayIcon()
        }
    }

    override fun onPlaying() {
        if (mode == 0 || mode == 1) {
            setControlsVisibility(
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE
            )
            updatePlayIcon()
        }
    }

    override fun onPaused() {
        if (mode == 0) {
            setControlsVisibility(
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE
            )
        }
    }


    override fun onClickStart() {
        // Playback is attempted only when the source has a current URL. Otherwise only the thin
        // progress bar stays visible.
        if (dataSource != null && !dataSource.urlMap.isEmpty() && dataSource.currentUrl() != null) {
            if (currentState == 0) {
                startPlay()
            } else if (currentState == 7) {
                onStartPlaying()
            }
        } else {
            startLayout.visibility = View.INVISIBLE
            bottomProgress.setVisibility(View.VISIBLE)
            bottomLayout.visibility = View.INVISIBLE
        }
    }

    override fun onClickPlayAgain() {
        if (!dataSource.urlMap.isEmpty() && dataSource.currentUrl() != null) {
            // The last reported position is kept, so a replay can resume from it.
            savedProgress = progressMs
            startPlay()
        } else {
            startLayout.visibility = View.INVISIBLE
            bottomProgress.setVisibility(View.VISIBLE)
            bottomLayout.visibility = View.INVISIBLE
        }
    }

    override fun onStartPlaying() {
        super.onStartPlaying()
        startButton.performClick()
    }

    override fun setControlsVisibility(
        topCon: Int,
        bottomCon: Int,
        startCon: Int,
        loadingCon: Int,
        errorCon: Int,
        tinyCon: Int,
        completeCon: Int
    ) {
        startButton.setVisibility(startCon)
        // Any pending hide is cancelled when loading is not shown, so it cannot fire after a later
        // state change.
        if (loadingCon == View.VISIBLE) {
            postDelayed(hideControlsTask, 1000)
        } else {
            removeCallbacks(hideControlsTask)
            bottomProgress.setVisibility(View.INVISIBLE)
        }
        startLayout.visibility = startCon
        errorLayout.setVisibility(errorCon)
        tinyLayout.setVisibility(tinyCon)
        completeLayout.setVisibility(completeCon)

        // The bottom layout and the start layout are never shown together.
        bottomLayout.visibility = if (startCon == View.VISIBLE) View.GONE else View.VISIBLE

        // Re-synced on each state change because another player may have toggled the shared volume
        // flag.
        ivVolume.setImageResource(if(BigPhotoFragment.volumeOpen) R.drawable.ic_pic_vioce else R.drawable.ic_pic_vioce_close)
    }

    override fun updatePlayIcon() {
        when (currentState) {
            5 -> {
                startButton.visibility = View.VISIBLE
                replayText.visibility = View.GONE
            }
            7 -> {
                // The completed state keeps the current icon
            }
            8 -> {
                startButton.visibility = View.INVISIBLE
                replayText.visibility = View.GONE
            }
            else -> {
                startButton.setImageResource(R.drawable.video_play)
                replayText.visibility = View.GONE
            }
        }
    }

    fun pauseIfPlaying() {
        try {
            if (currentState == 5) {
                mediaPlayer.pause()
                stopProgress()
            }
        } catch (e: Exception) {
            // Errors here, such as a player that does not exist yet, are logged and the pause is
            // skipped.
            AndroidUtils.logDebug(this.javaClass.simpleName, "NPE")
        }
    }

    fun playUrl(url: String) {
        val mediaSource = MediaSource(url).apply {
            // History videos loop, so playback restarts instead of stopping at the end.
            looping = true
        }
        setUp(mediaSource, JZMediaSystem::class.java)
    }

    override fun togglePlayPause() {
        if (dataSource != null && !dataSource.urlMap.isEmpty() && dataSource.currentUrl() != null) {
            // clickToPlaying records whether the user's last tap meant "play". States not listed
            // here ignore the tap.
            when (currentState) {
                0 -> {
                    startPlay()
                    BigPhotoFragment.clickToPlaying = true
                }
                5 -> {
                    mediaPlayer.pause()
                    stopProgress()
                    BigPhotoFragment.clickToPlaying = false
                }
                6 -> {
                    mediaPlayer.start()
                    startProgress()
                    BigPhotoFragment.clickToPlaying = true
                }
                7 -> {
                    startPlay()
                    BigPhotoFragment.clickToPlaying = true
                }
            }
        } else {
            startLayout.visibility = View.INVISIBLE
            bottomProgress.setVisibility(View.VISIBLE)
            bottomLayout.visibility = View.INVISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return 2131558657
    }

    override fun initView(context: Context) {
        super.initView(context)
        ivVolume = findViewById(R.id.volume)
        ivVolume.setOnClickListener(this)
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        progressMs = position
        if (!isTouchingProgress) {
            // While a seek is pending, reports below the seek target are dropped so the bar does
            // not jump back. The first report at or past the target clears the marker without
            // moving the bar.
            if (seekToProgress != -1) {
                if (seekToProgress > progress) {
                    return
                }
                seekToProgress = -1
            } else {
                progressBar.progress = progress
            }
        }
        // The elapsed and remaining texts are left unchanged while the position is 0.
        if (position != 0L) {
            currentTimeText.text = ShareHelper.formatDuration(position)
            restTime.text = ShareHelper.formatDuration(duration - position)
        }
        totalTimeText.text = ShareHelper.formatDuration(duration)
    }

    override fun onAutoComplete() {
        hashCode()
        // State 7 is set here directly, and the bar and texts are pinned to their end values: full
        // bar, remaining 0.
        currentState = 7
        cancelProgressTimer()
        progressBar.progress = 100
        currentTimeText.text = totalTimeText.text
        restTime.text = ShareHelper.formatDuration(0L)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        if (v.id == R.id.volume) {
            BigPhotoFragment.volumeOpen = !BigPhotoFragment.volumeOpen
            UserPropertyTracker.logEvent("video_mute_click", "type", if(BigPhotoFragment.volumeOpen) "sound" else "mute")
            // Both channels get 1.0 or 0.0. The safe call skips this when no player exists, but
            // the flag and icon still toggle.
            mediaPlayer?.setVolume(if(BigPhotoFragment.volumeOpen) 1.0f else 0.0f,
                if(BigPhotoFragment.volumeOpen) 1.0f else 0.0f
            )
            ivVolume.setImageResource(if(BigPhotoFragment.volumeOpen) R.drawable.ic_pic_vioce else R.drawable.ic_pic_vioce_close)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val duration = this.duration
            // The multiply comes before the divide, so integer division does not truncate the
            // result to 0. For example, duration 30000 at progress 40 gives 12000 shown and 18000
            // remaining.
            val newPosition = (duration * progress) / 100
            val restPosition = duration - newPosition
            currentTimeText.text = ShareHelper.formatDuration(newPosition)
            restTime.text = ShareHelper.formatDuration(restPosition)
        }
    }

    override fun reset() {
        // Clears the progress and all three time texts, so a reused view shows no stale values
        // from the previous video.
        progressMs = 0L
        progressBar.progress = 0
        progressBar.secondaryProgress = 0
        currentTimeText.text = ShareHelper.formatDuration(0L)
        totalTimeText.text = ShareHelper.formatDuration(0L)
        restTime.text = ShareHelper.formatDuration(0L)
    }
}
