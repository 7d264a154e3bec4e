/*
 * Runs the camera capture screen: it binds a VideoCameraEngine to the preview, turns a tap on the
 * record button into a photo and a long press into a video with a running seconds counter, and
 * hands each saved file to the photo or video send screen. Touches on the preview feed a scale
 * detector for pinch zoom and a gesture detector for double-tap focus. The album, note, panel,
 * walkie-talkie and capture-send paths each pass through interceptSendMyself or
 * interceptWalkieTalkie first, and both check friendCount, which an observer in observeData keeps
 * current. Permission prompts and intro views are queued through DialogManager priority dialogs
 * tagged Page.CAPTURE, and onResume and onPause schedule and cancel a delayed prompt.
 * SharedFlowBus events announce when recording, long-pressing or pinching starts and ends, and
 * RecordingEvent also slides the side buttons away and brings them back.
 */
package locket.live.ui.photo

import app.upload.ActionClickHandler
import app.upload.ClickHandler2
import account.AccountStore
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import capturerequest.CaptureFragmentRequest
import com.renrafen.lib.appusage.AppUseInfo
import com.bumptech.glide.Glide
import app.core.NetworkUtils
import dialog.SimpleDialog
import dialog2.PriorityDialog
import dialog2.IdCounters
import dialog2.DialogManager
import hd.MediaEncoder
import hd.FrameRecorder
import contacts.InvitePhotoStore
import app.send.SendPrefs
import repository.HistoryRepository
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.databinding.FragmentCaptureSquareBinding
import locket.live.picker.ui.PickerMediaActivity
import locket.live.picker.viewmodel.VMMediaPicker
import locket.live.ui.PageChangeEvent
import locket.live.ui.MainFragmentHost
import locket.live.ui.MainActivity
import locket.live.ui.dialog.priority.Page
import locket.live.ui.photo.camera.CameraEngine
import locket.live.ui.photo.camera.VideoCameraEngine
import locket.live.ui.photo.status.StatusActivity
import locket.live.utils.SharedFlowBus
import click.ClickDisabled
import app.util.AppUtils
import app.media.picker.MediaPicker
import java.util.Timer
import java.util.TimerTask
import app.core.UserPropertyTracker
import app.core.AppCoroutineScope
import app.core.BorderTransformation
import app.core.MediaFiles
import app.core.PermissionUtils
import app.core.ActivityUtils
import app.core.disable
import app.core.enable
import app.core.setClickListener
import app.core.showToast
import app.core.isRtl
import app.core.runOnMainThread

/**
 * Serves as the preview's touch listener and as the scale listener for its own scaleDetector, so
 * pinch zoom and double-tap focus are both handled in this class.
 */
