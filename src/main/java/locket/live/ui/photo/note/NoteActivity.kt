/*
 * Lets the user write a note of at most six lines in one of three icon styles, choose friends, and
 * send the note as an image. Keyboard height events go from a KeyboardHeightPopup through
 * SharedFlowBus to an observer that moves the header and pads the root view. Tapping send sets the
 * shared `sending` flag, starts a spinning indicator, renders the note into a 1080x1080 bitmap and
 * writes it as a PNG through saveBitmap, which passes the path to SendNoteLambda. While the flag
 * is set, touches, back presses and text edits are blocked. The upload callbacks stop the spinner
 * and report timing, and notifyProgress also clears the flag.
 */
package locket.live.ui.photo.note

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.ActivityUtils
import app.core.AuthUserMapper
import app.core.UserPropertyTracker

import app.keyboard.KeyboardEvent
import app.keyboard.KeyboardHeightPopup

import app.upload.UploadCallback

import kotlin.jvm.internal.AndroidUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityNoteBinding
import locket.live.ui.friends.relationPage.ToastHelper
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.send.SendToAdapter
import locket.live.ui.photo.send.bottom.BottomNoteSendToDialog
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import locket.live.utils.SharedFlowBus

import note.FriendsListLambda
import note.SendNoteLambda
import note.UploadCompleteCoroutine

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import app.core.NetworkUtils
import app.core.hideSoftKeyboard
import app.core.setClickListener
import app.core.showToast
import util.DimenUtils
import app.core.ToastUtils
import app.core.disable
import app.core.enable

/**
 * Implements BottomNoteSendToDialog.SendCallback so the bottom sheet can report select-all,
 * single-friend toggles and completion back to this screen.
 */
class NoteActivity : LocketBaseActivity<ActivityNoteBinding>(), BottomNoteSendToDialog.SendCallback {
    /**
     * Created on the first tap of ivExpand and reused on later taps, so the sheet keeps its
     * selection between openings.
     */
    private var sendBottomPopup: BottomNoteSendToDialog? = null

    /**
     * Records whether the keyboard was up when the sheet was opened; onDone reads it to decide
     * whether to bring the keyboard back.
     */
    private var shouldShowSendBottom = false

    override fun createBinding(): ActivityNoteBinding {
        return ActivityNoteBinding.inflate(layoutInflater)
    }

    /**
     * Holds the height from the last keyboard event that was handled; the observer acts only when
     * a new event carries a different height.
     */
    var lastKeyboardHeight = 0
    private var keyboardShown = false

    var layoutManager: LinearLayoutManager? = null

    var keyboardVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        UserPropertyTracker.logEvent("stickynote_pv", null)
        // Null when the extra is absent; the value goes to the bottom sheet and chooses
        // "camerapage" or "shortcut" in send tracking.
        this.friend = intent.getParcelableExtra("ext_friend_uid")
        setStatusBarAppearance(R.color.colorPrimary, !ActivityUtils.isNightMode(this))
        setNavigationBarAppearance(R.color.colorPrimary, !ActivityUtils.isNightMode(this))

        // `from` is lateinit and is read when ivExpand is tapped, so it must be assigned before
        // any click listener can run.
        from = "stickynote"
        // The popup id 2 matches the `keyboard.id != 2` check in the observer below, which drops
        // events with any other id.
        KeyboardHeightPopup(this, 2) { keyboard ->
            SharedFlowBus.getFlow(KeyboardEvent::class.java).tryEmit(keyboard)
        }.setFocusable(false)

        binding.backView.setClickListener {
            hideSoftKeyboard(this, binding.noteEditText)

            finish()
        }
        binding.noteParent.setClickListener {
            hideSoftKeyboard(this, binding.noteEditText)
        }

        // The order of adding sets indices 0 to 2, which match the range of selectedNoteIndex and
        // the icon mapping (0 share, 1 pin, anything else edit) that renderShareBitmap also uses.
        noteViews.add(binding.note0)
        noteViews.add(binding.note1)
        noteViews.add(binding.note2)
        // selectedNoteIndex is drawn at random from 0..2 when the activity is built, so a
        // different style may be preselected on each launch.
        noteViews.get(selectedNoteIndex).isSelected = true

