/*
 * Shows a bottom sheet where the user picks recipients for a recorded video, then uploads the
 * video and, after that succeeds, a frame of it as a cover. Tapping send saves the selected ids
 * and starts the video upload with uploadCallback. That callback's success writes a JPEG frame and
 * starts the cover upload with coverUploadListener, whose success passes the remote path to
 * Callback.onCoverUploaded. The shared isSending flag is set when the video upload begins and
 * cleared on failure; while it is set, touches are swallowed and back, close and cancel only show
 * a toast. startTimeMillis times the video upload first and then the cover upload.
 */
package locket.live.ui.photo.send.bottom

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.RotateAnimation
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.upload.UploadCallback
import app.upload.startFileUpload
import app.upload.startVideoUpload
import account.AccountStore
import app.core.AuthUserMapper
import app.send.SendPrefs
import kotlin.jvm.internal.AndroidUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomSendToBinding
import locket.live.ui.history.SpaceItemDecoration
import app.core.ActivityUtils
import app.core.getPluralString
import app.core.getString2
import app.core.ToastUtils
import app.core.setVisible
import app.core.getVideoFrameThumbnail

/**
 * isSending comes from the caller, so both sides read and write the same flag. A null friend tags
 * saved ids and tracked events as from the camera page, otherwise as from a shortcut.
 */
