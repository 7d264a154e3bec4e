/*
 * A full-screen viewer for one history photo or video. It hosts a child BigPhotoFragment, a
 * comment input bar and a more menu. On view creation it resolves the media record from the local
 * cache, then from the server push endpoint when online, and otherwise from the history table.
 * Every path ends in loadData, which finds a local file, downloading it if needed, and hands a
 * CloudImgInfo to loadCloudImgInfo on the main thread. That method stores it, refreshes the child
 * and emits a sticky PageDataEvent. The window soft-input mode is read in onCreate, overridden in
 * onResume and put back in onDestroy.
 */
package locket.live.ui.history

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import api.LocketApi


import app.core.ActivityUtils
import app.core.MediaFiles
import app.core.NetworkUtils
import app.core.ToastUtils
import app.core.UserPropertyTracker

import dialog2.DialogManager

import app.event.PageDataEvent

import audio.listener.StateListener

import repository.HistoryRepository


import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import locket.live.R

import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseFragment
import locket.live.data.db.cache.CacheRepository
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.databinding.FragmentSingleBigPhotoBinding
import locket.live.databinding.LayoutCmtInputBinding
import locket.live.ui.MainFragmentHost
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.ui.dialog.priority.Page
import locket.live.ui.history.dialog.PhotoDelDialog
import locket.live.ui.history.interaction.CmtEnv
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.PageData
import locket.live.ui.history.preview.BigPhotoFragment
import locket.live.ui.history.preview.PhotoMoreDialog
import locket.live.utils.SharedFlowBus
import app.core.SystemBarUtil
import app.core.showToast
import app.core.showSoftKeyboard
import app.core.runOnMainThread
import app.core.runIO
import app.core.setVisible
import kotlin.jvm.internal.AndroidUtils

/**
 * 大图预览页
 */
class SingleBigPhotoFragment : LocketBackPressDispatcherFragment<FragmentSingleBigPhotoBinding>() {
    override fun hasMergeTitle(): Boolean = false

    /**
     * Scoped to the activity, so like info and history removals made here are seen by other
     * fragments that share the same HistoryViewModel.
     */
    internal val historyViewModel: HistoryViewModel by activityViewModels()

    /**
     * The media currently shown. It starts as a placeholder built in onCreate and is replaced by
     * loadCloudImgInfo; the more button reads it to pick a share/save path.
     */
    private var cloudImgInfo: CloudImgInfo? = null
    /**
     * Captured in onCreate, before onResume overwrites the window mode, so that onDestroy can put
     * the earlier value back.
     */
    private var originalMode: Int? = null

    lateinit var pageData: PageData

    private val queue = ArrayDeque<Runnable>()

    private val mHandler = Handler(Looper.getMainLooper())

    private lateinit var layoutCmtInputBinding: LayoutCmtInputBinding

