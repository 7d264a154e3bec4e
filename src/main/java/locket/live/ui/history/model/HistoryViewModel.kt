/*
 * Holds the photo history list shown by the history screens, along with like and comment data
 * cached per photo. refresh fetches the first cloud page, stores it and rebuilds the list through
 * updateList. loadMore appends later pages using the max id saved in preferences, and both methods
 * share isLoadingMore, isEndReached and pageNumber. updateList puts very recent local history
 * ahead of cloud rows and posts a copy through itemsLiveData. items is guarded by itemsLock and
 * historyIds by historyIdsLock, while the like maps are used without a lock.
 */
package locket.live.ui.history.model

import account.AccountStore
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.LocketApi
import app.event.CloudImgAddEvent
import app.event.ConsumableEvent
import app.event.PageDataEvent
import app.event.PositionEvent
import repository.HistoryRepository
import history.likes.BasicData
import history.likes.CmtInfoCoroutine
import history.likes.FakeRequestCoroutine
import history.likes.ImgInfoCoroutine
import history.likes.InitFriendsMapCoroutine
import history.likes.InitLocalHistoryMapCoroutine
import history.likes.LikeInfoSafeLambda
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.data.api.bean.CloudInfo
import locket.live.data.api.bean.LikeInfo
import locket.live.data.api.bean.ImgInfo
import locket.live.data.db.cache.CacheRepository
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.cache.entity.CloudImgInfo
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.utils.SharedFlowBus
import prefs.AppPrefs
import app.widget.notify.WidgetNoticeMgr
import java.io.File
import java.util.Arrays
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import app.core.NetworkUtils

class HistoryViewModel : ViewModel() {
    companion object {
        private const val KEY_MAX_ID = "max_id"
        private const val KEY_FIRST_MAX_ID = "first_max_id"
    }

    /**
     * Guards items; every write to items in this class runs inside synchronized on this object,
     * and LiveData only receives copies taken under it.
     */
    val itemsLock = Any()
    val items = ArrayList<CloudImgInfo>()

    val positionEvent = MutableLiveData<ConsumableEvent<Int>>()

    val messageEvent = MutableLiveData<ConsumableEvent<String>>()

    val itemsLiveData: MutableLiveData<List<CloudImgInfo>> = MutableLiveData()
    val countLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Like lists keyed by remote path; putLikes refills an existing list in place rather than
     * replacing it.
     */
    val likeInfoMap = LinkedHashMap<String, MutableList<LikeInfo>>()
    val commentMap = LinkedHashMap<String, List<CommentItem>>()
    val pendingCommentMap = LinkedHashMap<String, CoroutineScope?>()

    /**
     * Set together with currentItem by selectItem; it stays -1 until a page is selected.
     */
    var currentIndex = -1
    var currentItem: CloudImgInfo? = null
    /**
     * Page counter for loadMore; updateList resets it to 0 and loadMore increments it before each
     * request, so the first loadMore after a refresh asks for page 1.
     */
    var pageNumber = 0
    val historyIdsLock = Any()
    /**
     * Local history entries; updateList drops any that are older than 20 s or already present in
     * the cloud list.
     */
    val historyIds: MutableList<HistoryEntity> = ArrayList()
    val loading = AtomicBoolean(false)
    var retryCount = 0
    val likeCoroutineMap = LinkedHashMap<String, CoroutineScope?>()
    val cmtCoroutineMap = LinkedHashMap<String, CoroutineScope?>()
    var isLoadingMore = false
    var isEndReached = false  // liệu đã hết danh sách chưa

