/*
 * Appends a page of cloud images from a load event to the share-video picker's adapter, adding a
 * date header row whenever the day changes. It re-enables load-more first and shows a timeout
 * toast on failure. Otherwise it holds the adapter's lock so the section list and its column and
 * item index maps change together.
 */
package locket.live.ui.history.sharevideo

import app.core.DateUtils
import app.event.CloudImgAddEvent
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.ui.history.model.SectionHistory
import app.core.showToast

class AddItemsAction(private val activity: ShareVideoSelectActivity, private val result: CloudImgAddEvent) : ()->Unit {
    override fun invoke() {
        activity.enableLoadMore()
        if (!result.success) {
            showToast(R.string.time_out_error, 0)
            return
        }
        val adapter = activity.adapter
        synchronized(adapter) {
            AndroidUtils.logWithLevel(adapter, "add: " + result.list.size, 4)
            val items = ArrayList<CloudImgInfo>(result.list)
            if (!items.isEmpty()) {
                val size = adapter.sections.size
                if (size > 0) {
                    val last = size - 1
                    var lastTime = adapter.sections[last].info.entity.timestamp
                    // A batch whose first item is newer than the last shown entry is not appended;
                    // load-more is ended instead.
                    if (items[0].entity.timestamp > lastTime) {
                        adapter.loadMoreHelper.endLoadMore(false)
                    } else {
                        // The grid continues where it stopped: with spanCount 3 and the last row
                        // in column 2, the next item goes to column 0. A missing map entry counts
                        // as -1, which also gives 0.
                        var column = ((adapter.columnIndexes[last] ?: -1) + 1) % adapter.spanCount
                        var itemIndex = adapter.itemIndexes[last] ?: -1
                        for (info in items) {
                            // A new day starts with a header row
                            if (!DateUtils.isSameDay(lastTime, info.entity.timestamp)) {
                                adapter.sections.add(
                                    SectionHistory(
                                        CloudImgInfo(
                                            CacheEntity.EMPTY.copy(createTime = info.cacheEntity.createTime),
                                            info.user, null, null, -1
                                        ), true
                                    )
                                )
                                // Header rows get no column or item index entry, and the next item
                                // starts a fresh row.
                                column = 0
                            }
                            adapter.sections.add(SectionHistory(info, false))
                            itemIndex++
                            adapter.columnIndexes[adapter.sections.size - 1] = column
                            adapter.itemIndexes[adapter.sections.size - 1] = itemIndex
                            column++
                            column %= adapter.spanCount
                            lastTime = info.entity.timestamp
                        }
                        // The inserted range starts at the old size and counts headers too: 10 old
                        // sections plus one header and two items gives position 10, count 3.
                        adapter.notifyItemRangeInserted(size, adapter.sections.size - size)
                    }
                } else {
                    adapter.setItems(items)
                }
            }
        }
    }
}
