/*
 * Drives a comment input bar: the edit box, a send button that spins while a send runs, an emoji
 * grid and a sticker row that share one adapter, and a bottom panel sized to match the keyboard.
 * KeyboardEvents from SharedFlowBus update keyboardHeight, isKeyboardVisible and isEmojiShown.
 * showEmojiPanel then resizes the views, and callback.onKeyboardChanged reports the new state. A
 * send sets the shared isSending flag and launches sendCommentCoroutine, which clears the flag and
 * resets the UI. replyToComment and replyToReply each set one target and clear the other, which
 * decides how the text is posted.
 */
package locket.live.ui.history.interaction

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast

import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import account.AccountStore

import app.comment2.BusEvent
import app.comment2.CommentTextWatcher
import app.comment2.CommentTouchListener
import app.comment2.GlobalLayoutAdjuster
import app.core.hideSoftKeyboard
import app.core.setTextAndMoveCursorToEnd
import app.core.setVisible
import app.core.showToast
import app.keyboard.KeyboardEvent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.AndroidUtils

import kotlinx.coroutines.launch

import locket.live.R
import locket.live.databinding.LayoutCmtInputBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.comment.Reply
import locket.live.utils.SharedFlowBus
import app.core.loadImageWithPlaceholder
import app.core.UserTypePrefs

/**
 * isSending is passed in, so whoever else holds the same AtomicBoolean sees, and can block, a send
 * in progress.
 */
