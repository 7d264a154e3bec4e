/*
 * Shows a bottom sheet that lists send targets from the given adapter and blocks touches, back
 * presses and cancel handling while the shared isSending flag is set. Upload events reach
 * listener, which sets or clears that flag, switches the status icon, text and spinner, and passes
 * each event on to the callback. Selection changes in the adapter call refreshState, which
 * rewrites the status text and shows the send view only when at least one target is selected.
 * Because the caller passes in isSending, it can read the same upload state.
 */
package locket.live.ui.photo.send.bottom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.upload.UploadListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.concurrent.atomic.AtomicBoolean
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomSendToBinding
import locket.live.ui.history.SpaceItemDecoration
import app.core.ToastUtils
import app.core.setVisible
import app.core.ActivityUtils
import app.core.getPluralString
import app.core.getString2

/**
 * **BottomSendToDialog**
 *
 * Wraps a [BottomSheetDialog] for choosing who to send to.
 */
class BottomSendToDialog(
    val notePath: String?,
    val adapter: SendBottomAdapter,
    val context: Context,
    val isSending: AtomicBoolean,
    val friend: FriendsEntity?,
    val callback: BottomSendCallback,
    val from: String
) {

    /**
     * Extends UploadListener so that listener can forward each upload event to the owner
     * unchanged; onDismiss is called only when the sheet is cancelled while idle.
     */
    interface BottomSendCallback : UploadListener {
        fun onSendingChanged(sending: Boolean)
        fun onDismiss()
        fun onDone()
        fun onProgress(progress: Long)
    }

    // ================================================================================================
    // Internal Components
    // ================================================================================================

    var binding = DialogBottomSendToBinding.inflate(LayoutInflater.from(context))
    
    /**
     * Overriding BottomSheetDialog to handle:
     * 1. `isSending` blocking gestures.
     * 2. System bar appearance and fitting system windows.
     * 3. Custom animations.
     */
    val bottomSheet = object : BottomSheetDialog(context, 2131951624) {
        // Returning true consumes every touch while isSending is set, so no view in the sheet
        // reacts during an upload.
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            return if (isSending.get()) true else super.dispatchTouchEvent(ev)
        }

        // During an upload, back shows a toast and the sheet stays open.
        override fun onBackPressed() = runIfIdle { super.onBackPressed() }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.apply {
                attributes.windowAnimations = 2131951850
                WindowCompat.getInsetsController(this, decorView).apply {
                    // Light bar appearance is requested only outside night mode, so system bar
                    // icons contrast with the sheet in both themes.
                    isAppearanceLightNavigationBars = !ActivityUtils.isNightMode(context)
                    isAppearanceLightStatusBars = !ActivityUtils.isNightMode(context)
                }
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Runs after attach, once the window exists, so the sheet content is laid out inside
            // the system bars.
            window?.apply { WindowCompat.setDecorFitsSystemWindows(this, true) }
        }
    }

    /** Executes action only if not currently uploading, otherwise shows a message. */
    fun runIfIdle(action: () -> Unit) {
        // The toast uses the same string resource that onStart puts in the status text.
        if (isSending.get()) ToastUtils.showToast(2131886685) else action.invoke()
    }

    /**
     * Spins around its own centre, one turn per 1000 ms, and repeats until onSuccess or onFailure
     * cancels it.
     */
    val rotateAnimation = RotateAnimation(
        0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
    }

    // ================================================================================================
    // Initialization
    // ================================================================================================

    init {
        with(binding) {
            listSend.layoutManager = LinearLayoutManager(context)
            listSend.addItemDecoration(SpaceItemDecoration(context, 2131165714))
            listSend.adapter = adapter

            ivCancelSend.setOnClickListener { runIfIdle { bottomSheet.dismiss() } }
            
            btnRetry.setOnClickListener { 
                runIfIdle { adapter.retry { } }
            }
            
            viewSend.setOnClickListener { runIfIdle { adapter.send { } } }
            // Every selection change re-runs refreshState, so the status text and send view follow
            // the current selection.
            adapter.onSelectionChanged = { refreshState() }
        }

        bottomSheet.apply {
            setContentView(binding.root)
            // Clearing the tint on the sheet container lets the layout's own background show
            // through.
            setOnShowListener { dialog ->
                (dialog as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.backgroundTintList = null
            }
            // When dragged down, the sheet hides instead of stopping at a collapsed height.
            behavior.skipCollapsed = true
            setOnCancelListener {
                // The dialog may still be cancelled, but the callback hears onDismiss only for
                // cancels made while no upload is running.
                if (!isSending.get()) callback.onDismiss() else ToastUtils.showToast(2131886685)
            }
        }
    }

    // ================================================================================================
    // Status Listener
    // ================================================================================================

    val listener = object : UploadListener {
        override fun onPrepare(position: Int, uid: String, filePath: String) {
            // Setting the flag on the first event starts blocking touches and back before onStart
            // arrives.
            isSending.set(true)
            callback.onPrepare(position, uid, filePath)
        }

        override fun onStart(position: Int, uid: String, filePath: String) {
            isSending.set(true)
            // groupOther stays hidden for the whole upload and reappears in onSuccess or
            // onFailure.
            setVisible(binding.groupOther, false)
            callback.onStart(position, uid, filePath)
            binding.ivStatusSend.setImageResource(2131231380)
            binding.ivStatusSend.startAnimation(rotateAnimation)
            binding.tvStatusSend.setText(2131886685)
        }

        override fun onSuccess(position: Int, uid: String, filePath: String, remotePath: String) {
            callback.onSuccess(position, uid, filePath, remotePath)
            rotateAnimation.cancel()
            setVisible(binding.groupOther, true)
            binding.ivStatusSend.setImageResource(2131231320)
            binding.tvStatusSend.setText(2131886675)
        }

        override fun onFailure(position: Int, uid: String, filePath: String, error: Int) {
            // Clearing the flag first unblocks touches and back before refreshState restores the
            // selection-based status and icon.
            isSending.set(false)
            callback.onFailure(position, uid, filePath, error)
            rotateAnimation.cancel()
            setVisible(binding.groupOther, true)
            refreshState()
            ToastUtils.showToast(2131886670)
        }

        override fun onComplete() {
            callback.onComplete()
        }
    }

    /** Updates UI based on adapter selection state. */
    fun refreshState() {
        with(binding) {
            // When isAllSelected is true, its string takes precedence over the count; otherwise 3
            // selected gives the plural string formatted for 3 and shows viewSend, and 0 selected
            // hides it.
            val number = adapter.selectedCount
            val isHasSelectAllType = adapter.isAllSelected()
            
            tvStatusSend.text = if (isHasSelectAllType) {
                getString2(2131886677)
            } else {
                getPluralString(2131755013, number)
            }

            ivStatusSend.setImageResource(2131231445)
            if (number > 0) setVisible(viewSend, true) else setVisible(viewSend, false)
        }
    }
}
