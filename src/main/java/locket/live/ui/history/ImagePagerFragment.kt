/*
 * Shows the history photos and videos full screen in a horizontally paged ViewPager2 that is kept
 * in step with the activity-wide HistoryViewModel. Each list the view model emits replaces the
 * adapter's items and itemIds, restores the selected item by its remote path, and then runs any
 * tasks queued by doAfterHasList; each page swipe writes its position back through selectItem. A
 * vertical swipe up loads more items, pull-to-refresh reloads the list, and the more button opens
 * a dialog to share, save to the gallery or delete. A comment bar driven by CommentViewUtils and
 * CmtEnv events passes sends and keyboard changes to the page at currentIndex, looked up as a
 * BigPhotoFragment. The window's soft input mode is saved in onCreate, forced hidden while resumed
 * and restored in onDestroy.
 */
package locket.live.ui.history

import api.LocketApi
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.core.ActivityUtils
import app.core.MediaFiles
import app.core.NetworkUtils
import app.core.ToastUtils
import dialog2.PriorityDialog
import dialog2.DialogManager
import app.event.CloudImgAddEvent
import app.event.ImgDeleteEvent
import app.event.PositionEvent
import hooks.PageHooks
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.databinding.FragmnetImagePagerBinding
import locket.live.databinding.LayoutCmtInputBinding
import locket.live.ui.MainFragmentHost
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.ui.dialog.priority.Page
import locket.live.ui.history.dialog.PhotoDelDialog
import locket.live.ui.history.dialog.SlideGuideDialog
import locket.live.ui.history.interaction.CmtEnv
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.preview.BigPhotoFragment
import locket.live.ui.history.preview.PhotoMoreDialog
import locket.live.ui.history.view.VerticalSwipeListener
import locket.live.utils.SharedFlowBus
import prefs.AppPrefs
import repository.HistoryRepository
import audio.listener.StateListener
import app.core.SystemBarUtil
import app.core.UserPropertyTracker
import util.DimenUtils
import app.core.showToast
import app.core.getColorCompat
import app.core.showSoftKeyboard
import app.core.runIO
import app.core.setVisible
import app.core.runOnMainThread
import kotlin.jvm.internal.AndroidUtils

class ImagePagerFragment : LocketBackPressDispatcherFragment<FragmnetImagePagerBinding>() {
    /**
     * Bound in onViewCreate to the root of includeInput; as a lateinit it throws if read before
     * onViewCreate has run.
     */
    private lateinit var layoutCmtInputBinding: LayoutCmtInputBinding// 输入框
    /**
     * Created in onViewCreate only when a context is present, and the input-dismiss click handlers
     * read it, so they rely on that having happened.
     */
    private lateinit var commentViewUtils: CommentViewUtils
    /**
     * Built in onAttach, so it already exists when onViewCreate sets it on the pager. Its items
     * and itemIds lists are edited directly in this class and must stay the same length and order,
     * because findFragment maps a position to a page through the id.
     */
    private lateinit var pagerAdapter: PagerAdapter

    /**
     * Shared with the other fragments of the activity, so list, index and loading state are the
     * same ones the history list uses.
     */
    val historyViewModel: HistoryViewModel by activityViewModels()

    /**
     * Created once with the instance. The slide guide dialog is attached to it later, when the
     * first list arrives.
     */
    private val priorityDialog: PriorityDialog = DialogManager.showDialog(7, 4, Page.BIG_PHOTO)

    // Tasks waiting until the image list has been loaded
    private val queue = ArrayDeque<Runnable>()
    /**
     * Queued tasks are posted through this main-thread handler rather than run inline. They
     * therefore run after the list observer and setCurrentItem have returned.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null if no activity was attached in onCreate; onDestroy then leaves the mode
     * unchanged.
     */
    private var originalMode: Int? = null

