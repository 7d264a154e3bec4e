/*
 * Runs the status composer: a looping pager of emoji pages, each with its own caption, plus an
 * optional picked image with a description and a friend selector. Caption edits flow through
 * CaptionTextWatcher into statusTexts, and page swipes through StatusPageChangeCallback back into
 * the caption field. Both rely on currentPage and on the pager's one-page offset. Keyboard events
 * go from KeyboardHeightPopup to KeyboardListenerLambda, then through SharedFlowBus to
 * KeyboardLayoutLambda. A send runs StatusSendAction and an upload reports back through
 * uploadCallback. While isUploading is set, touches and back presses are ignored.
 */
package locket.live.ui.photo.status

import account.AccountStore
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Selection
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import app.core.AuthUserMapper
import app.core.PermissionUtils
import dialog2.DialogManager
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import app.keyboard.KeyboardEvent
import app.keyboard.KeyboardHeightPopup
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.StatusEditViewBinding
import locket.live.picker.ui.PickerSquareCameraActivity
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.relationPage.ToastHelper
import locket.live.utils.SharedFlowBus
import app.media.picker.MediaPicker
import statusedit.FriendListObserver
import statusedit.MediaPickedCallback
import statusedit.PickerLaunchAction
import statusedit.StatusEditViewRunnable
import statusedit.StatusFriendSelectDialog
import app.upload.UploadCallback
import app.upload.startFileUpload
import app.core.getColorCompat
import app.core.ActivityUtils
import app.core.getStatusBarHeight
import app.core.loadImageWithPlaceholder
import app.core.UserPropertyTracker
import app.core.runIO
import app.core.runOnMainThread
import app.core.setClickListener

class StatusEditActivity: LocketBaseActivity<StatusEditViewBinding>() {

    companion object {
        /**
         * Holds 86 drawable ids: seven fixed ids, then emoji_1 through emoji_78 looked up by name,
         * then a repeat of the second fixed id. Its size is the pager's page count, so the
         * trailing wrap page shows the same image as page 1.
         */
        val emojiIds:ArrayList<Int> = arrayListOf<Int>().apply {
            add(2131231158)
            add(2131231960)
            add(2131231961)
            add(2131231962)
            add(2131231963)
            add(2131231964)
            add(2131231965)
            for (i in 1 until 79) {
                val resId = ActivityUtils.getDrawableResId(LocketApplication.appContext, "emoji_$i")
                add(resId)
            }
            add(2131231960)
        }

        /**
         * onCreate reads these extras back. background_index indexes backgroundIds, status_index
         * picks the starting caption, has_friend defaults to true if absent, and ext_friend_uid is
         * read with getParcelableExtra.
         */
        fun start(context: StatusActivity, source: Int, statusIndex: Int, hasFriend:Boolean, friend: FriendsEntity?) {
            val intent = Intent(context, StatusEditActivity::class.java)
            intent.putExtra("background_index", source)
            intent.putExtra("status_index", statusIndex)
            intent.putExtra("has_friend", hasFriend)
            intent.putExtra("ext_friend_uid", friend)
            context.startActivity(intent)
        }

        /**
         * id 1 opens the gallery through MediaPicker. Any other id opens
         * PickerSquareCameraActivity, whose "URL" result arrives in pickerLauncher. Without
         * storage permission, the request is made only when AndroidUtils.isContextValid returns true, and the same id
         * travels with PickerLaunchAction.
         */
        fun openMediaPicker(id: Int, activity: StatusEditActivity){
            AndroidUtils.logWithLevel(activity,"accessStorage: ", 4)
            if (PermissionUtils.hasStoragePermission()){
                if (id==1){
                    val callback = MediaPickedCallback(activity)
                    activity.permissionHelper.launchPicker(callback)
                }else{
                    val intent = Intent(activity, PickerSquareCameraActivity::class.java)
                    activity.pickerLauncher.launch(intent)
                }
            }else{
                if (AndroidUtils.isContextValid(activity)){
                    val task = PickerLaunchAction(id,activity)
                    PermissionUtils.requestStoragePermission(activity, Page.NONE,task)
                }
            }
        }

        /**
         * A blank path, such as the "" that saveBitmap passes on failure, only restores the send
         * button. If startFileUpload throws, the failure handler notifyProgress is called directly
         * with index 1.
         */
        fun uploadStatus(path: String, activity: StatusEditActivity) {
            if (path.isBlank()){
                activity.showSendButton()
                return
            }
            val userId = AccountStore.getCurrentUid()
            try {
                startFileUpload(path, userId, 1, null, null, activity.uploadCallback)
            } catch (e: Exception) {
                AndroidUtils.reportThrowable(activity,e)
                activity.uploadCallback.notifyProgress(1,userId, path)
                activity.showSendButton()
            }
        }
        /**
         * Casts the binding held by the base activity to this screen's binding type.
         */
        fun getBinding(activity: StatusEditActivity): StatusEditViewBinding{
            return activity.binding as StatusEditViewBinding
        }

    }

