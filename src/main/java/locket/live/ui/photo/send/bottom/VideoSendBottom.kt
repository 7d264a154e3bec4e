/*
 * Builds the recipient-picker bottom sheet for sending a video, using the same layout as the photo
 * sheet. Two upload callbacks share its state. videoUploadCallback handles the video upload and
 * writes a cover frame, and uploadCallback reports its events with type "cover". Both read and
 * reset uploadStartTime to log send durations, and both send failures to reportUploadFailure,
 * which clears sending, stops the spinner and restores the selection view. VideoSendActivity
 * supplies the context and the VideoSendCallback, which receives dismiss, selection and
 * cover-upload results.
 */
package locket.live.ui.photo.send.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.RoutedClickListener
import app.core.AuthUserMapper
import app.core.ToastUtils
import app.listener.BottomSheetShowListener
import app.listener.ItemClickDispatcher
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomSendToBinding
import locket.live.ui.dialog.ClickHandler
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.history.sharevideo.CancelListener
import locket.live.ui.photo.VideoSendActivity
import java.util.concurrent.atomic.AtomicBoolean
import app.core.getPluralString
import app.core.getString2
import app.core.enable
import app.core.disable
import app.core.setGroupEnabled
import kotlin.jvm.internal.AndroidUtils

class VideoSendBottom(
    val filePath: String,
    val compressedPath: String,
    val adapter: SendBottomAdapter,
    context: VideoSendActivity,
    val coverName: String,
    val sending: AtomicBoolean,
    val friend: FriendsEntity?,
    callback: VideoSendActivity,
) {
    val context: Context = context
    val callback: VideoSendCallback = callback
    val binding: DialogBottomSendToBinding =
        DialogBottomSendToBinding.inflate(LayoutInflater.from(context))
    val bottomSheetDialog: BottomVideoSendToDialogBottomSheetDialog =
        BottomVideoSendToDialogBottomSheetDialog(this, context)
    /**
     * Epoch milliseconds when the current upload began, or 0 when nothing is being timed. Either
     * callback's clearAll sets it, and it is reset to 0 after each success or failure is logged.
     */
    var uploadStartTime: Long = 0
    val uploadCallback: CoverUploadCallback = CoverUploadCallback(this)
    val videoUploadCallback: VideoUploadCallback = VideoUploadCallback(this)
    val rotateAnimation: RotateAnimation

    init {
        val layoutManager = LinearLayoutManager(context)
        val recipientList = binding.recipientList
        recipientList.layoutManager = layoutManager
        recipientList.addItemDecoration(
            SpaceItemDecoration(
                context,
                R.dimen.size_4,
            ),
        )
        recipientList.adapter = adapter
        binding.iconTwo.setOnClickListener(ClickHandler(this, 9))
        // Select-all goes through runIfNotSending, so a tap while sending only shows a toast.
        binding.iconOne.setOnClickListener { runIfNotSending(VideoToggleSelectAction(it, this)) }
        binding.viewSend.setOnClickListener(RoutedClickListener(this, 10))
        adapter.setOnItemClickListener(ItemClickDispatcher(this, 1))
        bottomSheetDialog.setContentView(binding.rootView)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(1))
        // When the sheet is dragged down, it hides without stopping at the collapsed height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.setOnCancelListener(CancelListener(this, 2))
        // Rotates from 0 to 359 degrees about the view's centre. With 1000 ms per turn and
        // infinite repeat it spins until cancel() is called, which happens in
        // CoverUploadCallback.notifyStarted and in reportUploadFailure.
        val r = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        r.interpolator = LinearInterpolator()
        r.duration = 1000L
        r.repeatCount = Animation.INFINITE /* -1 */
        rotateAnimation = r
    }

    /**
     * If sending is true, the action is replaced by a "sending" toast; otherwise the action runs
     * right away.
     */
    fun runIfNotSending(action: () -> Unit) {
        if (sending.get()) {
            ToastUtils.showToast(R.string.sending)
        } else {
            action()
        }
    }

    /**
     * The title shows the friends label when every row is selected; otherwise it shows
     * getPluralString of the count, for example 2 selected gives getPluralString(2). The filter
     * icon replaces any loading or clear icon. The send view is enabled only when the count is
     * above 0.
     */
    fun refreshView() {
        val selectedCount = adapter.selectedCount
        val isAllSelected = adapter.isAllSelected()
        binding.titleText.setText(
            if (isAllSelected) {
                getString2(R.string.friends)
            } else {
                getPluralString(selectedCount)
            },
        )
        binding.iconThree.setImageResource(R.drawable.icon_filter)
        val viewSend = binding.viewSend
        if (selectedCount > 0) {
            enable(viewSend)
        } else {
            disable(viewSend)
        }
    }

    /**
     * Unlike the photo sheet's Callback, this interface does not extend UploadCallback. Upload
     * events stay in the two callback classes, and only the cover result reaches the activity
     * through onCoverUploaded.
     */
    interface VideoSendCallback {
        fun onCoverUploaded(
            userId: String,
            filePath: String,
            token: String,
        )

        fun onDismiss()

        fun onSelectChanged(selected: Boolean)

        fun onFriendSelected(serverId: Long)
    }

    companion object {
        /**
         * Shared failure path for both upload callbacks and for the offline check in
         * VideoSendAction. If uploadStartTime is 0, the logged duration is 0; otherwise a start at
         * 1,000 and a failure at 4,500 log 3,500 ms. The last tracking argument is "camerapage"
         * when no friend was given and "shortcut" otherwise.
         */
        @JvmStatic
        fun reportUploadFailure(
            dialog: VideoSendBottom,
            userId: String,
            filePath: String,
            code: Int,
            type: String,
        ) {
            dialog.sending.set(false)
            dialog.rotateAnimation.cancel()
            setGroupEnabled(dialog.binding.groupOther, true)
            dialog.refreshView()
            val uploadStartTime = dialog.uploadStartTime
            // No recorded start time means no duration to report
            val duration = if (uploadStartTime == 0L) 0L else System.currentTimeMillis() - uploadStartTime
            // Reset so that a later success or failure is not timed from this upload.
            dialog.uploadStartTime = 0L
            val message = "onCreate: " + dialog.sending.get()
            RuntimeException("upload fail")
            AndroidUtils.logWarning(dialog, message)
            AuthUserMapper.trackPhotoSend(
                false,
                userId,
                filePath,
                code,
                duration,
                type,
                if (dialog.friend == null) "camerapage" else "shortcut",
            )
        }
    }
}
