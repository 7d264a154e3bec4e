/*
 * Adapts the JzvdStd player for history videos: playUrl sets up a looping source, and custom
 * start, remaining-time and bottom layouts take over the controls. The library's UI-change
 * callbacks funnel into setAllControlsVisiblity, which also schedules hideControlsTask. Progress
 * callbacks keep elapsed, remaining and total time in step. The volume state and whether the last
 * tap left the video playing are static fields on BigPhotoFragment, shared by every player. A
 * double tap triggers the like callback.
 */
package locket.live.ui.photo

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.core.ShareHelper
import app.core.UserPropertyTracker
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.history.preview.BigPhotoFragment
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaSystem
import cn.jzvd.JzvdStd
import locket.live.R

open class CustomVideoPlayerForHistory(context: Context, attrs: AttributeSet?) : JzvdStd(context, attrs) {
    private val startLayout: View by lazy { this.findViewById<View>(R.id.start_layout) }
    private val restTime: TextView by lazy { this.findViewById<TextView>(R.id.rest_time) }
    private val bottomLayout: View by lazy { this.findViewById<View>(R.id.bottom_layout) }
    lateinit var ivVolume: ImageView

    /**
     * Posted 1000 ms after a call that makes loading visible; it swaps the bottom layout for the
     * thin bottom progress bar.
     */
    private val hideControlsTask = Runnable {
        bottomProgressBar.setVisibility(View.VISIBLE)
        bottomLayout.visibility = View.INVISIBLE
    }

    override fun setBufferProgress(percent: Int) {
    }

    /**
     * Only for screen values 0 and 1. Per setAllControlsVisiblity, this shows the start button,
     * start layout and poster, and hides the bottom layout.
     */
    override fun changeUiToNormal() {
        if (screen == 0 || screen == 1) {
            setAllControlsVisiblity(
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE
            )
            updateStartImage()
        }
    }

    override fun changeUiToPlayingShow() {
        if (screen == 0 || screen == 1) {
            setAllControlsVisiblity(
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE
            )
            updateStartImage()
        }
    }