class SquareCaptureFragment : LocketBackPressDispatcherFragment<FragmentCaptureSquareBinding>(),
    View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener,
    ClickDisabled {
    /**
     * Receives the result of the picker's preview screen. On RESULT_OK the result intent must
     * carry a "path" string extra, because both values are asserted non-null; that path is sent as
     * an "album" photo. A cancelled result, or a fragment with no context, does nothing.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                context?.let { ctx ->
                    val path = result.data!!.getStringExtra("path")!!
                    PhotoSendActivity.start(ctx, path, null, "album", null)
                }
            }
        }
    /**
     * Main-looper handler that defers the picker launch, the send-screen starts and the
     * re-enabling of controls until the current callback has returned.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Album picker. choosePhoto passes only the first chosen uri on to PickerMediaActivity.
     */
    private val photoChooser = MediaPicker(this)

    /**
     * Stays null until onViewCreate builds it with a live context. Every use is null-safe, so
     * camera controls do nothing before then.
     */
    private var cameraEngine: VideoCameraEngine? = null

    /**
     * Dialog slot taken when the fragment is constructed. accessCamera releases it when it finds
     * camera permission already held.
     */
    private val priorityDialog: PriorityDialog =
        DialogManager.showDialog(0, -1, Page.CAPTURE)

    /**
     * Lazy, and casts context to FragmentActivity, so the first read must happen while the
     * fragment is attached. initStatusGuide enqueues it. onBackPressed also reads it, which
     * creates the view on the first back press if nothing else has.
     */
    private val walkieTalkiePriorityDialog: PriorityDialog by lazy {
        val activity = context as FragmentActivity
        val view = WalkieTalkieIntroView(activity, this)
        view.letGoListener = WalkieTalkieLaunchLambdaA(view, this)
        PriorityDialog(9, view, 4, Page.CAPTURE, false, true)
    }

    /**
     * Takes a fresh id from IdCounters when it is first created. onResume and onPause remove it
     * from DialogManager, and showAddWidgetFirstDialogAction enqueues it.
     */
    val addWidgetFirstPriorityDialog: PriorityDialog by lazy {
        val id = IdCounters.nextId.getAndIncrement()
        val activity = context as FragmentActivity
        PriorityDialog(id, AddWidgetFirstView(activity, this), 5, Page.CAPTURE, false, true)
    }

    /**
     * A second intro view that is not wrapped in a PriorityDialog. In this file only onBackPressed
     * reads it, and checking isShown there creates it on first use.
     */
    val walkieTalkieDialog: WalkieTalkieIntroView by lazy {
        val activity = context as FragmentActivity
        val view = WalkieTalkieIntroView(activity, this)
        view.letGoListener = WalkieTalkieLaunchLambdaB(view, this)
        view
    }

    /**
     * Both detectors are assigned in onCreate, so onTouch and onScale depend on onCreate having
     * run first.
     */
    private lateinit var scaleDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector
    private var canSendMyself = false

    /**
     * Blocks a second shutter until the first capture saves or fails. onSaved and onFailure both
     * clear it.
     */
    private var isTaking = false
    /**
     * True while a video is being recorded. The picker, note and panel clicks are ignored while it
     * is set.
     */
    private var isLongClicking = false

    companion object {
        /** What sendPhoto posts: opens the send screen with the camera layout as the shared element. */
        @JvmStatic
        fun sendPhotoOnMain(fragment: SquareCaptureFragment, binding: FragmentCaptureSquareBinding, photo: String, from: String) {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                fragment.requireActivity(), binding.cameraLayout, "robot"
            )
            PhotoSendActivity.start(fragment.requireActivity(), photo, options, from, null)
        }

        /** The walkie-talkie button's click: its intro page, or the walkie-talkie screen once bit 0 is set. */
        @JvmStatic
        fun navigateToIntroPage(fragment: SquareCaptureFragment, view: View) {
            UserPropertyTracker.logEvent("walkietalkie_click", null)
            // With no network only a toast is shown. Otherwise the toggle goes through
            // interceptWalkieTalkie, which shows the add-friend dialog instead when friendCount is
            // 0.
            if (!NetworkUtils.checkNetwork(view.context, false)) showToast(R.string.common_network_error, 0)
            else fragment.interceptWalkieTalkie(WalkieTalkieToggleLambda(fragment))
        }

        /** The no-friends dialog's "add friends" click: closes it and goes back to the home page. */
        @JvmStatic
        fun onSendMyselfDialogClick(dialog: RequestPermissionDialog, fragment: SquareCaptureFragment, v: View) {
            dialog.cancel()
            fragment.hostParent?.clearBackStack()
        }

        /** The no-friends dialog's "send to myself" click: closes it and runs the held action. */
        @JvmStatic
        fun onSendMyselfConfirmClick(dialog: RequestPermissionDialog, function: () -> Unit, v: View) {
            UserPropertyTracker.logEvent("photo_send_myself_click", null)
            dialog.cancel()
            // function is the action that interceptSendMyself held back, so the send goes ahead
            // even though friendCount is 0.
            function()
        }
    }

    /**
     * Assigned in onViewCreate only when context is non-null. initAskNotice(bitmaps, list) reads
     * its adapter, so that method must not run before this is set.
     */
    lateinit var askShareDialog: AskShareDialog

    // Finds the hosting page in the parent fragment, the grand-parent fragment or the activity
    private val hostParent: MainFragmentHost?
        get() = when {
            // The cases are checked in order: a parent host wins over a grand-parent host, and a
            // grand-parent host wins over the activity.
            parentFragment is MainFragmentHost -> parentFragment as? MainFragmentHost
            parentFragment?.parentFragment is MainFragmentHost -> parentFragment?.parentFragment as? MainFragmentHost
            activity is MainFragmentHost -> activity as? MainFragmentHost
            else -> null
        }

    /**
     * Publishes RecordingEvent(false) first so the slid-away side buttons return before any
     * dialog or page opens. With zero friends the action runs only if the user taps "send myself";
     * adding a friend or cancelling drops it.
     */
    private fun interceptSendMyself(function: () -> Unit) {
        SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(false))
        // friendCount stays 0 until observeData's observer delivers its first value, so an action
        // started before then also gets the no-friends dialog.
        if (friendCount == 0) {
            // Dialog creation is moved to the main thread because capture and encoder callbacks
            // call this method. If the fragment has lost its context by then, nothing is shown and
            // function is dropped.
            runOnMainThread {
                val ctx = context
                if (ctx != null) {
                    val dialog = RequestPermissionDialog(ctx)
                    dialog.positiveClickListener = ClickHandler2(3, dialog, this)
                    dialog.negativeClickListener = ActionClickHandler(1, dialog, function)
                    dialog.show()
                }
            }
        } else {
            function()
        }
    }

    /**
     * Tells the host page that this fragment is showing. onResume calls it on every resume.
     */
    fun hasShown() {
        hostParent?.showDialog(this)
    }

    /**
     * Written only by the friend-count observer in observeData. It is read when a send or
     * walkie-talkie action is intercepted.
     */
    var friendCount = 0
    /**
     * Once true, setupCamera no longer calls accessCamera, so later resumes do not ask again.
     * accessRecord sets it only when both permissions are already held.
     */
    var hasRequestCamera: Boolean = false

    /**
     * Shown by interceptWalkieTalkie. Unlike the send-myself dialog it has no way to go ahead, so
     * the walkie-talkie action is always dropped when there are no friends. The secondary button
     * returns the host to its root.
     */
    private fun showGoAddFriendDialog() {
        val dialog = SimpleDialog(requireContext())
        dialog.titleResId = R.string.capture_check_warn
        dialog.bodyResId = R.string.capture_check_warn_tip
        dialog.confirmResId = R.string.capture_check_warn_button
        dialog.cancelResId = R.string.capture_check_warn_button_cancel
        dialog.secondaryClickListener = View.OnClickListener {
            hostParent?.clearBackStack()
        }
        dialog.primaryClickListener = View.OnClickListener {
            dialog.cancel()
        }
        dialog.show()
    }

    /**
     * Scoped to the activity, so this media list is the one held by the activity's VMMediaPicker.
     */
    private val viewModel: VMMediaPicker by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scaleDetector = ScaleGestureDetector(requireContext(), this)
        gestureDetector = GestureDetector(context, simpleGestureDetector)
        canSendMyself = true
    }

    /**
     * Below API 33 the thumbnail needs READ_EXTERNAL_STORAGE and returns early without it. From
     * API 33 on it always goes ahead.
     */
    private fun initPickerImg() {
        val granted = if (Build.VERSION.SDK_INT < 33) {
            AppUtils.hasPermissions(LocketApplication.appContext, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            true
        }
        if (!granted) {
            return
        }
        viewModel.photos.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isEmpty()) {
                _binding?.ivPicker?.setImageResource(R.drawable.picker_empty)
            } else {
                context?.let { ctx ->
                    _binding?.ivPicker?.let { iv ->
                        val borderColor = if (ActivityUtils.isNightMode(ctx)) "#FFFFFFFF" else "#BBBBBB"
                        Glide.with(ctx)
                            .load(list[0].path)
                            .centerCrop()
                            .transform(BorderTransformation(borderColor))
                            .error(R.drawable.picker_empty)
                            .placeholder(R.drawable.picker_empty).into(iv)
                    }
                }
            }
        }

        viewModel.loadMedia(mediaType = 1)
    }

    /**
     * With storage permission already held, it refreshes the thumbnail and opens the picker at
     * once. Otherwise it requests permission, and the same two steps run in the request callback.
     * Without a valid context nothing happens.
     */
    fun accessStorage() {
        AndroidUtils.logWithLevel(this, "accessStorage: ", 4)
        if (PermissionUtils.hasStoragePermission()) {
            initPickerImg()
            choosePhoto()
            return
        }
        val ctx = context
        if (ctx != null && AndroidUtils.isContextValid(ctx)) {
            PermissionUtils.requestStoragePermission(requireContext(), Page.CAPTURE) {
                initPickerImg()
                choosePhoto()
            }
        }
    }

    /**
     * Does nothing once the view is gone. The launch is posted to mHandler, and the picker's first
     * uri opens PickerMediaActivity, whose result comes back to launcher.
     */
    private fun choosePhoto() {
        if (_binding != null) {
            mHandler.post {
                photoChooser.launchPicker { uris ->
                    launcher.launch(PickerMediaActivity.IntentFactory.newIntent(requireContext(), uris.first()))
                }
            }
        }
    }

    /**
     * If camera permission is already held, it marks the request done and releases priorityDialog;
     * it does not bind the camera here.
     */
    private fun accessCamera() {
        AndroidUtils.logWithLevel(this, "accessCamera: ", 4)
        if (AppUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            hasRequestCamera = true
            DialogManager.removeDialog(priorityDialog, true)
            return
        }
        // The permission prompt is shown only when isInBackFragment(this, false) returns true. A dialog
        // slot is created first and completed in the result callback, whether or not permission
        // was granted.
        val isCurrentPage = hostParent?.isInBackFragment(this, false) == true
        val ctx = context
        if (ctx != null && AndroidUtils.isContextValid(ctx) && isCurrentPage) {
            val dialog = DialogManager.showDialog(0, -1, Page.CAPTURE)
            AndroidUtils.runWithFragmentPermission(this, Manifest.permission.CAMERA) {
                val onResult = { granted: Boolean ->
                    hasRequestCamera = true
                    if (granted) {
                        showEnableCamera(false)
                        startCamera()
                    } else {
                        showEnableCamera(true)
                    }
                    DialogManager.removeDialog(dialog, true)
                }
                // Both outcomes go through onResult, so hasRequestCamera is set and the dialog
                // slot is released however the user answers. A denial leaves the enable-camera
                // button showing.
                grantedCallback = { _, _, _ -> onResult(true) }
                deniedCallback = { _, _, _ -> onResult(false) }
            }
        }
    }


    /**
     * Video needs both camera and microphone. isPriorityRequest is true from the enable button,
     * which also starts the camera when both are held. It is false from onStartRecord, which then
     * only hides the button.
     */
    private fun accessRecord(isPriorityRequest: Boolean) {
        AndroidUtils.logWithLevel(this, "accessCamera: ", 4)
        if (AppUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA) &&
            AppUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)
        ) {
            showEnableCamera(false)
            if (isPriorityRequest) {
                startCamera()
            }
            hasRequestCamera = true
            return
        }
        val isCurrentPage = hostParent?.isInBackFragment(this, false) == true
        val ctx = context
        if (ctx != null && AndroidUtils.isContextValid(ctx) && isCurrentPage) {
            val dialog = DialogManager.showDialog(0, -1, Page.CAPTURE)
            // Asks for one permission per call, camera first. For example, with camera granted and
            // the microphone missing it asks for RECORD_AUDIO. A grant starts the camera without
            // asking for the other permission, so a later call asks for it.
            val permission = if (AppUtils.hasPermissions(ctx, Manifest.permission.CAMERA)) {
                Manifest.permission.RECORD_AUDIO
            } else {
                Manifest.permission.CAMERA
            }
            AndroidUtils.runWithFragmentPermission(this, permission) {
                val onResult = { granted: Boolean ->
                    if (granted) {
                        showEnableCamera(false)
                        startCamera()
                    } else {
                        showEnableCamera(true)
                    }
                    DialogManager.removeDialog(dialog, true)
                }
                grantedCallback = { _, _, _ -> onResult(true) }
                deniedCallback = { _, _, _ -> onResult(false) }
            }
        }
    }

    /**
     * Acts only while this fragment is the host's current page, and only until hasRequestCamera is
     * set. The check runs inside a launched coroutine rather than inline.
     */
    private fun setupCamera() {
        val isCurrentPage = hostParent?.isInBackFragment(this, false) == true
        AndroidUtils.logWithLevel(this, "onResume: $isCurrentPage", 4)
        if (isCurrentPage) {
            launch {
                if (!hasRequestCamera) {
                    accessCamera()
                }
            }
        }
    }

    /**
     * Toggles between two fixed zoom levels and updates the label to match. From 1X, focusNumIs1
     * becomes false, the label reads "2X" and setZoom(2f) is called. Before the engine exists, the
     * method returns with no state change.
     */
    private fun changeFocus() {
        val camera = cameraEngine ?: return
        val zoom: Float
        if (focusNumIs1) {
            focusNumIs1 = false
            _binding?.focusNum?.text = "2X"
            UserPropertyTracker.logEvent("focal_length_click", "value", 2.toString())
            zoom = 2f
        } else {
            focusNumIs1 = true
            _binding?.focusNum?.text = "1X"
            UserPropertyTracker.logEvent("focal_length_click", "value", 1.toString())
            zoom = 1f
        }
        camera.setZoom(zoom)
    }

    /**
     * Flipped only by changeFocus. Pinch zoom through zoomBy does not touch it.
     */
    private var focusNumIs1 = true

    /**
     * Enqueues the walkie-talkie intro only when all of these hold: the per-account "status
     * showed" flag is false, the install day count is at least 2, bit 0 of the account's function
     * flags is clear, and an activity is attached. For example, an install day count of 1 never
     * enqueues it.
     */
    private fun initStatusGuide() {
        if (context == null) {
            return
        }
        val installDayCount = AppUseInfo.getInstance().installDayCount
        val firstTime = installDayCount >= 2L
        val getfirst =
            SendPrefs.prefs.getBoolean(
                AccountStore.getCurrentUid() + "_walkie_talkie_status_showed",
                false
            )
        if (!getfirst && firstTime && (InvitePhotoStore.prefs.getInt(
                AccountStore.getCurrentUid() + "_function_flags",
                0
            ) and 1) != 1 && activity != null
        ) {
            DialogManager.enqueue(walkieTalkiePriorityDialog)
        }
    }

    /**
     * Reads history including the user's own entries on the IO dispatcher, keeps the first entry
     * for each sender uid, then switches to the main thread to load avatars. Those loads end in
     * loadAvatarsDone.
     */
    fun initAskNotice() {
        launch(Dispatchers.IO) {
            val historyEntityList =
                HistoryRepository.getInstance().queryHistory(containSelf = true)
            val listCheck = historyEntityList.distinctBy {
                it.sendFirebaseUid
            }
            listCheck.reversed()
            withContext(Dispatchers.Main) {
                loadAvatars(listCheck, this@SquareCaptureFragment)
            }
        }
    }

    /** Where the avatar loads of loadAvatars end: the loaded bitmaps fill the avatar row. */
    fun loadAvatarsDone(list: List<HistoryEntity>, bitmaps: Array<Bitmap?>) {
        initAskNotice(bitmaps.filterNotNull(), list)
    }

    /**
     * The adapter gets the list in reverse order. The avatar row depends on how many bitmaps
     * loaded, not on the list size, so failed loads filtered out by loadAvatarsDone show fewer
     * faces. An empty bitmap list hides the row.
     */
    fun initAskNotice(bitmaps: List<Bitmap>, list: List<HistoryEntity>) {
        askShareDialog.adapter.submitList(list.toMutableList().reversed())
        if (bitmaps.isNotEmpty()) {
            _binding?.askShareLayout?.visibility = View.VISIBLE
            if (bitmaps.size == 1) {
                _binding?.avatar1?.setImageBitmap(bitmaps[0])
                _binding?.avatar1?.visibility = View.VISIBLE
                _binding?.avatar2?.visibility = View.GONE
                _binding?.avatar3?.visibility = View.GONE
                _binding?.avatarMore?.visibility = View.GONE
            } else if (bitmaps.size == 2) {
                _binding?.avatar1?.setImageBitmap(bitmaps[0])
                _binding?.avatar2?.setImageBitmap(bitmaps[1])
                _binding?.avatar1?.visibility = View.VISIBLE
                _binding?.avatar2?.visibility = View.VISIBLE
                _binding?.avatar3?.visibility = View.GONE
                _binding?.avatarMore?.visibility = View.GONE
            } else if (bitmaps.size == 3) {
                _binding?.avatar1?.setImageBitmap(bitmaps[0])
                _binding?.avatar2?.setImageBitmap(bitmaps[1])
                _binding?.avatar3?.setImageBitmap(bitmaps[2])
                _binding?.avatar1?.visibility = View.VISIBLE
                _binding?.avatar2?.visibility = View.VISIBLE
                _binding?.avatar3?.visibility = View.VISIBLE
                _binding?.avatarMore?.visibility = View.GONE
            } else if (bitmaps.size >= 3) {
                val size = bitmaps.size
                _binding?.avatar1?.setImageBitmap(bitmaps[size - 3])
                _binding?.avatar2?.setImageBitmap(bitmaps[size - 2])
                _binding?.avatar3?.setImageBitmap(bitmaps[size - 1])
                _binding?.avatar1?.visibility = View.VISIBLE
                _binding?.avatar2?.visibility = View.VISIBLE
                _binding?.avatar3?.visibility = View.VISIBLE
                _binding?.avatarMore?.visibility = View.VISIBLE
                _binding?.avatarMore?.text = "+" + (size - 3)
            }
        } else {
            _binding?.askShareLayout?.visibility = View.GONE
        }
    }

    /**
     * The text and click listener are set on every call, even when the button is hidden. The click
     * calls accessRecord(true), which asks for the camera first and then the microphone.
     */
    fun showEnableCamera(show: Boolean) {
        _binding?.apply {
            nextButton.visibility = if (show) View.VISIBLE else View.GONE
            nextButton.setText(R.string.camera_enable)
            nextButton.setOnClickListener { accessRecord(true) }
        }
    }

    /**
     * The friend-count, ask-notice and recording observers are tied to viewLifecycleOwner and end
     * with the view. The CaptureFragmentRequest observer uses the fragment itself as lifecycle
     * owner.
     */
    private fun observeData() {
        FriendsRepository.getInstance().observeFriendCount()
            .observe(viewLifecycleOwner) { cnt ->
                friendCount = cnt
            }

        // The avatar row loads once now and again on every AskPicNoticeEvent.
        launch { initAskNotice() }
        SharedFlowBus.asLiveData(AskPicNoticeEvent::class.java).observe(viewLifecycleOwner) {
            launch { initAskNotice() }
        }

        // When recording starts, the picker slides 500px one way and the other two buttons slide
        // 500px the other way, mirrored for RTL. When it stops, each button waits one second and
        // then returns to its anchor.
        SharedFlowBus.asLiveData(RecordingEvent::class.java).observe(viewLifecycleOwner) { event ->
            if (event.isRecording) {
                if (isRtl()) {
                    _binding?.ivPicker?.animateX(500f)
                    _binding?.ivWalkieTalkie?.animateX(-500f)
                    _binding?.ivRightAction?.animateX(-500f)
                } else {
                    _binding?.ivPicker?.animateX(-500f)
                    _binding?.ivWalkieTalkie?.animateX(500f)
                    _binding?.ivRightAction?.animateX(500f)
                }
            } else {
                _binding?.walkieTalkieAnchor?.postDelayed({ restoreWalkieTalkiePosition() }, 1000L)
                _binding?.rightActionAnchor?.postDelayed({ restoreRightActionPosition() }, 1000L)
                _binding?.ivPickerAnchor?.postDelayed({ restorePickerPosition() }, 1000L)
            }
        }
        SharedFlowBus.asStickyLiveData(CaptureFragmentRequest::class.java).observe(this) {
            it.respond(CaptureFragmentHandle(this))
        }
    }

    /**
     * Moves the view relative to where it is now via xBy, so two starts with no restore between
     * them push a button twice as far. The restore methods move views to an absolute anchor x
     * instead.
     */
    private fun View.animateX(x: Float) {
        this.x
        this.animate()?.xBy(x)
    }

    /**
     * Cancels any slide still running, then animates the button to its anchor's current x. The two
     * methods below do the same for their own buttons.
     */
    private fun restoreWalkieTalkiePosition() {
        val anchor = _binding?.walkieTalkieAnchor ?: return
        val x = anchor.x
        _binding?.ivWalkieTalkie?.animate()?.cancel()
        _binding?.ivWalkieTalkie?.animate()?.x(x)
    }

    private fun restoreRightActionPosition() {
        val anchor = _binding?.rightActionAnchor ?: return
        val x = anchor.x
        _binding?.ivRightAction?.animate()?.cancel()
        _binding?.ivRightAction?.animate()?.x(x)
    }

    private fun restorePickerPosition() {
        val anchor = _binding?.ivPickerAnchor ?: return
        val x = anchor.x
        _binding?.ivPicker?.animate()?.cancel()
        _binding?.ivPicker?.animate()?.x(x)
    }

    /**
     * Binds the engine only while attached. Before onViewCreate cameraEngine is null, so the call
     * does nothing.
     */
    fun startCamera() {
        if (context != null) {
            cameraEngine?.bindCamera()
        }
    }

    /**
     * onFailure calls this with true through mHandler, so the buttons are re-enabled on the main
     * thread. Each control is toggled through the shared enable and disable helpers.
     */
    private fun enableCameraControl(enable: Boolean) {
        val binding = _binding ?: return
        binding.run {
            if (enable) {
                enable(ivFlash)
                enable(ivTake)
                enable(ivFace)
                enable(ivPicker)
                enable(ivFocus)
            } else {
                disable(ivFlash)
                disable(ivTake)
                disable(ivFace)
                disable(ivPicker)
                disable(ivFocus)
            }
        }
    }

    override fun hasMergeTitle(): Boolean = false

    /**
     * Property initializers run at construction, so this listener exists by the time onCreate
     * passes it to GestureDetector.
     */
    private val simpleGestureDetector = object : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            AndroidUtils.logWithLevel(this, "tap: ${e.x}, ${e.y}", 4)
            // Passes the double-tap position, in preview coordinates, to the engine as a focus
            // point.
            cameraEngine?.focusAt(e.x, e.y)
            return true
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        SharedFlowBus.getFlow(ScaleEvent::class.java).tryEmit(ScaleEvent(event.pointerCount == 2))
        return true
    }

    /**
     * scaleFactor is the ratio since the last handled event; for example, 1.05 means the fingers
     * moved 5% further apart. Returning true makes the next factor relative to this event. zoomBy
     * also receives the focusNum label.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        //Return value of scaleGestureDetector#onScale is boolean representing if we have handled this event
        val scaleFactor = scaleDetector.scaleFactor
        val cameraView = _binding ?: return true
        cameraEngine?.run {
            zoomBy(cameraView.focusNum, scaleFactor)
        }
        return true
    }

    /**
     * Returning true lets the detector go on to deliver onScale for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

    /**
     * After a pinch, the engine refocuses on the center and listeners are told that scaling has
     * ended.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {
        cameraEngine?.focusAtCenter()
        SharedFlowBus.getFlow(ScaleEvent::class.java).tryEmit(ScaleEvent(false))
    }

    /**
     * Order on resume: notify the host, check the camera permission, reset the record button, then
     * snap the side buttons back to their anchors. The snaps are posted so they run after layout.
     * It then refreshes the thumbnail and the ask row, removes any queued add-widget dialog and
     * schedules it again for 2 s later. onPause cancels that callback.
     */
    override fun onResume() {
        super.onResume()
        hasShown()
        setupCamera()
        _binding?.recordButton?.reset()
        _binding?.walkieTalkieAnchor?.post { restoreWalkieTalkiePosition() }
        _binding?.rightActionAnchor?.post { restoreRightActionPosition() }
        _binding?.ivPickerAnchor?.post { restorePickerPosition() }
        initPickerImg()
        initAskNotice()
        DialogManager.remove(addWidgetFirstPriorityDialog)
        _binding?.root?.postDelayed(showAddWidgetFirstDialogAction, 2000L)
        DialogManager.onFragmentResumed(this)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCaptureSquareBinding {
        return FragmentCaptureSquareBinding.inflate(inflater)
    }

    /**
     * Everything except observeData is built only when context is non-null.
     */
    override fun onViewCreate(binding: FragmentCaptureSquareBinding, savedInstanceState: Bundle?) {
        AndroidUtils.logWithLevel(this, "onViewCreate: ", 4)
        // Reset for each new view, so showAddWidgetFirstDialogAction registers its PageChangeEvent
        // observer again against the new view lifecycle.
        pageChangeObserved = false
        val context = context
        if (context != null) {
            val dialog = AskShareDialog(context)
            dialog.onSaveClickListener = View.OnClickListener {
                // The history clear runs on AppCoroutineScope rather than this fragment's scope.
                // The row is hidden at once, without waiting for the clear to finish.
                AppCoroutineScope.launch(Dispatchers.IO) {
                    HistoryRepository.getInstance().clearIds(null)
                }
                UserPropertyTracker.logEvent("ask_share_empty_click", null)
                dialog.cancel()
                _binding?.askShareLayout?.visibility = View.GONE
            }
            askShareDialog = dialog

            val preview = binding.preview
            // The trailing block refreshes the zoom label from the engine and skips it if the view
            // is already gone.
            cameraEngine = VideoCameraEngine(this, lifecycle, context, preview) {
                val current = _binding
                if (current != null) {
                    cameraEngine?.setupZoomLabel(current.focusNum)
                }
            }

            binding.status.setClickListener {
                UserPropertyTracker.logEvent("status_click", null)
                val intent = Intent(context, StatusActivity::class.java)
                    .putExtra("ext_friend_uid", null as Parcelable?)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.home_to_status, R.anim.home_to_status_exit)
            }

            // The touch listener is attached only once the preview has a size, either now or on
            // its first layout. The layout listener removes itself, so it runs only once.
            if (preview.measuredWidth > 0 && preview.measuredHeight > 0) {
                preview.setOnTouchListener(this)
            } else {
                preview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        preview.setOnTouchListener(this@SquareCaptureFragment)
                        preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }

            val flash = binding.ivFlash
            // The flash icon shows the engine's flash state at the moment the view is created.
            flash.isActivated = cameraEngine?.isFlashOn() ?: false

            // Shared by the record-button callbacks through this closure. Each recording start
            // makes a new Timer, and both the shutter and the stop cancel it.
            var countTimerTask: Timer? = null
            binding.recordButton.setRecordButtonListener(object : RecordButton.RecordButtonListener {

                override fun onCameraUnavailable() {
                    accessCamera()
                }

                override fun onTakePhoto() {
                    UserPropertyTracker.logEvent("camera_click", "type", "shutter")
                    val engine = cameraEngine
                    UserPropertyTracker.logEvent(
                        "shutter_camera_lens", "type",
                        if (engine == null || engine.lensFacing == 1) "back" else "front"
                    )
                    cameraEngine?.onShutter()
                    isLongClicking = false
                    binding.ivFlash.visibility = View.VISIBLE
                    SharedFlowBus.getFlow(CaptureLongClickEvent::class.java).tryEmit(CaptureLongClickEvent(false))
                    binding.videoTime.visibility = View.GONE
                    takePhoto()
                    countTimerTask?.cancel()
                }

                override fun onStopRecord() {
                    countTimerTask?.cancel()
                    isLongClicking = false
                    binding.ivFlash.visibility = View.VISIBLE
                    binding.cameraGroup.visibility = View.VISIBLE
                    binding.videoTime.visibility = View.GONE
                    SharedFlowBus.getFlow(CaptureLongClickEvent::class.java).tryEmit(CaptureLongClickEvent(false))
                    // Releases both encoders held by the engine's muxer and detaches the muxer.
                    // RecordingEvent(false) then brings the side buttons back after the one-second
                    // delay.
                    cameraEngine?.let { engine ->
                        engine.muxer?.run {
                            videoEncoder?.release()
                            videoEncoder = null
                            audioEncoder?.release()
                            audioEncoder = null
                            engine.muxer = null
                        }
                    }
                    SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(false))
                }

                override fun onRecordTick() {
                }

                override fun onStartRecord() {
                    // May show a permission prompt. If the microphone is still not granted, the
                    // method returns before any UI change or recording.
                    accessRecord(false)
                    if (!AppUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
                        return
                    }
                    UserPropertyTracker.logEvent("camera_click", "type", "longpress")
                    SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(true))
                    SharedFlowBus.getFlow(CaptureLongClickEvent::class.java).tryEmit(CaptureLongClickEvent(true))
                    binding.ivFlash.visibility = View.GONE
                    binding.videoTime.visibility = View.VISIBLE
                    binding.cameraGroup.visibility = View.GONE
                    // Starts at -1 because the first tick fires with zero delay, so the label
                    // reads "00:00", then "00:01" a second later. The timer runs on its own
                    // thread, which is why the text is posted to the view.
                    var seconds = -1
                    val timer = Timer()
                    countTimerTask = timer
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            seconds++
                            val elapsed = seconds.toLong()
                            binding.videoTime.post {
                                binding.videoTime.text = DateUtils.formatElapsedTime(elapsed)
                            }
                        }
                    }, 0L, 1000L)
                    isLongClicking = true
                    takeVideo()
                }
            })
            // Toggles the flash, then reads the state back from the engine so the icon matches
            // what the engine reports.
            flash.setClickListener {
                UserPropertyTracker.logEvent("camera_click", "type", "flash")
                cameraEngine?.toggleFlash()
                binding.ivFlash.isActivated = cameraEngine?.isFlashOn() ?: false
            }

            // Ignored while recording. Otherwise the picker action is held by interceptSendMyself
            // until the friend check passes.
            binding.ivPicker.setClickListener {
                if (!isLongClicking) {
                    UserPropertyTracker.logEvent("album_click", null)
                    interceptSendMyself(AccessStorageLambda(this))
                }
            }
            binding.ivNote.setClickListener {
                if (!isLongClicking) {
                    UserPropertyTracker.logEvent("stickynote_click", null)
                    interceptSendMyself(NoteLaunchLambda(this, context))
                }
            }
            // After switching lenses, the zoom label is refreshed for the new camera.
            binding.ivFace.setClickListener {
                UserPropertyTracker.logEvent("camera_click", "type", "flip")
                cameraEngine?.let {
                    it.switchCamera()
                    it.setupZoomLabel(binding.focusNum)
                }
            }
            binding.ivPanel.setClickListener {
                if (!isLongClicking) {
                    interceptSendMyself(PanelLaunchLambda(this))
                }
            }
            // Same steps as the companion's navigateToIntroPage, written out inline.
            binding.ivWalkieTalkie.setClickListener {
                UserPropertyTracker.logEvent("walkietalkie_click", null)
                if (!NetworkUtils.checkNetwork(getContext(), false)) {
                    showToast(R.string.common_network_error, 0)
                } else {
                    interceptWalkieTalkie(WalkieTalkieToggleLambda(this))
                }
            }
            binding.ivFocus.setClickListener {
                changeFocus()
            }
        }
        observeData()
    }

    /**
     * Like interceptSendMyself, it first emits RecordingEvent(false). With zero friends the
     * add-friend dialog is shown and callback is dropped; otherwise callback runs at once.
     */
    fun interceptWalkieTalkie(callback: () -> Unit) {
        SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(false))
        if (friendCount == 0) {
            runOnMainThread { showGoAddFriendDialog() }
        } else {
            callback.invoke()
        }
    }

    /**
     * Runs 2 s after resume and always tries the walkie-talkie intro first. The add-widget prompt
     * is enqueued only when all of these hold: currentPage is 2, the fragment is resumed,
     * isStartupDone is false, the host has no current fragment, widgets exist, and the
     * walkie-talkie "status showed" flag is already set. Any PageChangeEvent afterwards removes
     * the prompt.
     */
    private val showAddWidgetFirstDialogAction: Runnable = Runnable {
        initStatusGuide()
        if (MainActivity.currentPage == 2 && lifecycle.currentState == Lifecycle.State.RESUMED
            && !LocketApplication.isStartupDone
        ) {
            if (hostParent?.getCurrentFragment() == null && LocketApplication.hasWidgets) {
                if (SendPrefs.prefs.getBoolean(AccountStore.getCurrentUid() + "_walkie_talkie_status_showed", false)) {
                    DialogManager.enqueue(addWidgetFirstPriorityDialog)
                    if (!pageChangeObserved) {
                        pageChangeObserved = true
                        SharedFlowBus.asLiveData(PageChangeEvent::class.java).observe(viewLifecycleOwner) {
                            DialogManager.remove(addWidgetFirstPriorityDialog)
                        }
                    }
                }
            }
        }
        DialogManager.onFragmentResumed(this)
    }

    private var pageChangeObserved = false

    /**
     * Removes a queued add-widget prompt and cancels the pending runnable, so a pause within 2 s
     * of resuming never enqueues it.
     */
    override fun onPause() {
        super.onPause()
        DialogManager.remove(addWidgetFirstPriorityDialog)
        _binding?.root?.removeCallbacks(showAddWidgetFirstDialogAction)
    }

    /**
     * Dismisses the first visible view in this order: the add-widget view, the walkie-talkie
     * priority view, then the standalone walkie-talkie view. Any dismissal consumes the press;
     * otherwise the base class decides.
     */
    override fun onBackPressed(): Boolean {
        val addWidgetView = addWidgetFirstPriorityDialog.dialog as? AddWidgetFirstView
        val dismiss = if (addWidgetView != null && addWidgetView.isShown) {
            (addWidgetFirstPriorityDialog.dialog as? AddWidgetFirstView)?.dismiss()
            true
        } else {
            val walkieTalkieView = walkieTalkiePriorityDialog.dialog as? WalkieTalkieIntroView
            if (walkieTalkieView != null && walkieTalkieView.isShown) {
                walkieTalkiePriorityDialog.dialog?.dismiss()
                UserPropertyTracker.logEvent("walkietalkie_intro_click", "type", "cancel")
                true
            } else if (walkieTalkieDialog.isShown) {
                walkieTalkieDialog.dismiss()
                UserPropertyTracker.logEvent("walkietalkie_intro_click", "type", "cancel")
                true
            } else {
                super.onBackPressed()
            }
        }
        return dismiss
    }

    /**
     * The binding is checked before posting. The camera layout becomes the shared element named
     * "robot" in the transition into PhotoSendActivity.
     */
    fun sendPhoto(photo: String, from: String) {
        val binding = _binding
        if (binding != null) {
            mHandler.post {
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    requireActivity(), binding.cameraLayout, "robot"
                )
                PhotoSendActivity.start(requireActivity(), photo, options, from, null)
            }
        }
    }

    /**
     * Same as sendPhoto, but it opens VideoSendActivity.
     */
    fun sendVideo(video: String, from: String) {
        val binding = _binding
        if (binding != null) {
            mHandler.post {
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    requireActivity(), binding.cameraLayout, "robot"
                )
                VideoSendActivity.start(requireActivity(), video, options, from, null)
            }
        }
    }

    /**
     * Each capture writes to a new image path. A save goes through interceptSendMyself to
     * sendPhoto with "camera". Both onSaved and onFailure clear isTaking; a failure also
     * re-enables the controls and reports the error.
     */
    private fun takePhoto() {
        if (isTaking) {
            return
        }
        isTaking = true
        val path = MediaFiles.newImagePath()
        cameraEngine?.bufferCapture(path, object : CameraEngine.CaptureCallback {
            override fun onProcessing() {
                AndroidUtils.logWithLevel(this, "captureSuccess", 4)
            }

            override fun onSaved(file: String) {
                AndroidUtils.logWithLevel(this, "saveSuccess", 4)
                isTaking = false
                interceptSendMyself {
                    sendPhoto(file, "camera")
                }
            }

            override fun onFailure(e: Throwable) {
                isTaking = false
                mHandler.post {
                    enableCameraControl(true)
                }
                AndroidUtils.reportThrowable(this, e)
            }

            override fun onStart2() {
                AndroidUtils.logWithLevel(this, "startSave: ", 4)
            }
        })
    }

    /**
     * onPrepared hands a FrameRecorder encoder to the preview. In onStopped, only a FrameRecorder
     * with a non-null path leads to a send; stops of any other encoder type send nothing.
     */
    private fun takeVideo() {
        cameraEngine?.let {
            it.startRecording(requireContext(), object : MediaEncoder.EncoderListener {
                override fun onPrepared(encoder: MediaEncoder) {
                    if (encoder is FrameRecorder) {
                        _binding?.preview?.setVideoEncoder(encoder)
                    }
                }

                override fun onStopped(encoder: MediaEncoder, path: String?) {
                    if (encoder is FrameRecorder && path != null) {
                        interceptSendMyself {
                            sendVideo(path, "camera")
                        }
                    }
                }
            })
        }
    }

}