    /**
     * Time in milliseconds at which putLikes last stored likes for a key; fetchCommentsFor reuses
     * cached likes for 2000 ms after it.
     */
    val timestampMap = LinkedHashMap<String, Long>()
    val friendsMap = LinkedHashMap<String, FriendsEntity>()
    /**
     * Local file paths used to fill CloudImgInfo; updateList looks entries up by remote path and
     * loadMore by image name.
     */
    val fileMap = LinkedHashMap<String, BasicData>()
    val imgInfoMap = LinkedHashMap<String, ImgInfo>()
    val failedPaths = HashSet<String>()
    /** Like flags set in the detail page, by cache row id. */
    val likeStates = LinkedHashMap<Long, Boolean>()
    /** The comment the user sent last, by remote path, shown until the list reloads. */
    val selfComments = LinkedHashMap<String, CommentItem>()

    /** The pager index shown last, posted when the pager closes. */
    val exitIndex = MutableLiveData<Int>()
    var previewState = 0
    /** While set, back presses in the photo detail are consumed. */
    val backIntercepted = AtomicBoolean(false)

    /**
     * Runs FakeRequestCoroutine on the IO dispatcher and suspends until it returns.
     */
    suspend fun loadLikes(model: LikeSupportModel) {
        withContext(Dispatchers.IO) { FakeRequestCoroutine(model, this@HistoryViewModel).run() }
    }

    /**
     * Returns the first index whose cache entity's remotePath equals remotePath after
     * stripLeadingSlash, or -1; the loop bound comes from the given list but entries are read from
     * this.items, and removeByRemotePath passes items itself while holding itemsLock.
     */
    fun indexOfRemotePath(remotePath: String, items: List<CloudImgInfo>): Int {
        for (i in items.indices) {
            if (this.items[i].cacheEntity.remotePath == HistoryEntity.PathNormalizer.stripLeadingSlash(remotePath)) {
                return i
            }
        }
        return -1
    }

    /**
     * May invoke callback twice on Main: once at the start with comments already in commentMap,
     * then again with whatever commentMap holds (possibly null) after CmtInfoCoroutine has run,
     * and ImgInfoCoroutine too when the path is not empty.
     */
    suspend fun getCmtInfo(
        model: LikeSupportModel,
        callback: (List<CommentItem>?) -> Unit
    ) {
        val cachedComments = commentMap[model.remotePath]
        if (cachedComments != null) {
            withContext(Dispatchers.Main) { callback.invoke(cachedComments) }
        }
        withContext(Dispatchers.IO) { CmtInfoCoroutine(model, this@HistoryViewModel).run() }
        if (model.remotePath.isNotEmpty()) {
            withContext(Dispatchers.IO) { ImgInfoCoroutine(model, this@HistoryViewModel).run() }
        }
        withContext(Dispatchers.Main) { callback.invoke(commentMap[model.remotePath]) }
    }

    /**
     * Loads the cached rows the dao returns for the current uid into the list, or runs a full
     * refresh with position -1 when there are none.
     */
    suspend fun getHeadCloudImg() {
        val uid = AccountStore.getCurrentUid()
        val cacheList = CacheRepository.getInstance().dao.searchByRemotePath(uid)
        if (cacheList.isEmpty()) {
            refresh(-1)
            return
        }
        // The list is rebuilt with the first max id saved in preferences, or -1 if none was
        // stored.
        val firstMaxId = AppPrefs.prefs.getLong(KEY_FIRST_MAX_ID, -1L)
        updateList(cacheList, firstMaxId)
    }

    /**
     * Same as getHeadCloudImg but never refreshes, so an empty cache produces an empty list.
     */
    suspend fun getHeadLocalImg() {
        val uid = AccountStore.getCurrentUid()
        val cacheList = CacheRepository.getInstance().dao.searchByRemotePath(uid)
        val firstMaxId = AppPrefs.prefs.getLong(KEY_FIRST_MAX_ID, -1L)
        updateList(cacheList, firstMaxId)
    }

    fun getLikes(model: LikeSupportModel): List<LikeInfo>? = likeInfoMap[model.remotePath]

