/*
 * Shows a captured, picked or painted photo and lets the user choose friends, add a status emoji,
 * edit and then send or save it. start() puts the path, a source tag and an optional friend into
 * the intent; onCreate reads them, wires the controls and passes the intent to resolveIntent,
 * which loads the preview. A send runs ivSend, then sendPhoto, then uploadCallback.clearAll, which
 * locks the UI and sets the flag. preparePhoto then hands a file path to the upload lambda, and
 * the notify hooks finish the screen on success or restore it on failure. The shared sending flag
 * blocks touches, back and repeat sends from clearAll until notifyProgress or onDestroy clears it.
 */
package locket.live.ui.photo

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawing.BrushCanvasView
import app.core.ActivityUtils
import app.core.NetworkUtils
import app.core.ToastUtils
import app.send.SendPrefs
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ResultListener
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityPhotoSendBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.send.SendToAdapter
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import locket.live.ui.photo.send.bottom.PhotoSendBottom
import locket.live.ui.views.LoadingLottieAnimationView
import app.media.picker.MediaPicker
import app.upload.UploadCallback
import account.AccountStore
import app.core.UserPropertyTracker
import app.core.getDimensionPixelSizeCompat
import app.core.isRtl
import app.core.runOnMainThread
import app.core.runIO
import app.core.setClickListener
import app.core.enable
import app.core.disable
import app.core.loadUrlImage
import app.core.AuthUserMapper

/**
 * Acts as the PhotoSendBottom callback so picks made in the bottom sheet are mirrored into the
 * horizontal friend row.
 */
