/*
 * A bottom-sheet camera screen: tapping the shutter takes a photo, long-pressing it records a
 * video, and the gallery button picks existing media; each result goes to a send activity together
 * with the friend passed in the arguments. onCreate reads that friend and builds the gesture
 * detectors, onViewCreate creates the VideoCameraEngine on the preview and wires the controls, and
 * onResume checks camera access and refreshes the gallery thumbnail. Every send goes through
 * intercept, which offers a "send to myself" dialog while the observed friend count is zero.
 * Recording state travels over SharedFlowBus as RecordingEvent and CaptureLongClickEvent, and the
 * same bus drives the slide-away animation of the side controls.
 */
package locket.live.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.media.picker.MediaPicker
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zackratos.ultimatebarx.ultimatebarx.statusBarHeight
import dialog.SimpleDialog
import hd.FrameRecorder
import hd.MediaEncoder
import events.DismissEvent
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseBottomDialogFragment
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogCaptureBinding
import locket.live.picker.ui.PickerMediaActivity
import locket.live.picker.viewmodel.VMMediaPicker
import locket.live.ui.MainFragmentHost
import locket.live.ui.dialog.priority.Page
import locket.live.ui.photo.CaptureLongClickEvent
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.ui.photo.PhotoSendActivity
import locket.live.ui.photo.RecordButton
import locket.live.ui.photo.RecordingEvent
import locket.live.ui.photo.ScaleEvent
import locket.live.ui.photo.VideoSendActivity
import locket.live.ui.photo.camera.CameraEngine
import locket.live.ui.photo.camera.VideoCameraEngine
import locket.live.ui.photo.panel.PanelActivity
import locket.live.ui.photo.status.StatusActivity
import locket.live.utils.SharedFlowBus
import app.core.PermissionUtils
import dialog2.DialogManager
import app.core.ClickGuard
import app.core.MediaFiles
import app.core.UserPropertyTracker
import app.core.BorderTransformation
import app.core.ActivityUtils
import app.core.setClickListener
import app.core.getColorCompat
import app.core.isRtl
import app.core.runOnMainThread

/**
 * Serves as the preview's touch listener and as the pinch listener for scaleDetector. onClick is
 * also overridden here, so views registered with setOnClickListener(this) arrive there.
 */