        val selectedDrawable = when (selectedNoteIndex) {
            0 -> R.drawable.icon_share
            1 -> R.drawable.icon_pin
            else -> R.drawable.icon_edit
        }
        binding.iconImage.setImageResource(selectedDrawable)
        // Each click selects that style, swaps the header icon and then deselects the other two,
        // so exactly one style view stays selected.
        noteViews.forEachIndexed { index, button ->
            button.setClickListener {
                selectedNoteIndex = index
                button.isSelected = true

                val drawable =
                    when (index) {
                        0 -> R.drawable.icon_share
                        1 -> R.drawable.icon_pin
                        else -> R.drawable.icon_edit
                    }
                binding.iconImage.setImageResource(drawable)

                noteViews.forEachIndexed { i, v ->
                    if (i != selectedNoteIndex) {
                        v.isSelected = false
                    }
                }
            }
        }

        // CHANGING transitions animate the size changes caused by the margin updates in the
        // keyboard observer.
        val layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        binding.headerContainer.layoutTransition = layoutTransition
        val actionBarTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        binding.actionBar.layoutTransition = actionBarTransition

        // Focus and the soft keyboard are requested half a second after creation, not right away.
        binding.noteEditText.postDelayed({
            binding.noteEditText.requestFocus()
            getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(binding.noteEditText, InputMethodManager.SHOW_IMPLICIT)
        }, 500)

        SharedFlowBus.asLiveData(KeyboardEvent::class.java)
            .observe(this) { keyboard ->
                if (keyboard.id != 2) return@observe
                // Events that arrive while the root view is not visible are skipped, and
                // lastKeyboardHeight stays unchanged.
                if (binding.root.visibility != View.VISIBLE) return@observe

                if (lastKeyboardHeight != keyboard.keyboardHeight) {
                    lastKeyboardHeight = keyboard.keyboardHeight

                    keyboardShown = keyboard.isKeyboardShowed

                    // Example: a shown event with height 800 sets the header top margin to 16dp,
                    // pads the root bottom by 800 and hides the title. A hidden event sets the
                    // margin to 60dp and the padding to 0, and shows the title only if the text is
                    // empty.
                    if (keyboardShown) {
                        (binding.headerContainer.layoutParams as FrameLayout.LayoutParams).topMargin =
                            DimenUtils.dpToPx(16)
                        binding.rootView.updatePadding(
                            bottom = lastKeyboardHeight,
                        )

                        // The caret is moved to the end after 400 ms instead of immediately.
                        binding.noteEditText.postDelayed({
                            binding.noteEditText.setSelection(binding.noteEditText.text?.length ?: 0)
                        }, 400)

                        binding.titleText.visibility = View.GONE

                    } else {
                        (binding.headerContainer.layoutParams as FrameLayout.LayoutParams).topMargin =
                            DimenUtils.dpToPx(60)
                        binding.rootView.updatePadding(
                            bottom = 0,
                        )
                        binding.noteEditText.postDelayed({
                            binding.noteEditText.setSelection(binding.noteEditText.text?.length ?: 0)
                        }, 400)
                        val empty = binding.noteEditText.text.toString().isEmpty()
                        if (empty) {
                            binding.titleText.visibility = View.VISIBLE
                        } else {
                            binding.titleText.visibility = View.GONE
                        }
                    }
                    // The top margin was changed directly on the existing layout params, so a
                    // layout pass has to be requested for the change to take effect.
                    binding.headerContainer.requestLayout()
                    binding.scrollView.requestLayout()
                }
            }

        val textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit hides the title, even one that leaves the field empty.
                binding.titleText.visibility = View.GONE
                // Keep the note at six lines at most by dropping the character just typed
                if (binding.noteEditText.lineCount > 6
                ) {
                    val currentText = binding.noteEditText.text.toString()
                    val cursorPosition = binding.noteEditText.selectionStart
                    val newCursorPosition = binding.noteEditText.selectionEnd
                    // If the caret is collapsed and inside the text, the character before it is
                    // dropped, for example "abc|d" gives "abd". In every other case (a range
                    // selection, caret at the end or at position 0) the last character is dropped,
                    // for example "hello|" gives "hell".
                    val newText =
                        if (cursorPosition == newCursorPosition && cursorPosition < currentText.length) {
                            if (cursorPosition >= 1) {
                                val removeCharacter =
                                    currentText.substring(0, cursorPosition - 1) + currentText.substring(
                                        cursorPosition
                                    )
                                removeCharacter
                            } else {
                                val removeCharacter =
                                    currentText.substring(0, binding.noteEditText.text.toString().length - 1)
                                removeCharacter

                            }
                        } else {
                            val removeCharacter =
                                currentText.substring(0, binding.noteEditText.text.toString().length - 1)
                            removeCharacter

                        }

                    // setText runs this watcher again on the shortened text; at the end of that
                    // run, lastText is updated while not sending.
                    binding.noteEditText.setText(newText)
                    // The caret always ends at the end of the text, even when a character was
                    // removed from the middle.
                    binding.noteEditText.setSelection(binding.noteEditText.text?.length ?: 0)

                }

