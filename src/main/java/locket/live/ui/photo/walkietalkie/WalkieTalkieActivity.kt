/*
 * Runs a push-to-talk screen: a carousel of friends laid out by GalleryLayoutManager, a
 * WalkieTalkieRecordButton placed in previewContainer, and a coloured banner that reflects whether
 * the selected friend can receive and how loud the media stream is. onCreate wires the carousel,
 * the button's listener actions and two LiveData sources (friend status events and the friends
 * list). It also registers a volume receiver whose callback re-runs updateSignalUi, and onDestroy
 * removes that registration. uploadRecording hands recordFile to a VoiceUploader whose callbacks
 * drive the button's progress and failure display and log a send event. While the button's
 * sendingFlag is set, touches and back presses are swallowed.
 */
package locket.live.ui.photo.walkietalkie

import account.AccountStore
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.walkietalkie.CarouselScaleTransformer
import app.walkietalkie.FriendSelectedAction
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import app.core.MediaFiles
import app.core.UserPropertyTracker
import app.event.FriendChangeEvent
import java.io.File
import locket.live.LocketApplication
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.audio.AudioEngine
import locket.live.utils.SharedFlowBus
import app.upload.LambdaRunnable
import app.upload.UploadCallback
import app.upload.UploadStartAction
import app.upload.VoiceUploader
import util.DimenUtils
import app.walkietalkie.ActivityDelayedAction
import app.walkietalkie.BackOnClickAction
import app.walkietalkie.HideLottieAndStopAction
import app.walkietalkie.NavigationBarConfigAction
import app.walkietalkie.OnPeerStatusAction
import app.walkietalkie.OpenSurveyFormAction
import app.walkietalkie.OpenSurveySiteAction
import app.walkietalkie.ResetWalkieAction
import app.walkietalkie.ScrollToPositionAction
import app.walkietalkie.ShowFunctionsTask
import app.walkietalkie.StartRecordingAction
import app.walkietalkie.StatusBarMarginAction
import app.walkietalkie.UpdateBackgroundAction
import app.walkietalkie.UpdateFriendsListAction
import app.walkietalkie.VolumeChangeObserver
import app.walkietalkie.WalkieTalkieAnimTask
import app.walkietalkie.WalkieTalkieRecordButton
import app.walkietalkie.WalkieTalkieTask
import app.core.NetworkUtils
import app.core.showToast
import app.core.setClickListener
import android.os.VibrationEffect

class WalkieTalkieActivity : LocketBaseActivity<ActivityWalkieTalkieBinding>() {
    val adapter = WalkieTalkieAdapter(this)

    val audioEngine = AudioEngine(lifecycle)
    var isRecording = false
    var recordDuration = 0L
    val sessionId = MediaFiles.newAudioPath()
    /**
     * Placeholder that is the carousel's only item until a friends list is observed, and the
     * initial selectedFriend.
     */
    val defaultFriend = FriendsEntity(1, "", "", "", "", 1, 0, "", "", -1L)
    var selectedFriend : FriendsEntity = defaultFriend
    var recordFile: File? = null
    /**
     * Built lazily with this activity as its context; onCreate adds it to previewContainer and
     * sets all of its listeners.
     */
    val walkieView: WalkieTalkieRecordButton by lazy { WalkieTalkieRecordButton(this) }
    /**
     * Written by updateSignalUi as "red", "yellow" or "green" and reported as "remind" in each
     * send event, so it reflects the banner shown at send time.
     */
    var signalColor = "green"
    /**
     * Reported as "friends" in send events; nothing in this class changes it from "specify".
     */
    var friendsMode = "specify"
    var isEnabled = true
    private var volumeReceiver: VolumeChangeObserver.VolumeChangedReceiver? = null

    /**
     * Returning true without calling super consumes every touch before any view sees it, so the
     * carousel and record button cannot be used while a send is in progress.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (walkieView.sendingFlag.get()) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onBackPressed() {
        if (walkieView.sendingFlag.get()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * super.finish runs first; the custom exit animation is applied only when nestedSwipeLayout
     * does not report isFinished.
     */
    override fun finish() {
        super.finish()
        if (binding.nestedSwipeLayout.isFinished) {
            return
        }
        overridePendingTransition(2130772048, 2130772043)
    }

    companion object {
        @JvmStatic
        fun onUiRefresh(self: WalkieTalkieActivity) {
            self.runOnUiThread(ShowFunctionsTask(self, 0))
        }

        @JvmStatic
        fun uploadRecording(self: WalkieTalkieActivity) {
            if (!NetworkUtils.checkNetwork(self, false)) {
                showToast(2131952176, 0)
                return
            }
            val filePath = self.recordFile?.absolutePath
            if (filePath != null) {
                val uid = AccountStore.getCurrentUid()
                val uploadCallback = self.uploadCallback
                val voiceUploader = VoiceUploader(uploadCallback)
                voiceUploader.uploadPath = filePath
                voiceUploader.userId = uid
                voiceUploader.executor.execute(LambdaRunnable(UploadStartAction(voiceUploader, filePath, uid)))
            } else {
                showToast(2131952316, 0)
                self.walkieView.showFailed()
            }
        }
    }