    override fun changeUiToPreparing() {
        // While preparing, the poster stays up and the bottom layout shows. The VISIBLE loading
        // argument schedules hideControlsTask, which swaps that layout for the progress bar a
        // second later.
        if (screen == 0) {
            setAllControlsVisiblity(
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


    override fun clickPoster() {
        // Without a usable source, the tap only shows the bottom progress bar. With one, state 0
        // starts playback and state 7, set by onStateAutoComplete, goes through onClickUiToggle.
        if (jzDataSource != null && !jzDataSource.urlsMap.isEmpty() && jzDataSource.currentUrl != null) {
            if (state == 0) {
                startVideo()
            } else if (state == 7) {
                onClickUiToggle()
            }
        } else {
            startLayout.visibility = View.INVISIBLE
            bottomProgressBar.setVisibility(View.VISIBLE)
            bottomLayout.visibility = View.INVISIBLE
        }
    }

    override fun clickRetryBtn() {
        // Retry resumes from the last reported position by handing mCurrentPosition to
        // seekToInAdvance before restarting.
        if (!jzDataSource.urlsMap.isEmpty() && jzDataSource.currentUrl != null) {
            seekToInAdvance = mCurrentPosition
            startVideo()
        } else {
            startLayout.visibility = View.INVISIBLE
            bottomProgressBar.setVisibility(View.VISIBLE)
            bottomLayout.visibility = View.INVISIBLE
        }
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        // After the library's toggle, the start button is clicked programmatically, so a toggle
        // also runs the start-button click handling.
        startButton.performClick()
    }

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startCon: Int,
        loadingCon: Int,
        errorCon: Int,
        tinyCon: Int,
        completeCon: Int
    ) {
        // startCon drives the start button and start layout, and inversely the bottom layout (GONE
        // when start is VISIBLE, else VISIBLE). loadingCon VISIBLE schedules hideControlsTask, and
        // any other value cancels it. errorCon sets the poster, tinyCon the bottom progress bar
        // after the reset below, and completeCon the retry layout.
        startButton.setVisibility(startCon)
        if (loadingCon == View.VISIBLE) {
            postDelayed(hideControlsTask, 1000)
        } else {
            removeCallbacks(hideControlsTask)
            bottomProgressBar.setVisibility(View.INVISIBLE)
        }
        startLayout.visibility = startCon
        posterImageView.setVisibility(errorCon)
        bottomProgressBar.setVisibility(tinyCon)
        mRetryLayout.setVisibility(completeCon)

        bottomLayout.visibility = if (startCon == View.VISIBLE) View.GONE else View.VISIBLE

        ivVolume.setImageResource(if(BigPhotoFragment.volumeOpen) R.drawable.ic_pic_vioce else R.drawable.ic_pic_vioce_close)
    }

    override fun updateStartImage() {
        // State 5 shows the start button, state 8 hides it, state 7 changes nothing, and any other
        // state sets the play icon. The replay text is hidden in every state but 7.
        when (state) {
            5 -> {
                startButton.visibility = View.VISIBLE
                replayTextView.visibility = View.GONE
            }
            7 -> {
                // The completed state keeps the current icon
            }
            8 -> {
                startButton.visibility = View.INVISIBLE
                replayTextView.visibility = View.GONE
            }
            else -> {
                startButton.setImageResource(R.drawable.video_play)
                replayTextView.visibility = View.GONE
            }
        }
    }

    /** Kept for the callers; the frame fit itself comes from Jzvd.setVideoImageDisplayType. */
    var scaleMode = 0
    var displayMode = 0
    private var likeCallback: (() -> Unit)? = null
    /**
     * Created on the first touch; onTouch passes every touch event through it before the library
     * handles the event.
     */
    private val likeDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                likeCallback?.invoke()
                return true
            }
        })
    }

    /** A double tap on the video calls this. */
    fun setLikeCallback(callback: () -> Unit) {
        likeCallback = callback
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        likeDetector.onTouchEvent(event)
        return super.onTouch(v, event)
    }

    fun setVideoPath(path: String) = playUrl(path)

    fun startPlay() {
        if (jzDataSource != null) startVideo()
    }

    fun stopPlay() = reset()

    fun pauseIfPlaying() {
        try {
            if (state == 5) {
                mediaInterface.pause()
                onStatePause()
            }
        } catch (e: Exception) {
            AndroidUtils.logDebug(this.javaClass.simpleName, "NPE")
        }
    }

    fun playUrl(url: String) {
        val mediaSource = JZDataSource(url).apply {
            looping = true
        }
        setUp(mediaSource, SCREEN_NORMAL, JZMediaSystem::class.java)
    }

    override fun clickStart() {
        // Each tap also records in BigPhotoFragment.clickToPlaying whether it left the video
        // playing. States 0 and 7 start, 5 pauses, 6 resumes, and other states do nothing. Without
        // a usable source, only the bottom progress bar is shown.
        if (jzDataSource != null && !jzDataSource.urlsMap.isEmpty() && jzDataSource.currentUrl != null) {
            when (state) {
                0 -> {
                    startVideo()
                    BigPhotoFragment.clickToPlaying = true
                }
                5 -> {
                    mediaInterface.pause()
                    onStatePause()
                    BigPhotoFragment.clickToPlaying = false
                }
                6 -> {
                    mediaInterface.start()
                    onStatePlaying()
                    BigPhotoFragment.clickToPlaying = true
                }
                7 -> {
                    startVideo()
                    BigPhotoFragment.clickToPlaying = true
                }
            }
        } else {
            startLayout.visibility = View.INVISIBLE
            bottomProgressBar.setVisibility(View.VISIBLE)
            bottomLayout.visibility = View.INVISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return 2131558657
    }

    override fun init(context: Context) {
        // ivVolume is lateinit and read by setAllControlsVisiblity and onClick, so it must be
        // assigned here before either runs.
        super.init(context)
        ivVolume = findViewById(R.id.volume)
        ivVolume.setOnClickListener(this)
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        // While a manual seek target is pending, reports below it return early and leave the bar
        // and times unchanged. The first report at or above the target clears it and skips the bar
        // update once. For example, with target 40, progress 30 returns, and progress 42 clears
        // the target and updates only the times.
        mCurrentPosition = position
        if (!mTouchingProgressBar) {
            if (seekToManulPosition != -1) {
                if (seekToManulPosition > progress) {
                    return
                }
                seekToManulPosition = -1
            } else {
                progressBar.progress = progress
            }
        }
        // A zero position keeps the previous elapsed and remaining texts; the total is refreshed
        // on every call.
        if (position != 0L) {
            currentTimeTextView.text = ShareHelper.formatDuration(position)
            restTime.text = ShareHelper.formatDuration(duration - position)
        }
        totalTimeTextView.text = ShareHelper.formatDuration(duration)
    }

    override fun onStateAutoComplete() {
        hashCode()
        // clickPoster, clickStart and updateStartImage all check for state 7. The progress timer
        // stops, and the bar and times are pinned to the end.
        state = 7
        cancelProgressTimer()
        progressBar.progress = 100
        currentTimeTextView.text = totalTimeTextView.text
        restTime.text = ShareHelper.formatDuration(0L)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        if (v.id == R.id.volume) {
            // The flag is static, so the toggle applies to every player. Both channels are set to
            // 1 or 0, and the icon follows.
            BigPhotoFragment.volumeOpen = !BigPhotoFragment.volumeOpen
            UserPropertyTracker.logEvent("video_mute_click", "type", if(BigPhotoFragment.volumeOpen) "sound" else "mute")
            mediaInterface?.setVolume(if(BigPhotoFragment.volumeOpen) 1.0f else 0.0f,
                if(BigPhotoFragment.volumeOpen) 1.0f else 0.0f
            )
            ivVolume.setImageResource(if(BigPhotoFragment.volumeOpen) R.drawable.ic_pic_vioce else R.drawable.ic_pic_vioce_close)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // During a drag, the texts preview the target time from the percentage: a duration of
            // 60000 at progress 25 gives 15000 elapsed and 45000 remaining.
            val duration = this.duration
            val newPosition = (duration * progress) / 100
            val restPosition = duration - newPosition
            currentTimeTextView.text = ShareHelper.formatDuration(newPosition)
            restTime.text = ShareHelper.formatDuration(restPosition)
        }
    }

    override fun resetProgressAndTime() {
        mCurrentPosition = 0L
        progressBar.progress = 0
        progressBar.secondaryProgress = 0
        currentTimeTextView.text = ShareHelper.formatDuration(0L)
        totalTimeTextView.text = ShareHelper.formatDuration(0L)
        restTime.text = ShareHelper.formatDuration(0L)
    }
}
