/*
 * Shows a looping preview of a video whose path and duration come from fragment arguments, with a
 * set of share targets chosen by the locale's country. Each share tap logs an analytics event,
 * marks the video as shared and passes a per-target action to checkPath, which shows an error
 * toast when no path is set. A back press pauses the preview and shows a ShareBackDialog that is
 * built once and reused; its callbacks reach the nearest ShareActionListener. Pausing shows an
 * overlay with a current/total time caption, and resuming hides it.
 */
package locket.live.ui.history.sharevideo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.core.view.isVisible

import app.core.ClickGuard
import app.core.DateUtils
import app.core.MediaFiles
import app.core.ShareHelper
import app.core.UserPropertyTracker
import dialog.SimpleDialog

import kotlin.jvm.internal.AndroidUtils

import audio.listener.StateListener

import media.MediaContent
import media.VideoObject

import dialog2.DialogManager

import share.ShareRequest

import java.io.File
import java.util.Locale

import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentShareBinding
import locket.live.ui.dialog.ShareBackDialog
import locket.live.ui.dialog.priority.Page
import app.core.NetworkUtils
import app.core.ActivityUtils
import app.core.runIO
import app.core.showToast
import app.core.ToastUtils

class ShareFragment :
    LocketBackPressDispatcherFragment<FragmentShareBinding>() {

    /**
     * Playback position in ms taken when the preview is paused; reset to 0 whenever the player is
     * prepared.
     */
    private var lastPosition: Int = 0

    /**
     * Video file path from ARG_PATH; when it is null, every share action shows the error toast
     * instead of running.
     */
    private var path: String? = null

    /**
     * Built on the first back press and kept, so later back presses reuse the same dialog and its
     * callbacks.
     */
    private var shareBackDialog: ShareBackDialog? = null

    /**
     * Built on first use from the host activity, so requireActivity throws if the first access
     * happens while the fragment is detached.
     */
    private val tiktokOpenApi by lazy {
        ShareHelper.createShareDialog(requireActivity())
    }

    /**
     * Total length in ms, first from ARG_DURATION (0 if absent) and later replaced by the player's
     * duration once it is prepared; the time labels fall back to the VideoView duration while this
     * is 0 or less.
     */
    private var mDuration: Int = 0

    /**
     * Set by any tap other than on the preview; decides whether confirming exit in the back dialog
     * leaves at once or asks first.
     */
    private var hasShared = false

    /**
     * Because l returns Unit, let never yields null here, so the toast appears only when path
     * itself is null.
     */
    private fun checkPath(l: (String) -> Unit) {
        path?.let(l) ?: ToastUtils.showToast(R.string.error_happen)
    }

    /**
     * Saves the video to the gallery on a background thread and reports through listener with
     * notifyDone, or with notifyError marked fatal. Below Android Q, WRITE_EXTERNAL_STORAGE is
     * needed: if it is already held the pre-Q helper saves directly, otherwise a dialog is shown
     * and the permission is requested, with PhotoSaveCallbackSetup wiring the outcomes. From Q on,
     * no permission is requested and MediaFiles writes through the context as video/mp4.
     */
    @SuppressLint("MissingPermission")
    private fun savePhoto(filePath: String, listener: StateListener) {
        // When the fragment is detached this returns silently, so the listener gets neither done
        // nor error.
        val context = context ?: return
        // Takes the last path segment, e.g. /data/videos/clip.mp4 gives clip.mp4; a path with no
        // separator is used whole.
        val fileName = filePath.substringAfterLast(File.separator)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                runIO {
                    try {
                        MediaFiles.saveVideoPreQ(
                            filePath = filePath,
                            filename = fileName,
                        )
                        listener.notifyDone()
                    } catch (e: Exception) {
                        listener.notifyError(e = e, fatal = true)
                    }
                }
            } else {
                // Dialog shown while the permission is asked; it is handed to the finish callback.
                val priorityDialog = DialogManager.showDialog(2, -1, Page.NONE)
                AndroidUtils.runWithFragmentPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PhotoSaveCallbackSetup(
                        filePath = filePath,
                        fileName = fileName,
                        listener = listener,
                        priorityDialog = priorityDialog,
                    )
                )
            }
        } else {
            runIO {
                try {
                    MediaFiles.saveVideoToGallery(
                        context = context,
                        filePath = filePath,
                        filename = fileName,
                        mimeType = "video/mp4",
                    )
                    listener.notifyDone()
                } catch (e: Exception) {
                    listener.notifyError(e = e, fatal = true)
                }
            }
        }

    }

    /**
     * Tries the share API first and falls back to ShareHelper with the two package names that
     * getFileUri grants read access to.
     */
    private fun tiktokShare(filePath: String) {
        val context = context ?: return
        // The && chain short-circuits, so share is never called when support is missing or the SDK
        // is below 24; a null tiktokOpenApi makes both == true checks false, which triggers the
        // fallback.
        val shareOpened = tiktokOpenApi?.isShareSupported() == true && (Build.VERSION.SDK_INT >= 24) && tiktokOpenApi?.share(
            ShareRequest().apply {
                mediaContent = MediaContent().apply {
                    mediaObject = VideoObject().apply {
                        videoPaths = arrayListOf(getFileUri(filePath, context))
                    }
                }
                callerActivity = ShareActivity::class.java.name
            }
        ) == true
        if (!shareOpened) {
            ShareHelper.defaultInstance.shareVideo(
                context,
                filePath,
                "com.ss.android.ugc.trill",
                "com.zhiliaoapp.musically"
            )
        }
    }

    /**
     * Turns the file into a content URI through the FileProvider authority and grants read access
     * on it to both fallback packages, then returns it as a string for videoPaths. getUriForFile
     * throws IllegalArgumentException if the file lies outside the provider's configured paths.
     */
    fun getFileUri(filePath: String, context: Context): String {
        val uri = FileProvider.getUriForFile(
            context,
            "locket.live.fileProvider",
            File(filePath)
        )
        context.grantUriPermission("com.ss.android.ugc.trill", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission(
            "com.zhiliaoapp.musically",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION,
        )
        return uri.toString()
    }


    override fun hasMergeTitle() = true

    // Looks for the listener on the parent fragment, then its parent, then the activity
    private fun getActionListener(): ShareActionListener? = when {
        parentFragment is ShareActionListener -> parentFragment as? ShareActionListener
        parentFragment?.parentFragment is ShareActionListener -> parentFragment?.parentFragment as? ShareActionListener
        activity is ShareActionListener -> activity as? ShareActionListener
        else -> null
    }

    /**
     * While attached, this always consumes the back press by pausing the preview and showing the
     * back dialog; when detached it defers to the base class.
     */
    override fun onBackPressed(): Boolean {
        val context = context ?: return super.onBackPressed()
        pauseVideo()

        // The local copy gives the null check and creation a stable value; it is stored in the
        // field afterwards so later presses skip construction.
        var shareBackDialog = shareBackDialog
        if (shareBackDialog == null) {
            shareBackDialog = ShareBackDialog(
                context,
                lifecycle,
                object : ShareBackDialog.ShareActions {
                    // Only logs; the dialog handles its own dismissal.
                    override fun cancel() {
                        UserPropertyTracker.logEvent(
                            event = "share_video_back_click",
                            paramKey = "type",
                            value = "cancel",
                        )
                    }

                    // Logs the exit choice. If anything was shared, the listener exits at once;
                    // otherwise a SimpleDialog offers sharing, and only its secondary button
                    // exits.
                    override fun confirm() {
                        UserPropertyTracker.logEvent(
                            event = "share_video_back_click",
                            paramKey = "type",
                            value = "exit",
                        )
                        if (hasShared) {
                            getActionListener()?.onExit()
                        } else {
                            with(SimpleDialog(context)) {
                                titleResId = R.string.share_title_dialog
                                confirmResId = R.string.share
                                cancelResId = R.string.cancel
                                secondaryClickListener = View.OnClickListener {
                                    getActionListener()?.onExit()
                                }
                                show()
                            }
                        }
                    }

                    // Logs the edit choice and sends the user back to editing through the
                    // listener's onEdit.
                    override fun exit() {
                        UserPropertyTracker.logEvent(
                            event = "share_video_back_click",
                            paramKey = "type",
                            value = "edit",
                        )
                        getActionListener()?.onEdit()
                    }
                },
            )
            this.shareBackDialog = shareBackDialog
        }
        shareBackDialog?.show()
        return true
    }

    /**
     * Dispatches by view id. Debounced taps are dropped before any state changes, and every
     * non-preview tap sets hasShared before its target runs, even when the path is null or the
     * network is down.
     */
    override fun onClick(v: View) {
        val context = context ?: return
        val position = v.id

        if (ClickGuard.isDebounced(v)) return
        if (position != R.id.previewVideo) hasShared = true
        when (position) {
            R.id.firstShareIcon -> {
                UserPropertyTracker.logEvent(
                    event = "share_video_to_click",
                    paramKey = "type",
                    value = "instagram",
                )
                checkPath(InstagramShareAction(context = context))
            }
            R.id.secondShareIcon -> {
                UserPropertyTracker.logEvent(
                    event = "share_video_to_click",
                    paramKey = "type",
                    value = "tiktok",
                )
                // Only this target checks connectivity first; without a connection it shows a
                // toast, and hasShared still stays set.
                if (NetworkUtils.checkNetwork(context, false)) {
                    checkPath {
                        tiktokShare(filePath = it)
                    }
                } else {
                    ToastUtils.showToast(R.string.no_internet_connection)
                }
            }
            R.id.thirdShareIcon -> {
                UserPropertyTracker.logEvent(
                    event = "share_video_to_click",
                    paramKey = "type",
                    value = "vk",
                )
                checkPath(VkShareAction(context = context))
            }
            R.id.fourthShareIcon -> {
                UserPropertyTracker.logEvent(
                    event = "share_video_to_click",
                    paramKey = "type",
                    value = "save",
                )
                // Saving reports completion or failure to a ShareFragmentCallback bound to this
                // fragment.
                checkPath {
                    savePhoto(
                        filePath = it,
                        listener = ShareFragmentCallback(this@ShareFragment),
                    )
                }
            }
            R.id.fifthShareIcon -> {
                UserPropertyTracker.logEvent(
                    event = "share_video_to_click",
                    paramKey = "type",
                    value = "youtube",
                )
                checkPath(YoutubeShareAction(context = context))
            }
            R.id.sixthShareIcon -> {
                UserPropertyTracker.logEvent(
                    event = "share_video_to_click",
                    paramKey = "type",
                    value = "more",
                )
                checkPath(GenericShareAction(context = context))
            }
            R.id.previewVideo -> {
                // Tapping the preview toggles between pause and resume according to
                // VideoView.isPlaying.
                val binding = _binding ?: return
                val videoView = binding.previewVideo
                if (videoView.isPlaying) {
                    pauseVideo()
                } else {
                    resumeVideo()
                }
            }
        }
    }

    /**
     * Reads the arguments before the view exists; a missing duration becomes 0, which the time
     * labels treat as unknown. A missing or empty path is only logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = arguments?.getString(ARG_PATH)
        mDuration = arguments?.getInt(ARG_DURATION) ?: 0
        if (path.isNullOrEmpty()) {
            AndroidUtils.logVerbose(this, "onCreate: ")
        }
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    /**
     * If the overlay was left visible because the video is paused, the caption is refreshed by
     * posting to the caption view, so the update runs after the pending layout pass.
     */
    override fun onResume() {
        super.onResume()
        val binding = _binding ?: return
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.captionText.post {
                updateResumeTimeLabel(binding)
            }
        }

    }

    /**
     * Shows the overlay, records the position and pauses. The caption update is posted, so it runs
     * after pause() and reads the paused position.
     */
    private fun pauseVideo() {
        val binding = _binding ?: return

        binding.contentLayout.visibility = View.VISIBLE
        binding.captionText.post {
            updatePauseTimeLabel(binding)
        }
        binding.previewVideo.run {
            lastPosition = currentPosition
            pause()
        }
    }

    /**
     * Hides the overlay and starts the VideoView again from the point where it paused.
     */
    private fun resumeVideo() {
        val binding = _binding ?: return
        binding.contentLayout.visibility = View.GONE
        binding.previewVideo.run {
            start()
        }
    }

    /**
     * Builds the "current/total" caption with DateUtils.formatDuration. The total uses mDuration
     * when it is positive, otherwise the VideoView duration; e.g. mDuration 0 with a 15000 ms
     * video formats 15000.
     */
    private fun updatePauseTimeLabel(binding: FragmentShareBinding) {
        val videoView = binding.previewVideo
        val current = DateUtils.formatDuration(
            milliseconds = videoView.currentPosition,
        )
        val total = DateUtils.formatDuration(
            milliseconds = mDuration.takeIf { it > 0 } ?: videoView.duration,
        )
        val caption = "$current/$total"
        binding.captionText.text = caption
    }

    /**
     * Same calculation as the pause label, used when the fragment comes back to the foreground.
     */
    private fun updateResumeTimeLabel(binding: FragmentShareBinding) {
        val videoView = binding.previewVideo
        val current = DateUtils.formatDuration(
            milliseconds = videoView.currentPosition,
        )
        val total = DateUtils.formatDuration(
            milliseconds = mDuration.takeIf { it > 0 } ?: videoView.duration,
        )
        val caption = "$current/$total"
        binding.captionText.text = caption
    }

    /**
     * Inflates without attaching, because the fragment framework adds the returned root to the
     * container itself.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShareBinding {
        return FragmentShareBinding.inflate(inflater, container, false)
    }

    /**
     * Sets up the title, the share icons and the preview, then starts playback with the overlay
     * hidden.
     */
    override fun onViewCreate(binding: FragmentShareBinding, savedInstanceState: Bundle?) {
        titleBinding?.run {
            titleText.text = getString(R.string.label_share)
            titleIcon.setOnClickListener {
                activity?.onBackPressed()
            }
        }

        val shareLayout = binding.shareLayout
        // Users in Russia get a different set of share targets
        val countryCode = Locale.getDefault().country.uppercase()
        // The country comes from the default locale, not the SIM or the network; only RU shows the
        // bottom group.
        if (countryCode == "RU") {
            shareLayout.topGroup.isVisible = false
            shareLayout.bottomGroup.isVisible = true

        } else {
            shareLayout.topGroup.isVisible = true
            shareLayout.bottomGroup.isVisible = false

        }
        // All six icons get the listener whichever group is visible; icons in the hidden group
        // cannot be tapped.
        shareLayout.fifthShareIcon.setOnClickListener(this)
        shareLayout.sixthShareIcon.setOnClickListener(this)
        shareLayout.fourthShareIcon.setOnClickListener(this)
        shareLayout.firstShareIcon.setOnClickListener(this)
        shareLayout.thirdShareIcon.setOnClickListener(this)
        shareLayout.secondShareIcon.setOnClickListener(this)

        binding.previewVideo.run {
            setOnClickListener(this@ShareFragment)
            setVideoPath(path)
            // Runs each time the player prepares: the video loops with crop scaling, the screen
            // stays on, and mDuration is replaced with the real duration.
            setOnPreparedListener { player ->
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                player.isLooping = true
                player.setScreenOnWhilePlaying(true)
                lastPosition = 0
                mDuration = player.duration
            }
        }
        binding.contentLayout.visibility = View.GONE
        // VideoView holds this start until the player is prepared, so calling it right after
        // setVideoPath is fine.
        binding.previewVideo.start()
    }

    /**
     * Argument keys read in onCreate; callers must put the path and duration under these keys.
     */
    companion object {

        private const val ARG_PATH = "arg_path"
        private const val ARG_DURATION = "arg_duration"
    }

}
