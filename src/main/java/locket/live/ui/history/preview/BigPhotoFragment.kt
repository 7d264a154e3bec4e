/*
 * Shows one history photo or video full-size with its owner, time, like summary and latest
 * comment, and lets the user like it, open the comment and like dialog, start a comment or open
 * the capture dialog. onCreate reads a CloudImgInfo from the arguments into item and builds the
 * user's own like and comment records. onViewCreate calls updateView to load the picture,
 * downloading it when no local file exists, then wires click handlers and event-bus observers that
 * re-run loadData. loadData pulls likes and comments from the activity-wide HistoryViewModel and
 * renders them through updateLikeText and updateComment. Deferred work waits in two deques, which
 * startPostpone drains onto the main-thread handler, and the lifecycle callbacks stop or restart
 * the player for fileType 2 items.
 */
package locket.live.ui.history.preview

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import app.comment.CommentData
import dialog.BaseDialog
import app.core.DateUtils
import app.core.NetworkUtils
import app.core.ShareHelper
import app.core.UserPropertyTracker
import com.airbnb.lottie.LottieAnimationView
import history.likes.LikePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.LikePicRequest
import api.LocketApi
import cn.jzvd.Jzvd
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.ln
import kotlin.math.pow
import repository.HistoryRepository
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.api.bean.ImgInfo
import locket.live.data.api.bean.LikeInfo
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.databinding.ItemHistorySlideBinding
import locket.live.ui.dialog.CaptureDialogFragment
import locket.live.ui.history.CloudImgSyncMgr
import locket.live.ui.history.CloudVideoSyncMgr
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.history.dialog.CommentLikeView
import locket.live.ui.history.dialog.CommentSucEvent
import locket.live.ui.history.interaction.CmtEnv
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.LikeSupportModel
import locket.live.ui.photo.CustomVideoPlayerForHistory
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.utils.SharedFlowBus
import app.event.CloudImgDownloadedEvent
import app.event.CloudVideoDownloadedEvent
import app.event.FriendChangeEvent
import app.event.LoadDataEvent
import app.widget.notify.WidgetNoticeMgr
import account.LocketUserInfo
import account.AccountStore
import app.core.AppCoroutineScope
import app.core.ClickGuard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.showToast
import app.core.setGroupEnabled
import app.core.loadImageWithCallbacks
import app.core.loadUrlImage
import app.core.loadResourceImage

/**
 * Passes itself as the click listener for six views in onViewCreate, and onClick tells them apart
 * by view id.
 */
class BigPhotoFragment : LocketBackPressDispatcherFragment<ItemHistorySlideBinding>() {
    /**
     * Assigned only in updateCloudImgInfo, and almost every method reads it. onCreate sets it only
     * when the arguments carry ARG_MODEL; without that, the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: LikeSupportModel
        private set
    /**
     * Assigned in updateView only when the fragment has a context. It is read by the
     * CommentSucEvent observer, by goToCommentDialog and by the send_tip click.
     */
    private lateinit var cmtEnv: CmtEnv

    /**
     * Shared by every fragment of the same activity, so its caches (likeStates by entity id;
     * likeInfoMap, commentMap, imgInfoMap and selfComments by remote path) carry optimistic state
     * between pages.
     */
    val historyViewModel: HistoryViewModel by activityViewModels()

    /**
     * Holds like-animation tasks added while the fragment is not resumed. playAnimation adds each
     * task at most once, and loadData drains the deque through startPostpone.
     */
    val queue = ArrayDeque<Runnable>()
    /**
     * Holds tasks that need the picture's local file. doAfterPicShow fills it, and a matching
     * CloudImgDownloadedEvent drains it. onDestroy clears both deques so nothing queued runs
     * afterwards.
     */
    private val picQueue = ArrayDeque<Runnable>()
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * A snapshot of commentMap taken in loadData. It becomes null when the map has no entry.
     * updateComment uses its size as the fallback comment count, and goToCommentDialog passes it
     * to the dialog.
     */
    internal var commentList: List<CommentItem>? = emptyList()
    private var localVideoPath: String = ""
    /**
     * Built once per item. updateLikeText puts it at the head of the like list when the user likes
     * a photo that the server record shows as not liked.
     */
    private lateinit var selfLikeInfo: LikeInfo
    /**
     * Reused for every successful send. sendComplete overwrites its content and time and stores
     * this same instance in selfComments.
     */
    private lateinit var selfCmtInfo: CommentItem
    /**
     * Created lazily on first use and bound to this fragment's lifecycle.
     */
    private var desDialog: BaseDialog? = null