    /**
     * Delivers like lists. Cached likes younger than 2000 ms are returned directly, and an empty
     * remote path gets an empty list. Otherwise the likes are reloaded and the callback runs on
     * Main through LikeInfoSafeLambda.
     */
    suspend fun fetchCommentsFor(
        model: LikeSupportModel,
        callback: (List<LikeInfo>?) -> Unit
    ) {
        val likes = likeInfoMap[model.remotePath]
        val remotePath = model.remotePath
        if (likes != null) {
            val cached = timestampMap[remotePath]
            // Example: likes stored at 10 000 ms are reused by a call at 11 500 ms, but a call at
            // 12 000 ms reloads them.
            val valid = cached != null && System.currentTimeMillis() - cached < 2000L
            if (valid) {
                model.isLiked = isLikedBy(remotePath)
                callback.invoke(likes)
                return
            }
        }
        // Stores an empty list under the empty key and stamps it, so a repeat call within 2 s is
        // served from cache; here the callback runs on the caller's context, not on Main.
        if (remotePath.isEmpty()) {
            putLikes(remotePath, ArrayList())
            model.isLiked = false
            callback.invoke(likeInfoMap[remotePath])
            return
        }
        loadLikes(model)
        withContext(Dispatchers.Main) { LikeInfoSafeLambda(callback, this@HistoryViewModel, model).run() }
    }

    /**
     * True when any like stored for remotePath carries the current uid as firebase_id; null
     * entries and null ids are skipped, and a null or uncached path gives false.
     */
    fun isLikedBy(remotePath: String?): Boolean {
        if (remotePath != null) {
            val infos = likeInfoMap[remotePath]
            if (infos != null) {
                // Iterates over a copy rather than the shared list, which putLikes clears and
                // refills.
                val likesList = ArrayList(infos)
                val ids = ArrayList<String>()
                for (info in likesList) {
                    info?.firebase_id?.let { ids.add(it) }
                }
                val checkId = AccountStore.getCurrentUid()
                return ids.contains(checkId)
            }
        }
        return false
    }

    /**
     * Appends the next cloud page and returns whether the end was reached; returns false at once
     * while another load is marked as running.
     */
    suspend fun loadMore(): Boolean {
        if (isLoadingMore) return false
        pageNumber++
        val maxId = AppPrefs.prefs.getLong(KEY_MAX_ID, -1L)
        // With no stored max id there is nothing to page from, so a full refresh runs instead and
        // its isEndReached is returned.
        if (maxId == -1L) {
            isLoadingMore = false
            isEndReached = false
            refresh(2)
            return isEndReached
        }
        isLoadingMore = true
        val api = LocketApi
        // The request carries the incremented page number and the saved max id.
        val cloudImgData = api.fetchCloudImageList(pageNumber, maxId)
        if (cloudImgData != null) {
            val sortedList = cloudImgData.list.sortedWith(CreateTimeDescComparator())
            val newMaxId = cloudImgData.max_id
            val editor = AppPrefs.prefs.edit()
            // The new max id is saved before the items are merged, so the next call continues from
            // this page.
            editor.putLong(KEY_MAX_ID, newMaxId)
            editor.apply()
            // An empty page marks the end of the list.
            isEndReached = sortedList.isEmpty()
            if (!isEndReached) {
                val converted = ArrayList<CloudImgInfo>(sortedList.size)
                var idx = 0
                for (item in sortedList) {
                    idx++
                    val cloudInfo = item as CloudInfo
                    val imageName = cloudInfo.image_name
                    val fileBasic = fileMap[imageName]
                    // The last argument is a running position of 50 per page plus the item's
                    // index, e.g. the third item of page 1 gets 1 * 50 + 3 - 1 = 52.
                    val cloudImgInfo = CloudImgInfo(
                        cloudInfo.toCache(),
                        friendsMap[cloudInfo.image_firebase_id],
                        fileBasic?.localPath,
                        fileBasic?.localVideoPath,
                        pageNumber * 50 + idx - 1
                    )
                    converted.add(cloudImgInfo)
                }

                // Rows already present by imageId are dropped, so overlapping pages do not duplicate
                // items. Only the new rows are posted.
                synchronized(itemsLock) {
                    val existingRowIds = items.map { it.cacheEntity.imageId }
                    val existingSet = existingRowIds.toSet()
                    val toAdd = converted.filter {
                        val rowId = it.cacheEntity.imageId
                        !existingSet.contains(rowId)
                    }
                    items.addAll(toAdd)
                    val event = CloudImgAddEvent(toAdd, true)
                    SharedFlowBus.getFlow(CloudImgAddEvent::class.java).tryEmit(event)
                }
            }
        } else {
            // A failed request leaves isEndReached false and emits an empty add event flagged
            // false.
            isEndReached = false
            val emptyEvent = CloudImgAddEvent(emptyList(), false)
            SharedFlowBus.getFlow(CloudImgAddEvent::class.java).tryEmit(emptyEvent)
        }
        isLoadingMore = false
        return isEndReached
    }