    companion object {
        /** Same as a tap on the page: closes the comment input while it shows. */
        fun onCommentBarClick(binding: FragmnetImagePagerBinding, fragment: ImagePagerFragment, v: android.view.View) {
            if (binding.includeInput.root.visibility == View.VISIBLE) fragment.commentViewUtils.dismissInput()
        }

        fun onMoreClick(fragment: ImagePagerFragment, v: android.view.View) {
            // Same steps as the moreButton listener: it quietly returns when there is no item at
            // currentIndex or the needed local file path is null, and fileType 2 selects the video
            // path.
            val cloudImgInfo = fragment.historyViewModel.items.getOrNull(fragment.historyViewModel.currentIndex) ?: return
            val isVideo = cloudImgInfo.cacheEntity.fileType == 2
            val path = (if (isVideo) cloudImgInfo.localVideoPath else cloudImgInfo.localPath) ?: return
            fragment.context?.let { fragment.showDialog(it, cloudImgInfo, path, isVideo) }
        }

        @JvmStatic
        fun invokeQueuedBlock(block: Function0<Unit?>?) = block!!.invoke()

        @JvmStatic
        fun newInstance(): ImagePagerFragment {
            // No arguments are passed; the bundle stays empty.
            val args = Bundle()
            return ImagePagerFragment().apply {
                arguments = args
            }
        }

        /**
         * Saves path to the shared gallery as name (video when isVideo) on the calling thread and
         * reports to callback, as savePhoto does below Android Q.
         */
        @JvmStatic
        fun savePhotoInBackground(isVideo: Boolean, path: String, name: String, callback: StateListener) {
            try {
                if (isVideo) {
                    MediaFiles.saveVideoPreQ(path, name)
                } else {
                    MediaFiles.saveImageToGalleryPreQ(path, name)
                }
                callback.notifyDone()
            } catch (err: Exception) {
                callback.notifyError(err, true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fresh adapter is made on every attach, with this fragment as its owner.
        pagerAdapter = PagerAdapter(this)
    }

    override fun hasMergeTitle(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any tasks left in the queue before this creation.
        queue.clear()

        val activity = activity
        // Saved before onResume replaces the mode, so it can be put back when the page closes.
        originalMode = activity?.window?.attributes?.softInputMode
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts the last shown index so observers can return to that item, then resets
        // previewState to 0.
        historyViewModel.exitIndex.postValue(historyViewModel.currentIndex)
        historyViewModel.previewState = 0
        PageHooks.onImagePagerDestroy()

        // Looks for the host in this order: parent fragment, grandparent fragment, then activity;
        // the first that is a MainFragmentHost is used, otherwise null.
        var parentHost = when {
            getParentFragment() is MainFragmentHost -> getParentFragment()
            getParentFragment()?.getParentFragment() is MainFragmentHost -> getParentFragment()?.getParentFragment()
            getActivity() is MainFragmentHost -> getActivity()
            else -> null
        } as? MainFragmentHost
        var currentFragment = parentHost?.getCurrentFragment()
        // Restore the soft input mode unless another page is now in front
        if (currentFragment == null || currentFragment.javaClass == this.javaClass) {
            originalMode?.let {
                activity?.window?.setSoftInputMode(it)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // tryEmit drops the event instead of suspending if the flow cannot take it right away.
        SharedFlowBus.getFlow(NotificationEvent::class.java).tryEmit(NotificationEvent(TabIndicatorType.MSG_HANDLE_BY_BIG_IMG))
        // Keeps the keyboard hidden and stops the window from resizing while this page is in
        // front; onDestroy undoes this.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        DialogManager.onFragmentResumed(this)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmnetImagePagerBinding {
        return FragmnetImagePagerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmnetImagePagerBinding, savedInstanceState: Bundle?) {
        UserPropertyTracker.logEvent("photo_detail_page", null)

        val commentInput = binding.includeInput
        layoutCmtInputBinding = LayoutCmtInputBinding.bind(commentInput.root)

        val mViewPager = binding.imagePager

        mViewPager.adapter = pagerAdapter
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // on every swipe.
        mViewPager.offscreenPageLimit = 3
        // Leaves a 56dp gap between neighbouring pages while swiping.
        mViewPager.setPageTransformer(MarginPageTransformer(DimenUtils.dpToPx(56)))

        val callback = object : VerticalSwipeListener.SwipeCallback {
            override fun onDrag(progress: Float) {

            }

            // Three cases: while a load is running it only shows the wait toast; if more items
            // exist it shows the processing toast and loads off the main thread, showing the wait
            // toast again if loadMore returns true; once the end is reached it does nothing.
            override fun onPullUp() {
                if (historyViewModel.isLoadingMore) {
                    showToast(R.string.base_wait_text, 0)
                } else if (!historyViewModel.isEndReached) {
                    showToast(R.string.base_processing_text, 0)
                    launch(Dispatchers.IO) {
                        val isBottom = historyViewModel.loadMore()
                        if (isBottom) {
                            withContext(Dispatchers.Main) {
                                showToast(R.string.base_wait_text, 0)
                            }
                        }
                    }
                }
            }

            override fun onPullDown() {

            }
        }
        binding.pagerContainer.swipeListener = VerticalSwipeListener(mViewPager).apply { this.callback = callback }

        context?.let {
            val refreshLayout = binding.refreshLayout
            refreshLayout.setColorSchemeColors(getColorCompat(it, R.color.color_b), getColorCompat(it, R.color.color_m), getColorCompat(it, R.color.color_f))
            refreshLayout.setProgressBackgroundColorSchemeColor(getColorCompat(it, R.color.bk_history_refresh))
        }

        // The spinner is turned off again when itemsLiveData emits or when a PositionEvent with
        // index 1 arrives.
        binding.refreshLayout.setOnRefreshListener {
            val refreshLayout = binding.refreshLayout
            refreshLayout.setRefreshing(true)
            launch(Dispatchers.IO) {
                historyViewModel.refresh(1)
            }
        }

        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On every selection this sets the flag and stores the position as the view
                // model's current index.
                BigPhotoFragment.clickToPlaying = true
                historyViewModel.selectItem(position)
            }
        })

        binding.moreButton.setOnClickListener {
            val cloudImgInfo = historyViewModel.items.getOrNull(historyViewModel.currentIndex) ?: return@setOnClickListener
            val isVideo = cloudImgInfo.cacheEntity.fileType == 2
            val path = (if (isVideo) cloudImgInfo.localVideoPath else cloudImgInfo.localPath) ?: return@setOnClickListener
            context?.let {
                showDialog(it, cloudImgInfo, path, isVideo)
            }
        }

        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // An empty list closes the page. Otherwise the previously current item is looked up by its
        // remote path in the new list, so the selection can follow that item rather than its old
        // index.
        historyViewModel.itemsLiveData.observe(viewLifecycleOwner) { cloudImgInfoList ->
            _binding?.refreshLayout?.isRefreshing = false
            if (cloudImgInfoList.isEmpty()) {
                activity?.onBackPressed()
            } else {
                historyViewModel.currentItem?.let {
                    val oldRemotePath = it.cacheEntity.remotePath
                    val oldIndexInNewList = historyViewModel.indexOfRemotePath(oldRemotePath, cloudImgInfoList.toList())
                    historyViewModel.selectItem(oldIndexInNewList)
                }

                // Both lists are rebuilt in the same order, with itemIds taken from each item's
                // imageId, and then the whole pager is refreshed.
                pagerAdapter.items.clear()
                pagerAdapter.items.addAll(cloudImgInfoList)
                pagerAdapter.itemIds.clear()
                pagerAdapter.itemIds.addAll(pagerAdapter.items.map { it.cacheEntity.imageId })
                pagerAdapter.notifyDataSetChanged()

                // Only runs with a valid selection: it jumps there without animation, marks any
                // pending position event as handled, and releases the queued tasks. Tasks stay
                // queued while currentIndex is -1.
                if (historyViewModel.currentIndex > -1) {
                    mViewPager.setCurrentItem(historyViewModel.currentIndex, false)
                    historyViewModel.positionEvent.value?.handled = true
                    while (queue.isNotEmpty()) {
                        val poll = queue.removeFirst()
                        mHandler.post(poll)
                    }

                    // Shown only while the saved flag is false and a context exists; the guide is
                    // attached to priorityDialog and passed to DialogManager.
                    if (!AppPrefs.prefs.getBoolean("has_show_slide_guide", false)) {
                        val context = context
                        if (context != null) {
                            val owner = lifecycle
                            priorityDialog.dialog = SlideGuideDialog(context, owner)
                            DialogManager.removeDialog(priorityDialog, false)
                        }
                    }
                }
            }
        }

        historyViewModel.positionEvent.observe(viewLifecycleOwner) { data ->
            data.consume {
                binding.imagePager.setCurrentItem(historyViewModel.currentIndex, false)
                true
            }
        }

        context?.let {
            commentViewUtils = CommentViewUtils(
                it, this@ImagePagerFragment, layoutCmtInputBinding, historyViewModel.loading, object : CommentViewUtils.CommentCallback {
                    override fun onSend(
                        cmtEnv: CmtEnv,
                        type: Boolean,
                        content: String,
                        timestamp: Long,
                    ) {
                        // A sent comment goes to the page at currentIndex; nothing happens if that
                        // page cannot be found.
                        findFragment(historyViewModel.currentIndex)?.sendComplete(cmtEnv, type, content, timestamp)
                    }

                    override fun onKeyboardChanged(isShow: Boolean, isBusy: Boolean) {
                        // isSend is true only when the keyboard is hidden and not busy. Then the
                        // default bar colour is used and the input bar is hidden. For example,
                        // isShow=false with isBusy=true gives isSend=false, so the input bar stays
                        // visible.
                        val isSend = isShow.not() && isBusy.not()
                        activity?.let {
                            if (isSend.not()) {
                                SystemBarUtil.setBarColor(it, R.color.cmt_input_bar)
                            } else {
                                SystemBarUtil.setBarColor(it, R.color.bg_default_bar)
                            }
                        }
                        setVisible(binding.includeInput.root, isSend.not())
                        findFragment(historyViewModel.currentIndex)?.onKeyboardChange(isShow, isBusy)
                    }
                },
                true
            )
        }

        // Gives the swipe container the input bar's root view.
        binding.pagerContainer.popView = commentInput.root

        binding.root.setOnClickListener {
            if (binding.includeInput.root.visibility == View.VISIBLE) {
                commentViewUtils.dismissInput()
            }
        }

        // Each CmtEnv event opens the input bar for that target: it shows the bar, stores the env
        // for the next send, focuses the field and opens the keyboard.
        SharedFlowBus.asLiveData(CmtEnv::class.java).observe(viewLifecycleOwner) { cmtEnv ->
            binding.includeInput.root.visibility = View.VISIBLE
            commentViewUtils.cmtEnv = cmtEnv
            binding.includeInput.replyField.requestFocus()
            showSoftKeyboard(context, binding.includeInput.replyField)
            activity?.let {
                SystemBarUtil.setBarColor(it, R.color.cmt_input_bar)
            }
        }

        // Appends pushed items at the end. For example, with 10 items and 3 new ones, the range
        // inserted is positions 10 to 12. An empty list is ignored, and the view model's list is
        // not touched here.
        SharedFlowBus.asLiveData(CloudImgAddEvent::class.java).observe(viewLifecycleOwner) {
            val list = (it as CloudImgAddEvent).list
            with(pagerAdapter) {
                if (list.isNotEmpty()) {
                    val size = items.size
                    items.addAll(list)
                    itemIds.addAll(list.map { it.cacheEntity.imageId })
                    notifyItemRangeInserted(size, list.size)
                }
            }
        }

        SharedFlowBus.asLiveData(PositionEvent::class.java).observe(viewLifecycleOwner) { it ->
            val b = it.index == 1
            if (b) {
                _binding?.refreshLayout?.isRefreshing = false
                showToast(R.string.history_no_data_text, 0)
            }
        }

    }

    /**
     * Runs the block at once if the view model already has items; otherwise it waits in the queue
     * until the list observer gets a non-empty list with a valid current index.
     */
    internal fun doAfterHasList(block: () -> Unit) {
        if (historyViewModel.items.isEmpty().not()) {
            block()
        } else {
            queue.addLast(Runnable { block() })
        }
    }

    /**
     * Looks up the child fragment tagged "f" plus the adapter's item id for this position. Returns
     * null if this fragment is not added, no fragment has that tag, or the fragment is not a
     * BigPhotoFragment.
     */
    internal fun findFragment(position: Int): BigPhotoFragment? {
        if (isAdded == false) return null
        val childFragmentManager = childFragmentManager
        val fragment2 = childFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(position))
        return fragment2 as? BigPhotoFragment
    }

    /**
     * Needs both a context and a network connection. The server call runs on IO and a false result
     * shows the failure toast. On success the item at currentIndex is removed from the adapter on
     * main, then from the view model, then the delete event is emitted and the page closes if no
     * items remain.
     */
    private fun deleteInternal(imgId: Long, imgPath: String, isOwner: Boolean) {
        val context = context ?: return
        if (NetworkUtils.checkNetwork(context, false)) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val deleteImageAction = LocketApi.deleteImg(imgId, imgPath, isOwner)
                    if (deleteImageAction == false) {
                        withContext(Dispatchers.Main) {
                            showToast(R.string.send_failed_text, 0)
                        }
                    } else {
                        // Read once before anything is removed, so the adapter, the view model and
                        // the delete event all use the same index. For example, with 3 items and
                        // index 2, the adapter is left with 2.
                        val currentIndex = historyViewModel.currentIndex

                        withContext(Dispatchers.Main) {
                            // Removes the item and then its imageId from itemIds, keeping both
                            // lists in step.
                            pagerAdapter.itemIds.remove(pagerAdapter.items.removeAt(currentIndex).cacheEntity.imageId)
                            pagerAdapter.notifyItemRemoved(currentIndex)
                        }

                        // Runs on IO after the adapter has already dropped the item on main.
                        historyViewModel.removeAt(currentIndex, false)

                        withContext(Dispatchers.Main) {
                            SharedFlowBus.getFlow(ImgDeleteEvent::class.java).tryEmit(ImgDeleteEvent(currentIndex))
                            ToastUtils.showToast(R.string.set_complete_text)

                            if (pagerAdapter.items.size == 0) {
                                activity?.onBackPressed()
                            }
                        }
                    }
                }
            }
        } else {
            showToast(R.string.config_failed_text, 0)
        }
    }

    @SuppressLint("MissingPermission")
    internal fun savePhoto(path: String, isVideo: Boolean, callback: StateListener) {
        val context = context ?: return
        // Keeps only the last path segment; for example "/files/abc.jpg" gives "abc.jpg".
        val saveFileName = path.substringAfterLast(File.separator)
        // Below Android Q, saving needs WRITE_EXTERNAL_STORAGE. From Q onward the context-based
        // MediaFiles calls are used with no permission step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                runIO {
                    try {
                        if (isVideo) {
                            MediaFiles.saveVideoPreQ(path, saveFileName)
                        } else {
                            MediaFiles.saveImageToGalleryPreQ(path, saveFileName)
                        }
                        callback.notifyDone()
                    } catch (err: Exception) {
                        callback.notifyError(err, true)
                    }
                }
            } else {
                // Opens a dialog slot for the permission request, which finishCallback removes
                // whether the request is granted or denied.
                val permissionDialog = DialogManager.showDialog(2, -1, Page.NONE)
                AndroidUtils.runWithFragmentPermission(this@ImagePagerFragment, "android.permission.WRITE_EXTERNAL_STORAGE") {
                    grantedCallback = { _, _, _ ->
                        runIO(ImagePagerSaveRunnable(isVideo, path, saveFileName, callback, 1))
                    }
                    deniedCallback = { _, _, _ ->
                        callback.notifyError(SecurityException("android.permission.WRITE_EXTERNAL_STORAGE"), true)
                    }
                    finishCallback = {
                        DialogManager.removeDialog(permissionDialog, false)
                    }
                }
            }
        } else {
            runIO {
                try {
                    if (isVideo) {
                        MediaFiles.saveVideoToGallery(context, path, saveFileName)
                    } else {
                        MediaFiles.saveImageToGallery(context, path, saveFileName)
                    }
                    callback.notifyDone()
                } catch (err: Exception) {
                    callback.notifyError(err, true)
                }
            }
        }
    }

    internal fun showDelDialog(context: Context, cloudImgInfo: CloudImgInfo) {
        // photoFrom 0 counts as the owner's photo; the owner "recalls" it, anyone else "deletes"
        // it, and both the log type and the dialog depend on this.
        val isOwner = cloudImgInfo.cacheEntity.photoFrom == 0
        UserPropertyTracker.logEvent("history_delete_photo", "type", if (isOwner) "recall" else "delete")

        val dialog = PhotoDelDialog(context, isOwner)
        dialog.clickListener = View.OnClickListener {
            UserPropertyTracker.logEvent("history_delete_photo_confirm", "type", if (isOwner) "recall" else "delete")
            val a = cloudImgInfo.cacheEntity
            val createBy = a.imageId
            val imgId = a.id
            // The owner's own original sends 0 as the id. For example, imageId 5 with id 5 and
            // owner gives 0; id 7 gives 7.
            val id = when {
                createBy == imgId && isOwner -> 0L
                else -> imgId
            }
            val imgPath = a.remotePath
            deleteInternal(id, imgPath, isOwner)
        }
        dialog.show()
    }

    private fun showDialog(context: Context, cloudImgInfo: CloudImgInfo, path: String, isVideo: Boolean) {
        // The dialog gets this fragment's lifecycle along with the context.
        val dialog = PhotoMoreDialog(lifecycle, context, object : PhotoMoreDialog.Listener {
            override fun onShare() {
                UserPropertyTracker.logEvent("history_share_photo", null)
                val imgUri = ActivityUtils.toContentUri(context, path)
                ActivityUtils.shareMedia(context, imgUri, isVideo)
            }

            override fun onSave() {
                UserPropertyTracker.logEvent("history_save_photo", null)
                // savePhoto may report from an IO thread, so both results are moved to the main
                // thread before showing a toast.
                val stateListener = object : StateListener {
                    override fun notifyError(e: Exception?, fatal: Boolean) {
                        runOnMainThread { showToast(R.string.save_failed_text, 0) }
                    }

                    override fun notifyDone() {
                        runOnMainThread { showToast(R.string.save_success_text, 0) }
                    }
                }
                savePhoto(path, isVideo, stateListener)
            }

            override fun onDelete() {
                showDelDialog(context, cloudImgInfo)
            }
        })

        dialog.showDialog()
    }
}