    /**
     * Each run creates a fresh observer that registers itself. A lifecycle observer is brought up
     * to the current state when added, so if the page is already resumed, onResume fires at once
     * and the dialog shows right away.
     */
    private val showNotSupportTask: Runnable = Runnable {
        val lifecycle = lifecycle
        // wait until the page is resumed before showing the dialog
        object : DefaultLifecycleObserver {
            init {
                lifecycle.addObserver(this)
            }

            /**
             * Unregisters before showing, so one run of the task shows the dialog once rather than
             * on every later resume.
             */
            override fun onResume(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                showSupportDialog()
            }
        }
    }
    /**
     * Plays when the user likes the photo, and popAnimationTask plays when other people's likes
     * have grown. Both keep fixed Runnable instances so that queue.contains can detect duplicates.
     */
    private val jumpAnimationTask = Runnable {
        _binding?.lottieLike?.let {
            it.setImageAssetsFolder("lottie/jump/images")
            it.setAnimation("lottie/jump/data.json")
            it.playAnimation()
        }
    }
    private val popAnimationTask = Runnable {
        _binding?.lottieLike?.let {
            it.setImageAssetsFolder("lottie/pop/images")
            it.setAnimation("lottie/pop/data.json")
            it.playAnimation()
        }
    }
    /**
     * Rebuilt from the view-model cache on each updateLikeText call, then adjusted for the user's
     * own pending toggle.
     */
    private val localLikeList: MutableList<LikeInfo> = mutableListOf()

    override fun hasMergeTitle(): Boolean {
        return false
    }

    /**
     * Runs the task now if the picture file is already on disk; otherwise parks it in picQueue
     * until the download event for this remote path arrives.
     */
    private fun doAfterPicShow(runnable: Runnable) {
        val imgPath = item.cloudImgInfo.localPath
        if (imgPath != null && File(imgPath).isFile) {
            runnable.run()
            return
        }
        picQueue.add(runnable)
    }

    /**
     * Used only as the video player's like callback, and it only writes a log entry.
     */
    private fun doubleLike() {
        AndroidUtils.logWithLevel("lbk", "double click", Log.INFO)
    }