    /**
     * Holds the last keyboard height seen. KeyboardLayoutLambda relayouts only when a new event
     * reports a different value.
     */
    var keyboardHeight = 0
    var friend: FriendsEntity?=null
    var hasImage= false
    /**
     * Set from the has_friend extra; when false, the send click goes through runOnMainThread
     * instead of calling the action directly.
     */
    var hasFriend= false
    /**
     * Set by notifyUploaded and reset to 0 by both completion handlers. A value of 0 makes
     * notifyProgress report a duration of 0.
     */
    var startTime =0L
    /**
     * Indexed directly by the background_index extra, so only 0 to 3 are valid.
     */
    val backgroundIds = arrayListOf(2131231307, 2131231308, 2131231309, 2131231310)
    /**
     * Has the same 86-entry layout as emojiIds: seven leading ids, 78 copies of my_status_emoji,
     * and a repeat of the second id at the end.
     */
    val defaultTextIds:ArrayList<Int> = arrayListOf<Int>().apply {
        add(R.string.my_status_emoji)
        add(2131952319)
        add(2131952321)
        add(2131952323)
        add(2131952325)
        add(2131952327)
        add(2131952329)
        for (i in 0 until 78) {
            add(R.string.my_status_emoji)
        }
        add(2131952319)
    }
    /**
     * Holds 84 captions, one per real page: page p from 1 to 84 maps to index p - 1, while pages 0
     * and 85 mirror indexes 83 and 0.
     */
    val statusTexts = arrayListOf<String>()
    /**
     * Keeps a snapshot of the 84 default captions, taken in onCreate once statusTexts is filled.
     */
    val statusTextsCopy = arrayListOf<String>()
    /**
     * Set to -1 until onCreate picks the start page; after that, onPageSelected keeps it equal to
     * the pager position.
     */
    var currentPage = -1

    /**
     * This instance is not the one attached to pagerView, but its itemCount is also emojiIds.size,
     * so the page-bound checks that read it still match the pager.
     */
    val adapter = StatusAdapter()

    /**
     * Built on the first tap of selectFriendGroup, using the friend value at that moment.
     */
    val friendsDialog: Lazy<StatusFriendSelectDialog> = lazy {
        StatusFriendSelectDialog(
            this,
            friend,
            TopDesRefresher(this),
            ShowInputReference(this)
        )
    }
    val isUploading = AtomicBoolean(false)

    /** The send spinner started by StatusSendAction; cancelled when the send button returns or on destroy. */
    var sendAnimator: ObjectAnimator? = null

    var backgroundIndex = -1
    var lastIndex =-1
    var statusType ="default"
    var imagePath =""

