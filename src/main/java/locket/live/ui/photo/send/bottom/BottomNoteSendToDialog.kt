/*
 * Shows a bottom sheet of recipients backed by a SendBottomAdapter and wires its buttons and row
 * taps to action objects. Each action goes through runIfNotSending, which refuses it with a toast
 * while the shared isSending flag is set. The sheet opens expanded and skips the collapsed state.
 * Cancelling it runs the same done-and-dismiss action as the done button, and cancel is blocked
 * while sending. SendStatusListener receives this dialog and drives the binding, spinner and
 * summary during an upload.
 */
package locket.live.ui.photo.send.bottom

import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.core.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean

import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomSendToBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.note.NoteActivity

import app.upload.UploadCallback
import app.core.disable
import app.core.enable
import app.core.getPluralString
import app.core.getString2

class BottomNoteSendToDialog(
    val noteIdProvider: () -> String?,
    val adapter: SendBottomAdapter,
    val context: NoteActivity,
    val isSending: AtomicBoolean,
    val initialFriend: FriendsEntity?,
    val callback: SendCallback,
    val sourceType: String,
) {
    /**
     * Adds selection events to UploadCallback, so the host gets the forwarded upload events plus
     * onSelectAll, onDone and onFriendToggled.
     */
    interface SendCallback : UploadCallback {
        fun onSelectAll(boolean: Boolean)
        fun onDone()
        fun onFriendToggled(friendId: Long)
    }

    val binding = DialogBottomSendToBinding.inflate(LayoutInflater.from(context))

    // 发送中时不允许取消弹窗
    val bottomSheetDialog = object : BottomSheetDialog(context) {
        // While sending, super.cancel is skipped, so the sheet stays open and only a toast
        // appears.
        override fun cancel() {
            runIfNotSending { super.cancel() }
        }
    }
    /**
     * Spins iconThree during an upload. SendStatusListener starts it in notifyUploaded and cancels
     * it in notifyStarted and notifyProgress.
     */
    val rotateAnimation = RotateAnimation(
        0f,
        359f, // 旋转角度
        Animation.RELATIVE_TO_SELF, .5f, // 旋转中心点X
        Animation.RELATIVE_TO_SELF, .5f // 旋转中心点Y
    ).apply {
        interpolator = LinearInterpolator()
        duration = 1000 // 动画持续时间（毫秒）
        repeatCount = Animation.INFINITE // 无限循环
    }
    /**
     * SendNoteAction passes this listener to startFileUpload.
     */
    val listener = SendStatusListener(this)

    /**
     * 安全的发送操作，防止重复点击
     * @param action 实际要执行的操作
     */
    fun runIfNotSending(action: () -> Unit) {
        // isSending is read at tap time, so each action checks the state current when it runs.
        if (isSending.get()) {
            ToastUtils.showToast(R.string.text_sending)
        } else {
            action()
        }
    }

    init {
        val layoutManager = LinearLayoutManager(context)

        binding.recipientList.apply {
            this.layoutManager = layoutManager
            addItemDecoration(SpaceItemDecoration(context, R.dimen.dp_10))
            adapter = this@BottomNoteSendToDialog.adapter
        }

        binding.iconTwo.setOnClickListener { runIfNotSending(DoneDismissAction(this)) }
        binding.iconOne.setOnClickListener { runIfNotSending(SelectAllToggleAction(it, this)) }

        binding.viewSend.setOnClickListener { runIfNotSending(SendNoteAction(this)) }
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            runIfNotSending(ItemSelectAction(quickAdapter, position, this))
        }
        bottomSheetDialog.apply {
            setContentView(binding.root)
            setOnShowListener { dialogInterface ->
                (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // With collapsing skipped, dragging the sheet down hides it instead of leaving it
            // half-open.
            behavior.skipCollapsed = true
            setOnCancelListener { DoneDismissAction(this@BottomNoteSendToDialog).invoke() }
        }
    }

    fun updateSummary() {
        val count = adapter.selectedCount
        val isAllSelected = adapter.isAllSelected()
        binding.titleText.text = if (isAllSelected) {
            getString2(R.string.send_to_all)
        } else {
            getPluralString(count)
        }
        binding.iconThree.setImageResource(R.drawable.vector_icon_done)

        // disable or enable send action
        val viewSend = binding.viewSend
        // The send view stays disabled while nothing is selected.
        if (count > 0) {
            enable(viewSend)
        } else {
            disable(viewSend)
        }
    }
}
