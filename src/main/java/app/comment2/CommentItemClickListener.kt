/*
 * One listener class serves two interfaces, and `mode` picks the behaviour for both. In mode 0,
 * create builds FirebasePerfEarly from the container using `target` as a qualified Executor key,
 * and clicks append an emoji to the comment box. In mode 1, create fetches RemoteConfigComponent,
 * and clicks place a sticker on the picker's panel. Any other mode makes create return the
 * FirebaseStorage default instance and sends clicks to WidgetManageStoreFragment. `target` must
 * have the type that the mode and interface expect, or the cast throws ClassCastException.
 */
package app.comment2

import android.view.View
import app.sticker.picker.StickerPickerDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.firebase.FirebaseApp
import com.google.firebase.StartupTime
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.perf.FirebasePerfEarly
import com.google.firebase.remoteconfig.RemoteConfigComponent
import java.util.concurrent.Executor
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.photo.edit.base.stickerview.MatrixValue
import locket.live.ui.photo.edit.painter.emoji.StickerElement
import locket.live.ui.photo.edit.painter.emoji.StickerModel
import locket.live.ui.photo.edit.painter.emoji.StickerOperation
import locket.live.ui.widget.manage.WidgetManageStoreFragment
import com.google.firebase.storage.FirebaseStorage
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.core.setTextAndMoveCursorToEnd

class CommentItemClickListener(val target: Any, val mode: Int) : OnItemClickListener, ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        return when (mode) {
            0 -> FirebasePerfEarly(
                container.get(FirebaseApp::class.java),
                container.getProvider(StartupTime::class.java).get(),
                container.get(target as Qualified<Executor>)
            )
            1 -> container.get(RemoteConfigComponent::class.java)
            else -> FirebaseStorage.getInstance()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (mode) {
            0 -> {
                val commentViewUtils = target as CommentViewUtils
                val binding = commentViewUtils.binding
                val currentText = binding.etCmt.text?.toString() ?: ""
                // Adds the emoji at position i to the end of the current text, with null text
                // treated as "". For example, "hi" plus the clicked emoji becomes "hi" followed by
                // that emoji, and the cursor is moved to the end.
                val updatedText = currentText + commentViewUtils.emojiAdapter.data[i]
                binding.etCmt.setTextAndMoveCursorToEnd(updatedText)
            }
            1 -> {
                val stickerPickerDialog = target as StickerPickerDialog
                val item = adapter.data[i]
                // Builds the operation from the result of copy() rather than from the adapter's
                // list entry itself.
                val stickerModel = (item as StickerModel).copy()
                val operation = StickerOperation(
                    0,
                    0,
                    true,
                    StickerElement(
                        stickerModel,
                        MatrixValue()
                    )
                )
                // The panel item is created from the same operation object that is added. The
                // dialog is dismissed only after the sticker has been added.
                stickerPickerDialog.panel.addOperation(operation, stickerPickerDialog.createPanelItem(operation))
                stickerPickerDialog.dismissDialog()
            }
            else -> {
                WidgetManageStoreFragment.onAdapterItemClick(target as WidgetManageStoreFragment, adapter, view, i)
            }
        }
    }
}
