/*
 * Ties the grid to the shared HistoryViewModel. Its item LiveData refills the adapter, its message
 * events go to a callback, and cloud bus events add photos or refresh the list. Loading runs in
 * coroutines started by launch. Two queues hold work back: listQueue until the next item list
 * arrives, and postQueue until the next onResume.
 */
package locket.live.ui.history

import locket.live.base.LocketBaseActivity
import locket.live.ui.notification.LikedNotificationFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.event.CloudImgAddEvent
import app.event.CloudImgRefresh
import app.event.CloudImgRefreshEvent
import locket.live.base.LocketBaseFragment
import locket.live.databinding.FragmentHistoryGridBinding
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.PageData
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity
import locket.live.utils.SharedFlowBus

/**
 * The history tab of the home pager: a 3-column grid of photos grouped by day, with pull to
 * refresh and load more. A tap opens the full-screen pager at that photo.
 */
class HistoryPhotoFragment : LocketBaseFragment<FragmentHistoryGridBinding>() {

    /**
     * Activity-scoped, so this instance and its currentIndex outlive the fragment's view.
     */
    val historyViewModel: HistoryViewModel by activityViewModels()
    lateinit var historyAdapter: HistoryAdapter

    /** Runs once the next item list has arrived. */
    val listQueue = ArrayDeque<Runnable>()

    /** Runs when the fragment is shown again. */
    val postQueue = RunQueue()

    /**
     * Runs tasks in FIFO order; a task enqueued while runAll is draining also runs in the same
     * pass.
     */
    class RunQueue {
        private val tasks = ArrayDeque<Runnable>()
        fun enqueue(task: Runnable) = tasks.addLast(task)
        fun runAll() {
            while (tasks.isNotEmpty()) tasks.removeFirst().run()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHistoryGridBinding.inflate(inflater, container, false)

    override fun onViewCreate(binding: FragmentHistoryGridBinding, savedInstanceState: Bundle?) {
        historyAdapter = HistoryAdapter(viewLifecycleOwner)
        // The span count comes from the adapter, so the grid and the adapter agree on the column
        // count.
        binding.historyList.layoutManager = GridLayoutManager(requireContext(), historyAdapter.columnCount)
        binding.historyList.addItemDecoration(historyAdapter.ItemDecoration(requireContext()))
        binding.historyList.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { _, _, position ->
            val section = historyAdapter.data[position]
            if (!section.isHeader) {
                val entity = section.history.cacheEntity
                // A photo whose position has no entry in sequenceByIndex is ignored; the looked-up
                // value, not the adapter position, goes into PageData.
                val pos = historyAdapter.sequenceByIndex[position] ?: return@setOnItemClickListener
                historyViewModel.onPageSelected(PageData(pos, entity.remotePath, "", false, entity.fileType), true)
            }
        }
        historyAdapter.loadMoreModule.setOnLoadMoreListener {
            launch { historyViewModel.loadMore() }
        }
        binding.refreshLayout.setOnRefreshListener {
            launch {
                loadHistory()
                // The view may be gone by the time loading ends, so the binding is reached through
                // _binding with safe calls.
                _binding?.refreshLayout?.isRefreshing = false
            }
        }
        historyViewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            historyAdapter.updateItems(items)
            binding.emptyContainer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // Queued work runs only after the adapter holds the new list, and each task is removed
            // as it runs, so it runs once.
            while (listQueue.isNotEmpty()) listQueue.removeFirst().run()
        }
        historyViewModel.messageEvent.observe(viewLifecycleOwner) { it.consume(HistoryStringCallback(this)) }
        SharedFlowBus.asLiveData(CloudImgAddEvent::class.java).observe(viewLifecycleOwner) {
            // Posted to the list, so the handling waits for the view's message queue instead of
            // running inside the observer.
            binding.historyList.post(HistoryPhotoLoadRunnable(this, it as CloudImgAddEvent))
        }
        SharedFlowBus.asLiveData(CloudImgRefreshEvent::class.java).observe(viewLifecycleOwner) {
            (it as CloudImgRefreshEvent).consume(HistoryEventLambda(this, binding))
        }
        // The badge of new likes and comments opens their list.
        binding.titleText.setOnClickListener { LocketBaseActivity.showFragment(requireActivity() as LocketBaseActivity<*>, LikedNotificationFragment(), true) }
        binding.shareVideoButton.setOnClickListener {
            startActivity(Intent(requireContext(), ShareVideoSelectActivity::class.java))
        }
        // The first page loads when the view is created; pull to refresh repeats the same call.
        launch { loadHistory() }
    }

    override fun onResume() {
        super.onResume()
        // Work queued while the fragment was hidden runs before the scroll and the badge check
        // below.
        postQueue.runAll()
        // Posted to the list so the scroll runs on a later turn of the main loop.
        _binding?.historyList?.post(HistoryPhotoScrollRunnable(this))
        launch { NoticeBadgeCoroutine(this@HistoryPhotoFragment).run() }
    }

    /** A recalled photo leaves the list; any other change reloads the first page. */
    fun refresh(binding: FragmentHistoryGridBinding, event: CloudImgRefresh) {
        val recalled = event.recallRemotePath
        launch {
            // In both cases the refresh spinner is stopped once the call returns.
            if (recalled != null) historyViewModel.removeByRemotePath(recalled, "") else loadHistory()
            binding.refreshLayout.isRefreshing = false
        }
    }

    /** Brings the photo last shown in the pager into view. */
    fun scrollToPosition() {
        val index = historyViewModel.currentIndex
        // A currentIndex below 0 skips the scroll, and so does a sequence that findIndexBySequence
        // cannot place (-1).
        if (index < 0) return
        val position = historyAdapter.findIndexBySequence(index)
        if (position > -1) _binding?.historyList?.scrollToPosition(position)
    }

    fun loadMoreEnd() {
        // loadMoreEnd shows the no-more footer and stops further load-more calls; loadMoreComplete
        // lets the next scroll to the bottom load again.
        if (historyViewModel.isEndReached) historyAdapter.loadMoreModule.loadMoreEnd()
        else historyAdapter.loadMoreModule.loadMoreComplete()
    }
}