    lateinit var commentViewUtils: CommentViewUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queue.clear()
        originalMode = activity?.window?.attributes?.softInputMode
        // The PageData travels in the arguments under ARG_REMOTE_PATH. Without it a placeholder
        // PageData keeps pageData initialised for the lookups below.
        pageData = arguments?.getParcelable<PageData>(ARG_REMOTE_PATH) ?: PageData(-1, "", "", false, -1)
        // 空数据先占位
        cloudImgInfo = CloudImgInfo(
            CacheEntity.EMPTY.copy(fileType = pageData.fileType),
            null, null, null, 0
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Finds the host by checking the parent, then the grandparent, and finally falls back to
        // the activity.
        val parent = parentFragment?.let {
            when (it) {
                is MainFragmentHost -> it
                else -> it.parentFragment as? MainFragmentHost
            }
        } ?: activity as? MainFragmentHost

        // The comparison is against false, so a missing host (null) also counts as true and
        // restores the mode. The mode is kept only when the host reports that a different fragment
        // class is current.
        if (parent?.getCurrentFragment()?.javaClass?.equals(SingleBigPhotoFragment::class.java) != false) {
            originalMode?.let {
                activity?.window?.setSoftInputMode(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        SharedFlowBus.getFlow(NotificationEvent::class.java).tryEmit(
            NotificationEvent(TabIndicatorType.MSG_HANDLE_BY_BIG_IMG)
        )
        // Adjust-nothing keeps the layout fixed while the comment keyboard opens, and
        // always-hidden stops the keyboard from popping up on resume.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    /**
     * Re-shows the child if it is already attached and adds it to R.id.container otherwise. When
     * the child manager's state is already saved, the transaction is built but not committed.
     */
    private fun addFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.container, fragment, tag)
            }
            if (!childFragmentManager.isStateSaved) {
                commitAllowingStateLoss()
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSingleBigPhotoBinding =
        FragmentSingleBigPhotoBinding.inflate(inflater, container, false)

    override fun onViewCreate(binding: FragmentSingleBigPhotoBinding, savedInstanceState: Bundle?) {
        UserPropertyTracker.logEvent("photo_detail_page", null)
        // At this point this is normally the onCreate placeholder, so BigPhotoFragment starts with
        // an empty entity of the right fileType. Real data reaches it later through
        // updateCloudImgInfo.
        val info = cloudImgInfo
        if (info != null) {
            val args = Bundle()
            args.putParcelable("arg_model", info)
            val fragment = BigPhotoFragment()
            fragment.arguments = args
            addFragment(fragment)
        }

        val inputBinding = binding.includeInput
        layoutCmtInputBinding = LayoutCmtInputBinding.bind(inputBinding.root)

        binding.closeButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.moreButton.setOnClickListener {
            val info = cloudImgInfo ?: return@setOnClickListener
            // fileType 2 is treated as video. If the chosen local path is still null because
            // loading has not finished, the click does nothing.
            val isVideo = info.cacheEntity.fileType == 2

            // 视频用视频路径，图片用图片路径
            val path = (if (isVideo)
                info.localVideoPath else info.localPath) ?: return@setOnClickListener
            context?.let { showDialog(it, info, path, isVideo) }
        }

        // commentViewUtils is only assigned when a context exists; later code such as the root
        // click listener and the CmtEnv observer uses it directly.
        context?.let { context ->
            commentViewUtils = CommentViewUtils(
                context, this,
                layoutCmtInputBinding,
                historyViewModel.loading, object : CommentViewUtils.CommentCallback {
                    override fun onSend(
                        cmtEnv: CmtEnv,
                        isComment: Boolean,
                        content: String,
                        likeType: Long
                    ) {
                        // Sent comments and likes are forwarded to the topmost BigPhotoFragment
                        // child, if there is one.
                        val fragment = findFragment()
                        fragment?.sendComplete(cmtEnv, isComment, content, likeType)
                    }

                    override fun onKeyboardChanged(isShow: Boolean, isEmoji: Boolean) {
                        // The input counts as closed only when neither the keyboard nor the emoji
                        // panel is showing. For example, isShow=false with isEmoji=true gives
                        // isOff=false, so the bar stays visible with the open-state bar colour.
                        val isOff = !isShow && !isEmoji
                        activity?.let {
                            if (!isOff) {
                                SystemBarUtil.setBarColor(it, 2131099699)
                            } else {
                                SystemBarUtil.setBarColor(it, 2131099689)
                            }
                        }
                        setVisible(binding.includeInput.root, !isOff)

                        findFragment()?.onKeyboardChange(isShow, isEmoji)
                    }
                })
        }

        // Hands the input bar's root to the photo container as its popView.
        binding.photoContainer.popView = inputBinding.root
        binding.root.setOnClickListener {
            // 点击外部，关闭输入框
            if (binding.includeInput.root.isVisible) {
                commentViewUtils.dismissInput()
            }
        }

        // Each CmtEnv emitted on the bus opens the input for that comment target: it makes the bar
        // visible, stores the env, focuses the reply field and raises the keyboard.
        SharedFlowBus.asLiveData(CmtEnv::class.java)
            .observe(viewLifecycleOwner) { env ->
                binding.includeInput.root.visibility = View.VISIBLE
                commentViewUtils.cmtEnv = env
                val input = binding.includeInput
                input.replyField.requestFocus()
                showSoftKeyboard(context, input.replyField)
                activity?.let { SystemBarUtil.setBarColor(it, 2131099699) }
            }

        context?.let {
            // Connectivity is sampled once, before the coroutine starts, and the same flag decides
            // both the cache-hit call and the remote-versus-history branch.
            val isConn = NetworkUtils.checkNetwork(it, false)

            launch(Dispatchers.IO) {
                val cacheDao = CacheRepository.getInstance().dao
                // Only the cache query uses the normalized path; the remote fetch and the history
                // lookups below pass pageData.path unchanged.
                val normalizePath = HistoryEntity.PathNormalizer.stripLeadingSlash(pageData.path)
                val list = cacheDao.searchByRemotePath(normalizePath)
                // When several cache rows match, the first one returned is used.
                val cache = list.firstOrNull()
                // 本地缓存不为空，直接展示
                if (cache != null) {
                    loadData(isConn, cache)
                } else {
                    if (isConn) {
                        // 有网，远程获取
                        this@SingleBigPhotoFragment.launch(Dispatchers.IO) {
                            val response = LocketApi.fetchImgPushData(pageData.path)
                            val data = response.data
                            AndroidUtils.logWithLevel(this, "push data: $data", 4)
                            // A missing payload shows one of two toasts: one when the response
                            // reports success and another when it does not. Nothing is loaded in
                            // either case.
                            if (data == null) {
                                withContext(Dispatchers.Main) {
                                    if (response.success) {
                                        showToast(2131952204, 0)
                                    } else {
                                        showToast(2131952316, 0)
                                    }
                                }
                            } else {
                                // The push payload is converted to a CacheEntity and loaded with
                                // isConnected=true, so a missing local file is downloaded.
                                val entity = data.toCache()
                                loadData(true, entity)
                            }
                        }
                    } else {
                        showToast(2131952176, 0)
                        // 无网时用历史记录拼出缓存数据
                        this@SingleBigPhotoFragment.launch(Dispatchers.IO) {
                            val list = HistoryRepository.getInstance().findByKey(pageData.path)
                            val entity = list.firstOrNull()
                            if (entity != null) {
                                // Builds a CacheEntity from the history row with id -1 and an
                                // empty string field. It is passed with isConnected=false, so
                                // loadData shows it only if a local file already exists.
                                val mock = CacheEntity(
                                    -1L,
                                    pageData.path,
                                    entity.photoFrom,
                                    entity.fileType,
                                    entity.createTime,
                                    entity.firstName,
                                    entity.lastName,
                                    "",
                                    entity.rcvFirebaseUid,
                                    entity.sendFirebaseUid,
                                    entity.id
                                )
                                loadData(false, mock)
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun findFragment() =
        topFragment as? BigPhotoFragment

    /**
     * Walks the child fragments from last to first and returns the most recently added
     * LocketBaseFragment. It returns null when the fragment is detached or has no children.
     */
    private val topFragment: Fragment?
        get() {
            if (activity != null && isAdded) {
                val fragmentManager = childFragmentManager
                val fragmentList = fragmentManager.fragments
                if (fragmentList.size == 0) {
                    return null
                }
                for (i in fragmentList.lastIndex downTo 0) {
                    val fragment = fragmentList[i]
                    if (fragment is LocketBaseFragment<*>) {
                        return fragment
                    }
                }
            }
            return null
        }

    /**
     * Must run on the main thread because it touches the child's views. loadData switches to
     * Dispatchers.Main before calling it.
     */
    internal fun loadCloudImgInfo(info: CloudImgInfo) {
        cloudImgInfo = info
        // With no comment id in pageData, the cached like info for this remote path is dropped
        // from the shared map before the child reloads.
        if (pageData.cmtId.isEmpty()) {
            val viewModel = historyViewModel
            viewModel.likeInfoMap.remove(info.cacheEntity.remotePath)
        }
        AndroidUtils.logWithLevel(this, "loadCloudImgInfo: ", 4)
        findFragment()?.let {
            it.updateCloudImgInfo(info)
            it.updateView()
            it.loadData()
        }
        // Sticky emission lets collectors that subscribe later still receive the current PageData.
        SharedFlowBus.getStickyFlow(PageDataEvent::class.java).tryEmit(PageDataEvent(pageData))
    }


    /**
     * Suspends on the caller's dispatcher for the history and friend queries. It then switches to
     * Main to deliver the result either directly or through the download callback.
     */
    internal suspend fun loadData(isConnected: Boolean, cacheEntity: CacheEntity) {
        // The history row supplies the local image path and the video path. If no row exists,
        // localPath becomes empty, which forces the download branch.
        val entity = HistoryRepository.getInstance().findByKey(cacheEntity.remotePath).firstOrNull()
        val localPath = entity?.path ?: ""
        AndroidUtils.logWithLevel(this, "loadData:${cacheEntity.remotePath}, ${entity?.videoLocalPath}", 4)
        // Only photoFrom 1 triggers a friend lookup by the sender's Firebase uid; every other
        // source leaves friends null.
        val friends = when (cacheEntity.photoFrom) {
            1 -> {
                FriendsRepository.getInstance().getFriendByFirebaseId(
                    cacheEntity.sendFirebaseUid
                )
            }

            else -> {
                null
            }
        }
        // 本地有文件，直接展示
        if (localPath.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                loadCloudImgInfo(
                    CloudImgInfo(
                        cacheEntity, friends, localPath,
                        entity?.videoLocalPath, 0
                    )
                )
            }
        } else {
            // 下载完回调更新
            withContext(Dispatchers.Main) {
                // Offline with no local file, nothing is delivered and the placeholder stays on
                // screen. The download callback ignores a null result.
                if (isConnected) {
                    CloudImgSyncMgr.downloadAsync(cacheEntity) {
                        it?.let {
                            loadCloudImgInfo(
                                CloudImgInfo(
                                    cacheEntity, friends, it.path,
                                    entity?.videoLocalPath, 0
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showDelDialog(context: Context, info: CloudImgInfo) {
        // photoFrom 0 marks the viewer's own photo. It selects the recall wording in both
        // analytics events and is passed on as isSharedPhoto to the delete call.
        val isOwnner = info.cacheEntity.photoFrom == 0
        UserPropertyTracker.logEvent(
            "history_delete_photo",
            "type",
            if (isOwnner) {
                "recall"
            } else {
                "delete"
            }
        )

        PhotoDelDialog(context, isOwnner).apply {
            clickListener = View.OnClickListener {
                UserPropertyTracker.logEvent(
                    "history_delete_photo_confirm",
                    "type",
                    if (isOwnner) {
                        "recall"
                    } else {
                        "delete"
                    }
                )
                val entity = info.cacheEntity
                deleteInternal(entity.imageId, entity.remotePath, entity.sendFirebaseUid, isOwnner)
            }
        }.show()
    }

    /**
     * Checks the network first and returns with a toast when offline. It then calls the delete API
     * on IO and shows a failure toast and stops on false. On success it removes the item from the
     * view model, shows a success toast and closes this page.
     */
    private fun deleteInternal(
        imageId: Long, remotePath: String, rcvFirebaseUid: String, isSharedPhoto: Boolean
    ) {
        val ctx = context ?: return
        if (!NetworkUtils.checkNetwork(ctx, false)) {
            showToast(2131952176, 0)
            return
        }

        // launch runs on the fragment's own scope; the API call and the view-model removal happen
        // inside withContext(Dispatchers.IO).
        launch {
            withContext(Dispatchers.IO) {
                val result = LocketApi.deleteImg(
                    imageId,
                    remotePath,
                    isSharedPhoto
                )

                if (!result) {
                    withContext(Dispatchers.Main) {
                        showToast(2131951843, 0)
                    }
                    return@withContext
                }

                val historyViewModel = historyViewModel
                historyViewModel.removeByRemotePath(remotePath, rcvFirebaseUid)

                withContext(Dispatchers.Main) {
                    ToastUtils.showToast(2131951848)
                    activity?.onBackPressed()
                }
            }
        }
    }

    private fun showDialog(context: Context, info: CloudImgInfo, path: String, isVideo: Boolean) {
        val lifecycle = lifecycle
        val listener = object : PhotoMoreDialog.Listener {
            override fun onShare() {
                // 分享
                UserPropertyTracker.logEvent("history_share_photo", null)

                // The local file path is converted to a content URI before sharing, and isVideo
                // selects the media type.
                val uri = ActivityUtils.toContentUri(context, path)
                ActivityUtils.shareMedia(context, uri, isVideo)
            }

            override fun onSave() {
                // 保存
                UserPropertyTracker.logEvent("history_save_photo", null)
                // Save callbacks can arrive on an IO thread, so both toasts are posted to the main
                // thread.
                val listener: StateListener = object : StateListener {
                    override fun notifyError(exception: Exception?, isRealFail: Boolean) {
                        runOnMainThread { showToast(R.string.save_failed_text, 0) }
                    }

                    override fun notifyDone() {
                        runOnMainThread { showToast(R.string.save_success_text, 0) }
                    }
                }
                savePhoto(path, isVideo, listener)

            }

            override fun onDelete() {
                showDelDialog(context, info)
            }
        }
        PhotoMoreDialog(lifecycle, context, listener).showDialog()
    }


    @SuppressLint("MissingPermission")
    internal fun savePhoto(
        path: String,
        isVideo: Boolean,
        listener: StateListener
    ) {
        // fn is the last path segment: "/data/x/img.jpg" gives "img.jpg".
        val context = context ?: return

        val fn = path.substringAfterLast(File.separator)
        // 保存
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10, saving needs WRITE_EXTERNAL_STORAGE. While permission is requested
            // a DialogManager dialog is shown, and the finish callback dismisses it whatever the
            // outcome. A denial reports an error without trying the save.
            if (!ActivityUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val dialog = DialogManager.showDialog(2, -1, Page.NONE)
                AndroidUtils.runWithFragmentPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) {
                    grantedCallback = { _, _, _ ->
                        runIO {
                            savePhotoDirect(isVideo, path, fn, listener)
                        }
                    }
                    deniedCallback = { _, _, _ ->
                        listener.notifyError(RuntimeException("SaveFailed"), true)
                    }
                    finishCallback = {
                        DialogManager.dismiss(dialog)
                    }
                }
            } else {
                runIO {
                    savePhotoDirect(isVideo, path, fn, listener)
                }
            }
        } else {
            // Android 10 及以上写入系统相册
            runIO {
                // From Android 10 on, the gallery is written through MediaFiles with the context
                // and no storage permission check. Any exception is reported through notifyError.
                try {
                    if (isVideo) {
                        MediaFiles.saveVideoToGallery(context, path, fn)
                    } else {
                        MediaFiles.saveImageToGallery(context, path, fn)
                    }
                    listener.notifyDone()
                } catch (e: Exception) {
                    listener.notifyError(e, true)
                }
            }
        }
    }

    companion object {
        private const val ARG_REMOTE_PATH = "arg_remote_path"

        /** A click outside the comment input closes it. */
        @JvmStatic
        fun onCommentClick(binding: FragmentSingleBigPhotoBinding, fragment: SingleBigPhotoFragment, v: android.view.View) {
            // Mirrors the root click listener set in onViewCreate.
            if (binding.includeInput.root.isVisible) {
                fragment.commentViewUtils.dismissInput()
            }
        }

        /** Same as the more button: opens the more sheet for the shown photo or video. */
        @JvmStatic
        fun onMoreButtonClick(fragment: SingleBigPhotoFragment, v: android.view.View) {
            // Same video rule and null-path early return as the more button listener.
            val info = fragment.cloudImgInfo ?: return
            val isVideo = info.cacheEntity.fileType == 2
            val path = (if (isVideo) info.localVideoPath else info.localPath) ?: return
            fragment.context?.let { fragment.showDialog(it, info, path, isVideo) }
        }

        /**
         * Runs on the caller's thread, which is the runIO block in savePhoto. Any exception from
         * the pre-Q writers becomes notifyError with isRealFail=true; otherwise notifyDone is
         * called.
         */
        fun savePhotoDirect(
            isVideo: Boolean,
            path: String,
            fn: String,
            listener: StateListener
        ) {
            try {
                if (isVideo) {
                    MediaFiles.saveVideoPreQ(path, fn)
                } else {
                    MediaFiles.saveImageToGalleryPreQ(path, fn)
                }
                listener.notifyDone()
            } catch (ec: Exception) {
                listener.notifyError(ec, true)
            }
        }
    }
}