class CaptureDialogFragment : LocketBaseBottomDialogFragment<DialogCaptureBinding>(),
  View.OnTouchListener,
  ScaleGestureDetector.OnScaleGestureListener {

  /**
   * Handlers for the buttons of the no-friends dialog that intercept builds; they receive the
   * dialog and the held action from the lambdas set there.
   */
  companion object {
    /** The no-friends dialog's positive click: closes it and clears the host's back stack. */
    fun onCloseInterceptClick(dialog: RequestPermissionDialog, fragment: CaptureDialogFragment, v: View) {
      // Inside with(fragment), parentFragment and activity refer to the given fragment, not to the
      // companion.
      with(fragment) {
        dialog.cancel()
        // Looks for a MainFragmentHost on the parent, then the grandparent, then the activity.
        // If none implements it, the tap only closes the dialog.
        val navigator = when {
          parentFragment is MainFragmentHost -> parentFragment as? MainFragmentHost
          parentFragment?.parentFragment is MainFragmentHost -> parentFragment?.parentFragment as? MainFragmentHost
          activity is MainFragmentHost -> activity as? MainFragmentHost
          else -> null
        }
        navigator?.clearBackStack()
      }
    }

    /** The no-friends dialog's "send to myself" click: closes it and runs the held action. */
    fun onSendMyselfClick(dialog: RequestPermissionDialog, block: () -> Unit, v: View) {
      // The held block runs only after the dialog is cancelled, so the send continues even though
      // the user has no friends.
      UserPropertyTracker.logEvent("photo_send_myself_click", null)
      dialog.cancel()
      block()
    }
  }

  /**
   * Created in onViewCreate only when a context exists, so it stays null before that; every use
   * goes through a null check.
   */
  internal var cameraEngine: VideoCameraEngine? = null

  /**
   * Written by the friend-count observer in observeData. It starts at 0, so until the first value
   * arrives, intercept treats the user as having no friends.
   */
  private var friendCount: Int = 0

  /**
   * Set once in onCreate from the "ext_friend_uid" argument and passed on to the status, panel and
   * send activities.
   */
  internal lateinit var friendsEntity: FriendsEntity
  private lateinit var gestureDetector: GestureDetector
  /**
   * Set to true once camera permission is found granted; setupCamera then skips accessCamera on
   * later resumes.
   */
  internal var hasRequestCamera: Boolean = false
  /**
   * True only between onLongPress and onLongPressEnd or onShutterClick; while it is set, the
   * picker, note and add-friend taps are ignored.
   */
  private var isLongClicking: Boolean = false
  /**
   * Blocks a second takePhoto until the current capture reports onSaved or onFailure.
   */
  private var isTaking: Boolean = false

  private lateinit var scaleDetector: ScaleGestureDetector

  /**
   * The detector is fed from the preview's onTouch, so e.x and e.y are in the preview's
   * coordinates when passed to focusAt.
   */
  private val simpleGestureDetector = object : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
      val engine: CameraEngine? = cameraEngine
      engine?.focusAt(e.x, e.y)
      return true
    }
  }
  /**
   * A DialogManager entry created when the fragment is constructed; accessCamera removes it once
   * camera permission is granted.
   */
  private val priorityDialog = DialogManager.showDialog(0, -1, Page.NONE)
  /**
   * Registered as a field because the Activity Result API requires registration before the
   * fragment is started. It handles the result of PickerMediaActivity: on RESULT_OK it reads the
   * "path" extra and opens PhotoSendActivity with source "album".
   */
  private val launcher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      val ctx = context ?: return@registerForActivityResult
      val path = result.data!!.getStringExtra("path")!!
      PhotoSendActivity.start(ctx, path, null, "album", friendsEntity)
    }
  }
  /**
   * Launched by choosePhoto; the first URI it returns goes to PickerMediaActivity through
   * launcher.
   */
  private val photoChooser = MediaPicker(this)

  /**
   * Scoped to the host activity, so the media list is shared with other users of VMMediaPicker in
   * that activity. Here it only feeds the gallery thumbnail.
   */
  private val viewModel: VMMediaPicker by activityViewModels {
    ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
  }

  /**
   * Tracks which of the two fixed zoom levels the ivFlip button shows; changeFocus flips it on
   * each press.
   */
  private var focusNumIs1: Boolean = true

  override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCaptureBinding {
    return DialogCaptureBinding.inflate(inflater, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    UserPropertyTracker.logEvent("camera_shortcut_pv", null)

    // This fragment is the scale listener, so pinch events reach onScale, onScaleBegin and
    // onScaleEnd.
    scaleDetector = ScaleGestureDetector(/* context = */ requireContext(), /* onScaleGestureListener = */ this)
    gestureDetector = GestureDetector(context, simpleGestureDetector)

    // From Tiramisu on, the typed BundleCompat lookup is used; older versions use the untyped
    // getter with a safe cast.
    val entity = arguments?.let {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        BundleCompat.getParcelable(it, "ext_friend_uid", FriendsEntity::class.java)
      } else {
        @Suppress("DEPRECATION")
        it.getParcelable("ext_friend_uid") as? FriendsEntity
      }
    }
    // The fragment must be created with a FriendsEntity under "ext_friend_uid"; if it is missing
    // or has another type, this assertion throws during onCreate.
    friendsEntity = entity!!
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Builds the sheet dialog with a 0.7 dim. The navigation bar gets a fixed colour, and the
    // system bar icons are made dark unless night mode is on.
    return object : BottomSheetDialog(requireContext(), 2132017163) {
      override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
          window.setDimAmount(0.7f)
          window.navigationBarColor = getColorCompat(window.context, 2131099689)
          val insetsController = WindowCompat.getInsetsController(window, window.decorView)
          insetsController.isAppearanceLightNavigationBars = !ActivityUtils.isNightMode(window.context)
          insetsController.isAppearanceLightStatusBars = !ActivityUtils.isNightMode(window.context)
        }
        // With skipCollapsed, dragging down hides the sheet directly instead of stopping at a
        // collapsed height.
        behavior.skipCollapsed = true
        setOnShowListener(CaptureDialogShowListener(this, this@CaptureDialogFragment))
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    AndroidUtils.logWithLevel(this, "onCreateView", 4)
    val view = super.onCreateView(inflater, container, savedInstanceState)
    // The tap hint starts hidden; onRelease, onShutterClick and onLongPressEnd make it visible
    // again.
    _binding?.tapNotice?.visibility = View.GONE
    return view
  }

  override fun onViewCreate(binding: DialogCaptureBinding, savedInstanceState: Bundle?) {
    binding.root.apply {
      // Adds the status-bar inset to the existing top padding. If the root has no insets yet,
      // statusBarHeight is used instead. For example, a padding of 0 and an inset of 24 gives a
      // top padding of 24.
      val topPadding = ViewCompat.getRootWindowInsets(this)
        ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
        ?: statusBarHeight
      setPadding(
        paddingLeft,
        paddingTop + topPadding,
        paddingRight,
        paddingBottom
      )
    }

    // With no context, none of the camera or controls are wired, and only observeData runs below.
    val ctx = context
    if (ctx != null) {
      AndroidUtils.logWithLevel(this, "onViewCreate", 4)
      // The lambda may run after the view is gone, so it reads _binding again and updates the zoom
      // label only while a binding exists.
      cameraEngine = VideoCameraEngine(this, lifecycle, ctx, binding.preview) {
        val current = _binding
        if (current != null) {
          cameraEngine?.setupZoomLabel(current.focusNum)
        }
      }

      // If the hint is already measured, its position is checked at once; otherwise the check
      // waits for the next layout pass.
      binding.tapNotice.apply {
        val width = binding.tapNotice.measuredWidth
        val height = binding.tapNotice.measuredHeight
        if (width > 0 && height > 0) {
          // Center the hint between the camera area and the shutter area when it sits too low
          if (top * 2 < binding.cameraContainer.bottom + binding.shutterLayout.top) {
            (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
            requestLayout()
          }
        } else {
          viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
              // Removing itself first makes the listener run only once; if the hint is still
              // unmeasured then, the bias is left as it is.
              viewTreeObserver.removeOnGlobalLayoutListener(this)

              val width = binding.tapNotice.measuredWidth
              val height = binding.tapNotice.measuredHeight
              if (width <= 0 || height <= 0) {
                return
              }

              if (top * 2 < binding.cameraContainer.bottom + binding.shutterLayout.top) {
                (layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
                requestLayout()
              }
            }
          })
        }
      }

      binding.status.setClickListener {
        UserPropertyTracker.logEvent("status_click", null)
        // StatusActivity receives the same friend under the same "ext_friend_uid" key.
        val intent = Intent(ctx, StatusActivity::class.java).putExtra("ext_friend_uid", friendsEntity)
        startActivity(intent)
        // Called right after startActivity so these animations replace the default transition.
        activity?.overridePendingTransition(R.anim.slide_in_up_immediate, R.anim.slide_out_down_immediate)
      }

      // The fragment becomes the preview's touch listener only once the preview has a size, either
      // at once or after one layout pass.
      binding.preview.apply {
        if (measuredWidth > 0 && measuredHeight > 0) {
          setOnTouchListener(this@CaptureDialogFragment)
        } else {
          viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
              viewTreeObserver.removeOnGlobalLayoutListener(this)

              if (measuredWidth <= 0 || measuredHeight <= 0) return

              setOnTouchListener(this@CaptureDialogFragment)
            }
          })
        }
      }

      // The activated state of the flash icon mirrors the engine and is read back after each
      // toggle, so the icon follows what the engine reports.
      binding.ivFlash.isActivated = cameraEngine?.isFlashOn() ?: false
      val view = binding.ivFlash

      view.setClickListener {
        UserPropertyTracker.logEvent("camera_click", "type", "flash")
        cameraEngine?.toggleFlash()
        view.isActivated = cameraEngine?.isFlashOn() ?: false
      }

      // Shared by the listener callbacks below: onLongPress creates the timer, and onLongPressEnd
      // and onShutterClick cancel it.
      var timer: Timer? = null
      binding.recordButton.setRecordButtonListener(object : RecordButton.Listener {
        override fun onPress() {
          binding.tapNotice.visibility = View.GONE
          // Each press checks camera permission, and may request it, before any capture starts.
          accessCamera()
        }

        // Ends a recording: it restores the photo controls, releases both encoders, and clears the
        // muxer from the engine before announcing that recording stopped.
        override fun onLongPressEnd() {
          timer?.cancel()
          binding.tapNotice.visibility = View.VISIBLE
          isLongClicking = false
          binding.ivFlash.visibility = View.VISIBLE
          binding.videoTime.visibility = View.GONE
          SharedFlowBus.getFlow(CaptureLongClickEvent::class.java).tryEmit(CaptureLongClickEvent(false))
          val engine = cameraEngine
          if (engine != null) {
            val muxer = engine.muxer
            if (muxer != null) {
              muxer.videoEncoder?.release()
              muxer.videoEncoder = null
              muxer.audioEncoder?.release()
              muxer.audioEncoder = null
              engine.muxer = null
            }
          }
          SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(false))
        }

        override fun onShutterClick() {
          UserPropertyTracker.logEvent("camera_click", "type", "shutter")
          val camera: CameraEngine? = cameraEngine
          // A null engine or lensFacing 1 is logged as "back"; any other value is logged as
          // "front".
          UserPropertyTracker.logEvent(
            "shutter_camera_lens",
            "type",
            if (camera == null || camera.lensFacing == 1) "back" else "front"
          )
          cameraEngine?.onShutter()
          isLongClicking = false
          binding.ivFlash.visibility = View.VISIBLE
          SharedFlowBus.getFlow(CaptureLongClickEvent::class.java).tryEmit(CaptureLongClickEvent(false))
          binding.tapNotice.visibility = View.VISIBLE
          binding.videoTime.visibility = View.GONE
          takePhoto()
          timer?.cancel()
        }

        override fun onRelease() {
          binding.tapNotice.visibility = View.VISIBLE
        }

        // accessRecord may start a permission request. Without RECORD_AUDIO the long press stops
        // here, so no timer or recording starts.
        override fun onLongPress() {
          accessRecord(false)
          if (!ActivityUtils.hasPermission(requireContext(), Manifest.permission.RECORD_AUDIO)) return
          UserPropertyTracker.logEvent("camera_click", "type", "longpress")
          SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(true))
          SharedFlowBus.getFlow(CaptureLongClickEvent::class.java).tryEmit(CaptureLongClickEvent(true))
          binding.ivFlash.visibility = View.GONE
          binding.tapNotice.visibility = View.GONE
          binding.videoTime.visibility = View.VISIBLE
          // The timer fires immediately and then every second, and time starts at -1, so the first
          // label is 00:00. After 75 ticks, time is 75 and the label reads 01:15. The text is set
          // through post because TimerTask runs on the timer's own thread.
          var time = -1
          val newTimer = Timer()
          timer = newTimer
          newTimer.schedule(object : TimerTask() {
            override fun run() {
              time++
              binding.videoTime.post {
                binding.videoTime.text = String.format("%02d:%02d", time / 60, time % 60)
              }
            }
          }, /* delay = */ 0L, /* period = */ 1000L)
          this@CaptureDialogFragment.isLongClicking = true
          takeVideo()
        }
      })

      binding.ivPicker.setClickListener {
        // Ignored while recording; otherwise the storage access runs through intercept, so the
        // no-friends check applies.
        if (isLongClicking) return@setClickListener
        UserPropertyTracker.logEvent("album_click", null)
        this@CaptureDialogFragment.intercept(AccessStorageAction(this@CaptureDialogFragment))
      }

      binding.ivNote.setClickListener {
        if (isLongClicking) return@setClickListener
        UserPropertyTracker.logEvent("stickynote_click", null)
        this@CaptureDialogFragment.intercept(OpenNoteAction(this@CaptureDialogFragment, ctx))
      }

      binding.ivFace.setClickListener {
        UserPropertyTracker.logEvent("camera_click", "type", "flip")
        // After switching lenses, the zoom label is set up again for the new camera.
        cameraEngine?.let {
          it.switchCamera()
          it.setupZoomLabel(binding.focusNum)
        }
      }

      // These three views are handled in onClick.
      binding.btnAddFriend.setOnClickListener(this)
      binding.ivFlip.setOnClickListener(this)
      binding.btnClose.setOnClickListener(this)
    }
    // Runs even when there is no context, so the friend count and recording observers are still
    // registered.
    observeData()
  }

  /**
   * Saves a still to a fresh path from MediaFiles. On success it sends the file through intercept
   * with source "camera", and on failure it reports the error; both paths clear isTaking.
   */
  private fun takePhoto() {
    if (isTaking) return
    isTaking = true
    val path = MediaFiles.newImagePath()
    cameraEngine?.bufferCapture(path, object : CameraEngine.CaptureCallback {
      override fun onProcessing() {
        AndroidUtils.logWithLevel(this, "captureSuccess", 4)
      }

      override fun onSaved(file: String) {
        AndroidUtils.logWithLevel(this, "saveSuccess", 4)
        isTaking = false
        this@CaptureDialogFragment.intercept {
          sendPhoto(file, "camera")
        }
      }

      override fun onFailure(e: Throwable) {
        isTaking = false
        launch(Dispatchers.Main) { isTaking = false }
        AndroidUtils.reportThrowable(this, e)
      }

      override fun onStart2() {
        AndroidUtils.logWithLevel(this, "startSave: ", 4)
      }
    })
  }

  /**
   * Starts recording through the engine. The FrameRecorder encoder is attached to the preview once
   * it is prepared, and when it stops with a file path, the video is sent through intercept. Stops
   * from other encoders, or without a path, send nothing.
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
            this@CaptureDialogFragment.intercept {
              sendVideo(path, "camera")
            }
          }
        }
      })
    }
  }

  override fun onStart() {
    super.onStart()
    // Walks from the fragment's view up through its parents, turning off fitsSystemWindows and
    // installing a pass-through insets listener on each. This keeps the containers from applying
    // their own system-bar padding; onViewCreate adds the status-bar padding itself.
    var view: View? = this.view
    while (view != null) {
      view.fitsSystemWindows = false
      view.setOnApplyWindowInsetsListener { _, insets -> insets }
      try {
        // The topmost view's parent is not a View, so the cast throws there and the loop ends.
        view = view.parent as View?
      } catch (e: Exception) {
        break
      }
    }
  }

  @SuppressLint("RestrictedApi")
  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    // setFlags with the same value as flag and mask turns FLAG_NOT_FOCUSABLE on, so the sheet
    // window does not take input focus.
    dialog.window?.setFlags(
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    )
  }

  override fun onResume() {
    super.onResume()

    // Checks camera access, resets the record button, moves the side controls back to their
    // anchors, refreshes the gallery thumbnail and lets DialogManager show its next entry.
    setupCamera()
    _binding?.recordButton?.reset()
    // Posted so the anchors are laid out before their x is read; any running animation is
    // cancelled before moving back.
    _binding?.rightPanelAnchor?.post {
      _binding?.rightPanelAnchor?.x?.let { x ->
        _binding?.rightPanel?.animate()?.cancel()
        _binding?.rightPanel?.animate()?.x(x)
      }
    }
    _binding?.pickerAnchor?.post {
      _binding?.pickerAnchor?.x?.let { x ->
        _binding?.ivPicker?.animate()?.cancel()
        _binding?.ivPicker?.animate()?.x(x)
      }
    }
    initPickerImg()

    DialogManager.showNext()
  }

  private fun setupCamera() {
    val isShowing = dialog?.isShowing == true
    AndroidUtils.logWithLevel(this, "onResume: $isShowing", 4)

    // Only while the sheet is showing and camera permission has not yet been found granted.
    if (isShowing) launch {
      if (!hasRequestCamera)
        accessCamera()
    }
  }

  override fun onClick(v: View) {
    // Debounced taps are dropped before the id is checked.
    if (ClickGuard.isDebounced(v)) return
    when (v.id) {
      R.id.btnClose -> dismiss()
      R.id.ivFlip -> changeFocus()
      // Ignored while recording; otherwise PanelActivity opens with the friend, after the
      // no-friends check.
      R.id.btnAddFriend -> {
        if (isLongClicking) return
        this.intercept {
          val activity = activity ?: return@intercept
          val intent = Intent(requireContext(), PanelActivity::class.java)
            .putExtra("ext_friend_uid", friendsEntity)
          activity.startActivity(intent)
        }
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    // Both detectors see every event. ScaleEvent is true only while exactly two pointers are down,
    // and returning true consumes the whole gesture.
    scaleDetector.onTouchEvent(event)
    gestureDetector.onTouchEvent(event)
    SharedFlowBus.getFlow(ScaleEvent::class.java).tryEmit(ScaleEvent(event.pointerCount == 2))
    return true
  }

  override fun onScale(detector: ScaleGestureDetector): Boolean {
    // scaleFactor is the span ratio since the previous scale event; for example, 1.05 means the
    // fingers spread by 5 percent. It is applied together with the zoom label.
    val scaleFactor = scaleDetector.scaleFactor
    val current = _binding ?: return true
    val camera = cameraEngine ?: return true
    camera.zoomBy(current.focusNum, scaleFactor)
    return true
  }

  /**
   * Returning true is required for the detector to go on calling onScale.
   */
  override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
    return true
  }

  /**
   * After a pinch, the camera refocuses at the centre and the two-finger state is cleared.
   */
  override fun onScaleEnd(detector: ScaleGestureDetector) {
    cameraEngine?.focusAtCenter()
    SharedFlowBus.getFlow(ScaleEvent::class.java).tryEmit(ScaleEvent(false))
  }

  private fun observeData() {
    // Keeps friendCount current for intercept.
    FriendsRepository.getInstance().observeFriendCount().observe(viewLifecycleOwner) { cnt ->
      friendCount = cnt
    }
    // Uses the sheet dialog as the lifecycle owner; each DismissEvent is handled by
    // DismissOnResultCallback.
    SharedFlowBus.asLiveData(DismissEvent::class.java).observe(dialog as BottomSheetDialog) {
      it.consume(DismissOnResultCallback(this@CaptureDialogFragment))
    }
    // Slide the picker and the right panel away while recording, and bring them back afterwards
    SharedFlowBus.asLiveData(RecordingEvent::class.java).observe(viewLifecycleOwner) {
      if (it.isRecording) {
        // In right-to-left layouts the picker and the right panel move 500 px in the opposite
        // directions. The null check reads btnAddFriend, but the view animated is rightPanel.
        if (isRtl()) {
          _binding?.ivPicker?.x?.let { _binding?.ivPicker?.animate()?.xBy(500f) }
          _binding?.btnAddFriend?.x?.let { _binding?.rightPanel?.animate()?.xBy(-500f) }
        } else {
          _binding?.ivPicker?.x?.let { _binding?.ivPicker?.animate()?.xBy(-500f) }
          _binding?.btnAddFriend?.x?.let { _binding?.rightPanel?.animate()?.xBy(500f) }
        }
      } else {
        // One second after recording ends, any running animation is cancelled and each control is
        // animated back to its anchor's x.
        _binding?.rightPanelAnchor?.postDelayed({
          _binding?.rightPanelAnchor?.x?.let { x ->
            _binding?.rightPanel?.animate()?.cancel()
            _binding?.rightPanel?.animate()?.x(x)
          }
        }, 1000L)
        _binding?.pickerAnchor?.postDelayed({
          _binding?.pickerAnchor?.x?.let { x ->
            _binding?.ivPicker?.animate()?.cancel()
            _binding?.ivPicker?.animate()?.x(x)
          }
        }, 1000L)
      }
    }
  }

  /**
   * Clears the recording state first, then runs the block at once if the user has friends. With
   * zero friends it shows a dialog on the main thread whose buttons either clear the host back
   * stack or run the block anyway.
   */
  private fun intercept(block: () -> Unit) {
    SharedFlowBus.getFlow(RecordingEvent::class.java).tryEmit(RecordingEvent(false))
    if (friendCount == 0) {
      runOnMainThread {
        val context = context ?: return@runOnMainThread
        val dialog = RequestPermissionDialog(context)
        dialog.positiveClickListener = View.OnClickListener {
          onCloseInterceptClick(dialog, this@CaptureDialogFragment, it)
        }
        dialog.negativeClickListener = View.OnClickListener {
          onSendMyselfClick(dialog, block, it)
        }
        dialog.show()
      }
    } else {
      block()
    }
  }

  /**
   * If camera permission is held, it records that fact and removes the DialogManager entry created
   * at construction. Otherwise it asks only while the sheet is showing with a valid context,
   * handing a new DialogManager entry to the callback objects. maxRationaleCount is set to 0.
   */
  private fun accessCamera() {
    AndroidUtils.logWithLevel(this, "accessCamera: ", 4)
    if (ActivityUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
      hasRequestCamera = true
      DialogManager.removeDialog(priorityDialog, true)
      return
    }

    val isShowing = dialog?.isShowing == true
    val context = context
    if (context == null || !AndroidUtils.isContextValid(context) || !isShowing) return
    val pendingDialog = DialogManager.showDialog(0, -1, Page.NONE)
    AndroidUtils.runWithFragmentPermission(this, Manifest.permission.CAMERA) {
      grantedCallback = CameraAccessGrantedCallback(this@CaptureDialogFragment, this, pendingDialog)
      deniedCallback = CameraAccessDeniedCallback(this@CaptureDialogFragment, pendingDialog)
      maxRationaleCount = 0
    }
  }

  /**
   * When both CAMERA and RECORD_AUDIO are held, it hides the enable button and, if isInit is true,
   * binds the camera. Otherwise it requests CAMERA under the same showing and context conditions
   * as accessCamera, with different callback objects.
   */
  fun accessRecord(isInit: Boolean) {
    AndroidUtils.logWithLevel(this, "accessCamera: ", 4)
    if (ActivityUtils.hasPermission(requireContext(), Manifest.permission.CAMERA) &&
      ActivityUtils.hasPermission(requireContext(), Manifest.permission.RECORD_AUDIO)) {
      showEnableCamera(false)
      if (isInit) startCamera()
      hasRequestCamera = true
      return
    }

    val isShowing = dialog?.isShowing == true
    val context = context
    if (context == null || !AndroidUtils.isContextValid(context) || !isShowing) return
    val pendingDialog = DialogManager.showDialog(0, -1, Page.NONE)
    AndroidUtils.runWithFragmentPermission(this, Manifest.permission.CAMERA) {
      grantedCallback = RecordAudioPermissionRequester(this@CaptureDialogFragment, pendingDialog)
      deniedCallback = CameraDeniedPriorityCallback(this@CaptureDialogFragment, pendingDialog)
      maxRationaleCount = 0
    }
  }

  internal fun showEnableCamera(show: Boolean) {
    val current = _binding ?: return
    current.btnEnableCamera.apply {
      visibility = if (show) View.VISIBLE else View.GONE
      setText(R.string.enable_camera)
      // The button retries accessRecord with isInit set to true, so the camera is bound once both
      // permissions are held.
      setOnClickListener {
        accessRecord(true)
      }
    }
  }

  internal fun startCamera() {
    context ?: return
    cameraEngine?.bindCamera()
  }

  internal fun accessStorage() {
    AndroidUtils.logWithLevel(this, "accessStorage: ", 4)
    // Either way, the thumbnail is refreshed and the system picker opens, straight away or after
    // the storage permission request succeeds.
    if (PermissionUtils.hasStoragePermission()) {
      initPickerImg()
      choosePhoto()
      return
    }

    val context = context
    if (context == null || !AndroidUtils.isContextValid(context)) return
    PermissionUtils.requestStoragePermission(requireContext(), Page.NONE) {
      initPickerImg()
      choosePhoto()
    }
  }

  private fun initPickerImg() {
    // Below Tiramisu the thumbnail needs READ_EXTERNAL_STORAGE; from Tiramisu on, this check
    // passes without asking.
    val storePermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
      ActivityUtils.hasPermission(LocketApplication.appContext, Manifest.permission.READ_EXTERNAL_STORAGE) else true
    if (!storePermission) return
    // loadMedia asks for at most one item, so the first entry is the newest media shown as the
    // thumbnail. An empty list shows the default gallery icon, and the border is light in night
    // mode and grey otherwise.
    viewModel.photos.observe(viewLifecycleOwner) {
      if (it?.isEmpty() == true) {
        _binding?.ivPicker?.setImageResource(R.drawable.ic_gallery)
      } else {
        val ctx = context ?: return@observe
        _binding?.ivPicker?.let { picker ->
          Glide.with(ctx)
            .load(it[0].path)
            .centerCrop()
            .transform(BorderTransformation(if (ActivityUtils.isNightMode(ctx)) "#FFFFFFFF" else "#BBBBBB"))
            .placeholder(R.drawable.ic_gallery)
            .error(R.drawable.ic_gallery)
            .into(picker)
        }
      }
    }
    viewModel.loadMedia(limit = 1)
  }

  private fun choosePhoto() {
    _binding ?: return
    // Only the first URI picked is used; the edit screen's result comes back through launcher.
    photoChooser.launchPicker {
      val uri = it.firstOrNull() ?: return@launchPicker
      val context = context ?: return@launchPicker
      launcher.launch(PickerMediaActivity.IntentFactory.newIntent(context, uri))
    }
  }

  private fun showGoAddFriendDialog() {
    // Its secondary button clears the host's back stack, found the same way as in
    // onCloseInterceptClick, and its primary button just closes the dialog.
    SimpleDialog(requireContext()).apply {
      titleResId = R.string.lbl_stick_tuto_title
      bodyResId = R.string.dialog_message_add_friend
      confirmResId = R.string.lbl_add
      cancelResId = R.string.cancel
      secondaryClickListener = View.OnClickListener {
        val fragment = this@CaptureDialogFragment
        val navigator = when {
          fragment.parentFragment is MainFragmentHost -> fragment.parentFragment as? MainFragmentHost
          fragment.parentFragment?.parentFragment is MainFragmentHost -> fragment.parentFragment?.parentFragment as? MainFragmentHost
          fragment.activity is MainFragmentHost -> fragment.activity as? MainFragmentHost
          else -> null
        }
        navigator?.clearBackStack()
      }
      primaryClickListener = View.OnClickListener {
        cancel()
      }
      show()
    }
  }

  override fun onBackPressed(): Boolean {
    // Returning true tells the caller that the back press was handled by dismissing the sheet.
    dismiss()
    return true
  }

  private fun changeFocus() {
    // Switches between fixed zooms of 1 and 2 and updates the label to match. Starting from the
    // default, the first press sets 2X and the next returns to 1X.
    cameraEngine?.let {
      if (focusNumIs1) {
        focusNumIs1 = false
        _binding?.focusNum?.text = "2X"
        UserPropertyTracker.logEvent("focal_length_click", "value", 2.toString())
        it.setZoom(2f)
      } else {
        focusNumIs1 = true
        _binding?.focusNum?.text = "1X"
        UserPropertyTracker.logEvent("focal_length_click", "value", 1.toString())
        it.setZoom(1f)
      }
    }
  }

  /**
   * Both send methods start their activity on the main dispatcher, with a shared-element
   * transition from cameraContainer named "robot", and pass the friend along with the file path
   * and source.
   */
  internal fun sendPhoto(path: String, from: String) {
    val current = _binding ?: return
    launch(Dispatchers.Main) {
      val options = ActivityOptions.makeSceneTransitionAnimation(
        requireActivity(),
        current.cameraContainer,
        "robot"
      )
      PhotoSendActivity.start(requireActivity(), path, options, from, friendsEntity)
    }
  }

  internal fun sendVideo(path: String, from: String) {
    val current = _binding ?: return
    launch(Dispatchers.Main) {
      val options = ActivityOptions.makeSceneTransitionAnimation(
        requireActivity(),
        current.cameraContainer,
        "robot"
      )
      VideoSendActivity.start(requireActivity(), path, options, from, friendsEntity)
    }
  }

}
