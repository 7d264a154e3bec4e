/*
 * Shows history photos as a sectioned grid. Rows in data are a date header for each calendar day
 * followed by that day's photo items, three to a grid row. updateItems rebuilds everything and
 * addItems appends a load-more page. Both record, per data index, each photo's column in
 * columnByIndex and its running number among photos in sequenceByIndex. ItemDecoration reads data
 * and the column map to compute spacing. findIndexBySequence turns a running number back into a
 * data index. Binding loads the local file when it exists; otherwise it requests a cloud download
 * and observes the download event on the view.
 */
package locket.live.ui.history

import androidx.lifecycle.LiveData
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.core.DateUtils
import app.event.CloudImgDownloadedEvent
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File
import locket.live.R
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.ui.history.model.SectionHistory
import locket.live.utils.SharedFlowBus
import app.core.loadImageWithCacheDuration
import kotlin.jvm.internal.AndroidUtils

/**
 * 历史记录列表适配器
 */
class HistoryAdapter(val lifecycleOwner: LifecycleOwner) :
    BaseSectionQuickAdapter<SectionHistory, BaseViewHolder>(R.layout.itemview_gallery_grid_camera_roll, R.layout.item_history_photo),
    LoadMoreModule {
    //列数
    val columnCount = 3
    /**
     * Column 0 to 2 of each photo row, keyed by its index in data; header rows have no entry.
     */
    val columnByIndex = mutableMapOf<Int, Int>()
    /**
     * Zero-based running number of each photo row across all days, keyed by data index; headers
     * get none, so index and number drift apart by one per header.
     */
    val sequenceByIndex = mutableMapOf<Int, Int>()

    /**
     * Declared inner so it can read the adapter's data and columnByIndex.
     */
    inner class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        val sideSpacing: Int
        val headerTopSpacing: Int
        val itemTopSpacing: Int

        init {
            headerTopSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_15)
            context.resources.getDimensionPixelSize(R.dimen.dp_13)
            sideSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_26)
            itemTopSpacing = context.resources.getDimensionPixelOffset(R.dimen.dp_9)
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val isLtr = parent.layoutDirection == View.LAYOUT_DIRECTION_LTR
            val layoutPos = parent.getChildLayoutPosition(view)
            var pos = layoutPos

            // Layout positions include the adapter's header view but data indexes do not, so one
            // is subtracted when a header view exists.
            if (this@HistoryAdapter.hasHeaderLayout()) {
                pos -= 1
            }

            // Rows beyond data, such as the load-more footer, are logged and keep zero offsets.
            if (pos >= data.size) {
                AndroidUtils.logWithException(this, "$layoutPos >= ${this@HistoryAdapter.itemCount}")
                return
            }

            val item = data[pos]
            if (item.isHeader) {
                // The very first row gets no top gap; every later date header gets
                // headerTopSpacing.
                if (layoutPos == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = headerTopSpacing
                }

                // Indents the header on its start side so right-to-left layouts mirror correctly.
                if (isLtr) {
                    outRect.left = sideSpacing
                } else {
                    outRect.right = sideSpacing
                }
            } else {
                outRect.top = itemTopSpacing

                // Every column case, and a missing entry, applies sideSpacing on both sides.
                when (val column = columnByIndex[pos]) {
                    0 -> {
                        outRect.left = sideSpacing
                        outRect.right = sideSpacing
                    }

                    columnCount - 1 -> {
                        outRect.left = sideSpacing
                        outRect.right = sideSpacing
                    }

                    else -> {
                        outRect.left = sideSpacing
                        outRect.right = sideSpacing
                    }
                }
            }
        }
    }

    /**
     * 在[LoadMoreModule]中有代理的成员loadMoreModule
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // recyclerView is only set by the super call, so the empty view is inflated after it; the
        // parent supplies layout params without attaching the view.
        this.recyclerView?.let {
            val view = LayoutInflater.from(it.context).inflate(R.layout.itemview_empty_pg, it, false)
            setEmptyView(view)
        }

        // Load-more is manual: it never triggers automatically, nor when the first page does not
        // fill the screen.
        LoadMoreModuleConfig.defLoadMoreView = HistoryViewHolderFactory()
        loadMoreModule.apply {
            isEnableLoadMoreIfNotFullPage = false
            isAutoLoadMore = false
            loadMoreView = LoadMoreModuleConfig.defLoadMoreView
        }
    }

    override fun convertHeader(holder: BaseViewHolder, item: SectionHistory) {
        val tvTitle = holder.getView<TextView>(R.id.pcb_header)
        // Header rows carry only the day's createTime, copied from the first photo of that day.
        tvTitle.text = DateUtils.formatRelativeTime(context, item.history.cacheEntity.createTime)
    }

    override fun convert(holder: BaseViewHolder, item: SectionHistory) {
        val ivThumb = holder.getView<ImageView>(R.id.iv_history_item_thumb)
        val ivVideoFlag = holder.getView<ImageView>(R.id.iv_history_item_video_flag)
        val info = item.history

        // fileType 2 shows the video badge; every other type hides it, which also resets recycled
        // views.
        if (info.cacheEntity.fileType == 2) {
            ivVideoFlag.visibility = View.VISIBLE
        } else {
            ivVideoFlag.visibility = View.GONE
        }

        val localPath = info.localPath
        val remotePath = info.cacheEntity.remotePath

        // The else branch clears the background so recycled views do not keep the one set for
        // fileType 3.
        if (info.cacheEntity.fileType == 3) {
            ivThumb.setBackgroundResource(
                R.drawable.bg_dialog_iv
            )
        } else {
            ivThumb.background = null
        }
        // Tagged on every bind, so the view always carries the remote path of the row it currently
        // shows.
        ivThumb.tag = remotePath

        // A null path, or one that is not an existing file, falls through to the cloud download
        // branch.
        if (localPath != null && File(localPath).isFile) {
            loadImageWithCacheDuration(
                localPath,
                ivThumb,
                info.cacheEntity.createTime
            )
        } else {
            // Clears the thumbnail first, so a recycled view does not show the previous row's
            // image while the download runs.
            loadImageWithCacheDuration("", ivThumb, 0L)
            CloudImgSyncMgr.download(info.cacheEntity)
            // The view keeps its one download watcher; a rebind replaces it instead of adding more.
            (ivThumb.getTag(R.id.iv_history_item_thumb) as? LiveData<*>)?.removeObservers(lifecycleOwner)
            ivThumb.setTag(R.id.iv_history_item_thumb, SharedFlowBus.asLiveData(CloudImgDownloadedEvent::class.java)
                .apply { observe(lifecycleOwner, CloudImageBindLambda(ivThumb, item)) })
        }
    }

    /**
     * 只插入需要显示的数据
     */
    @Synchronized
    fun addItems(items: List<CloudImgInfo>) {
        AndroidUtils.logWithLevel(this, "add: ${items.size}", 4)
        val copy = ArrayList(items)
        // An empty page returns without notifying and leaves the load-more state as it was.
        if (copy.isEmpty()) {
            return
        }

        val size = data.size
        if (size > 0) {
            var historyDiffDay = data[size - 1].history.cacheEntity.createTime
            //加载更多的数据时间不可以大于屏幕上指定的时间
            if (copy[0].cacheEntity.createTime > historyDiffDay) {
                loadMoreModule.loadMoreEnd(false)
                return
            }

            val lastIndex = size - 1
            // Continues the last row's grid: a last column of 2 gives 3, which the modulo at the
            // top of the loop turns into 0.
            var column = (columnByIndex[lastIndex] ?: -1) + 1
            // Numbering continues from the last row, so after 7 the first new photo gets 8 through
            // the pre-increment below.
            var sequence = sequenceByIndex[lastIndex] ?: -1

            //判断是否是同一天数据
            for ((index, item) in copy.iterator().withIndex()) {
                column %= columnCount

                // A day change inserts a header built from CacheEntity.EMPTY with only createTime
                // set, and restarts the column at 0.
                if (!DateUtils.isSameDay(historyDiffDay, item.cacheEntity.createTime)) {
                    data.add(
                        SectionHistory(
                            CloudImgInfo(
                                cacheEntity = CacheEntity.EMPTY.copy(
                                    createTime = item.cacheEntity.createTime
                                ),
                                friendsEntity = item.friendsEntity,
                                localPath = null,
                                offset = -1, localVideoPath = null
                            ), true
                        )
                    )

                    column = 0
                }

                data.add(SectionHistory(item, false))

                columnByIndex[data.size - 1] = column
                sequenceByIndex[data.size - 1] = ++sequence

                column += 1

                historyDiffDay = item.cacheEntity.createTime
            }

            // Announces only the appended range, starting at the old data size.
            notifyItemRangeInserted(size, data.size - size)
        } else {
            // With nothing shown yet, the page is handled as a full rebuild.
            updateItems(copy)
        }
    }

    fun findIndexBySequence(i: Int): Int {

        // Linear scan that returns the data index holding that running number, or -1. For rows
        // [header, a, b, header, c], number 2 is c at index 4.
        for (mutableEntry in sequenceByIndex) {
            if (mutableEntry.value == i) {
                return mutableEntry.key
            }
        }

        return -1
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun updateItems(items: List<CloudImgInfo>) {
        AndroidUtils.logWithLevel(this, "update: ${items.size}", 4)
        // data and both maps are cleared together so no map entry points at a row from the
        // previous list.
        data.clear()
        //移除列定位数据
        columnByIndex.clear()
        sequenceByIndex.clear()
        val copy = ArrayList(items)
        if (copy.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        // Starts at 0L, so the first item is compared against time 0 before any header exists.
        var historyDiffDay = 0L

        var column = 0
        var sequence = 0
        //判断是否是同一天数据
        for ((index, item) in copy.iterator().withIndex()) {
            // Null entries are skipped and get neither a row nor a number.
            if (item == null) {
                continue
            }

            if (!DateUtils.isSameDay(historyDiffDay, item.cacheEntity.createTime)) {
                data.add(
                    SectionHistory(
                        CloudImgInfo(
                            cacheEntity = CacheEntity.EMPTY.copy(
                                createTime = item.cacheEntity.createTime
                            ),
                            friendsEntity = item.friendsEntity,
                            localPath = null,
                            offset = -1, localVideoPath = null
                        ), true
                    )
                )
                column = 0
            }

            data.add(SectionHistory(item, false))

            columnByIndex[data.size - 1] = column
            // Post-increment from 0 gives the same zero-based numbering that addItems continues
            // with its pre-increment.
            sequenceByIndex[data.size - 1] = sequence++

            column += 1

            // Wraps after the third photo: four photos on one day get columns 0, 1, 2, 0 and
            // numbers 0 to 3.
            column %= columnCount

            historyDiffDay = item.cacheEntity.createTime
        }

        notifyDataSetChanged()
    }
}