                // While sending, every edit is reverted to lastText. The listener is removed
                // around setText because otherwise the revert would call this watcher again and
                // revert again without end.
                if (!sending.get()) {
                    lastText = binding.noteEditText.text.toString()
                } else {
                    binding.noteEditText.removeTextChangedListener(this)
                    binding.noteEditText.setText(lastText)

                    binding.noteEditText.addTextChangedListener(this)
                }
            }

        }
        binding.noteEditText.addTextChangedListener(textWatcher)

        // A horizontal list of send targets backed by sendToAdapter, with spacing between items
        // taken from a dimen resource.
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSendTo.layoutManager = layoutManager
        binding.rvSendTo.adapter = sendToAdapter
        binding.rvSendTo.addItemDecoration(
            SpaceItemDecoration(
                this, R.dimen.dp_6
            )
        )

        // FriendsListLambda is invoked with every emission of the friends list and is observed for
        // the activity's lifecycle.
        val resolveUsername = FriendsListLambda(this)
        val friendsQuery = FriendsRepository.getInstance().observeFriends()
        friendsQuery.observe(this) {
            resolveUsername(it)
        }

        binding.ivExpand.setClickListener {
            UserPropertyTracker.logEvent("choose_friend_more_click", null)
            // The keyboard state is captured before the sheet opens, because opening it can change
            // the state.
            shouldShowSendBottom = keyboardShown
            if (sendBottomPopup == null) {
                sendBottomPopup = BottomNoteSendToDialog(
                    NoteSendClickAction(this),
                    sendBottomAdapter,
                    this,
                    sending,
                    friend,
                    this,
                    from
                )
            }
            sendBottomPopup?.let {
                // The context is unwrapped down to its base before the alive check. Showing the
                // sheet is wrapped in a try because show() can throw a RuntimeException, which is
                // only printed.
                var ctx: android.content.Context = it.context
                while (ctx is ContextWrapper) {
                    ctx = ctx.baseContext
                }

                if (ActivityUtils.isContextAlive(ctx)) {
                    try {
                        it.bottomSheetDialog.show()
                        // The select-all icon and the summary are synced with the sheet adapter
                        // every time the sheet is shown.
                        val isAllSelected = it.adapter.isAllSelected()
                        it.binding.ivSelectAll.isSelected = isAllSelected
                        it.updateSummary()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()

                    }
                }
            }
        }

        // Bound to tvSurvey. When offline it shows a network error and stops; otherwise it clears
        // the root's bottom margin and refocuses the editor with the keyboard on the next frame.
        val statusClickAction = statusClickAction@{
            if (NetworkUtils.checkNetwork(this, false).not()) {
                showToast(R.string.network_error, 0)
                return@statusClickAction
            }
            val params = binding.rootView.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = 0
            binding.rootView.requestLayout()
            binding.noteEditText.post({
                binding.noteEditText.requestFocus()
                getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(binding.noteEditText, InputMethodManager.SHOW_IMPLICIT)
            })
        }
        binding.tvSurvey.setClickListener {
            statusClickAction()
        }
        // The guards run in order: network, at least one selected friend, then no send already in
        // progress. Any guard that fails leaves the UI untouched.
        binding.tvSend.setClickListener {
            if (NetworkUtils.checkNetwork(this, false).not()) {
                ToastHelper.showDefaultToast()
                return@setClickListener
            }
            val ids = sendToAdapter.selectedIds
            if (ids.isEmpty()) {
                ToastUtils.showToast(R.string.chat_errors_friend_not_selected)
                return@setClickListener
            }

            if (sending.get()) {
                return@setClickListener
            }
            // From here on, dispatchTouchEvent, onBackPressed and the text watcher all block input
            // until notifyProgress or onDestroy clears the flag.
            sending.set(true)
            binding.tvSend.visibility = View.INVISIBLE

            binding.noteEditText.clearFocus()

            val deleteButton = binding.deleteButton
            deleteButton.visibility = View.VISIBLE
            sendAnimator?.cancel()
            // Spins the delete button from 0 to 360 degrees without end. It is cancelled before a
            // new one is made, and in notifyStarted, notifyProgress and onDestroy.
            sendAnimator = ObjectAnimator.ofFloat(deleteButton, "rotation", 0f, 360f)
                .apply {
                    repeatMode = ObjectAnimator.RESTART
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    duration = 1000 // 动画持续时间
                }
            sendAnimator?.start()

            // The bitmap is rendered and saved on the main thread; saveBitmap calls SendNoteLambda
            // with the file path, or with "" if writing fails.
            val bitmap = renderShareBitmap()

            saveBitmap(bitmap, SendNoteLambda(this))
        }
    }

    var friend: FriendsEntity? = null
    /**
     * Set by notifyUploaded and reset to 0 after each started or progress callback; notifyProgress
     * reports a duration of 0 when it is still 0.
     */
    private var uploadStartTime = 0L
    private var sendAnimator: ObjectAnimator? = null

    /**
     * Forwards each callback to the activity's own method. The progress callback also disables the
     * friend pickers and shows a toast, and clearAll enables them again before forwarding.
     */
    val uploadListener = object : UploadCallback {
        override fun notifyUploaded(id: String, filePath: String) {
            uploadStartTime = System.currentTimeMillis()
        }

        override fun notifyError(errorCode: Int, id: String, filePath: String) {
            this@NoteActivity.notifyError(errorCode, id, filePath)
        }

        override fun notifyStarted(id: String, filePath: String, dedupId: String) {
            this@NoteActivity.notifyStarted(id, filePath, dedupId)
        }

        override fun notifyProgress(progress: Int, id: String, filePath: String) {
            this@NoteActivity.notifyProgress(progress, id, filePath)
            disable(binding.ivExpand)
            disable(binding.rvSendTo)
            ToastHelper.showToast(false)
        }

        override fun clearAll() {
            enable(binding.ivExpand)
            enable(binding.rvSendTo)

            this@NoteActivity.clearAll()
        }

    }

    override fun notifyUploaded(id: String, filePath: String) {
        uploadStartTime = System.currentTimeMillis()
    }

    override fun notifyError(errorCode: Int, id: String, filePath: String) {
        AndroidUtils.logWithLevel(this, "onCreate: uploading$errorCode", 4)
    }

    override fun notifyStarted(id: String, filePath: String, dedupId: String) {
        sendAnimator?.cancel()
        sendAnimator = null
        binding.deleteButton.visibility = View.GONE
        binding.tvSend.visibility = View.VISIBLE

        val currentTimeMillis = System.currentTimeMillis()
        // Example: notifyUploaded at time 1000 and notifyStarted at 3500 give durationMs of 2500.
        val durationMs = currentTimeMillis - uploadStartTime
        uploadStartTime = 0L

        // Reported with `true` as the first argument; the last argument is "camerapage" when no
        // friend was passed in, otherwise "shortcut".
        AuthUserMapper.trackPhotoSend(
            true,
            id,
            filePath,
            9,
            durationMs,
            "stickynote",
            if (friend == null) "camerapage" else "shortcut"
        )

        // Runs on the IO dispatcher in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = { UploadCompleteCoroutine(filePath, id, dedupId, this@NoteActivity).invokeSuspend() }
        )
    }

    /**
     * Stops the spinner, restores the send button and clears `sending`, so editing, touches and
     * sending work again. It then reports the send with `false` and the progress value.
     */
    override fun notifyProgress(progress: Int, id: String, filePath: String) {
        sendAnimator?.cancel()
        sendAnimator = null
        binding.deleteButton.visibility = View.GONE
        binding.tvSend.visibility = View.VISIBLE

        sending.set(false)
        val currentTimeMillis = System.currentTimeMillis()
        var durationMs = 0L
        if (uploadStartTime != 0L) {
            durationMs = currentTimeMillis - uploadStartTime
        }
        uploadStartTime = 0L
        RuntimeException("upload fail")
        AndroidUtils.logWarning(this, "onCreate: ${sending.get()}")

        AuthUserMapper.trackPhotoSend(
            false,
            id,
            filePath,
            progress,
            durationMs,
            "stickynote",
            if (friend == null) "camerapage" else "shortcut"
        )
    }

    private val noteViews = mutableListOf<View>()
    var selectedNoteIndex = (0..2).random()
    private lateinit var from: String
    val sendToAdapter = SendToAdapter()
    /**
     * The same AtomicBoolean is passed to the bottom sheet, so both share one sending state.
     */
    val sending = AtomicBoolean(false)
    val sendBottomAdapter = SendBottomAdapter()
    val handler = Handler(Looper.getMainLooper())

    /**
     * Mirrors the sheet's select-all choice into the inline send-to list.
     */
    override fun onSelectAll(selected: Boolean) {
        sendToAdapter.apply {
            setAllSelected(selected)
        }
    }

    /**
     * Back is ignored while a send is in progress.
     */
    override fun onBackPressed() {
        if (sending.get()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        sendAnimator?.cancel()
        sendAnimator = null
        // Clears the flag and stops the spinner so that nothing stays locked after the screen is
        // destroyed.
        sending.set(false)
        hideSoftKeyboard(this, binding.noteEditText)
    }

    /**
     * Mirrors a toggle made in the sheet onto the inline list by server id.
     */
    override fun onFriendToggled(id: Long) {
        sendToAdapter.selectByServerId(id)
    }

    /**
     * The last text accepted while not sending; the watcher restores it whenever an edit happens
     * during a send.
     */
    private var lastText = ""

    /**
     * Sets `sending` and logs whether all friends or only some were chosen, with the count, both
     * read from the sheet adapter.
     */
    override fun clearAll() {
        sending.set(true)

        val selectAllSend = sendBottomAdapter.isAllSelected()
        val sendSize = sendBottomAdapter.selectedCount
        val sendType = if (selectAllSend) "all" else "specify"
        UserPropertyTracker.logEvent(
            "photo_send_to",
            mapOf("type" to sendType, "count" to sendSize.toString())
        )
    }

    /**
     * Reopens the keyboard half a second later, but only if it was up when the sheet was opened.
     */
    override fun onDone() {
        if (shouldShowSendBottom) {
            binding.noteEditText.postDelayed({
                binding.noteEditText.requestFocus()
                getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(binding.noteEditText, InputMethodManager.SHOW_IMPLICIT)
            }, 500)
        }
    }

    /**
     * While sending, every touch is consumed here, so no view receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (sending.get()) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Every finish, including the one from the back button, plays the bottom slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.bottom_out)
    }

    /**
     * Inflates layout_note off screen with a throwaway FrameLayout parent so that layoutParams are
     * created, then measures it exactly at those sizes. The layout root must therefore declare
     * fixed pixel sizes, not match_parent or wrap_content.
     */
    fun renderShareBitmap(): Bitmap {
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.layout_note, FrameLayout(this), false)
        val textView = inflate.findViewById<TextView>(R.id.note_text)
        textView.text = binding.noteEditText.text

        inflate.findViewById<AppCompatImageView>(R.id.iconImage).setImageResource(
            when (selectedNoteIndex) {
                0 -> R.drawable.icon_share
                1 -> R.drawable.icon_pin
                else -> R.drawable.icon_edit
            }
        )

        val width = inflate.layoutParams.width
        val height = inflate.layoutParams.height
        inflate.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                height,
                View.MeasureSpec.EXACTLY
            )
        )
        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            1080,
            1080,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The view is stretched to fill the square; for example, a 360x480 layout gives an xScale
        // of 3.0 and a yScale of 2.25.
        val xScale = 1080 * 1f / inflate.width
        val yScale = 1080 * 1f / inflate.height
        canvas.scale(xScale, yScale)
        canvas.drawColor(Color.TRANSPARENT)
        inflate.draw(canvas)
        return bitmap
    }

    companion object {
        /**
         * Writes to filesDir/note under a millisecond timestamp name, so two saves in the same
         * millisecond share one file. The callback runs inside the `use` block after the flush,
         * before the stream is closed. If compressing, writing or the callback throws, the
         * callback is called with "" and null is returned.
         */
        fun saveBitmap(bitmap: Bitmap, callback: ((String) -> Unit)?): String? {
            val cacheDirFile = File(LocketApplication.appContext.filesDir, "note/")
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs()
            }
            val noteDir = cacheDirFile.absolutePath
            val fileName = System.currentTimeMillis().toString() + ".png"
            val file = File(noteDir, fileName)

            try {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    callback?.invoke(file.absolutePath)
                }
                return file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.invoke("")
            }
            return null

        }

    }
}
