/*
 * Shows cloud photos in a grid grouped by day, with a date header before each day, and lets the
 * user pick photos for a share video. updateItems flattens the given list into data, inserting a
 * header whenever an item's day differs from the previous item's, and records each photo's column
 * in groupPositions and its overall ordinal in itemIndexes. convert binds a photo from its local
 * file, or requests a download and rebinds when a matching CloudImgDownloadedEvent arrives; either
 * way the bitmap goes through loadThumbnail into a ThumbnailTarget. That target, the payload
 * rebind and ItemDecoration all read the shared selectedItems set and the two index maps, which
 * only updateItems fills.
 */
package locket.live.ui.history.sharevideo

import androidx.lifecycle.LiveData
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.core.DateUtils
import app.core.loadImageWithCacheDuration
import app.event.CloudImgDownloadedEvent

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.io.File

import kotlin.jvm.internal.AndroidUtils

import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.ui.history.CloudImgSyncMgr
import locket.live.ui.history.HistoryViewHolderFactory
import locket.live.ui.history.model.SectionHistory
import locket.live.utils.SharedFlowBus

class HistoryShareVideoAdapter(
    val lifecycleOwner: LifecycleOwner,
) : BaseSectionQuickAdapter<SectionHistory, BaseViewHolder>(
    R.layout.item_photo_reply_grid_item,
    R.layout.item_history_share_video_photo
), LoadMoreModule {

    /**
     * Photos the user has picked; ThumbnailTarget also adds to it, and isUnderSelectionLimit
     * checks its size against 10.
     */
    val selectedItems = mutableSetOf<CloudImgInfo>()
    val maxColumns = 3
    @set:JvmName("holdEmptyView")
    var emptyView: View? = null
    var nextButton: View? = null
    val groupPositions = mutableMapOf<Int, Int>() // Map to store the index within group for each item (0, 1, 2, 0, 1, 2, ...)
    /**
     * Maps a photo's position in data to its ordinal among photos only, counting across all days
     * and skipping headers.
     */
    val itemIndexes = mutableMapOf<Int, Int>()
    /**
     * Read by ThumbnailTarget: while true, a finished load auto-selects any of the first five
     * photos.
     */
    var selectionEnabled = true

    /**
     * Called with the new selection size whenever ThumbnailTarget auto-selects a photo.
     */
    var onSelectionChanged: (Int) -> Unit = { }

    /**
     * Binds one photo cell, either from its local file or by starting a download and waiting for
     * its completion event.
     */
    override fun convert(holder: BaseViewHolder, item: SectionHistory) {
        val imgPhoto = holder.getView<ImageView>(R.id.binding)
        val imgSelectMark = holder.getView<ImageView>(R.id.selectStatus)
        val historyBinding = item.history
        val path = historyBinding.localPath
        val cloudImgPath = historyBinding.cacheEntity.remotePath
        // The plain tag holds this photo's remote path; the download observer below compares event
        // paths against it, so a recycled view rebound to another photo ignores this photo's
        // event.
        imgPhoto.tag = cloudImgPath

        // realIndex is the photo's overall ordinal from itemIndexes, keyed by its position in
        // data; it is null for any position updateItems did not record.
        val index = getItemPosition(item)
        val realIndex = itemIndexes[index]

        // A local copy counts only when localPath names an existing regular file; otherwise the
        // cell waits for a download.
        if (path != null && File(path).isFile) {
            imgSelectMark.visibility = View.VISIBLE
            loadImageWithCacheDuration(path, imgPhoto, 0)
            if (selectedItems.contains(historyBinding)) {
                imgSelectMark.setImageResource(R.drawable.checkon)
            } else {
                imgSelectMark.setImageResource(R.drawable.checkoff)
            }
            // The check mark set above can be changed again by ThumbnailTarget once the bitmap
            // arrives.
            loadThumbnail(path, imgPhoto, historyBinding.cacheEntity.createTime, realIndex, item, imgSelectMark, holder)
        } else {
            loadImageWithCacheDuration("", imgPhoto, 0)
            // The mark stays hidden until a loaded bitmap reaches ThumbnailTarget, which makes it
            // visible again.
            imgSelectMark.visibility = View.GONE
            updateEmptyBackground()
            CloudImgSyncMgr.download(historyBinding.cacheEntity)

            // The view keeps its one download watcher; a rebind replaces it instead of adding more.
            // The tag check makes a view ignore downloads finished for other photos.
            (imgPhoto.getTag(R.id.binding) as? LiveData<*>)?.removeObservers(lifecycleOwner)
            val downloads = SharedFlowBus.asLiveData(CloudImgDownloadedEvent::class.java)
            imgPhoto.setTag(R.id.binding, downloads)
            downloads.observe(lifecycleOwner) {
                if (imgPhoto.tag == (it as CloudImgDownloadedEvent).remoteImgPath) {
                    val currentItem = item.history
                    // Storing the downloaded path on the item makes a later rebind take the
                    // local-file branch.
                    currentItem.localPath = it.localImgPath
                    loadThumbnail(it.localImgPath, imgPhoto, currentItem.cacheEntity.createTime, realIndex, item, imgSelectMark, holder)
                }
            }
        }
    }

    /**
     * Partial rebind with payloads that only toggles the img_disable overlay. With 10 photos
     * selected, every unselected cell shows the overlay, while selected cells, and all cells when
     * fewer than 10 are selected, hide it.
     */
    override fun convert(holder: BaseViewHolder, item: SectionHistory, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val imgDisable = holder.getView<View>(R.id.img_disable)
        if (!isUnderSelectionLimit() && !selectedItems.contains(item.history)) {
            imgDisable.visibility = View.VISIBLE
        } else {
            imgDisable.visibility = View.GONE
        }
    }

    /**
     * Each attach inflates a fresh layout for the library's empty view and sets up load-more.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val attachedRecyclerView = recyclerView
        if (attachedRecyclerView != null) {
            val headerView = LayoutInflater.from(attachedRecyclerView.context).inflate(R.layout.fragment_photo_reply, attachedRecyclerView, false)
            setEmptyView(headerView)
        }

        // This assigns the library-wide default load-more view as well as this adapter's own
        // loadMoreView.
        LoadMoreModuleConfig.defLoadMoreView = HistoryViewHolderFactory()
        loadMoreModule.apply {
            // Auto load-more is off, and load-more is not offered when the list does not fill a
            // page.
            isAutoLoadMore = false
            isEnableLoadMoreIfNotFullPage = false
            loadMoreView = LoadMoreModuleConfig.defLoadMoreView
        }
    }

    /**
     * Headers carry a placeholder CloudImgInfo whose createTime is the only value read here,
     * formatted as relative time for the title.
     */
    override fun convertHeader(helper: BaseViewHolder, item: SectionHistory) {
        val tvSectionTitle = helper.getView<TextView>(R.id.tv_section_title)
        val time = item.history.cacheEntity.createTime
        val relativeTime = DateUtils.formatRelativeTime(context, time)
        tvSectionTitle.text = relativeTime
    }

    // Chọn tối đa 10
    fun isUnderSelectionLimit() = selectedItems.size < 10

    /**
     * Copies the selection and orders it newest first; the set itself keeps insertion order.
     */
    fun getSortedSelectedItems(): List<CloudImgInfo> =
        selectedItems.toList().sortedWith(DateComparator())

    /**
     * Synchronized on the adapter so concurrent calls cannot interleave the rebuild of data and
     * the two index maps.
     */
    @Synchronized
    fun updateItems(items: List<CloudImgInfo>) {
        AndroidUtils.logWithLevel(this, "update: ${items.size}", 4)
        data.clear()
        groupPositions.clear() // Reset group positions
        itemIndexes.clear()
        // Iterates over a copy so the loop is unaffected if the caller's list changes meanwhile.
        val incomingItems = ArrayList(items)
        if (!incomingItems.isEmpty()) {
            // currentDate starts at 0, so the first item is compared with time 0 and normally
            // opens the first header.
            var currentDate = 0L
            var itemIndexWithInGroup = 0 // Index within the current day's group
            var itemIndex = 0
            incomingItems.forEachIndexed { _, it ->
                if (!DateUtils.isSameDay(currentDate, it.cacheEntity.createTime)) {
                    // The header wraps an EMPTY cache entry copied with this item's createTime,
                    // giving convertHeader the date of the day it introduces.
                    data.add(
                        SectionHistory(
                            CloudImgInfo(
                                CacheEntity.EMPTY.copy(
                                    createTime = it.cacheEntity.createTime
                                ),
                                it.friendsEntity,
                                null,
                                null,
                                -1
                            ),
                            true
                        )
                    )
                    itemIndexWithInGroup = 0 // Reset for new date
                }
                data.add(SectionHistory(it, false))
                // Example: four photos on one day then one on the next give data H, A, B, C, D, H,
                // E; groupPositions maps 1→0, 2→1, 3→2, 4→0, 6→0 and itemIndexes maps 1→0, 2→1,
                // 3→2, 4→3, 6→4. Headers get no entry in either map.
                groupPositions[data.size - 1] = itemIndexWithInGroup // Store the index within the group
                itemIndexes[data.size - 1] = itemIndex
                itemIndexWithInGroup = (itemIndexWithInGroup + 1) % maxColumns // Increment and reset
                itemIndex++
                currentDate = it.cacheEntity.createTime
            }

        }
        notifyDataSetChanged()
    }

    /**
     * Reverse lookup of itemIndexes by linear scan: returns the data position holding the given
     * photo ordinal, or -1 when none does; in the example above, ordinal 4 gives 6.
     */
    fun findListPosition(index: Int): Int {
        itemIndexes.entries.forEach { (listPos, originalIndex) ->
            if (originalIndex == index) return listPos
        }
        return -1
    }

    /**
     * Loads path as a bitmap into a new ThumbnailTarget for this cell.
     */
    fun loadThumbnail(
        path: String,
        imgPhoto: ImageView,
        time: Long,
        realIndex: Int?,
        item: SectionHistory,
        imgSelectMark: ImageView,
        holder: BaseViewHolder
    ) {
        val target = ThumbnailTarget(
            imgPhoto,
            item,
            imgSelectMark,
            this@HistoryShareVideoAdapter,
            realIndex,
            holder
        )


        // The application context keeps the request off any screen lifecycle, and the createTime
        // signature makes Glide's cache key depend on the time as well as the path.
        Glide.with(LocketApplication.appContext)
            .asBitmap()
            .load(path)
            .signature(ObjectKey(time))
            .into(target)
    }


    /**
     * Switches emptyView's border to the disabled variant while nothing is selected; does nothing
     * while emptyView is null.
     */
    fun updateEmptyBackground() {
        if (selectedItems.isEmpty()) {
            emptyView?.background = context.getResources().getDrawable(R.drawable.img_bg_box_stroke_blue_disable)
        } else {
            emptyView?.background = context.getResources().getDrawable(R.drawable.img_bg_box_stroke)
        }
    }


    /**
     * Inner, so it reads this adapter's data and groupPositions directly.
     */
    inner class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val spacingHeader = context.resources.getDimensionPixelOffset(R.dimen.f16)
        private val spacingCell = context.resources.getDimensionPixelSize(R.dimen.c5)
        private val paddingSection = context.resources.getDimensionPixelOffset(R.dimen.f24)
        private val spacingScreen = context.resources.getDimensionPixelOffset(R.dimen.f12)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val isLtr = parent.layoutDirection == View.LAYOUT_DIRECTION_LTR

            // Layout positions are shifted down by one before indexing data: positions 0 and 1
            // both map to index 0, and position 5 maps to 4.
            val currentActualPosition = parent.getChildLayoutPosition(view)

            // Adjust position for potential header
            val adjustedIndex = if (currentActualPosition != 0) { currentActualPosition - 1 } else { currentActualPosition }

            // Positions past the end of data are logged and leave outRect untouched.
            if (adjustedIndex >= data.size) {
                AndroidUtils.logWithException(this, "$adjustedIndex >= ${itemCount}")
                return
            }


            val item = data[adjustedIndex]
            if (item.isHeader) { // Header items
                if (adjustedIndex == 0) { // Very first header (Empty section) items
                    outRect.top = 0
                } else { // Apply same spacing to all header
                    outRect.top = spacingHeader
                }

                // Headers get paddingSection on the start side only: left in left-to-right
                // layouts, right otherwise.
                if (isLtr) {
                    outRect.left = paddingSection
                } else {
                    outRect.right = paddingSection
                }
            } else { // Normal items
                // Every photo cell gets spacingScreen above it.
                outRect.top = spacingScreen

                // positionInGroup is this photo's column within its day, 0 to maxColumns - 1; each
                // of the three branches applies paddingSection to both sides.
                val positionInGroup = groupPositions[adjustedIndex]
                if (positionInGroup == 0) {
                    outRect.left = paddingSection
                    outRect.right = paddingSection
                } else if (positionInGroup == maxColumns - 1) {
                    outRect.left = paddingSection
                    outRect.right = paddingSection
                } else {
                    outRect.left = paddingSection
                    outRect.right = paddingSection
                }
            }
        }
    }

}