    /**
     * Handles a pager selection. When the page has no cmtId and the network is up, it drops the
     * cached likes for the selected item so the next fetch reloads them. It then selects the
     * index, emits a sticky PageDataEvent and, for clicks, posts the page path on messageEvent.
     */
    fun onPageSelected(data: PageData, isClick: Boolean) {
        val index = data.pos
        if (data.cmtId.isEmpty()) {
            val item = items.getOrNull(index)
            if (item != null) {
                val entity = item.cacheEntity
                if (entity != null) {
                    val path = entity.remotePath
                    if (path != null) {
                        val context = LocketApplication.appContext
                        // Without network the cached likes stay in place.
                        if (NetworkUtils.checkNetwork(context, false)) {
                            likeInfoMap.remove(path)
                        }
                    }
                }
            }
        }
        selectItem(index)
        val pageEvent = PageDataEvent(data)
        SharedFlowBus.getStickyFlow(PageDataEvent::class.java).tryEmit(pageEvent)
        if (isClick) {
            messageEvent.postValue(ConsumableEvent(data.path))
        }
    }

    /**
     * Fetches the first cloud page, stores it in the cache, refreshes all app widgets and rebuilds
     * the list; position is used only for the PositionEvent emitted when the request fails.
     */
    suspend fun refresh(position: Int) {
        isLoadingMore = true
        AndroidUtils.logWithLevel(this, "refresh: ", 4)
        val api = LocketApi
        val cloudImgData = api.fetchCloudImageList(0, 0L)
        if (cloudImgData == null) {
            val posEvent = PositionEvent(position)
            SharedFlowBus.getFlow(PositionEvent::class.java).tryEmit(posEvent)
            isEndReached = false
            isLoadingMore = false
        } else {
            // Sorted newest first before being cached and listed.
            val sortedList = cloudImgData.list.sortedWith(CloudInfoCreateTimeComparator())
            val cacheEntities = ArrayList<CacheEntity>()
            for (info in sortedList) {
                cacheEntities.add(info.toCache())
            }
            // updateList later writes this same max id again, together with KEY_MAX_ID.
            AppPrefs.setMaxId(cloudImgData.max_id)
            CacheRepository.getInstance().insertCache(*cacheEntities.toTypedArray())
            val appContext = LocketApplication.appContext
            val appWidgetManager = AppWidgetManager.getInstance(appContext)
            var ids: IntArray = intArrayOf()
            val widgetClasses = WidgetUtils.WIDGET_PROVIDERS
            for (cls in widgetClasses) {
                val widgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(appContext, cls)
                )
                // Grows ids and copies this provider's ids into the new tail: with 2 ids collected
                // and 3 new ones, ids becomes size 5 and indices 2 to 4 are filled.
                ids = Arrays.copyOf(ids, ids.size + widgetIds.size)
                System.arraycopy(widgetIds, 0, ids, ids.size - widgetIds.size, widgetIds.size)
            }
            WidgetNoticeMgr.updateAll(ids, true)
            val maxId = cloudImgData.max_id
            // updateList resets pageNumber and stores the max id that loadMore pages from.
            updateList(cacheEntities, maxId)
            // An empty first page means there is nothing more to load.
            isEndReached = cacheEntities.isEmpty()
            isLoadingMore = false
        }
    }

    /**
     * Removes the item at index from items, then deletes its cache row, history row, local file
     * and widget entry; an out of range index does nothing.
     */
    suspend fun removeAt(index: Int, postToLiveData: Boolean) {
        var removedItem: CloudImgInfo? = null
        var sizeBefore = 0
        synchronized(itemsLock) {
            sizeBefore = items.size
            val item = items.getOrNull(index)
            if (item != null && index > -1) {
                items.removeAt(index)
                removedItem = item
            }
        }

        val itemObj = removedItem ?: return
        val cacheEntity = itemObj.cacheEntity

        // Xóa từ cache repository (theo primaryId hoặc remotePath)
        if (cacheEntity.id == 0L) {
            CacheRepository.getInstance().dao.deleteByRemotePath(cacheEntity.remotePath)
        } else {
            CacheRepository.getInstance().dao.delete(cacheEntity)
        }

        HistoryRepository.getInstance().deleteByRemotePath(cacheEntity.remotePath)
        val localPath = itemObj.localPath
        if (localPath != null && localPath.isNotEmpty()) {
            val file = File(localPath)
            file.delete()
        }
        WidgetNoticeMgr.goBack(cacheEntity.remotePath, cacheEntity.sendFirebaseUid)
        val size = sizeBefore
        // When the removed item was the last one and at least one item remains, the new last item
        // becomes current: removing index 4 of 5 selects index 3, read from the already shortened
        // list.
        if (index == size - 1 && size - 1 > 0) {
            selectItem(size - 2)
        }
        if (postToLiveData) {
            itemsLiveData.postValue(synchronized(itemsLock) { ArrayList(items) })
        }
    }

    /**
     * Removes the listed item with this remote path through removeAt. When it is not listed, it
     * deletes the cache and history rows, local file and widget entry directly, passing extra
     * where removeAt passes the sender uid.
     */
    suspend fun removeByRemotePath(remotePath: String, extra: String) {
        var indexRef = 0
        val indexHolder: Int = synchronized(itemsLock) {
            val idx = indexOfRemotePath(remotePath, items)
            indexRef = idx
            idx
        }
        if (indexHolder != -1) {
            removeAt(indexHolder, true)
            return
        }
        val countBefore = items.size
        // The local path is read from history before the history row is deleted, so this call must
        // come first.
        val localPath = HistoryRepository.getInstance().getLocalPath(remotePath)
        CacheRepository.getInstance().dao.deleteByRemotePath(remotePath)
        HistoryRepository.getInstance().deleteByRemotePath(remotePath)
        if (localPath.isNotEmpty()) {
            if (!localPath.isEmpty()) {
                val file = File(localPath)
                file.delete()
            }
        }
        WidgetNoticeMgr.goBack(remotePath, extra)
        if (indexRef == countBefore - 1) {
            selectItem(countBefore - 2)
        }
    }

    /**
     * Sets the current index and item; an index outside items leaves currentItem null while
     * currentIndex keeps the given value.
     */
    fun selectItem(position: Int) {
        currentIndex = position
        currentItem = items.getOrNull(position)
    }

    /**
     * Rebuilds items from recent local history plus cloudList, saves maxId under KEY_MAX_ID and
     * through AppPrefs.setMaxId, resets pageNumber and posts a copy of the new list.
     */
    suspend fun updateList(
        cloudList: List<CacheEntity>,
        maxId: Long
    ) {
        val newList = ArrayList<CloudImgInfo>()
        AppPrefs.prefs.edit().putLong(KEY_MAX_ID, maxId).apply()
        AppPrefs.setMaxId(maxId)
        pageNumber = 0

        // The friend and file maps are filled lazily on first use, on the IO dispatcher.
        if (friendsMap.isEmpty()) {
            withContext(Dispatchers.IO) { InitFriendsMapCoroutine(this@HistoryViewModel).run() }
        }
        if (fileMap.isEmpty()) {
            withContext(Dispatchers.IO) { with(InitLocalHistoryMapCoroutine(this@HistoryViewModel)) { run() } }
        }

        val remotePathSet = mutableSetOf<String>()
        for (entity in cloudList) {
            remotePathSet.add(entity.remotePath)
        }

        var pageCounter = 0
        // Indices of entries to drop, popped last first so earlier indices stay valid during
        // removal.
        val indicesToRemove = Stack<Int>()

        // Works on a copy; historyIds is replaced under historyIdsLock afterwards.
        val idsCopy = historyIds.toMutableList()
        var index = 0
        for (historyEntity in idsCopy) {
            var keep = false
            // local history items from the last 20 s that the cloud list does not contain yet
            if ((historyEntity.createTime + 20000 >= System.currentTimeMillis()) &&
                !remotePathSet.contains(historyEntity.remotePath)
            ) {
                val fileData = fileMap[historyEntity.remotePath]
                keep = true
                val cacheEntity = historyEntity.toCacheEntity()
                val friendInfo = friendsMap[historyEntity.sendFirebaseUid]
                val localPath = fileData?.localPath
                val localVideo = fileData?.localVideoPath
                // Kept local entries come first and take positions 0, 1 and so on, in historyIds
                // order.
                val imgInfo = CloudImgInfo(
                    cacheEntity,
                    friendInfo,
                    localPath,
                    localVideo,
                    pageCounter
                )
                newList.add(imgInfo)
                pageCounter++
            }
            if (!keep) {
                indicesToRemove.add(index)
            }
            index++
        }

        var modified = false
        while (!indicesToRemove.isEmpty()) {
            val removeIndex = indicesToRemove.pop()
            idsCopy.removeAt(removeIndex)
            modified = true
        }
        // historyIds is replaced only when at least one entry was dropped.
        if (modified) {
            synchronized(historyIdsLock) {
                historyIds.clear()
                historyIds.addAll(idsCopy)
            }
        }

        val mappedItems = ArrayList<CloudImgInfo>(cloudList.size)
        var pos = 0
        for (cloudEntity in cloudList) {
            val basicData = fileMap[cloudEntity.remotePath]
            // Cloud rows continue after the local ones: with 2 local entries kept, cloud rows get
            // positions 2, 3 and so on.
            val imgInfo = CloudImgInfo(
                cloudEntity,
                friendsMap[cloudEntity.sendFirebaseUid],
                basicData?.localPath,
                basicData?.localVideoPath,
                pos + pageCounter
            )
            mappedItems.add(imgInfo)
            pos++
        }

        newList.addAll(mappedItems)
        // items is replaced and copied in one locked block, so LiveData observers never hold the
        // live list.
        val snapshot = synchronized(itemsLock) {
            items.clear()
            items.addAll(newList)
            ArrayList(items)
        }
        itemsLiveData.postValue(snapshot)
    }

    /**
     * Stores likes under the key, clearing and refilling an existing list in place so holders of
     * that list see the new content, and stamps the current time for the 2000 ms reuse window in
     * fetchCommentsFor.
     */
    fun putLikes(userId: String, likes: ArrayList<LikeInfo>) {
        val existingLikes = likeInfoMap[userId]
        if (existingLikes == null) {
            likeInfoMap[userId] = likes
        } else {
            existingLikes.clear()
            existingLikes.addAll(likes)
        }
        timestampMap[userId] = System.currentTimeMillis()
    }
}