    val closeSendHandler = WalkieTalkieTask(this, 0)
    val startRecordHandler = WalkieTalkieAnimTask(this, 0)

    override fun createBinding() = ActivityWalkieTalkieBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and the receiver are static slots in VolumeChangeObserver, so a later
        // instance overwrites them; onDestroy clears them only if they still hold this instance's
        // receiver.
        VolumeChangeObserver.onVolumeChanged = {
            updateSignalUi()
        }
        volumeReceiver = VolumeChangeObserver.VolumeChangedReceiver()
        VolumeChangeObserver.receiver = volumeReceiver
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        if (volumeReceiver != null) {
            // Registered on the application context rather than the activity, so it stays
            // registered until onDestroy unregisters it.
            LocketApplication.appContext.registerReceiver(volumeReceiver!!, filter)
        }
        statusBar(StatusBarMarginAction(this))
        navigationBar(NavigationBarConfigAction(this))

        binding.backView.setClickListener(BackOnClickAction(this))
        binding.tvSurvey.setClickListener(OpenSurveyFormAction(this))
        binding.tvHelp.setClickListener(OpenSurveySiteAction(this))
        val recyclerView = binding.rvSendTo
        recyclerView.apply {
            // Caps the fling speed of the friend carousel
            try {
                // getDeclaredField searches only the runtime class itself, not its superclasses;
                // if the field is not found there, the exception is printed and the default fling
                // limit remains.
                val field = javaClass.getDeclaredField("mMaxFlingVelocity")
                field.isAccessible = true
                field[this] = 4000
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Animates size changes of leftControls over 100 ms, such as the height that resetLayout
        // assigns.
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition.setDuration(100L)
        binding.leftControls.layoutTransition = layoutTransition

        val manager = GalleryLayoutManager()
        manager.recyclerView = recyclerView
        // Math.max(0, -1) is 0, so the carousel starts on its first item.
        manager.initialPosition = Math.max(0, -1)
        recyclerView.layoutManager = manager
        // The snap helper and scroll listener come from the manager after it has been given the
        // RecyclerView and installed as its layout manager.
        manager.snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(manager.scrollListener)
        manager.itemTransformer = CarouselScaleTransformer()

        adapter.onItemClick = ScrollToPositionAction(binding)

        recyclerView.adapter = adapter
        adapter.submitList(arrayListOf(defaultFriend))
        manager.onItemSelectedListener = FriendSelectedAction(this, binding)
        walkieView.closeSendListener = ActivityDelayedAction(this)
        walkieView.retrySendListener = ConnectionRetryAction(this, walkieView)
        walkieView.startRecordListener = StartRecordingAction(this, walkieView)
        walkieView.cancelRecordListener = ResetWalkieAction(this)
        walkieView.finishRecordListener = HideLottieAndStopAction(this, walkieView)
        walkieView.intouchArea = UpdateBackgroundAction(this)
        binding.previewContainer.addView(walkieView)
        // LiveData delivers each FriendChangeEvent only while this activity is at least started,
        // and each one goes to a new OnPeerStatusAction.
        SharedFlowBus.asLiveData(FriendChangeEvent::class.java)
            .observe(this) { OnPeerStatusAction(this)(it as FriendChangeEvent) }

        FriendsRepository.getInstance()
            .observeFriends()
            .observe(this, Observer(UpdateFriendsListAction(this)))

        // A missing extra makes let return null, so the elvis gives "camera"; "notice" is logged
        // as "push"; any other value is logged unchanged.
        val pvFrom = intent.getStringExtra("extra_from")
            .let { if (it == "notice") "push" else it }
            ?: "camera"
        UserPropertyTracker.logEvent("walkietalkie_pv", "type", pvFrom)

    }

    /**
     * The static slots are reset only when they still point to this receiver, so a registration
     * made by a newer instance survives this one's destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val receiver = volumeReceiver
        if (receiver != null) {
            LocketApplication.appContext.unregisterReceiver(receiver)
            volumeReceiver = null
            if (VolumeChangeObserver.receiver === receiver) {
                VolumeChangeObserver.receiver = null
                VolumeChangeObserver.onVolumeChanged = {}
            }
        }
    }

    /**
     * During a send nothing is reset. Otherwise, when the button's state is 0, the layout is
     * restored and the audio engine is told to stop recording.
     */
    override fun onPause() {
        super.onPause()
        if (walkieView.sendingFlag.get()) {
            return
        }
        if (walkieView.state == 0) {
            resetLayout()
            audioEngine.stopRecording()
        }
    }

    /**
     * Three banners are chosen in order, and the first match returns early. The selected friend
     * lacks bit 0 of functionFlags gives red with one message. A media volume of 0 gives red with
     * another message. A volume under 30% of the maximum gives yellow, and anything else gives
     * green. The layout params are replaced first in every case.
     */
    fun updateSignalUi() {
        val paramsLeft = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        binding.leftControls.layoutParams = paramsLeft
        // For example, functionFlags 2 has bit 0 clear and gives red; 3 has it set and falls
        // through to the volume checks.
        if ((selectedFriend.functionFlags and 1) != 1) {
            signalColor = "red"
            binding.leftControls.setBackgroundResource(2131230944)
            binding.cancelButton.setBackgroundResource(2131231532)
            binding.subtitleText.text = getString(2131952182)
            binding.timerText.text = getString(2131952182)
            binding.subtitleText.requestLayout()
            binding.timerText.requestLayout()
            binding.leftControls.requestLayout()
            binding.rightControls.requestLayout()
            return
        }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume == 0) {
            signalColor = "red"
            binding.leftControls.setBackgroundResource(2131230944)
            binding.cancelButton.setBackgroundResource(2131231532)
            binding.subtitleText.text = getString(2131952014)
            binding.timerText.text = getString(2131952014)
            binding.subtitleText.requestLayout()
            binding.timerText.requestLayout()
            binding.leftControls.requestLayout()
            binding.rightControls.requestLayout()
            return
        }
        // Equivalent to currentVolume < 0.3 × maxVolume. With max 15, volume 4 gives 13.3 < 15
        // (yellow), while volume 5 gives 16.7 (green).
        if (currentVolume * 10.0f / 3.0f < maxVolume) {
            signalColor = "yellow"
            binding.leftControls.setBackgroundResource(2131230943)
            binding.cancelButton.setBackgroundResource(2131231531)
            binding.subtitleText.text = getString(2131952345)
            binding.timerText.text = getString(2131952345)
            binding.subtitleText.requestLayout()
            binding.timerText.requestLayout()
            binding.rightControls.requestLayout()
            binding.leftControls.requestLayout()
            return
        }
        signalColor = "green"
        binding.leftControls.setBackgroundResource(2131230942)
        binding.cancelButton.setBackgroundResource(2131231530)
        binding.subtitleText.text = getString(2131951941)
        binding.timerText.text = getString(2131951941)
        binding.timerText.requestLayout()
        binding.rightControls.requestLayout()
        binding.subtitleText.requestLayout()
        binding.leftControls.requestLayout()
    }

