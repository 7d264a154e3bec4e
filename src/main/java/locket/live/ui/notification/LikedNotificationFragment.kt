/*
 * Shows a paged list of liked notifications, with a shimmer placeholder until the first page
 * arrives, pull-to-refresh, and push-to-load-more. getNoticeData fetches the page at pageIndex on
 * AppCoroutineScope, appends the items to likedNoticeList, then on the main thread submits a copy
 * to NoticeAdapter and swaps the list and empty views. reset rewinds the paging state and fetches
 * page 0 again. It runs on pull-to-refresh and when contentLayout is tapped; contentLayout appears
 * when a NewLikedNotificationEvent arrives while the list is scrolled away from its top.
 */
package locket.live.ui.notification

import api.LikedNoticeListCall
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppCoroutineScope
import app.upload.observeLikeResult
import account.AccountStore
import api.LocketApi
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.core.fcm.LikedRes
import locket.live.data.api.bean.ResponseData
import locket.live.databinding.FragmentLikedNoticeBinding
import locket.live.ui.NewLikedNotificationEvent
import locket.live.ui.history.model.HistoryViewModel
import locket.live.utils.SharedFlowBus
import locket.live.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout
import app.core.NetworkUtils
import app.core.setClickListener
import app.core.showToast

class LikedNotificationFragment :
    LocketBackPressDispatcherFragment<FragmentLikedNoticeBinding>() {

    /**
     * Built in initView, but attached to likesList only after the first successful page.
     */
    private var rcAdapter: NoticeAdapter? = null
    /**
     * Next page to request: it goes up by one on each successful response, and reset sets it back
     * to 0.
     */
    private var pageIndex = 0
    /**
     * Set once rcAdapter has replaced the shimmer adapter, so the first-load setup runs only once.
     */
    private var hasAdapter = false
    /**
     * Holds the items from every page loaded so far; each update submits a fresh copy of it, never
     * the list itself.
     */
    private val likedNoticeList = ArrayList<LikedNotificationData>()
    private val historyViewModel: HistoryViewModel by activityViewModels()
    /**
     * Cleared when a successful response has null data; after that, load-more ends without a
     * request until reset sets it back to true.
     */
    private var hasMoreData = true
    /**
     * Kept so onDestroyView can cancel the endless header rotation.
     */
    private var headerAnimator: ObjectAnimator? = null

    override fun onDestroyView() {
        // The refresh header spins without end, so it stops with the view.
        headerAnimator?.cancel()
        super.onDestroyView()
    }

    override fun hasMergeTitle(): Boolean {
        return true
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLikedNoticeBinding {
        return FragmentLikedNoticeBinding.inflate(inflater, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreate(
        binding: FragmentLikedNoticeBinding,
        savedInstanceState: Bundle?
    ) {
        // Consume every touch on the root view
        binding.root.setOnTouchListener { _, _ -> true }
        initView(binding)
    }

    /**
     * Wires the title, adapter, refresh and load-more listeners, and event observer, then starts
     * the first fetch.
     */
    private fun initView(binding: FragmentLikedNoticeBinding) {
        titleBinding?.apply {
            titleText.text = getString(R.string.notifications_title)
            titleIcon.setClickListener { onBackPressed() }
        }

        rcAdapter = NoticeAdapter(historyViewModel, this)
        // contentLayout serves as a prompt for new likes and stays hidden until an event shows it.
        binding.contentLayout.visibility = View.GONE
        val refreshLayout = binding.swipeRefresh
        // A tap hides the prompt, shows the spinner and reloads from page 0; on failure, a network
        // check picks which toast appears.
        binding.contentLayout.setClickListener {
            binding.contentLayout.visibility = View.GONE
            binding.swipeRefresh.setRefreshing(true)
            reset(onSuccess = { refreshLayout.setRefreshing(false) },
                onFailure = {
                    val hasNetwork = NetworkUtils.checkNetwork(context, false)
                    refreshLayout.setRefreshing(false)
                    if (!hasNetwork) {
                        showToast(
                            R.string.network_unavailable_reconnect,
                            Toast.LENGTH_SHORT
                        )
                    } else {
                        showToast(R.string.server_exception_tip, Toast.LENGTH_SHORT)
                    }
                })
        }
        binding.likesList.apply {
            layoutManager = LinearLayoutManager(context)
        }
        binding.emptyView.root.visibility = View.GONE
        // The shimmer stays until the first successful getNoticeData swaps in rcAdapter.
        binding.likesList.showShimmerAdapter()
        getNoticeData()
        // getNoticeData enables pull-to-refresh only after the first page has loaded.
        binding.swipeRefresh.isEnabled = false
        // Running sum of vertical scroll deltas, where 0 means the list is at its top. For
        // example, scrolling down 300 px and back up 300 px brings it back to 0.
        var scrollPixel = 0
        binding.likesList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollPixel += dy
            }
        })
        // The header image starts spinning here and keeps turning whether or not a refresh is in
        // progress.
        binding.swipeRefresh.setHeaderView(context?.let {
            ImageView(it).apply {
                setImageResource(R.drawable.loading_icon)
                headerAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    duration = 1000
                    start()
                }
            }
        })
        binding.swipeRefresh.setOnPullRefreshListener(object :
            SuperSwipeRefreshLayout.OnPullRefreshListener() {
            override fun onRefresh() {
                binding.contentLayout.visibility = View.GONE
                reset(onSuccess = { refreshLayout.setRefreshing(false) },
                    onFailure = {
                        val hasNetwork = NetworkUtils.checkNetwork(context, false)
                        refreshLayout.setRefreshing(false)
                        if (!hasNetwork) {
                            showToast(
                                R.string.network_unavailable_reconnect,
                                Toast.LENGTH_SHORT
                            )
                        } else {
                            showToast(
                                R.string.server_exception_tip,
                                Toast.LENGTH_SHORT
                            )
                        }
                    })
            }
        })
        refreshLayout.setOnPushLoadMoreListener(object :
            SuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onLoadMore() {
                // Once the last page is reached, the load-more indicator stops at once and no
                // request is sent.
                if (!hasMoreData) {
                    refreshLayout.setLoadMore(false)
                } else {
                    // The fetch waits 2000 ms, and either outcome ends the load-more indicator.
                    refreshLayout.postDelayed({
                        getNoticeData(onSuccess = { refreshLayout.setLoadMore(false) },
                            onFailure = { refreshLayout.setLoadMore(false) })
                    }, 2000)
                }
            }
        })
        SharedFlowBus.asLiveData(NewLikedNotificationEvent::class.java)
            .observe(viewLifecycleOwner) {
                // At the top, performClick runs the contentLayout click listener and reloads at
                // once. When scrolled, only the prompt is shown and the scroll position stays as
                // it is.
                if (scrollPixel == 0) {
                    binding.contentLayout.performClick()
                } else {
                    binding.contentLayout.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Loads one page and appends it to the list. onSuccess runs on Main after the UI update, while
     * onFailure runs on the coroutine's own dispatcher.
     */
    fun getNoticeData(
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        AppCoroutineScope.launch {
            // Give up on the request after 10 seconds
            withTimeoutOrNull(10 * 1000L) {
                // The request runs in a separate coroutine launched on the outer scope, and its
                // result resumes this continuation.
                suspendCancellableCoroutine<ResponseData<List<LikedNotificationData>?>> { continuation ->
                    this@launch.launch {
                        continuation.resume(LikedNoticeListCall(pageIndex)())
                    }
                }
            }.let { res ->
                if (res != null) {
                    if (res.success) {
                        // The page index moves forward even when the response carries no data.
                        pageIndex++
                        val data = res.data ?: run {
                            hasMoreData = false
                            listOf<LikedNotificationData>()
                        }
                        likedNoticeList.addAll(data)
                        // In the background, each new item with an empty local image path gets a
                        // LikedRes passed to observeLikeResult. This is not awaited before the UI
                        // update.
                        AppCoroutineScope.launch {
                            data.forEach {
                                val res = LikedRes(
                                    firstName = it.fname,
                                    lastName = it.lname,
                                    avatar = it.avatarUrl,
                                    imgPath = it.imageName,
                                    fileType = it.fileType,
                                    fromId = it.firebaseId,
                                    toId = AccountStore.getCurrentUid()
                                )
                                NotificationUtils.getLocalPath(it.imageName).takeIf { path ->
                                    path.isEmpty()
                                }?.let { empty ->
                                    observeLikeResult(res, false, "like", "") {}
                                }
                            }
                        }

                        // A snapshot is taken before switching to Main, so the adapter gets a list
                        // that later appends cannot change.
                        val list = likedNoticeList.toList()
                        withContext(Dispatchers.Main) {
                            if (!hasAdapter) {
                                _binding?.swipeRefresh?.isEnabled = true
                                _binding?.likesList?.let {
                                    it.adapter = rcAdapter
                                    hasAdapter = true
                                    _binding?.likesList?.hideShimmerAdapter()
                                }
                            }
                            rcAdapter?.submitList(list)
                            // Visibility depends on the whole accumulated list, not on this page:
                            // the empty view shows only when no item has loaded at all.
                            _binding?.emptyView?.root?.let {
                                val isEmpty = list.isEmpty()
                                _binding?.likesList?.visibility =
                                    if (isEmpty) View.GONE else View.VISIBLE
                                it.visibility = if (isEmpty) View.VISIBLE else View.GONE
                            }
                            onSuccess()
                        }

                    } else {
                        // An unsuccessful response leaves pageIndex and likedNoticeList as they
                        // were.
                        onFailure()
                    }
                } else {
                    onFailure()
                }
            }
        }
    }

    /**
     * Clears the items at once, but the adapter keeps showing the old list until the fetch
     * succeeds and submits a new one.
     */
    private fun reset(
        onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}
    ) {
        pageIndex = 0
        hasMoreData = true
        likedNoticeList.clear()
        getNoticeData(onSuccess, onFailure)
    }

    companion object
}
