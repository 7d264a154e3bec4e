package androidx.profileinstaller

import android.content.Context
import android.media.MediaPlayer
import android.os.HandlerThread
import androidx.appcompat.widget.AppCompatEditText
import callbacks.CallbackDispatcher
import callbacks.CallbackListener
import components.DeferredProvider
import inject.ValueProvider
import kotlin.jvm.internal.Ref
import locket.live.databinding.FragmentCaptureSquareBinding
import locket.live.databinding.StatusEditViewBinding
import locket.live.ui.photo.JZMediaSystem
import locket.live.ui.photo.status.StatusEditActivity
import time.TimeFormatter
import app.core.showSoftKeyboard

// Runs one of several deferred actions, selected by [action].
class ActionRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                ProfileInstallerInitializer.a(target as ProfileInstallerInitializer, argument as Context)
            }
            1 -> {
                val provider = target as DeferredProvider
                val value = argument as ValueProvider
                // Only the first value may be provided; any later call throws before state
                // changes.
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking and clearing the pending handler happens under the lock together with
                // setting delegate. The handler is then invoked outside the lock, so its work does
                // not hold the provider's monitor.
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = value
                    pending
                }
                handler.handle(value)
            }
            2 -> {
                (target as CallbackDispatcher).dispatch(argument as CallbackListener)
            }
            3 -> {
                JZMediaSystem.releasePlayer(target as MediaPlayer, argument as HandlerThread)
            }
            4 -> {
                val ref = target as Ref.IntRef
                val fragmentCaptureSquareBinding = argument as FragmentCaptureSquareBinding
                val element = ref.element
                // Counts above 15 leave the text unchanged. For example, element 12 formats 12000
                // ms.
                if (element <= 15) {
                    val text = TimeFormatter.formatMillis(element * 1000)
                    fragmentCaptureSquareBinding.counterText.setText(text)
                }
            }
            else -> {
                val statusEditViewBinding = target as StatusEditViewBinding
                val statusEditActivity = argument as StatusEditActivity
                StatusEditActivity.emojiIds
                val editText: AppCompatEditText = statusEditViewBinding.captionInput
                // Focus comes first so the keyboard that opens is attached to the caption field.
                editText.requestFocus()
                showSoftKeyboard(statusEditActivity, editText)
            }
        }
    }
}
