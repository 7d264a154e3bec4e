/*
 * Shows the user's history photos in a three-column grid where they pick photos to build a share
 * video, with the adapter holding the selection and this activity keeping the counter text and the
 * Next button in step with it. Next needs at least one selection and either a network connection
 * or a local "sharevideo" file before it shows a progress dialog and launches OnCreateCoroutine.
 * Work that needs loaded history goes through runWhenDataReady into pendingDataTasks, and those
 * tasks are posted to the main handler when itemsLiveData emits. More pages load through the
 * adapter's load-more listener, or when a downward drag ends with the list at its bottom.
 */
package locket.live.ui.history.sharevideo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.LoadMoreAtEndRunnable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.core.ActivityUtils
import app.core.UserPropertyTracker
import app.event.CloudImgAddEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ShareVideoSelectViewBinding
import locket.live.ui.history.CloudImgSyncMgr
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.view.VerticalSwipeListener
import locket.live.utils.SharedFlowBus
import app.core.NetworkUtils
import app.core.AppCoroutineScope
import app.core.setClickListener
import app.core.getString2
import app.core.showToast
import app.core.showToastText

class ShareVideoSelectActivity :
    LocketBaseActivity<ShareVideoSelectViewBinding>(),
    OnItemClickListener {

    private var fallbackTask: com.google.android.material.bottomsheet.BottomSheetDialog? = null

    val adapter = HistoryShareVideoAdapter(this)

    val viewModel: HistoryViewModel by viewModels()

    var activeDialog: ProgressDialog? = null

    /**
     * FIFO queue filled by runWhenDataReady, drained on every itemsLiveData emission and cleared
     * in onDestroy.
     */
    private val pendingDataTasks = ArrayDeque<Runnable>()
    /**
     * Drained in onResume, where each task is posted to run 200 ms later.
     */
    val pendingResumeTasks = ArrayDeque<Runnable>()
    val mainHandler = Handler(Looper.getMainLooper())
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        androidx.camera.core.impl.FinishOnShareResultCallback(this, 8)
    )
    val layoutListener = androidx.core.widget.VideoGenerationTimeoutRunnable(this, 7)
    /**
     * Set to true on every accepted Next click.
     */
    var needsRefresh: Boolean = true

    override fun createBinding(): ShareVideoSelectViewBinding {
        return ShareVideoSelectViewBinding.inflate(layoutInflater)
    }

    /**
     * Written by the drag callback (true for negative velocity) and reset by the scroll listener,
     * so one drag starts at most one load.
     */
    private var isScrollingDown = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStatusBarAppearance(R.color.kkkkkk, !ActivityUtils.isNightMode(this))
        setNavigationBarAppearance(R.color.kkkkkk, !ActivityUtils.isNightMode(this))

        // The local video file is checked on the IO dispatcher only while ShareVideoAction is not
        // ready.
        lifecycleScope.launch {
            if (!ShareVideoAction.isReady) {
                withContext(Dispatchers.IO) {
                    ShareVideoDownloadCoroutine.checkLocalVideoFile()
                }
            }
        }

        binding.tvSelectNum.text = "0 ${getString2(R.string.photos)}"

        adapter.onSelectionChanged = { count ->
            binding.tvSelectNum.text = "$count ${getString2(R.string.photos)}"
        }

        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val gridLayoutManager = GridLayoutManager(this, 3)

        adapter.setOnItemClickListener(this)

        adapter.loadMoreModule.setOnLoadMoreListener { androidx.camera.core.internal.DispatchContinuation(this, 6).a() }

        // The library turns load-more off when the rows don't fill a page; enableLoadMore turns it
        // back on at each data emission.
        adapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()

        binding.rvPhoto.let { recyclerView ->
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.addItemDecoration(adapter.ItemDecoration(this))
            adapter.nextButton = binding.btnNext
            activeDialog = ProgressDialog(this)
            binding.btnNext.setClickListener {
                if (adapter.getSortedSelectedItems().isEmpty()) {
                    showToastText(0, getString2(R.string.please_select))
                    return@setClickListener
                }

                val context = LocketApplication.appContext
                val file = File(context.filesDir, "sharevideo")
                // Only the case with no network and no local file is refused; offline with the
                // file present, or online without it, both continue.
                if (!NetworkUtils.checkNetwork(this@ShareVideoSelectActivity, false) &&
                    !file.exists()
                ) {
                    showToast(R.string.download_file_not_exist, 0)
                } else {
                    UserPropertyTracker.logEvent("select_photo_next_click", null)
                    // A new dialog replaces the one created during setup, and activeDialog now
                    // points at the one being shown.
                    val dialog = ProgressDialog(this@ShareVideoSelectActivity)
                    dialog.show()
                    needsRefresh = true
                    activeDialog = dialog

                    lifecycleScope.launch {
                        OnCreateCoroutine(this@ShareVideoSelectActivity).run()
                    }
                }
            }

            // The header takes adapter position 0, which is why the full-range refreshes in
            // onItemClick add one when a header exists.
            val view = View.inflate(this, R.layout.share_video_select_header_view, null)
            adapter.addHeaderView(view)

            // The swipe listener only records drag direction; the pull callbacks do nothing.
            val verticalSwipeListener = VerticalSwipeListener(recyclerView)
            binding.scrollableHost.setOnTouchListener(verticalSwipeListener)
            verticalSwipeListener.callback = object : VerticalSwipeListener.SwipeCallback {
                override fun onPullUp() {
                }

                override fun onPullDown() {
                }

                override fun onDrag(velocity: Float) {
                    isScrollingDown = velocity < 0f
                }
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Loading starts only when the list can't scroll further down, scrolling has
                    // stopped, the last drag went downward and the view model is not already
                    // loading.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isScrollingDown) {
                            isScrollingDown = false
                            if (!viewModel.loading.get()) {
                                adapter.loadMoreModule.loadMoreToLoading()
                            }
                        }
                    }
                }
            })

            recyclerView.adapter = adapter
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Each emission re-enables load-more and replaces the items, then posts the queued tasks
        // in order so they run after this update.
        viewModel.itemsLiveData.observe(this) { itemList ->
            enableLoadMore()
            adapter.updateItems(itemList)
            while (pendingDataTasks.isNotEmpty()) {
                val task = pendingDataTasks.removeFirst()
                mainHandler.post(task)
            }
        }
        // Each count emission notifies the removal of position 0, deferred until history is
        // loaded.
        viewModel.countLiveData.observe(this) {
            runWhenDataReady {
                adapter.notifyItemRemoved(0)
            }
        }
        SharedFlowBus.asLiveData(CloudImgAddEvent::class.java).observe(this) { item ->
            runWhenDataReady {
                // viewModel.items already holds the added photos, so the grid is rebuilt from it.
                adapter.updateItems(synchronized(viewModel.itemsLock) { ArrayList(viewModel.items) })
            }
        }

        // Restoring the scroll position waits until items exist, since findListPosition needs
        // them.
        runWhenDataReady {
            binding.rvPhoto.scrollToSavedPosition(this)
        }

        // The head request starts after the observers above are registered.
        AppCoroutineScope.launch(Dispatchers.IO) {
            viewModel.getHeadCloudImg()
        }
    }

    /**
     * If the grid is measured, viewModel.currentIndex is mapped to a list position and scrolled
     * to; -1 at either step means no scroll. An unmeasured grid defers this to a global layout
     * listener. Either way LoadMoreAtEndRunnable is posted afterwards.
     */
    fun RecyclerView.scrollToSavedPosition(hs: ShareVideoSelectActivity) {
        if (hs.binding.rvPhoto.measuredWidth > 0 &&
            hs.binding.rvPhoto.measuredHeight > 0
        ) {
            val originPosition = hs.viewModel.currentIndex
            if (originPosition > -1) {
                val position = hs.adapter.findListPosition(originPosition)
                if (position > -1) {
                    hs.binding.rvPhoto.scrollToPosition(position)
                }
            }
        } else {
            hs.binding.rvPhoto.viewTreeObserver.addOnGlobalLayoutListener(
                ScrollToSelectedListener(hs.binding.rvPhoto, hs, hs.binding)
            )
        }
        hs.binding.rvPhoto.post(LoadMoreAtEndRunnable(hs, 10))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both queues keeps deferred blocks from running against a destroyed activity.
        pendingDataTasks.clear()
        pendingResumeTasks.clear()
        // The share callbacks hold this activity; they are dropped with it.
        ShareVideoAction.resumeCallback = null
        ShareVideoAction.failCallback = null
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Taps on the header, or on items whose loading hasn't finished, are ignored.
        val adapter = adapter as? HistoryShareVideoAdapter ?: return
        val item = adapter.getItem(position)
        if (item.isHeader) {
            return
        }
        val historyInfo = item.history
        if (!historyInfo.loadingFinish) {
            return
        }
        val selectImgs = adapter.getSortedSelectedItems()
        val selectItems = adapter.selectedItems
        val items = adapter.data

        // A selected item is deselected. An unselected one is added while under the selection
        // limit, and otherwise a limit toast is shown.
        val itemContains = selectImgs.contains(historyInfo)
        if (itemContains) {
            val issueImg = view.findViewById<ImageView>(R.id.selectStatus)
            issueImg.setImageResource(R.mipmap.unselect_photo)
            adapter.selectionEnabled = false
            selectItems.remove(historyInfo)
            adapter.updateEmptyBackground()
            // All rows are refreshed with payload 1 so they show the new state; with 20 items plus
            // a header the range is 0 to 21.
            adapter.notifyItemRangeChanged(
                0,
                items.size.plus(if (adapter.hasHeaderLayout()) 1 else 0),
                1
            )
            adapter.onSelectionChanged(selectItems.size)
        } else if (adapter.isUnderSelectionLimit()) {
            val issueImg = view.findViewById<ImageView>(R.id.selectStatus)
            issueImg.setImageResource(R.mipmap.select_photo)
            adapter.selectionEnabled = false
            // The limit is checked again before adding, and once the add reaches it, every row is
            // refreshed so the others can show that the limit is hit.
            if (adapter.isUnderSelectionLimit()) {
                selectItems.add(historyInfo)
            }
            if (!adapter.isUnderSelectionLimit()) {
                adapter.notifyItemRangeChanged(
                    0, items.size.plus(if (adapter.hasHeaderLayout()) 1 else 0),
                    1
                )
            }
            adapter.updateEmptyBackground()
            adapter.onSelectionChanged(selectItems.size)
        } else {
            showToastText(0, getString2(R.string.download_upper_limit_vip_photo))
        }

        // The counter is recomputed from the activity's adapter after any branch, including the
        // refused one.
        val num = this.adapter.getSortedSelectedItems().size
        binding.tvSelectNum?.text = "$num ${getString2(R.string.photos)}"
    }

    override fun onResume() {
        super.onResume()
        // Draining the queue means each resume task runs once, even across later resumes.
        while (pendingResumeTasks.isNotEmpty()) {
            val task = pendingResumeTasks.removeFirst()
            mainHandler.postDelayed(task, 200L)
        }
    }

    // Runs the block now if history is already loaded, otherwise queues it until the list arrives.
    fun runWhenDataReady(block: () -> Unit) {
        // Readiness means a non-empty list, so while history is empty, blocks stay queued until
        // the next emission.
        if (viewModel.items.isNotEmpty()) {
            block()
        } else {
            pendingDataTasks.addLast(Runnable { block() })
        }
    }

    /**
     * Called on every itemsLiveData emission.
     */
    fun enableLoadMore() {
        adapter.loadMoreModule.isEnableLoadMore = true
    }

}