    fun resetLayout() {
        // Reads the current measured height, so before rightControls has been laid out this copies
        // 0 into leftControls.
        val height = binding.rightControls.height
        binding.leftControls.layoutParams.height = height
        walkieView.resetIdle()
        binding.walkieTalkieIndictor.visibility = View.GONE
        val contentLayoutParams =
            binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        // The 50 is in dp and is converted to pixels for the current screen density.
        contentLayoutParams.topMargin = DimenUtils.dpToPx(50)
        // The mic button is made square, using sendButton's current height for both sides.
        binding.micButton.layoutParams.apply {
            this.height =
                binding.sendButton.height
            width = binding.sendButton.height
        }
    }

    /**
     * Vibrates for 30 ms. API 31+ gets the vibrator through VibratorManager. API 26+ uses a
     * one-shot VibrationEffect at default amplitude, and older versions use the plain duration
     * call.
     */
    fun vibrate() {
        val vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(30)
        }
    }


    /**
     * BaseUploader calls notifyUploaded as the upload starts, notifyError with the progress,
     * notifyStarted on success and notifyProgress with a cancel code on failure (as the send screen reads them).
     */
    val uploadCallback = object : UploadCallback {
        override fun notifyUploaded(cacheId: String, remotePath: String) {}

        override fun notifyError(progress: Int, cacheId: String, localPath: String) {
            walkieView.setSendingProgress(progress)
        }

        // After the bar is set full, WalkieTalkieTask with code 1 is posted on rvSendTo to run one
        // second later. The send is then logged with status TRUE and the current friendsMode,
        // recordDuration and signalColor.
        override fun notifyStarted(cacheId: String, remotePath: String, name: String) {
            walkieView.setSendingProgress(100)
            binding.rvSendTo.postDelayed(WalkieTalkieTask(this@WalkieTalkieActivity, 1), 1000L)
            UserPropertyTracker.logEvent(
                "walkietalkie_send",
                mapOf(
                    "friends" to friendsMode,
                    "duration" to "$recordDuration",
                    "remind" to signalColor,
                    "status" to "TRUE"
                )
            )
        }

        override fun notifyProgress(code: Int, cacheId: String, remotePath: String) {
            // Switches to the UI thread to show the failed state, then logs the same event as a
            // success but with status FALSE.
            runOnUiThread { walkieView.showFailed() }
            UserPropertyTracker.logEvent(
                "walkietalkie_send",
                mapOf(
                    "friends" to friendsMode,
                    "duration" to "$recordDuration",
                    "remind" to signalColor,
                    "status" to "FALSE"
                )
            )
        }

        override fun clearAll() {}
    }

    /**
     * Builds an explicit intent carrying "extra_from", which onCreate maps into the page-view
     * event; for example, "notice" is logged as "push".
     */
    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, from: String): Intent {
            return Intent(context, WalkieTalkieActivity::class.java).apply {
                putExtra("extra_from", from)
            }
        }
    }
}
