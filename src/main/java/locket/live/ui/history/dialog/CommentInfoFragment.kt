/*
 * Shows a post's comments in a CommentPanel and wires it to a comment input box. The "cmtEnv"
 * argument is required, and "commentList" may preload the comments; if that list is empty,
 * comments are fetched off the main thread and the panel scrolls to locateId. CommentViewUtils
 * handles typing and sending. After a successful send, sendComplete re-fetches the list, scrolls
 * to the comment at the send time and emits a CommentSucEvent. SharedFlowBus carries friend
 * changes, keyboard state, shade taps and page updates, and observers are tied to the view's
 * lifecycle.
 */
package locket.live.ui.history.dialog

import api.CommentListCall
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import account.AccountStore
import api.LocketApi
import app.comment2.BusEvent
import app.comment.CommentPanel
import app.event.FriendChangeEvent
import app.event.PageDataUpdateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.base.LocketBaseFragment
import locket.live.databinding.CommmtInfoPannelBinding
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.interaction.CmtEnv
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.history.model.HistoryViewModel
import locket.live.utils.SharedFlowBus
import app.core.getString2
import app.core.setClickListener
import kotlin.jvm.internal.AndroidUtils

class CommentInfoFragment : LocketBaseFragment<CommmtInfoPannelBinding>() {
    private val historyViewModel: HistoryViewModel by activityViewModels()
    @JvmField
    var locateId = -1L

    companion object {}

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): CommmtInfoPannelBinding {
        return CommmtInfoPannelBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: CommmtInfoPannelBinding, savedInstanceState: Bundle?) {
        // Without a cmtEnv, nothing is built: no observers, panel or input handler.
        val cmtEnv: CmtEnv = arguments?.getParcelable("cmtEnv") ?: return
        val busy = historyViewModel.loading
        val friendChangeEvent =
            SharedFlowBus.asLiveData<FriendChangeEvent>(FriendChangeEvent::class.java)
        friendChangeEvent.observe(viewLifecycleOwner) {
            // Only changes for the post owner matter, and the same CmtEnv object is later given to
            // the input utils, so they see the updated flag.
            if (it.firebaseId == cmtEnv.ownerFirebaseId) {
                cmtEnv.isNotFriend = it.isDelete
            }
        }
        val context = context ?: return
        val dataList = arguments?.getParcelableArrayList<CommentItem>("commentList") ?: ArrayList()
        // The last argument is true when the signed-in user owns the post.
        val panel = CommentPanel(context, dataList, cmtEnv.ownerFirebaseId == AccountStore.getCurrentUid())
        AndroidUtils.logDebug(this, "onViewCreate: ${dataList.isNullOrEmpty()}")
        if (dataList.isNullOrEmpty()) {
            binding.loadingView.show()
            // No comments were passed in, so load them for the post
            launch(Dispatchers.IO) {
                // A null remotePath gives a null list, so the panel is then handed an empty list.
                val list = cmtEnv.remotePath?.let { CommentListCall(0, it)() }?.data
                withContext(Dispatchers.Main) {
                    // The view may be destroyed while the fetch runs, hence the nullable binding.
                    _binding?.loadingView?.hide()
                    panel.scrollToComment(list ?: emptyList(), locateId)
                }
            }
        } else {
            binding.loadingView.hide()
        }
        val utils = CommentViewUtils(
            context,
            this,
            binding.inputLayout,
            busy,
            object : CommentViewUtils.CommentCallback {
                override fun onSend(cmtEnv: CmtEnv, success: Boolean, content: String, time: Long) {
                    // Failed sends change nothing; sendComplete suspends, so it runs in the
                    // lifecycle scope.
                    if (success) {
                        lifecycleScope.launch {
                            this@CommentInfoFragment.sendComplete(cmtEnv, panel, time)
                        }
                    }
                }

                override fun onKeyboardChanged(show: Boolean, isSoftKeyVisible: Boolean) {
                    // The shade covers the content while either keyboard is open, and the same
                    // flag is broadcast to other listeners.
                    val visible = show || isSoftKeyVisible
                    binding.shadeView.visibility = if (visible) View.VISIBLE else View.GONE
                    SharedFlowBus.getFlow<EmojiKeyboardState>(EmojiKeyboardState::class.java)
                        .tryEmit(EmojiKeyboardState(visible))
                }
            })
        utils.cmtEnv = cmtEnv
        // Tapping the shade drops a pending reply target while nothing has been typed
        binding.shadeView.setClickListener {
            if (utils.cmtEnv.content.isEmpty()) {
                utils.commentItem = null
                utils.reply = null
                utils.binding.replyField.hint = getString2(R.string.comment_hint)
            }
            // Sent on every tap, whether or not the reply target was cleared.
            SharedFlowBus.getFlow<BusEvent>(BusEvent::class.java).tryEmit(BusEvent())
        }
        panel.setCommentViewUtils(utils)
        binding.contentContainer.addView(panel)
        val pageUpdateEvent =
            SharedFlowBus.asStickyLiveData<PageDataUpdateEvent>(PageDataUpdateEvent::class.java)
        pageUpdateEvent.observe(viewLifecycleOwner) {
            // Each update is handed to CommentLocateLambda along with this fragment, its env and
            // its panel.
            it.consume(CommentLocateLambda(this, cmtEnv, panel))
        }
    }

    /**
     * Re-fetches the list for remotePath on IO, then scrolls using the send time. It does nothing
     * when there is no path, the call fails or the data is null.
     */
    private suspend fun sendComplete(cmtEnv: CmtEnv, panel: CommentPanel, time: Long) {
        val response = cmtEnv.remotePath?.let { withContext(Dispatchers.IO) { CommentListCall(0, it)() } }
        if (response != null && response.success && response.data != null) {
            panel.scrollToComment(response.data, time)

            // emit suspends until the flow accepts the event, unlike the tryEmit calls above.
            cmtEnv.remotePath?.let { path ->
                SharedFlowBus.getFlow<CommentSucEvent>(CommentSucEvent::class.java)
                    .emit(CommentSucEvent(path, response.data as List<CommentItem>))
            }
        }
    }
}