    /**
     * Returning true consumes the touch without passing it to any view, which freezes the screen
     * during an upload.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isUploading.get()){
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun createBinding(): StatusEditViewBinding=StatusEditViewBinding.inflate(layoutInflater)

    /**
     * Registered as a field initializer so the launcher exists before the activity starts. Only an
     * OK result with a non-empty "URL" extra shows the image; other results are ignored.
     */
    val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val path = result.data?.getStringExtra("URL")
                if (!path.isNullOrEmpty()) {
                    showImageStatus(path)
                }
            }
        }

    val permissionHelper = MediaPicker(this)

    val handler = Handler(Looper.getMainLooper())

    /** Closes this screen with the given exit animation. */
    fun finishWithAnimation(exitAnim: Int) {
        finish()
        overridePendingTransition(0, exitAnim)
    }

    /**
     * notifyUploaded records a start time. notifyStarted logs a successful send with the elapsed
     * milliseconds and runs uploadComplete on the IO dispatcher. notifyProgress handles failure.
     * notifyError and clearAll do nothing.
     */
    val uploadCallback: UploadCallback = object : UploadCallback{
        override fun notifyUploaded(imageKey: String, userId: String){
            startTime = System.currentTimeMillis()
        }

        override fun notifyError(indexImage: Int, userId: String, imagePath: String) {

        }

        override fun clearAll() {
        }

        override fun notifyStarted(imageKey: String, userId: String, imagePath: String) {
            val uploadDuration = System.currentTimeMillis() - startTime
            startTime = 0L
            // The send source is logged as "camerapage" when no friend came in the intent,
            // otherwise as "shortcut".
            AuthUserMapper.trackPhotoSend(true, imageKey, userId, 9, uploadDuration, "status", if (friend==null) "camerapage" else "shortcut")
            lifecycleScope.launch(Dispatchers.IO) { uploadComplete(userId, imageKey, imagePath, this@StatusEditActivity) }
        }

        // Failure path: clears isUploading, restores the send button, logs a failed send and calls
        // ToastHelper.showToast(false).
        override fun notifyProgress(indexImage: Int, userId: String, filePath: String) {
            isUploading.set(false)
            showSendButton()
            val uploadDuration = if (startTime == 0L) 0L else System.currentTimeMillis() - startTime
            startTime = 0L
            val message = "onCreate: ${isUploading.get()}"
            RuntimeException("upload fail")
            AndroidUtils.logWarning(this, message)
            AuthUserMapper.trackPhotoSend(false,userId, filePath, indexImage, uploadDuration, "status", if (friend==null) "camerapage" else "shortcut")
            ToastHelper.showToast(false)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock is applied on every API level except 26.
        if (Build.VERSION.SDK_INT!= Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        friend = intent.getParcelableExtra("ext_friend_uid")
        UserPropertyTracker.logEvent("status_send_pv", null)
        val friendListObserver = FriendListObserver(this)
        FriendsRepository.getInstance().observeFriends().observe(this) { friendListObserver.invoke(it) }
        //登场的开始文字从资源读，动态文字从数组里读
        statusTexts.add(resources.getString(R.string.status_0_default))
        statusTexts.add(resources.getString(R.string.status_1_default))
        statusTexts.add(resources.getString(R.string.status_2_default))
        statusTexts.add(resources.getString(R.string.status_3_default))
        statusTexts.add(resources.getString(R.string.status_4_default))
        statusTexts.add(resources.getString(R.string.status_5_default))
        // These 78 placeholder captions bring the list to 84, matching the 84 real pages between
        // the two wrap pages.
        for (i in 0 until 78) {
            val item = resources.getString(R.string.my_status_emoji)
            statusTexts.add(item)
        }
        statusTextsCopy.addAll(statusTexts)
        statusBar(StatusBarConfigLambda.INSTANCE)

        navigationBar {
            color = getColorCompat(this@StatusEditActivity, 2131099689)
            light = !ActivityUtils.isNightMode(this@StatusEditActivity)
        }
        val binding = binding as StatusEditViewBinding

        getBinding(this).counterText.text = (getString(2131951691) + " " + getString(2131951975))

        hasFriend = intent.getBooleanExtra("has_friend", true)
        binding.selectFriendGroup.isVisible= hasFriend
        //动画区域
        val reanimator = binding.emptyStateLayout
        // The empty-state layout fades in from transparent while sliding from y = 0 down to the
        // status bar height.
        reanimator.setAlpha(0.0f)
        reanimator.setY(0f)
        val statusBarHeight = getStatusBarHeight(this)
        reanimator.animate().alpha(1.0f).y(statusBarHeight.toFloat())

        val item = intent.getIntExtra("background_index", 0)
        backgroundIndex = item
        val i = backgroundIds[item]
        val drawable = ContextCompat.getDrawable(this, i)
        binding.previewFrame.background = drawable

        binding.pagerView.adapter= StatusAdapter()
        val index = intent.getIntExtra("status_index", 0)
        // The pager is offset by one because page 0 is a wrap copy. For example, status_index 5
        // opens page 6 with caption statusTexts[5]. currentPage is set here directly because the
        // page callback is registered later and does not see this jump.
        lastIndex = index + 1
        currentPage = lastIndex
        binding.pagerView.setCurrentItem(index + 1, false)
        // The text watchers are attached after this setText, so the initial caption is not written
        // back into statusTexts.
        binding.captionInput.setText(statusTexts[index])
        Selection.setSelection(binding.captionInput.text, binding.captionInput.text?.length ?: 0)
        binding.backView.setClickListener {
            onBackPressed()
        }
        binding.undoIcon.isVisible = false
        binding.tvSend.setClickListener {
            // StatusSendAction checks the network and the chosen friends, saves them as the
            // recipients, then renders the status (the page's default text for a blank caption)
            // and uploads it.
            val sendAction: () -> Unit = StatusSendAction(this)
            if (!hasFriend ){
                runOnMainThread {
                    sendAction()
                }
            }else{
                sendAction()
            }
        }

        binding.pagerView.registerOnPageChangeCallback(StatusPageChangeCallback(binding, this))
        // StatusEditViewRunnable mode 0 runs 200 ms later, after the first caption is in place.
        binding.captionInput.postDelayed(StatusEditViewRunnable(binding, this, 0), 200)
        binding.captionInput.addTextChangedListener(CaptionTextWatcher(binding, this))
        binding.imgEditDes.addTextChangedListener(DescriptionTextWatcher(binding))
        KeyboardHeightPopup(this, 1, KeyboardListenerLambda.INSTANCE).setFocusable(false)
        getBinding(this).photo.setClickListener {
            UserPropertyTracker.logEvent("status_send_album_click", null)
            openMediaPicker(1,this)
        }
        getBinding(this).camera.setClickListener {
            UserPropertyTracker.logEvent("status_send_camera_click", null)
            StatusEditActivity.openMediaPicker(2,this)
        }
        binding.selectFriendGroup.setClickListener {
            UserPropertyTracker.logEvent("status_send_friends_click", null)
            val selectDialog = friendsDialog.value
            // The dialog is shown only while its activity is alive, and a RuntimeException from
            // show is printed and swallowed.
            if (ActivityUtils.isActivityAlive(selectDialog.activity)) {
                try {
                    selectDialog.bottomSheetDialog.show()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
        }
        getBinding(this).statusImgGroupRoot.isVisible =false
        // With CHANGING enabled, these containers animate child bound changes that are not caused
        // by adding or removing views, such as the keyboard-driven margin edits.
        binding.statusDesGroup.layoutTransition = LayoutTransition().apply{
            enableTransitionType(LayoutTransition.CHANGING)
        }
        binding.statusImgGroupRoot.layoutTransition = LayoutTransition().apply{
            enableTransitionType(LayoutTransition.CHANGING)
        }
        binding.previewFrame.layoutTransition = LayoutTransition().apply{
            enableTransitionType(LayoutTransition.CHANGING)
        }

        // A friend passed in the intent is shown as a single avatar; without one, the default
        // panel appears.
        friend?.let {
            updateFriendAvatars(listOf(it),false)
        }?:updateFriendAvatars(emptyList(),true)

        val keyboardLayoutObserver = KeyboardLayoutLambda(binding,this)
        SharedFlowBus.asLiveData(KeyboardEvent::class.java).observe(this) { keyboardLayoutObserver.invoke(it as KeyboardEvent) }
    }

    override fun onBackPressed(){
        if (isUploading.get()){
            return
        }
        super.onBackPressed()
    }

    /**
     * Reverses the sending state: the send button shows again, undoIcon hides, and any send
     * spinner is cancelled and dropped.
     */
    fun showSendButton() {
        val binding = binding as StatusEditViewBinding
        binding.tvSend.isVisible = true
        binding.undoIcon.isVisible = false
        sendAnimator?.cancel()
        sendAnimator = null
    }

    /**
     * Swaps the description group for the image group. saveIcon takes emojiIds[currentPage]
     * directly, so the wrap pages use their own entries. The image then loads through runIO.
     */
    fun showImageStatus(imagePath:String){
        this.imagePath =imagePath
        getBinding(this).statusDesGroup.isVisible=false
        getBinding(this).statusImgGroupRoot.isVisible=true
        hasImage = true
        getBinding(this).saveIcon.setImageResource(emojiIds[currentPage])
        runIO{
            loadImageWithPlaceholder(imagePath, getBinding(this).photo)
        }
    }

    override fun onDestroy(){
        super.onDestroy()
        sendAnimator?.cancel()
        sendAnimator = null
        isUploading.set(false)
    }

    override fun onResume() {
        super.onResume()
        DialogManager.resetPage()
    }

    /**
     * Lays the view out at its layoutParams size, then draws it scaled onto a white 1080 by 1080
     * bitmap. A 540 by 720 view gets scale factors of 2.0 and 1.5, so the aspect ratio is not
     * kept.
     */
    fun captureView(view: View): Bitmap {
        val width = view.layoutParams.width
        val height = view.layoutParams.height
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val scaleX = 1080f / view.width
        val scaleY = 1080f / view.height
        canvas.scale(scaleX, scaleY)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /**
     * withDefault shows the bottom panel and hides the footer and all avatars. Otherwise the
     * footer shows up to three avatars. One friend shows that friend's name; two or more show a
     * count, so five friends show three avatars and "5" with the label.
     */
    fun updateFriendAvatars(friends: List<FriendsEntity>,withDefault: Boolean) {
        if(withDefault){
            binding.bottomPanel.isVisible = true
            binding.footerLayout.isVisible=false
            binding.avatar1.isVisible=false
            binding.avatar2.isVisible =false
            binding.avatar3.isVisible=false
            binding.counterText.text = "${getString(2131951691)} ${getString(2131951975)}"
            binding.counterText.requestLayout()
            return
        }
        when (friends.size) {
            0 -> {
                binding.bottomPanel.isVisible =false
                binding.footerLayout.isVisible =true
                binding.avatar1.isVisible =false
                binding.avatar2.isVisible =false
                binding.avatar3.isVisible =false
                binding.counterText.text = "0 ${getString(2131951975)}"
            }
            1 -> {
                binding.bottomPanel.isVisible = false
                binding.footerLayout.isVisible = true
                binding.avatar1.isVisible = true
                binding.avatar2.isVisible = false
                binding.avatar3.isVisible = false
                loadImageWithPlaceholder(friends[0].avatar, binding.avatar1)
                binding.counterText.text = friends[0].fullName
            }
            2 -> {
                binding.bottomPanel.isVisible =false
                binding.footerLayout.isVisible= true
                binding.avatar1.isVisible =true
                binding.avatar2.isVisible =true
                binding.avatar3.isVisible =false
                loadImageWithPlaceholder(friends[0].avatar, binding.avatar1)
                loadImageWithPlaceholder(friends[1].avatar, binding.avatar2)
                binding.counterText.text = "2 ${getString(2131951975)}"
            }
            else -> {
                binding.bottomPanel.isVisible =false
                binding.footerLayout.isVisible =true
                binding.avatar1.isVisible =true
                binding.avatar2.isVisible =true
                binding.avatar3.isVisible =true
                loadImageWithPlaceholder(friends[0].avatar, binding.avatar1)
                loadImageWithPlaceholder(friends[1].avatar, binding.avatar2)
                loadImageWithPlaceholder(friends[2].avatar, binding.avatar3)
                binding.counterText.text =   "${friends.size} ${getString(2131951975)}"
            }
        }
        binding.counterText.requestLayout()
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current milliseconds under
     * filesDir/status. The callback gets the absolute path, or "" if opening or writing fails. On
     * success the callback runs after flush but before the stream is closed.
     */
    fun saveBitmap(bitmap: Bitmap, callback: (String) -> Unit) {
        val directory = File(LocketApplication.appContext.filesDir, "status/")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val path = directory.absolutePath
        val file = File(path, "${System.currentTimeMillis()}.jpg")

        val stream = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            e.printStackTrace()
            callback("")
            return
        }

        try {
            stream.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                callback(file.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback("")
        }
    }

    /**
     * Creates one page per emojiIds entry, and each page shows that drawable in item_view.
     */
    class StatusAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(2131558769,parent,false)
            return Holder(view)
        }

        override fun getItemCount(): Int{
            return emojiIds.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
            val press=holder as Holder
            val resId=emojiIds[position]
            press.imageView.setImageResource(resId)
        }

        class Holder(itemView: View):RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById<ImageView>(R.id.item_view)
        }
    }

}
