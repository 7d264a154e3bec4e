/*
 * Builds and wires the recipient-picker bottom sheet used when sending a photo. The constructor
 * inflates the layout, attaches the adapter to a vertical list, hooks up the click and cancel
 * listeners, and prepares a spinning animation that PhotoUploadCallback starts and stops. The
 * sending flag is passed in by the caller; the close and select-all buttons check it through
 * runIfNotSending. refreshView derives the title and the send-button state from the adapter's
 * selection. PhotoSendActivity supplies both the context and the Callback, and that Callback also
 * receives the upload events that PhotoUploadCallback relays.
 */
package locket.live.ui.photo.send.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ToastUtils
import app.listener.BottomSheetShowHandler
import app.listener.CancelDispatcher
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomSendToBinding
import locket.live.picker.ui.ClickHandler
import locket.live.picker.ui.ItemClickHandler
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.PhotoSendActivity
import app.upload.UploadCallback
import java.util.concurrent.atomic.AtomicBoolean
import app.core.getPluralString
import app.core.getString2
import app.core.enable
import app.core.disable

/**
 * The sending AtomicBoolean is the caller's object, so a send marked here is visible to the
 * caller, and the reverse is also true.
 */
class PhotoSendBottom(
    val filePath: String?,
    val adapter: SendBottomAdapter,
    context: PhotoSendActivity,
    val sending: AtomicBoolean,
    val friend: FriendsEntity?,
    callback: PhotoSendActivity,
    val source: String?,
) {
    val context: Context = context
    val callback: Callback = callback
    val binding: DialogBottomSendToBinding =
        DialogBottomSendToBinding.inflate(LayoutInflater.from(context))
    val bottomSheetDialog: BottomSendToDialogBottomSheetDialog = BottomSendToDialogBottomSheetDialog(this, context)
    val uploadCallback: PhotoUploadCallback = PhotoUploadCallback(this)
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
        // Closing goes through runIfNotSending, so the sheet cannot be closed while sending is
        // set. callback.onDismiss runs before the dialog is dismissed.
        binding.iconTwo.setOnClickListener { runIfNotSending { callback.onDismiss(); bottomSheetDialog.dismiss() } }
        // it is the clicked icon view; ToggleSelectAction flips that view's selected state.
        binding.iconOne.setOnClickListener { runIfNotSending(ToggleSelectAction(it, this)) }
        binding.viewSend.setOnClickListener(ClickHandler(this, 7))
        adapter.setOnItemClickListener(ItemClickHandler(this, 3))
        bottomSheetDialog.setContentView(binding.rootView)
        bottomSheetDialog.setOnShowListener(BottomSheetShowHandler())
        // When the sheet is dragged down, it hides without stopping at the collapsed height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.setOnCancelListener(CancelDispatcher(this, 0))
        // Rotates from 0 to 359 degrees about the view's centre (0.5 of its own width and height).
        // With 1000 ms per turn, a linear interpolator and infinite repeat, it spins at a steady
        // speed until cancel() is called.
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
     * getPluralString of the count, for example 3 selected gives getPluralString(3). Setting the
     * filter icon undoes the loading or clear icon that the upload callbacks set. The send view is
     * enabled only when the count is above 0.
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
     * Because Callback extends UploadCallback, PhotoUploadCallback can forward each upload event
     * to the same object that handles dismiss and selection.
     */
    interface Callback : UploadCallback {
        fun onDismiss()

        fun onSelectChanged(selected: Boolean)

        fun onFriendSelected(serverId: Long)
    }
}