class PhotoSendActivity :
    LocketBaseActivity<ActivityPhotoSendBinding>(),
    PhotoSendBottom.Callback {

    companion object Navigator {
        /**
         * Emoji index meaning "no status": the emoji view is hidden and the add-status button
         * shown only when the selection equals it.
         */
        private const val DEFAULT_MODE = 0

        /**
         * Writes the keys that onCreate and resolveIntent read back; a null friend yields a null
         * friend in onCreate, and a null options skips the transition bundle.
         */
        fun start(context: Context, path: String, options: ActivityOptions?, from: String, friend: FriendsEntity?) {
            val intent = Intent(context, PhotoSendActivity::class.java)
            intent.putExtra("extra_path", path)
            intent.putExtra("extra_from", from)
            intent.putExtra("ext_friend_uid", friend)
            context.startActivity(intent, options?.toBundle())
        }
    }

    /**
     * The image that will be sent; the editor result replaces it, and null stops sendPhoto from
     * uploading.
     */
    private var photoPath: String? = null
    /**
     * Path from the intent, kept unchanged across edits so every edit session restarts from the
     * unedited image plus the saved history.
     */
    private var originPath: String? = null

    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from clearAll until notifyProgress or onDestroy; while set, touches are swallowed, back
     * only shows a toast and sendPhoto does nothing.
     */
    val sending = AtomicBoolean(false)
    internal val friendsAdapter = SendToAdapter()
    /**
     * Backs the bottom sheet and is the sole source of the id string saved and sent by sendPhoto.
     */
    val bottomAdapter = SendBottomAdapter()

    /**
     * Assigned in onCreate before the layout listener that reads it is attached.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Built on the first expand click and reused afterwards, so it keeps its state between
     * openings.
     */
    private var bottomPanel: PhotoSendBottom? = null

    /**
     * Editor undo and redo stacks plus its crop path, handed back to EditActivity on the next
     * edit; resolveIntent drops them when a new photo arrives.
     */
    private var undoHistory: Array<Parcelable>? = null
    private var redoHistory: Array<Parcelable>? = null
    private var cropPath: String? = null

    /**
     * Optional recipient from start(); its presence picks "shortcut" over "camerapage" in tracking
     * and sets the second argument of SendPrefs.saveLastIds.
     */
    internal var friend: FriendsEntity? = null

    /**
     * Any result that carries data is treated like a fresh launch intent, whatever its result
     * code.
     */
    val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { data ->
                resolveIntent(data)
            }
        }

    /**
     * Only photoPath and the history change here, never originPath; a result without
     * "arg_img_path" leaves photoPath null, so the preview is not reloaded.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { data ->
                photoPath = data.getStringExtra("arg_img_path")
                cropPath = data.getStringExtra("extra_crop_path")
                photoPath?.let {
                    loadUrlImage(it, binding.preview)
                }
                AndroidUtils.logWithLevel(this, "result: $photoPath")
                undoHistory = data.getParcelableArrayExtra("extra_history_done")
                redoHistory = data.getParcelableArrayExtra("extra_history_redo")
            }
        }

    /**
     * When true, sendPhoto sends to the bottom adapter's ids as they stand instead of first
     * copying the row's selection into it.
     */
    internal var specificSend = false
    /**
     * Source tag: "album" shows the choose button instead of retake, and "painting" clears the
     * brush draft on leaving or after a send.
     */
    internal lateinit var from: String
    private val mediaPicker = MediaPicker(this)
    /**
     * Zero means no start was recorded; notifyProgress then reports a cost of 0.
     */
    private var uploadStartTime = 0L

    /**
     * Wraps the activity's own hooks with the visible changes: clearAll locks the controls,
     * notifyStarted fills the button's progress, notifyError forwards progress, and notifyProgress
     * restores the controls after a failure.
     */
    internal val uploadCallback = object : UploadCallback {
        override fun notifyUploaded(taskId: String, filePath: String) {
            uploadStartTime = System.currentTimeMillis()
        }

        override fun notifyError(progress: Int, taskId: String, filePath: String) {
            this@PhotoSendActivity.notifyError(progress, taskId, filePath)
            binding.ivSend.mProgressConverter.applyProgress(progress)
        }

        override fun notifyStarted(taskId: String, filePath: String, url: String) {
            this@PhotoSendActivity.notifyStarted(taskId, filePath, url)
            binding.ivSend.mProgressConverter.applyProgress(100)
        }

        override fun clearAll() {
            // The controls are locked before the activity's clearAll sets the sending flag and
            // logs the send.
            enterSendingState()
            this@PhotoSendActivity.clearAll()
        }

        // Failure path: the activity hook clears the flag and tracks the failure, then the
        // controls hidden by enterSendingState come back, with retake or choose picked by the same
        // rule as resolveIntent.
        override fun notifyProgress(type: Int, taskId: String, filePath: String) {
            this@PhotoSendActivity.notifyProgress(type, taskId, filePath)
            with(binding) {
                ivClose.visibility = View.VISIBLE
                if (from != "album") {
                    ivRetake.visibility = View.VISIBLE
                } else {
                    ivChoose.visibility = View.VISIBLE
                }
                enable(ivExpand)
                enable(rvSendTo)
                enable(ivEdit)
                // The animation is cancelled through the view's queue rather than directly.
                ivSend.post {
                    ivSend.cancelAnimation()
                }
                ivSendFailed.visibility = View.VISIBLE
                labelStatus.visibility = View.VISIBLE
                labelStatus.text = getString(R.string.send_failed)
            }
        }
    }

    override fun createBinding(): ActivityPhotoSendBinding {
        return ActivityPhotoSendBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bars turn black; the second argument is true only outside night mode.
        setStatusBarAppearance(R.color.black, !ActivityUtils.isNightMode(this))
        setNavigationBarAppearance(R.color.black, !ActivityUtils.isNightMode(this))
        val extras = intent.extras
        // On API 33 and above the typed BundleCompat lookup is used; below that a cast is used,
        // and a value of any other type gives null.
        friend = if (extras != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(extras, "ext_friend_uid", FriendsEntity::class.java)
            } else {
                extras.getParcelable<Parcelable>("ext_friend_uid") as? FriendsEntity
            }
        } else {
            null
        }
        from = intent.getStringExtra("extra_from") ?: "camera"
        with(binding) {
            labelStatus.visibility = View.GONE
            ivRetake.setOnClickListener { onBackPressed() }
            ivChoose.setClickListener {
                // Only the first URI is used, and an empty pick returns early; the path is written
                // into the activity's own intent so resolveIntent reads it as if the screen had
                // been launched with it.
                mediaPicker.launchPicker { uris ->
                    val path = uris.firstOrNull()?.toString() ?: return@launchPicker
                    intent.putExtra("extra_path", path)
                    resolveIntent(intent)
                }
            }
            // Three outcomes: no friend chosen shows a toast, online starts a first send, and
            // offline records a failure.
            ivSend.setClickListener {
                if (friendsAdapter.selectedIds.isEmpty()) {
                    ToastUtils.showToast(R.string.select_friends_first)
                } else if (NetworkUtils.checkNetwork(this@PhotoSendActivity, true)) {
                    sendPhoto(false)
                } else {
                    ToastUtils.showToast(R.string.network_error)
                    // The current account uid serves as the task id for tracking.
                    val taskId = AccountStore.getCurrentUid()
                    uploadStartTime = System.currentTimeMillis()
                    // Offline sends are only reported as failure type 8 with an empty path; the
                    // button and label changes in uploadCallback.notifyProgress are not applied on
                    // this route.
                    notifyProgress(8, taskId, "")
                }
            }
            // A retry differs from a first send only in hiding the failure label and logging
            // "again" instead of "send".
            ivSendFailed.setClickListener {
                if (friendsAdapter.selectedIds.isEmpty()) {
                    ToastUtils.showToast(R.string.select_friends_first)
                } else if (NetworkUtils.checkNetwork(this@PhotoSendActivity, true)) {
                    ivSendFailed.visibility = View.GONE
                    labelStatus.visibility = View.GONE
                    sendPhoto(true)
                } else {
                    ToastUtils.showToast(R.string.network_error)
                    val taskId = AccountStore.getCurrentUid()
                    uploadStartTime = System.currentTimeMillis()
                    notifyProgress(8, taskId, "")
                }
            }
            ivClose.setClickListener {
                UserPropertyTracker.logEvent("camera_click", "type", "close")
                onBackPressed()
            }
            saveButton.setClickListener {
                UserPropertyTracker.logEvent("camera_click", "type", "save")
                // Renders the photo the same way a send does, but passes the resulting path to
                // SavePhotoLambda instead of the upload.
                preparePhoto(SavePhotoLambda(VideoSendActivity.UploadCallback(), this@PhotoSendActivity))
            }
            addStatus.setClickListener {
                UserPropertyTracker.logEvent("add_status_click", "type", "set")
                // Both emoji buttons open the same panel and differ only in the logged type.
                PhotoSendEmojiPanelManager.show(this@PhotoSendActivity)
            }
            emojiPic.setClickListener {
                UserPropertyTracker.logEvent("add_status_click", "type", "modify")
                PhotoSendEmojiPanelManager.show(this@PhotoSendActivity)
            }
            // Shared emoji selection: the index picks the drawable, and index 0 hides the emoji
            // and shows the add-status button; onResume applies the same rule.
            PhotoSendEmojiPanelManager.selected.observe(this@PhotoSendActivity) { index ->
                emojiPic.setImageResource(PhotoSendEmojiPanelManager.emojiResIds[index])
                emojiPic.isGone = index == DEFAULT_MODE
                addStatus.isGone = index != DEFAULT_MODE
            }
            ivExpand.setClickListener {
                UserPropertyTracker.trackEvent("choose_friend_more_click", null)
                if (bottomPanel == null) {
                    // The panel receives the sending flag and the source tag, so it sees the same
                    // send state as this screen.
                    bottomPanel = PhotoSendBottom(
                        photoPath,
                        bottomAdapter,
                        this@PhotoSendActivity,
                        sending,
                        friend,
                        this@PhotoSendActivity,
                        from
                    )
                }
                bottomPanel?.let { panel ->
                    // Only show the sheet while the hosting activity is still alive
                    var context = panel.context
                    // Unwraps ContextWrapper layers until an Activity, or a context that is not a
                    // wrapper, remains.
                    while (context is ContextWrapper && context !is Activity) {
                        context = context.baseContext
                    }
                    if (ActivityUtils.isContextAlive(context)) {
                        // Runtime errors while showing or refreshing the sheet are printed and
                        // swallowed, so the click cannot crash the screen.
                        try {
                            panel.bottomSheetDialog.show()
                            // Syncs the sheet's select-all icon with the adapter before the
                            // refresh.
                            val allSelected = panel.adapter.isAllSelected()
                            panel.binding.iconOne.isSelected = allSelected
                            panel.refreshView()
                        } catch (e: RuntimeException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Opening the editor hides the failure label; without an originPath only a warning is
            // logged.
            ivEdit.setClickListener {
                UserPropertyTracker.trackEvent("photo_edit_click", null)
                binding.ivSendFailed.visibility = View.GONE
                labelStatus.visibility = View.GONE
                val origin = originPath
                if (origin == null) {
                    AndroidUtils.logWarning("dev", "onCreate: ")
                } else {
                    val crop = cropPath
                    val done = undoHistory
                    val redo = redoHistory
                    val fromPage = from
                    // Sends the unedited image together with the crop and the undo and redo
                    // history, so the editor can restore its earlier session.
                    val editIntent = Intent(this@PhotoSendActivity, EditActivity::class.java)
                    AndroidUtils.logWithLevel("dev", "result: origin $origin")
                    editIntent.putExtra("arg_img_path", origin)
                    editIntent.putExtra("extra_crop_path", crop)
                    editIntent.putExtra("arg_from", fromPage)
                    editIntent.putExtra("extra_history_done", done)
                    editIntent.putExtra("extra_history_redo", redo)
                    editLauncher.launch(editIntent)
                }
            }
            ivSend.setImageResource(R.drawable.ic_sending_map)
            // Smooths the progress that the upload callbacks push into the send button.
            ivSend.mProgressConverter.progressCalculator = LoadingLottieAnimationView.SmoothProgressCalculator()
            layoutManager = LinearLayoutManager(this@PhotoSendActivity, RecyclerView.HORIZONTAL, false)
            rvSendTo.layoutManager = layoutManager
            rvSendTo.adapter = friendsAdapter
            rvSendTo.addItemDecoration(SpaceItemDecoration(this@PhotoSendActivity, R.dimen.p_16))
            // Decides whether the last friend is fully visible; -1, meaning none is fully visible,
            // also counts as last. With 5 friends and a last fully visible position of 4, "more"
            // is hidden and the end padding becomes list_padding_end; at position 2 "more" is
            // shown and p_108 leaves room for it.
            rvSendTo.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val isLastItem = lastVisiblePosition < 0 || lastVisiblePosition == friendsAdapter.data.size - 1
                AndroidUtils.logWithLevel(this@with, "do on layout $isLastItem, $lastVisiblePosition")
                groupMore.visibility = if (isLastItem) View.GONE else View.VISIBLE
                val endPadding = getDimensionPixelSizeCompat(if (isLastItem) R.dimen.list_padding_end else R.dimen.p_108)
                // setPadding takes left, top, right, bottom, so in RTL layouts the end padding is
                // applied to the left side.
                if (!isRtl()) {
                    rvSendTo.setPadding(rvSendTo.paddingStart, rvSendTo.paddingTop, endPadding, rvSendTo.paddingBottom)
                } else {
                    rvSendTo.setPadding(endPadding, rvSendTo.paddingTop, rvSendTo.paddingStart, rvSendTo.paddingBottom)
                }
            }
            friendsAdapter.setOnItemClickListener(PhotoActionDispatcher(this@PhotoSendActivity, 0))
        }
        // The friend list reaches the row adapter through FriendsLoadedHandler.
        FriendsRepository.getInstance().observeFriends().observe(this, FriendsLoadedHandler(this))
        resolveIntent(intent)
        // Resets the shared emoji selection so each new screen starts with no status.
        PhotoSendEmojiPanelManager.selectedIndex.value = DEFAULT_MODE
    }

    override fun onResume() {
        super.onResume()
        val binding = this.binding
        // Reapplies the selection on return, since the panel may have changed it while this screen
        // was paused.
        val index = PhotoSendEmojiPanelManager.selected.value
        if (index != null) {
            binding.emojiPic.setImageResource(PhotoSendEmojiPanelManager.emojiResIds[index])
            binding.emojiPic.isGone = index == DEFAULT_MODE
            binding.addStatus.isGone = index != DEFAULT_MODE
        }
    }

    /**
     * Mirrors a pick made in the bottom sheet into the row by server id.
     */
    override fun onFriendSelected(uid: Long) {
        friendsAdapter.selectByServerId(uid)
    }

    override fun onDismiss() {
    }

    override fun onSelectChanged(all: Boolean) {
        friendsAdapter.setAllSelected(all)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes every event during a send, so no view reacts until the flag
        // clears.
        return if (sending.get()) true else super.dispatchTouchEvent(ev)
    }

    /**
     * Runs after sendPhoto has synced the bottom adapter, so the logged "all" or "specify" choice
     * and the count reflect the selection actually sent.
     */
    override fun clearAll() {
        sending.set(true)
        UserPropertyTracker.logEvent("photo_send_click", "type", from)
        val allUsers = bottomAdapter.isAllSelected()
        val count = bottomAdapter.selectedCount
        UserPropertyTracker.trackEvent(
            "photo_send_to",
            mapOf(
                "type" to if (allUsers) "all" else "specify",
                "count" to count.toString()
            )
        )
    }

    private fun sendPhoto(again: Boolean) {
        // A second send while one is in flight does nothing.
        if (!sending.get()) {
            UserPropertyTracker.logEvent("camera_click", "type", if (again) "again" else "send")
            // Targets the bottom adapter's selected ids only when specificSend is set, otherwise
            // the friends chosen in the row ("" for all).
            val target = if (specificSend) {
                bottomAdapter.getSelectedIdsString()
            } else {
                bottomAdapter.apply { setFriendsAndSelection(friendsAdapter.getRealFriends(), friendsAdapter.selectedIds) }.getSelectedIdsString()
            }
            // Stores the chosen ids; the flag is true only when no shortcut friend was passed in.
            SendPrefs.saveLastIds(target, friend == null)
            if (photoPath == null) {
                sending.set(false)
                AndroidUtils.logWarning(this, "onCreate: ")
            } else {
                // Any exception during preparation is reported and turned into failure type 1
                // through uploadCallback, so the locked controls come back.
                val taskId = AccountStore.getCurrentUid()
                try {
                    uploadCallback.clearAll()
                    preparePhoto(UploadResultLambda(taskId, this))
                } catch (e: Exception) {
                    AndroidUtils.reportThrowable(this, e)
                    uploadCallback.notifyProgress(1, taskId, photoPath!!)
                }
            }
        }
    }

    /**
     * Hands the photo to [callback]; with a status emoji chosen, the preview is first
     * rendered into a 1080x1080 JPEG under the app's "sent" folder ("" when saving fails).
     */
    private fun preparePhoto(callback: (String) -> Unit) {
        val selected = PhotoSendEmojiPanelManager.selected
        val selectPosition = selected.value
        // A null selection also counts as an emoji being chosen and takes the rendering path.
        if (selectPosition == null || selectPosition != DEFAULT_MODE) {
            // Inflating against a throwaway FrameLayout without attaching gives root the layout
            // params from the XML, whose width and height are then used as exact measure specs.
            val root = LayoutInflater.from(this)
                .inflate(R.layout.preview, FrameLayout(this), false)
            val current = selected.value
            if (current != null) {
                root.findViewById<AppCompatImageView>(R.id.emoji_pic)
                    .setImageResource(PhotoSendEmojiPanelManager.emojiResIds[current])
                root.findViewById<AppCompatImageView>(R.id.emoji_pic).isGone = current == DEFAULT_MODE
            }
            // Content URIs are read through the resolver; a failed read leaves a null bitmap and
            // an empty photo view in the render.
            val bitmap = if (photoPath?.startsWith("content:") == true) {
                runCatching {
                    contentResolver.openInputStream(Uri.parse(photoPath))?.use { BitmapFactory.decodeStream(it) }
                }.getOrNull()
            } else {
                BitmapFactory.decodeFile(photoPath)
            }
            root.findViewById<AppCompatImageView>(R.id.photo).setImageBitmap(bitmap)
            val width = root.layoutParams.width
            val height = root.layoutParams.height
            root.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            val out = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            // Stretches the laid-out view to fill the output: a 540x540 root is scaled by 2 on
            // each axis to reach 1080x1080.
            canvas.scale(1080f / root.width, 1080f / root.height)
            // Paints white first so transparent areas of the layout come out white in the JPEG.
            canvas.drawColor(Color.WHITE)
            root.draw(canvas)
            val onSaved: (String) -> Unit = { callback(it) }
            val dir = File(LocketApplication.appContext.filesDir, "sent/")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir.absolutePath, "${System.currentTimeMillis()}.jpg")
            try {
                // The callback runs inside the use block, after the flush but before the stream is
                // closed.
                FileOutputStream(file).use { stream ->
                    out.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                    onSaved(file.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onSaved("")
            }
            return
        }
        // Without an emoji the path is passed unchanged, and a null path means the callback is
        // never invoked.
        photoPath?.let(callback)
    }

    /**
     * Hides the navigation buttons, disables editing and friend choice, and starts the button
     * animation; uploadCallback.notifyProgress undoes this after a failure.
     */
    private fun enterSendingState() {
        with(binding) {
            ivClose.visibility = View.GONE
            ivRetake.visibility = View.GONE
            ivChoose.visibility = View.GONE
            disable(ivExpand)
            disable(rvSendTo)
            disable(ivEdit)
            ivSend.startLoading()
        }
    }

    override fun onBackPressed() {
        if (sending.get()) {
            ToastUtils.showToast(R.string.sending_please_wait)
        } else {
            // The panel is reached through a reference that may have been cleared, which then
            // counts as not shown.
            val panelShown = PhotoSendEmojiPanelManager.panelRef?.get()?.isShown == true
            if (panelShown) {
                PhotoSendEmojiPanelManager.panelRef?.get()?.let { it.dialog.dismiss() }
            } else {
                // A painting source clears the brush draft on leaving; notifyStarted does the
                // same after a send.
                if (from == "painting") {
                    runIO { BrushCanvasView.clearDraft() }
                }
                // Finishing after the transition lets the shared-element animation started by
                // start() run in reverse.
                finishAfterTransition()
            }
        }
    }

    /**
     * Loads a new photo: origin, current and crop paths are reset, so a null extra leaves both
     * paths null and the preview unchanged.
     */
    private fun resolveIntent(data: Intent) {
        AndroidUtils.logWithLevel(this, "resolveIntent: ${sending.get()}, $originPath")
        val path = data.getStringExtra("extra_path")
        originPath = path
        photoPath = path
        cropPath = null
        if (path != null) {
            loadUrlImage(path, binding.preview)
        }
        if (from != "album") {
            binding.ivChoose.visibility = View.GONE
            binding.ivRetake.visibility = View.VISIBLE
        } else {
            binding.ivChoose.visibility = View.VISIBLE
            binding.ivRetake.visibility = View.GONE
        }
        // A photo that arrives during a send keeps the controls locked.
        if (sending.get()) {
            enterSendingState()
        }
        // The edit history belonged to the previous image, so it is dropped.
        undoHistory = null
        redoHistory = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag and the shared emoji selection so neither leaks into the next screen.
        sending.set(false)
        PhotoSendEmojiPanelManager.selectedIndex.value = DEFAULT_MODE
    }

    override fun notifyUploaded(taskId: String, filePath: String) {
        uploadStartTime = System.currentTimeMillis()
    }

    override fun notifyError(progress: Int, taskId: String, filePath: String) {
        AndroidUtils.logWithLevel(this, "onCreate: uploading$progress")
    }

    /**
     * Success hook: tracked as a success with code 9, the elapsed time and whether an emoji was
     * chosen, then the screen finishes.
     */
    override fun notifyStarted(taskId: String, filePath: String, url: String) {
        // Upload time runs from the last recorded start; notifyUploaded in uploadCallback sets it.
        val cost = System.currentTimeMillis() - uploadStartTime
        uploadStartTime = 0L
        val target = if (friend == null) "camerapage" else "shortcut"
        val selectPosition = PhotoSendEmojiPanelManager.selected.value
        AuthUserMapper.trackPhotoSend(
            true,
            taskId,
            filePath,
            9,
            cost,
            "picture",
            target,
            if (selectPosition == null || selectPosition != DEFAULT_MODE) 1 else 0
        )
        if (from == "painting") {
            runIO { BrushCanvasView.clearDraft() }
        }
        // UploadCompleteCoroutine runs on IO, and finishing is switched back to the main thread
        // afterwards.
        lifecycleScope.launch(Dispatchers.IO) {
            AndroidUtils.logWithLevel(this@PhotoSendActivity, "sent: $filePath, $taskId, $url")
            UploadCompleteCoroutine(filePath, taskId, url)
            withContext(Dispatchers.Main) {
                finishAfterTransition()
            }
        }
    }

    /**
     * Failure hook: clears the flag, then tracks the failure with its type code, the elapsed time
     * (0 when no start was recorded), the page and the emoji flag.
     */
    override fun notifyProgress(type: Int, taskId: String, filePath: String) {
        sending.set(false)
        val cost = if (uploadStartTime == 0L) 0L else System.currentTimeMillis() - uploadStartTime
        uploadStartTime = 0L
        val message = "onCreate: ${sending.get()}"
        RuntimeException("upload fail")
        AndroidUtils.logWarning(this, message)
        val target = if (friend == null) "camerapage" else "shortcut"
        val selectPosition = PhotoSendEmojiPanelManager.selected.value
        AuthUserMapper.trackPhotoSend(
            false,
            taskId,
            filePath,
            type,
            cost,
            "picture",
            target,
            if (selectPosition == null || selectPosition != DEFAULT_MODE) 1 else 0
        )
    }

    /**
     * Shows the failed or sent toast on the main thread, since the results may arrive on another
     * thread.
     */
    class SendResultListener : ResultListener() {
        override fun onFailure(e: Exception?, show: Boolean) {
            super.onFailure(e, show)
            runOnMainThread { ToastUtils.showToast(R.string.send_failed) }
        }

        override fun onSuccess() {
            super.onSuccess()
            runOnMainThread { ToastUtils.showToast(R.string.sent) }
        }
    }
}