class BottomVideoSendToDialog(
    private val filePath: String,
    private val compressedPath: String,
    private val adapter: SendBottomAdapter,
    private val context: Context,
    private val coverName: String,
    private val isSending: AtomicBoolean,
    private val friend: FriendsEntity?,
    private val callback: Callback,
) {

    /**
     * Start of the upload being timed. Zero means no timer is running, which reportUploadFailure
     * turns into an elapsed time of 0.
     */
    private var startTimeMillis = 0L

    private val binding = DialogBottomSendToBinding.inflate(LayoutInflater.from(context))
    val bottomSheetDialog = object : BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {
        override fun onBackPressed() {
            // While an upload runs, back shows a toast instead of closing the sheet.
            runIfIdle {
                super.onBackPressed()
            }
        }

        // Blocks all touches while an upload is running.
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            // Returning true marks the event handled without passing it to any view, so buttons,
            // the list and taps outside the sheet do nothing during an upload.
            return if (isSending.get()) {
                true
            } else super.dispatchTouchEvent(ev)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.let { window ->
                window.attributes.windowAnimations = R.style.BottomSheetAnimation
                // Light bar appearance draws dark system icons, so it is chosen only outside night
                // mode.
                WindowCompat.getInsetsController(window, window.decorView)
                    .apply {
                        isAppearanceLightNavigationBars = !ActivityUtils.isNightMode(window.context)
                        isAppearanceLightStatusBars = !ActivityUtils.isNightMode(window.context)
                    }
            }
        }

    }
    /**
     * One full turn about the icon's centre per 1000 ms, repeated without end (-1) until a success
     * or failure path calls cancel().
     */
    private val spinAnimation = RotateAnimation(
        0f,
        359f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 1000
        repeatCount = -1
    }

    /**
     * Gate for every user action that would close the sheet or start a send.
     */
    fun runIfIdle(action: () -> Unit) {
        if (isSending.get()) {
            ToastUtils.showToast(R.string.video_uploading)
        } else {
            action()
        }
    }

    init {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpaceItemDecoration(
                    context, R.dimen.space_8dp
                )
            )
            // Inside run, a bare adapter means the RecyclerView's own property, so the qualified
            // name picks the constructor's adapter.
            this.adapter = this@BottomVideoSendToDialog.adapter
        }
        binding.closeButton.setOnClickListener {
            runIfIdle {
                bottomSheetDialog.dismiss()
                callback.onCancelled()
            }
        }
        binding.backButton.setOnClickListener {
            runIfIdle {
                bottomSheetDialog.dismiss()
                callback.onCancelled()
            }
        }
        binding.viewSend.setOnClickListener {
            runIfIdle {
                // With nothing selected the tap does nothing. uploadCallback is declared below
                // this block, but it is only read when clicked, after construction has finished.
                val alreadySent = this.adapter.selectedCount
                if (alreadySent > 0) {
                    SendPrefs.saveLastIds(this.adapter.getSelectedIdsString(), friend == null)
                    // Called before the upload starts, so the busy flag, spinner and timer are in
                    // place before any upload callback can fire.
                    uploadCallback.clearAll()
                    startVideoUpload(filePath, compressedPath, AccountStore.getCurrentUid(), uploadCallback)
                }
            }
        }
        // The title and send button refresh on every selection change.
        adapter.onSelectionChanged = {
            updateSendState()
        }
        bottomSheetDialog.setContentView(binding.root)
        // Opens fully expanded. With skipCollapsed set, dragging down hides the sheet instead of
        // stopping at a collapsed height.
        bottomSheetDialog.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.setOnCancelListener {
            runIfIdle {
                callback.onCancelled()
            }
        }
    }

    /**
     * Example: three selected shows the plural text for 3 and shows the send view. None selected
     * shows "add recipients" and hides it.
     */
    fun updateSendState() {
        val alreadySent = adapter.selectedCount
        val empty = adapter.isNoneSelected()
        binding.titleText.text = if (empty) {
            getString2(R.string.add_recipients)
        } else {
            getPluralString(R.plurals.upload_count, alreadySent)
        }
        // Restores the send icon after the spinner or cover image replaced it.
        binding.spinIcon.setImageResource(R.drawable.ic_send)
        if (alreadySent > 0) {
            setVisible(binding.viewSend, true)
        } else {
            setVisible(binding.viewSend, false)
        }
    }

    /**
     * Receives the cover upload's results: notifyProgress carries a failure code, and
     * notifyStarted signals success with the remote path.
     */
    inner class CoverUploadListener : UploadCallback {
        override fun clearAll() {
            startTimeMillis = System.currentTimeMillis()
        }

        override fun notifyProgress(code: Int, uid: String, filePath: String) {
            reportUploadFailure(uid, filePath, code, "cover")
            ToastUtils.showToast(R.string.upload_failed)
        }

        override fun notifyStarted(uid: String, filePath: String, remotePath: String) {
            spinAnimation.cancel()
            setVisible(binding.groupOther, true)
            binding.spinIcon.setImageResource(R.drawable.ic_img)
            binding.titleText.setText(R.string.add_cover_hint)
            // startTimeMillis was set by clearAll just before the cover upload, so this measures
            // only the cover.
            val time = System.currentTimeMillis() - startTimeMillis
            startTimeMillis = 0
            AuthUserMapper.trackPhotoSend(true, uid, filePath, 9, time, "cover", if (friend == null) "camerapage" else "shortcut")
            // Index is always 0 from this dialog.
            callback.onCoverUploaded(0, uid, filePath, remotePath)
        }

        override fun notifyError(index: Int, uid: String, filePath: String) {
        }

        override fun notifyUploaded(uid: String, filePath: String) {
        }
    }

    /**
     * One instance serves every cover upload and shares startTimeMillis with uploadCallback.
     */
    private val coverUploadListener = CoverUploadListener()

    private val uploadCallback = object : UploadCallback {
        // Puts the sheet into its busy state: extra controls hidden, a spinning icon and an
        // uploading title.
        override fun clearAll() {
            isSending.set(true)
            setVisible(binding.groupOther, false)
            binding.spinIcon.setImageResource(R.drawable.ic_spin)
            binding.spinIcon.startAnimation(spinAnimation)
            binding.titleText.setText(R.string.video_uploading)
            startTimeMillis = System.currentTimeMillis()
        }

        override fun notifyError(index: Int, uid: String, filePath: String) {
            isSending.set(true)
        }

        override fun notifyUploaded(uid: String, filePath: String) {
        }

        // After the video is uploaded, a frame of it is saved as the cover and uploaded too.
        override fun notifyStarted(uid: String, filePath: String, remotePath: String) {
            val time = System.currentTimeMillis() - startTimeMillis
            startTimeMillis = 0
            AuthUserMapper.trackPhotoSend(true, uid, filePath, 9, time, "video", if (friend == null) "camerapage" else "shortcut")
            val currentId = AccountStore.getCurrentUid()
            // A null frame is reported as a video failure with code 12.
            val bitmap = getVideoFrameThumbnail(context, filePath)
            if (bitmap != null) {
                // FileOutputStream fails if this folder is still missing, and that lands in the
                // catch below.
                val filed = File(LocketApplication.appContext.filesDir, "sent/")
                if (!filed.exists()) {
                    filed.mkdirs()
                }
                // A file already named coverName is overwritten, because FileOutputStream
                // truncates it.
                val file = File(filed.absolutePath, coverName)
                try {
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        out.flush()
                    }
                    // Restarts the timer that was zeroed above, now for the cover.
                    coverUploadListener.clearAll()
                    // The video's remotePath goes with the cover so both uploads are tied
                    // together.
                    startFileUpload(
                        file.path,
                        currentId,
                        2,
                        remotePath,
                        null,
                        coverUploadListener
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This is uploadCallback's own notifyProgress, so the failure is tracked as
                    // "video". Elapsed time is 0 because the timer was zeroed above.
                    notifyProgress(12, currentId, filePath)
                }
            } else {
                notifyProgress(12, currentId, filePath)
            }
        }

        override fun notifyProgress(code: Int, uid: String, filePath: String) {
            reportUploadFailure(uid, filePath, code, "video")
            ToastUtils.showToast(R.string.upload_failed)
        }
    }

    /**
     * Shared failure path for both uploads. It clears the busy flag so the user can retry, stops
     * the spinner and restores the title and send button from the current selection.
     */
    private fun reportUploadFailure(uid: String, filePath: String, code: Int, type: String) {
        isSending.set(false)
        spinAnimation.cancel()
        setVisible(binding.groupOther, true)
        updateSendState()
        // Example: a start of 1000 and a now of 4500 give 3500. A start of 0 gives 0 rather than
        // the whole clock value.
        val time = if (startTimeMillis == 0L) {
            0L
        } else {
            System.currentTimeMillis() - startTimeMillis
        }
        startTimeMillis = 0
        AndroidUtils.logWithException(this, "onCreate: ${isSending.get()}", RuntimeException("upload fail"))
        AuthUserMapper.trackPhotoSend(false, uid, filePath, code, time, type, if (friend == null) "camerapage" else "shortcut")
    }

    /**
     * The dialog calls onCoverUploaded after the cover upload succeeds, and onCancelled when it is
     * closed or cancelled while idle.
     */
    interface Callback {
        fun onCoverUploaded(index: Int, uid: String, filePath: String, remotePath: String)

        fun onCancelled()

        fun onSendingChanged(sending: Boolean)

        fun onElapsed(elapsedMillis: Long)
    }
}