    override
    /**
     * Inflates the layout, then looks up each required child in turn. missingId always holds the
     * id of the lookup in progress, so the first failed lookup leaves the block early and the
     * exception names exactly that view.
     */
    fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemHistorySlideBinding {
        val view = inflater.inflate(R.layout.item_history_slide, parent, false)
        var missingId = 2131362019
        // Any null lookup jumps out of this block through return@run; the binding is returned only
        // when every lookup succeeds.
        run {
            val commentBg = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            val rootView = view as ConstraintLayout
            missingId = 2131362175
            val sendTip = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@run
            missingId = 2131362298
            val groupComment = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = 2131362299
            val groupInput = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = 2131362306
            val groupLike = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = 2131362408
            val ivCommentAvatar = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362385
            val ivAvatar = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362434
            val cameraShortcut = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362436
            val ivLike = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362437
            // Checked for presence but not kept; ItemHistorySlideBinding is built without this
            // view.
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362447
            val ivPic = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362557
            val lottieLike = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131362558
            val lottieLoading = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131362888
            val picCover = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131363054
            val tvViewAll = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131363062
            val tvCommentName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131363063
            val tvComment = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131363091
            val tvLikeNames = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363092
            val tvLikeCount = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131363094
            val tvName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363114
            val tvTime = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363142
            val videoPlayer = ViewBindings.findChildViewById<CustomVideoPlayerForHistory>(view, missingId) ?: return@run
            missingId = 2131363151
            val commentListExpand = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131363166
            val likeGroup = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131363167
            val likeMoreClick = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = 2131363170
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // A non-local return from getViewBinding, possible because run is inline. It is
            // reached only after all 25 kept views were found.
            return ItemHistorySlideBinding(
                rootView, commentBg, sendTip, groupComment, groupInput, groupLike,
                ivCommentAvatar, ivAvatar, cameraShortcut, ivLike, ivPic,
                lottieLike, lottieLoading, picCover, tvViewAll, tvCommentName,
                tvComment, tvLikeNames, tvLikeCount, tvName, tvTime,
                videoPlayer, commentListExpand, likeGroup, likeMoreClick
            )
        }
        // Reached only after a lookup failed, so the resource name is the id that was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override
    /**
     * updateView runs first because it assigns cmtEnv and starts the picture load before any
     * observer or click can fire.
     */
    fun onViewCreate(binding: ItemHistorySlideBinding, savedInstanceState: Bundle?) {
        updateView()
        binding.likeMoreClick.setOnClickListener(this)
        binding.commentBg.setOnClickListener(this)
        binding.likeGroup.setOnClickListener(this)
        binding.commentListExpand.setOnClickListener(this)
        binding.sendTip.setOnClickListener(this)
        binding.cameraShortcut.setOnClickListener(this)

        // Uses the sticky variant, so a fragment created after a LoadDataEvent was posted still
        // receives the latest one.
        SharedFlowBus.asStickyLiveData(LoadDataEvent::class.java).observe(viewLifecycleOwner) {
            it.dispatch { loadData() }
        }
        // Reloads only when the changed friend is the sender of this photo.
        SharedFlowBus.asLiveData(FriendChangeEvent::class.java).observe(viewLifecycleOwner) {
            val ownerUid = item.cloudImgInfo.cacheEntity.sendFirebaseUid
            if (it.firebaseId == ownerUid) {
                AppCoroutineScope.launch(Dispatchers.Main) {
                    loadData()
                }
            }
        }

        // Refreshes comment data only for this photo's remote path. The callback is empty, so the
        // new data appears on the next updateComment call, for example from loadData.
        SharedFlowBus.asLiveData(CommentSucEvent::class.java).observe(viewLifecycleOwner) {
            if (it.remotePath == cmtEnv.remotePath) {
                launch {
                    historyViewModel.getCmtInfo(item) {
                    }
                }
            }
        }
    }

    /**
     * Needs the cover image file and fileType 2; otherwise it does nothing. A cached local video
     * plays at once, starting only if the page is resumed. Otherwise it starts the download and
     * waits for the matching CloudVideoDownloadedEvent.
     */
    private fun initVideoPlayer(historyVideoView: CustomVideoPlayerForHistory, imgLocalPath: String) {
        if (!File(imgLocalPath).isFile) {
            return
        }
        if (item.cloudImgInfo.cacheEntity.fileType != 2) {
            return
        }
        historyVideoView.setLikeCallback { doubleLike() }
        Jzvd.setVideoImageDisplayType(2)
        historyVideoView.scaleMode = 1
        historyVideoView.displayMode = 1
        val videoCacheUrl = item.cloudImgInfo.localVideoPath
        if (videoCacheUrl != null && File(videoCacheUrl).isFile) {
            historyVideoView.setVideoPath(videoCacheUrl)
            this.localVideoPath = videoCacheUrl
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                historyVideoView.startPlay()
            }
            return
        }
        val cacheEntity = item.cloudImgInfo.cacheEntity
        // The download is keyed by the remote path, and the cover image's local path is passed
        // along with the sender's uid.
        CloudVideoSyncMgr.download(cacheEntity.remotePath, imgLocalPath, cacheEntity.sendFirebaseUid)
        SharedFlowBus.asLiveData(CloudVideoDownloadedEvent::class.java)
            .observe(viewLifecycleOwner) {
                val remoteUrl = it.remoteVideoPath
                // The video and image share a remote name apart from the extension, so events for
                // other items are ignored.
                if (isVideoAndImgRemotePathSame(remoteUrl, item.remotePath)) {
                    historyVideoView.setVideoPath(it.localVideoPath)
                    localVideoPath = it.localVideoPath
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        historyVideoView.startPlay()
                    }
                }
            }
        // The player is reset to an empty path before the download completes.
        historyVideoView.setVideoPath("")
        historyVideoView.startPlay()
    }

    /**
     * Compares the names with the last extension removed, so "a/b.mp4" and "a/b.jpg" both reduce
     * to "a/b" and match. Both paths must contain a dot; otherwise lastIndexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    private fun isVideoAndImgRemotePathSame(videoPath: String, imgPath: String): Boolean {
        val videoRemoteFileName = videoPath.substring(0, videoPath.lastIndexOf("."))
        val img_remote_file_name = imgPath.substring(0, imgPath.lastIndexOf("."))
        return videoRemoteFileName == img_remote_file_name
    }

    /**
     * @param toLike  `false` to cancel like
     * @param changed `true` when the photo is the user's own
     */
    private fun like(toLike: Boolean, changed: Boolean) {
        // Records the new state under the entity id before the request is sent, so updateLikeText
        // and the next click see it at once.
        historyViewModel.likeStates[item.cloudImgInfo.cacheEntity.id] = toLike
        if (toLike) {
            val item = if (changed) "mine" else "friends"
            UserPropertyTracker.logEvent(
                "like_photo_click", mapOf(
                    "type" to item,
                    "from" to "app"
                )
            )
            // The animation plays only when liking; unliking just logs the event.
            playAnimation(true)
        } else {
            UserPropertyTracker.logEvent("cancel_like_photo_click", null)
        }
        _binding?.let {
            // Passes likeBySelf = true so that updateLikeText adds or removes the user's own entry
            // to match the toggle.
            updateLikeText(it, true)
        }
    }

    /**
     * Called from both the success and the failure callback of every image load, so the spinner
     * never stays up. fileType 3 gets a background drawable behind the picture, and every other
     * type has its background cleared.
     */
    private fun loadingViewGone() {
        _binding?.let {
            it.lottieLoading.visibility = View.GONE
            it.picCover.visibility = View.VISIBLE
            if (item.cloudImgInfo.cacheEntity.fileType == 3) {
                it.ivPic.setBackgroundResource(R.drawable.cloud_pic_home_back_ground)
            } else {
                it.ivPic.background = null
            }
        }
    }

    /**
     * Applies when the user likes a photo or when the photo is the user's own (photoFrom 0). For
     * incoming likes, it plays the pop animation only when the cached like count exceeds the count
     * last read from LikePrefs. For example, stored 2 and cached 3 plays it and passes 3 to
     * setLikeCount; cached 3 against stored 3 goes to the else branch and plays nothing.
     */
    fun playAnimation(like: Boolean) {
        if (like || item.cloudImgInfo.cacheEntity.photoFrom == 0) {
            val id = item.remotePath
            val key = "likes_cnt_$id"
            val oriCount = LikePrefs.prefs.getInt(key, 0)
            val size = historyViewModel.likeInfoMap[id]?.size ?: 0
            if (size > oriCount || like) {
                //确保不重复动画
                LikePrefs.setLikeCount(if (size == 0) 1 else size, id)
                val task = if (like) jumpAnimationTask else popAnimationTask
                // When not resumed, the task waits in queue for loadData to drain it; when
                // resumed, it is posted to run on the main thread after the current message.
                if (!isResumed) {
                    if (!queue.contains(task)) {
                        queue.add(task)
                    }
                } else {
                    mHandler.post { task.run() }
                }
            } else {
                // Also lowers the stored value when likes drop. Stored 5 and cached 4 stores 4, so
                // the next new like animates again.
                LikePrefs.setLikeCount(size, id)
            }
        }
    }

    /**
     * Builds the dialog once and shows it only when the page is resumed and the activity window
     * has focus; otherwise the call does nothing.
     */
    fun showSupportDialog() {
        val context = context ?: return
        if (desDialog == null) {
            desDialog = BaseDialog(context, lifecycle)
        }
        if (isResumed && activity?.hasWindowFocus() == true) {
            desDialog?.show()
        }
    }

    /**
     * Empties the whole deque in FIFO order. Each task is posted to the main handler rather than
     * run inline, so it runs after the current message.
     */
    fun startPostpone(queue: ArrayDeque<Runnable>) {
        while (queue.isNotEmpty()) {
            mHandler.post(queue.removeFirst())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // item is set here, before the view exists, so onViewCreate and updateView can read it.
        arguments?.getParcelable<CloudImgInfo>(ARG_MODEL)?.let {
            updateCloudImgInfo(it)
        }
    }

    /**
     * Builds item keyed by the photo's remote path, with the liked flag taken from the view model.
     * It then prepares the self like and comment records that likes and comment sends use.
     */
    fun updateCloudImgInfo(cloudImgInfo: CloudImgInfo) {
        val username = cloudImgInfo.cacheEntity.remotePath
        item = LikeSupportModel(
            username, cloudImgInfo,
            historyViewModel.isLikedBy(username)
        )
        val selfUser = AccountStore.getCurrentUser() ?: LocketUserInfo("", "", "", "", "", "")
        // When the current user equals the all-empty placeholder, the uid and login method go to
        // Crashlytics as a non-fatal exception. The records below are still built, from empty
        // fields.
        if (selfUser == LocketUserInfo("", "", "", "", "", "")) {
            val errorMessage =
                "uid: ${AccountStore.getCurrentUid()}, method:${AccountStore.getLoginMethod()}"
            val error = RuntimeException(errorMessage)
            FirebaseCrashlytics.getInstance().recordException(error)
        }
        selfLikeInfo = LikeInfo(
            selfUser.email,
            selfUser.phone,
            System.currentTimeMillis(),
            selfUser.imageUrl,
            AccountStore.getCurrentUid(),
            item.remotePath
        )
        selfCmtInfo = CommentItem(
            avatarUrl = selfUser.imageUrl,
            commentContent = "",
            firebaseId = AccountStore.getCurrentUid(),
            fname = selfUser.email,
            imageFirebaseId = item.cloudImgInfo.cacheEntity.sendFirebaseUid, imageName = item.remotePath, lname = selfUser.phone
        )
    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Drops pending animation and picture tasks so none run after destruction.
        queue.clear()
        picQueue.clear()
        _binding?.let {
            val historyVideoView = it.videoPlayer
            if (historyVideoView != null) {
                if (item.cloudImgInfo.cacheEntity.fileType == 2) {
                    // Player failures are logged and swallowed. The same guard appears in
                    // onResume, onPause and onStop.
                    try {
                        historyVideoView.stopPlay()
                    } catch (e: Exception) {
                        AndroidUtils.logDebug(this, "video player crash ")
                    }
                }
            }
        }
    }

    override
    fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes likes and comments and drains the animation queue.
        loadData()
        _binding?.let {
            val historyVideoView = it.videoPlayer
            if (historyVideoView != null) {
                if (item.cloudImgInfo.cacheEntity.fileType == 2) {
                    try {
                        // The companion flag clickToPlaying decides whether the video restarts on
                        // resume.
                        if (clickToPlaying) {
                            historyVideoView.startPlay()
                        }
                    } catch (e: Exception) {
                        AndroidUtils.logDebug(this, "video player crash ")
                    }
                }
            }
        }
    }

    override
    fun onPause() {
        super.onPause()
        _binding?.let {
            val historyVideoView = it.videoPlayer
            if (historyVideoView != null) {
                if (item.cloudImgInfo.cacheEntity.fileType == 2) {
                    try {
                        historyVideoView.stopPlay()
                    } catch (e: Exception) {
                        AndroidUtils.logDebug(this, "video player crash ")
                    }
                }
            }
        }
    }

    override
    fun onStop() {
        super.onStop()
        _binding?.let {
            val historyVideoView = it.videoPlayer
            if (historyVideoView != null) {
                if (item.cloudImgInfo.cacheEntity.fileType == 2) {
                    try {
                        historyVideoView.stopPlay()
                    } catch (e: Exception) {
                        AndroidUtils.logDebug(this, "video player crash ")
                    }
                }
            }
        }
    }

    /**
     * Does nothing before the view exists. Likes are read before the coroutine starts, and the
     * render order inside it matters: the like text comes first, because updateLikeText with
     * likeBySelf = false resets likeStates to item.isLiked. The animation check and the comment
     * view follow, then the animation queue is drained, and finally a new mutable copy of the
     * likes goes to loadDataCoroutine.
     */
    fun loadData() {
        _binding?.let { binding ->
            val likes = historyViewModel.getLikes(item)
            launch {
                commentList = historyViewModel.commentMap[item.remotePath]
                updateLikeText(binding, false)
                if (!likes.isNullOrEmpty()) {
                    playAnimation(false)
                }
                updateComment(binding)
                startPostpone(queue)
                loadDataCoroutine(binding, likes?.toMutableList())
            }
        }
    }

    /**
     * Acts only on success and a non-null remote path. It stores the user's comment as the newest
     * self comment and raises the cached count: a count of 4 becomes 5, and a missing ImgInfo
     * becomes emptyImgInfo(1). It renders at once, then refetches comments on IO and renders again
     * in the callback.
     */
    fun sendComplete(cmtEnv: CmtEnv, success: Boolean, content: String, time: Long) {
        if (success) {
            cmtEnv.remotePath?.let { remotePath ->
                selfCmtInfo.createTime = System.currentTimeMillis()
                selfCmtInfo.commentContent = content
                historyViewModel.selfComments[remotePath] = selfCmtInfo
                val imgInfo = historyViewModel.imgInfoMap[remotePath]
                var count = imgInfo?.comment_count ?: 0
                count++
                if (imgInfo == null) {
                    historyViewModel.imgInfoMap[remotePath] = ImgInfo.emptyImgInfo(count)
                } else {
                    imgInfo.comment_count = count
                }
                _binding?.let { binding ->
                    updateComment(binding)
                    launch(Dispatchers.IO) {
                        historyViewModel.getCmtInfo(item) {
                            launch { updateComment(binding) }
                        }
                    }
                }
            }
        }
    }

    private fun goToCommentDialog(scrollToLike: Boolean = false) {
        if (context == null) {
            return
        }
        val activity = activity ?: return
        val likes = historyViewModel.getLikes(item) ?: emptyList()
        val comments = commentList ?: emptyList()
        val env = cmtEnv
        // Opens a dialog only when the one held by the weak reference is absent or not shown, so
        // repeated taps do not stack dialogs.
        if (ShareHelper.commentDialogRef?.get()?.isShown != true) {
            CommentLikeView(
                activity, this@BigPhotoFragment,
                likes,
                comments, env
            ).apply {
                if (scrollToLike) {
                    // Used by like_more_click to open on page 1 with no scroll animation.
                    viewpager.setCurrentItem(1, false)
                }
                dialog.attachContent(this)
                // A weak reference, so the stored dialog is not kept alive; onBackPressed uses it
                // to dismiss the dialog.
                ShareHelper.commentDialogRef = WeakReference(this)
            }
        }
    }

    /**
     * The input group is enabled only when the keyboard is hidden and not removed: shown = false
     * with removed = false gives true, and any true argument disables it.
     */
    fun onKeyboardChange(shown: Boolean, removed: Boolean) {
        var cmd = !shown && !removed
        _binding?.let {
            it.groupInput?.apply {
                setGroupEnabled(this, cmd)
            }
        }
    }

    override fun onClick(v: View) {
        // Repeated taps on the same view are debounced before the click is dispatched.
        if (ClickGuard.isDebounced(v)) {
            return
        }
        when (v.id) {
            R.id.comment_bg -> {
                UserPropertyTracker.logEvent("photo_detail_comment_click", null)
                goToCommentDialog()
            }
            R.id.comment_list_expand -> {
                UserPropertyTracker.logEvent("photo_detail_viewall_click", null)
                goToCommentDialog()
            }
            R.id.like_more_click -> {
                UserPropertyTracker.logEvent("like_more_click", null)
                goToCommentDialog(true)
            }
            R.id.send_tip -> {
                _binding?.let {
                    if (item.remotePath.isEmpty()) {
                        showToast(R.string.cannot_comment, 0)
                    } else {
                        it.groupInput.visibility = GONE
                        // Hides the input hint and publishes this photo's comment environment on
                        // the shared flow for the input to pick up.
                        SharedFlowBus.getFlow(CmtEnv::class.java).tryEmit(cmtEnv)
                    }
                }
            }
            //点击小窗像机，直接进入拍照模式。
            R.id.camera_shortcut -> {
                UserPropertyTracker.logEvent("camera_shortcut_click", null)
                // Passes the friend entity to the capture dialog under "ext_friend_uid". Without a
                // friend entity, the shortcut is hidden instead.
                item.cloudImgInfo.friendsEntity?.let {
                    val bundle = Bundle()
                    bundle.putParcelable("ext_friend_uid", it)
                    val dialog = CaptureDialogFragment()
                    dialog.arguments = bundle
                    dialog.show(parentFragmentManager, "CaptureDialogFragment")
                } ?: run {
                    _binding?.cameraShortcut?.visibility = GONE
                }
            }
            R.id.like_group -> {
                // Checks run in order: network, then remote path, then whether a friend's photo
                // (photoFrom 1) still has relationType 1. The first failure shows its toast and
                // stops.
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.no_network_connection, 0)
                    return
                }
                if (item.remotePath.isEmpty()) {
                    UserPropertyTracker.logEvent("cannot_like_photo_click", null)
                    showToast(R.string.cannot_like, 0)
                    return
                }
                if (item.cloudImgInfo.cacheEntity.photoFrom == 1) { //该朋友已经取消好友关系
                    if (item.cloudImgInfo.friendsEntity?.relationType != 1) {
                        UserPropertyTracker.logEvent("cannot_like_photo_click", null)
                        showToast(R.string.friend_left, 0)
                        return
                    }
                }
                // The pending toggle in likeStates wins over the server flag, so two quick taps
                // like and then unlike.
                val liked = historyViewModel.likeStates[item.cloudImgInfo.cacheEntity.id] ?: item.isLiked
                val toLike = !liked
                // The UI changes before the request, which then runs on IO, followed by a reload
                // of the likes cache.
                like(toLike, item.cloudImgInfo.cacheEntity.photoFrom == 0)
                launch(Dispatchers.IO) {
                    LikePicRequest(item.remotePath, item.cloudImgInfo.cacheEntity.sendFirebaseUid, AccountStore.getCurrentUid(), toLike)()
                    historyViewModel.loadLikes(item)
                }
            }
            else -> {}
        }
    }

    /**
     * When the image is marked deleted, it shows a placeholder, deletes the local record and
     * refreshes every widget. It then shows the newest comment, reply or own pending comment, as
     * long as the count is non-zero.
     */
    fun updateComment(binding: ItemHistorySlideBinding) {
        val imgInfo = historyViewModel.imgInfoMap[item.remotePath]
        if (imgInfo?.isDeleted == true) {
            showToast(R.string.toast_cloudimg_been_deleted, 0)
            this._binding?.lottieLoading?.visibility = GONE
            loadResourceImage(
                R.drawable.cloud_pic_home_deleted_back_ground,
                0,
                binding.ivPic
            )
            launch {
                HistoryRepository.getInstance().deleteByRemotePath(item.remotePath)
                val manager = AppWidgetManager.getInstance(LocketApplication.appContext)
                var ids = intArrayOf()
                for (provider in WidgetUtils.WIDGET_PROVIDERS) {
                    val providerIds = manager.getAppWidgetIds(ComponentName(LocketApplication.appContext, provider))
                    // Grows the array and copies each provider's ids onto the end, so [3, 7]
                    // followed by [9] gives [3, 7, 9].
                    ids = Arrays.copyOf(ids, ids.size + providerIds.size)
                    System.arraycopy(
                        providerIds,
                        0,
                        ids,
                        ids.size - providerIds.size,
                        providerIds.size
                    )
                }
                WidgetNoticeMgr.updateAll(ids, false)
            }
        }
        //取最近的一条并显示
        val list: List<CommentItem>? = historyViewModel.commentMap[item.remotePath]
        val empty = (list == null || list.isEmpty())
        val data: CommentData? = if (empty) {
            historyViewModel.selfComments[item.remotePath]
        } else {
            // Starts from the first top-level comment and replaces it with the latest reply of any
            // comment when that reply is newer. For example, a first comment at 100 and a reply at
            // 150 make the reply the candidate; an own comment at 120 does not replace it.
            var data: CommentData = list!!.first()
            for (commentItem in list) {
                commentItem.reply?.let {
                    val maxby = it.maxByOrNull { reply -> reply.createTime }
                    maxby?.let {
                        if (data.getTimestamp() < maxby.createTime) {
                            data = maxby
                        }
                    }
                }
            }
            historyViewModel.selfComments[item.remotePath]?.let {
                if (it.createTime > data.getTimestamp()) {
                    data = it
                }
            }
            data
        }
        // The server count wins; the local list size is used only when no ImgInfo is cached.
        val count = imgInfo?.comment_count ?: (commentList?.size ?: 0)
        if (data != null && count != 0) {
            binding.groupComment.visibility = VISIBLE
            val title: String = data.getTitle()
            val commentView = binding.tvComment
            commentView.text = title
            // Sets the text again once, after the next layout pass. The listener removes itself in
            // its first callback.
            commentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    commentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    commentView.text = data.getTitle()
                }
            })
            commentView.requestLayout()
            context?.let {
                binding.tvViewAll.text = getString(R.string.view_ai_comment, count)
            }
            loadUrlImage(data.getContent(), binding.ivCommentAvatar)
        } else {
            binding.groupComment.visibility = GONE
        }
    }

    override
    fun onBackPressed(): Boolean {
        // When the view model intercepts back, the press is consumed. Otherwise an open comment
        // dialog is dismissed and the press consumed; if no dialog is open, the default handling
        // runs.
        if (!historyViewModel.backIntercepted.get()) {
            if (ShareHelper.commentDialogRef?.get()?.isShown != true) {
                return super.onBackPressed()
            }
            ShareHelper.commentDialogRef?.get()?.dialog?.dismiss()
        }
        return true
    }

    /**
     * Rebuilds the like list from the cache. When likeBySelf is true, it applies the user's
     * pending toggle: it adds the self entry for a new like the server record lacks, or removes
     * the current uid's entry for an unlike the server has not seen.
     */
    fun updateLikeText(binding: ItemHistorySlideBinding, likeBySelf: Boolean) {
        localLikeList.clear()
        historyViewModel.getLikes(item)?.let { localLikeList.addAll(it) }

        val like = historyViewModel.likeStates[item.cloudImgInfo.cacheEntity.id]
        like?.let {
            if (it && !item.isLiked && likeBySelf) {
                localLikeList.add(0, selfLikeInfo)
            }
            if (!it && item.isLiked && likeBySelf) {
                val index = localLikeList.indexOfFirst { info ->
                    info.firebase_id == AccountStore.getCurrentUid()
                }
                if (index >= 0) {
                    localLikeList.removeAt(index)
                }
            }
        }
        if (!likeBySelf) {
            // Without a user toggle, the pending state is reset to the server flag.
            historyViewModel.likeStates[item.cloudImgInfo.cacheEntity.id] = item.isLiked
        }


        if (localLikeList.isEmpty()) {
            binding.tvLikeCount.text = ""
            binding.groupLike.visibility = GONE
            binding.ivLike.isSelected = false
        } else {
            binding.groupLike.visibility = VISIBLE
            val total = localLikeList.size.toLong()
            val result: String
            result = if (total < 1000) {
                java.lang.Long.toString(total)
            } else {
                // Picks the 1000-based magnitude. 1500 gives exp 1 and "1.5 k"; 2,000,000 gives
                // exp 2 and "2.0 M".
                val exp = (ln(total.toDouble()) / ln(1000.0)).toInt()
                String.format(
                    Locale.US,
                    "%.1f %c",
                    total / 1000.0.pow(exp.toDouble()),
                    "kMGTPE"[exp - 1]
                )
            }
            binding.tvLikeCount.text = result
            val like = historyViewModel.likeStates[item.cloudImgInfo.cacheEntity.id] ?: item.isLiked
            binding.ivLike.isSelected = like
            binding.tvLikeCount.isSelected = like
            // distinct() drops equal entries before the first names are joined.
            binding.tvLikeNames.text = localLikeList.distinct().joinToString(", ") { it.fname.orEmpty() }
        }

        // Runs on every call: it saves the resolved liked flag to the local database and then
        // refreshes all widgets.
        launch(Dispatchers.IO) {
            val like = historyViewModel.likeStates[item.cloudImgInfo.cacheEntity.id] ?: item.isLiked
            HistoryRepository.getInstance().dao.updateLiked(item.remotePath, like)

            val manager = AppWidgetManager.getInstance(LocketApplication.appContext)
            var ids = intArrayOf()
            for (provider in WidgetUtils.WIDGET_PROVIDERS) {
                val providerIds = manager.getAppWidgetIds(ComponentName(LocketApplication.appContext, provider))
                ids = Arrays.copyOf(ids, ids.size + providerIds.size)
                System.arraycopy(
                    providerIds,
                    0,
                    ids,
                    ids.size - providerIds.size,
                    providerIds.size
                )
            }
            WidgetNoticeMgr.updateAll(ids, false)
        }
    }

    /**
     * Does nothing until the view exists. It shows the loading animation, shows the player for
     * fileType 2 or hides it otherwise, and loads the avatar and picture. It also builds cmtEnv
     * and sets the name, time, like icon and camera shortcut.
     */
    fun updateView() {
        val binding = _binding ?: return
        val photoView = binding.ivPic
        _binding?.lottieLoading?.let {
            it.visibility = View.VISIBLE
            photoView.background = null
            binding.picCover.visibility = View.GONE
            it.setImageAssetsFolder("lottie/loadingImg-dark/images")
            it.setAnimation("lottie/loadingImg-dark/data.json")
        }
        val historyVideoView = binding.videoPlayer
        if (item.cloudImgInfo.cacheEntity.fileType == 2) {
            historyVideoView.setVideoPath("")
            historyVideoView.visibility = View.VISIBLE
            _binding?.lottieLoading?.visibility = View.GONE
        } else {
            historyVideoView.visibility = View.GONE
        }

        // Own photos use the signed-in user's avatar, and other photos use the friend's avatar,
        // falling back to the cached one.
        val headUrl = if (item.cloudImgInfo.cacheEntity.photoFrom == 0) {
            val user = AccountStore.getCurrentUser()
            user?.imageUrl ?: ""
        } else {
            item.cloudImgInfo.friendsEntity?.avatar ?: item.cloudImgInfo.cacheEntity.imageAvatar
        }
        loadUrlImage(headUrl, binding.ivAvatar)

        //load pic;
        val imgPath = item.cloudImgInfo.localPath
        // Types above 3 get the not-supported dialog, which waits until the picture file exists.
        if (item.cloudImgInfo.cacheEntity.fileType > 3) {
            doAfterPicShow(showNotSupportTask)
        }

        if (imgPath != null && File(imgPath).isFile) {
            if (item.cloudImgInfo.cacheEntity.fileType == 2) {
                loadingViewGone()
                //加载本地图片--->封面
                val coverView = historyVideoView.posterImageView
                loadImageWithCallbacks(
                    imgPath, coverView, {
                        loadingViewGone()
                    }, {
                        UserPropertyTracker.logEvent("photo_detail_failed", null)
                        loadingViewGone()
                    }
                )
                initVideoPlayer(historyVideoView, imgPath)
            } else {
                loadImageWithCallbacks(
                    imgPath, photoView, {
                        loadingViewGone()
                    }, {
                        UserPropertyTracker.logEvent("photo_detail_failed", null)
                        loadingViewGone()
                    }
                )
            }
        } else {
            CloudImgSyncMgr.download(item.cloudImgInfo.cacheEntity)
            SharedFlowBus.asLiveData(CloudImgDownloadedEvent::class.java)
                .observe(viewLifecycleOwner) {
                    if (item.remotePath == it.remoteImgPath) {
                        // Saving the path on item lets later doAfterPicShow calls run immediately.
                        item.cloudImgInfo.localPath = it.localImgPath
                        val imgPath: String = it.localImgPath
                        if (item.cloudImgInfo.cacheEntity.fileType == 2) {
                            loadingViewGone()
                            //加载本地图片--->封面
                            val coverView = binding.videoPlayer.posterImageView
                            loadImageWithCallbacks(
                                imgPath, coverView, {
                                    loadingViewGone()
                                }, {
                                    UserPropertyTracker.logEvent("photo_detail_failed", null)
                                    loadingViewGone()
                                }
                            )
                            val videoView = binding.videoPlayer
                            videoView.visibility = View.VISIBLE
                            initVideoPlayer(videoView, imgPath)
                        } else {
                            loadImageWithCallbacks(
                                imgPath, binding.ivPic, {
                                    loadingViewGone()
                                }, {
                                    UserPropertyTracker.logEvent("photo_detail_failed", null)
                                    loadingViewGone()
                                }
                            )
                        }
                        // Runs any tasks that were waiting for this picture.
                        startPostpone(picQueue)
                    }
                }
        }

        context?.let {
            val friendLeft = item.cloudImgInfo.cacheEntity.photoFrom == 1
                    && item.cloudImgInfo.friendsEntity?.relationType != 1

            // Assigned only here and only when a context is present; the sender is flagged
            // isNotFriend when the relation is no longer 1.
            cmtEnv = CmtEnv(
                item.remotePath, item.cloudImgInfo.cacheEntity.sendFirebaseUid, AccountStore.getCurrentUid(), "",
                isNotFriend = friendLeft
            )
            val username =
                if (item.cloudImgInfo.cacheEntity.photoFrom == 0) {
                    LocketApplication.appContext.getString(R.string.me)
                } else {
                    // Uses the friend's full name, otherwise the cached first and last names
                    // trimmed of the join space.
                    item.cloudImgInfo.friendsEntity?.fullName ?: if (item.cloudImgInfo.cacheEntity.photoFrom == 0) {
                        LocketApplication.appContext.getString(R.string.me)
                    } else "${item.cloudImgInfo.cacheEntity.firstName} ${item.cloudImgInfo.cacheEntity.lastName}".trim()
                }
            binding.tvName.text = username
            val time = DateUtils.formatRelativeTime(
                it, item.cloudImgInfo.cacheEntity.createTime, true
            )
            binding.tvTime.text = time
        }

        binding.groupLike.visibility = GONE
        val commentEnable = item.remotePath.isNotEmpty()
        binding.ivLike.apply {
            // Without a remote path, the like icon is dimmed to 30% opacity; onClick still shows
            // the cannot_like toast.
            alpha = if (commentEnable) 1.0f else 0.3f
        }

        _binding?.cameraShortcut?.let {
            item.cloudImgInfo.friendsEntity?.let { friend ->
                it.visibility = if ((item.cloudImgInfo.cacheEntity.photoFrom == 1
                        && item.cloudImgInfo.cacheEntity.sendFirebaseUid != AccountStore.getCurrentUid())
                ) {
                    VISIBLE
                } else {
                    GONE
                }
            } ?: run {
                it.visibility = GONE
            }
        }
    }

    companion object {
        private const val ARG_MODEL = "arg_model"

        /**
         * A single value shared by every instance, exposed as a static field.
         */
        @JvmField
        var volumeOpen: Boolean = false

        /**
         * Read in onResume to decide whether the video restarts.
         */
        var clickToPlaying = true

        /**
         * The task must be non-null; the !! operator throws NullPointerException otherwise.
         */
        @JvmStatic
        fun runTask(task: Runnable?) = task!!.run()
    }
}