class CommentViewUtils(
    val context: Context,
    val observer: LifecycleOwner,
    val binding: LayoutCmtInputBinding,
    val isSending: AtomicBoolean,
    val callback: CommentCallback,
    val isInputEnabled: Boolean
) {
    /**
     * This constructor sets isInputEnabled to false, so every tap on inputField shows the
     * uploading-image toast.
     */
    constructor(
        context: Context,
        observer: LifecycleOwner,
        binding: LayoutCmtInputBinding,
        isSending: AtomicBoolean,
        callback: CommentCallback
    ) : this(context, observer, binding, isSending, callback, false)

    /**
     * Rotates the send icon about its centre, one turn per second, with no end. It stops only when
     * sendCommentCoroutine calls clearAnimation.
     */
    val sendingAnimation = RotateAnimation(
        0f, 359f,
        Animation.RELATIVE_TO_SELF, .5f,
        Animation.RELATIVE_TO_SELF, .5f
    ).apply {
        interpolator = LinearInterpolator()
        duration = 1000L
        fillAfter = true
        repeatCount = Animation.INFINITE
    }

    /**
     * Taps on send do nothing while this is false.
     */
    var isSendingEnabled: Boolean = false
    var isKeyboardVisible: Boolean = false
    var isEmojiShown: Boolean = false

    /**
     * Holds the last height seen in a KeyboardEvent, which is 0 while the keyboard is closed. It
     * gives the base height of bottomHost.
     */
    var keyboardHeight: Int = 0
    var commentItem: CommentItem? = null
    var reply: Reply? = null
    /**
     * Starts as a default CmtEnv, so init applies the default hint and empty content, and the send
     * icon starts hidden.
     */
    var cmtEnv: CmtEnv = CmtEnv()

    val emojiAdapter = EmojiAdapter()

    init {
        val touchListener = CommentTouchListener(this)
        with(binding.etCmt) {
            hint = cmtEnv.hint
            setTextAndMoveCursorToEnd(cmtEnv.content)
            setVisible(binding.ivSend, cmtEnv.content.isNotEmpty())
            setOnTouchListener(touchListener)
        }
        binding.inputField.setOnClickListener {
            if (!isInputEnabled) {
                showToast(R.string.uploading_image_error, Toast.LENGTH_SHORT)
            }
        }
        // A send goes ahead only when none is in flight and sending is enabled. isSending is set
        // before the launch, so further taps are ignored until sendCommentCoroutine sets it back
        // to false.
        binding.ivSend.setOnClickListener {
            if (!isSending.get() && isSendingEnabled) {
                isSending.set(true)
                binding.ivSend.isSelected = true
                binding.ivSend.startAnimation(sendingAnimation)
                send()
            }
        }
        binding.ivRemove.setOnClickListener {
            // Sends a delete key press to the edit box, so the emoji panel's remove button deletes
            // the same way the keyboard's backspace would.
            binding.etCmt.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }

        binding.rootLayout.setOnClickListener {
            dismissInput()
        }

        // The emoji grid has 10 columns.
        val gridLayout = GridLayoutManager(context, 10)
        binding.rvEmoji.layoutManager = gridLayout
        binding.rvEmoji.adapter = emojiAdapter

        val mHorizontalLayout = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.stickerList.layoutManager = mHorizontalLayout
        binding.stickerList.addItemDecoration(
            SpaceItemDecoration(
                context, R.dimen.margin_8
            )
        )
        // The sticker row uses the same adapter as rvEmoji, so both show the same items and share
        // one click listener.
        binding.stickerList.adapter = emojiAdapter

        binding.bottomHost.isVisible = false
        emojiAdapter.setOnItemClickListener { _, _, position ->
            val emoji = emojiAdapter.getItem(position)
            // selectionStart is -1 when the box has no cursor. Clamping it to 0 inserts the emoji
            // at the start.
            val start = binding.etCmt.selectionStart.coerceAtLeast(0)
            binding.etCmt.text?.insert(start, emoji)
        }
        binding.etCmt.addTextChangedListener(CommentTextWatcher(this))
        // Toggles the emoji panel. Opening it hides the keyboard, and the panel is then sized from
        // the last known keyboardHeight.
        binding.sendButton.setOnClickListener {
            isEmojiShown = !isEmojiShown
            if (isEmojiShown) {
                hideSoftKeyboard(context, binding.etCmt)
            }
            showEmojiPanel(keyboardHeight, isEmojiShown)
            callback.onKeyboardChanged(isKeyboardVisible, isEmojiShown)
        }
        loadImageWithPlaceholder(AccountStore.getCurrentUser()?.imageUrl, binding.emojiButton)
        // Any BusEvent closes the input, but only while the input is showing.
        SharedFlowBus.asLiveData(BusEvent::class.java).observe(observer) { _ ->
            if (binding.rootLayout.isVisible) {
                dismissInput()
            }
        }
        SharedFlowBus.asLiveData(KeyboardEvent::class.java).observe(observer) { state ->
            if (binding.rootLayout.isVisible && (keyboardHeight != state.keyboardHeight)) {
                keyboardHeight = state.keyboardHeight
                isKeyboardVisible = state.isKeyboardShowed
                // Only non-zero heights are saved, so closing the keyboard does not overwrite the
                // saved height.
                if (state.keyboardHeight != 0) {
                    UserTypePrefs.prefs.edit {
                        putInt("pref_keyboard_height", state.keyboardHeight)
                    }
                }
                // When the keyboard appears, the emoji panel closes.
                if (isKeyboardVisible) {
                    isEmojiShown = false
                }
                showEmojiPanel(state.keyboardHeight, isEmojiShown)
                callback.onKeyboardChanged(isKeyboardVisible, isEmojiShown)
                // When the keyboard opens, the draft is restored. When both the keyboard and the
                // emoji panel are closed, the box loses focus.
                if (isKeyboardVisible) {
                    binding.etCmt.setTextAndMoveCursorToEnd(cmtEnv.content)
                } else if (!isEmojiShown) {
                    binding.etCmt.clearFocus()
                }
            }
        }
    }

    fun updateEmojiVisibility(isEmojiShown: Boolean) {
        binding.run {
            setVisible(ivRemove, isEmojiShown)
            setVisible(rvEmoji, isEmojiShown)
        }
    }

    /**
     * If the keyboard is showing, this only hides it. The panel collapses later, when the
     * KeyboardEvent with height 0 arrives and calls showEmojiPanel(0, false), because isEmojiShown
     * is already false by then.
     */
    fun dismissInput() {
        isEmojiShown = false
        if (isKeyboardVisible)
            hideSoftKeyboard(context, binding.etCmt)
        else {
            showEmojiPanel(0, false)
            callback.onKeyboardChanged(isKeyboardVisible = false, isEmojiExpanded = false)
        }
    }

    /**
     * Clearing reply makes sendCommentCoroutine take the comment branch. The root view appears 200
     * ms after the focus request.
     */
    fun replyToComment(item: CommentItem) {
        commentItem = item
        reply = null

        binding.etCmt.requestFocus()
        binding.etCmt.postDelayed(
            {
                binding.rootLayout.isVisible = true
                showEmojiPanel(keyboardHeight, isEmojiShown)
            },
            200
        )
    }

    /**
     * Clearing commentItem makes sendCommentCoroutine take the reply branch.
     */
    fun replyToReply(item: Reply) {
        reply = item
        commentItem = null

        binding.etCmt.requestFocus()
        binding.etCmt.postDelayed(
            {
                binding.rootLayout.isVisible = true
                showEmojiPanel(keyboardHeight, isEmojiShown)
            },
            200
        )
    }

    inner class EmojiAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.cmt_emoji_item, null) {
        init {
            val emojis = ArrayList<String>()
            for (emojiUnicode in this@CommentViewUtils.context.resources.getStringArray(R.array.emoji)) {
                var emoji = ""
                try {
                    // Drops the first two characters and parses the rest as hexadecimal into a
                    // code point. Character.toChars then returns one char, or a surrogate pair for
                    // code points above 0xFFFF.
                    val convertEmojiToInt = emojiUnicode.substring(2).toInt(16)
                    emoji = String(Character.toChars(convertEmojiToInt))
                } catch (e: NumberFormatException) {
                    // entries that are not hex code points become empty items
                }
                emojis.add(emoji)
            }
            // Replaces whatever data the adapter already held with the decoded list.
            data.clear()
            data.addAll(emojis)
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.cmt_emoji, item)
        }
    }

    /**
     * Sizes the panel below the input to the keyboard height and toggles the emoji views;
     * waits for the next layout pass if the input has not been measured yet.
     */
    fun showEmojiPanel(keyboardHeight: Int, expand: Boolean) {
        AndroidUtils.logWithLevel(this, "show emoji expand: $expand, keyboard:${isKeyboardVisible}", 4)
        with(binding) {
            // The button's selected state follows the isEmojiShown field, not the expand argument.
            sendButton.isSelected = isEmojiShown
            val inputEditBoxHeight = emojiShortWrapper.height
            // INVISIBLE, unlike GONE, keeps the wrapper in the layout so that it can be measured.
            if (inputEditBoxHeight == 0) {
                emojiShortWrapper.visibility = View.INVISIBLE
            }
            if (emojiShortWrapper.measuredWidth > 0 &&
                emojiShortWrapper.measuredHeight > 0
            ) {
                // The panel height is keyboardHeight plus the wrapper height, for example 800 +
                // 120 = 920 px. When the height is 0 and expand is true, the panel keeps its
                // current size and visibility.
                if (keyboardHeight > 0) {
                    val parent = bottomHost
                    val lp = parent.layoutParams
                    lp.height = keyboardHeight
                    lp.height += emojiShortWrapper.height
                    parent.layoutParams = lp
                    parent.visibility = View.VISIBLE
                } else if (!expand) {
                    bottomHost.visibility = View.GONE
                }
                AndroidUtils.logWithLevel(this@CommentViewUtils, "after measured: $expand, keyboard:${isKeyboardVisible}", 4)
                val input = groupEmojiShort
                // Expanding shows the emoji grid and hides the short row. Collapsing shows the
                // short row only while the keyboard is visible.
                if (expand) {
                    updateEmojiVisibility(true)
                    setVisible(input, false)
                } else {
                    updateEmojiVisibility(false)
                    setVisible(input, isKeyboardVisible)
                }
            } else {
                // The same height and expand flag are passed to a GlobalLayoutAdjuster attached to
                // the wrapper's view tree.
                emojiShortWrapper.viewTreeObserver
                    .addOnGlobalLayoutListener(
                        GlobalLayoutAdjuster(
                            emojiShortWrapper,
                            keyboardHeight,
                            this@CommentViewUtils,
                            expand
                        )
                    )
            }
        }
    }

    private fun send() {
        // The send runs in the observer's lifecycleScope, so it is tied to that lifecycle.
        observer.lifecycleScope.launch {
            sendCommentCoroutine()
        }
    }

    /**
     * onSend receives the input state, the result, the sent text, and the id of the comment or
     * reply answered, or -1 for a new photo comment. onKeyboardChanged is called after each panel
     * change.
     */
    interface CommentCallback {
        fun onSend(item: CmtEnv, success: Boolean, content: String, commentId: Long)

        fun onKeyboardChanged(isKeyboardVisible: Boolean, isEmojiExpanded: Boolean)
    }

}
