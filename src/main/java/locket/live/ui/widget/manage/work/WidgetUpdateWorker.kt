/*
 * Background job that first fills the local cache when the current user has no cached rows. It
 * then asks WidgetNoticeMgr to refresh every widget instance of every provider class in
 * WidgetUtils.WIDGET_PROVIDERS.
 */
package locket.live.ui.widget.manage.work

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import account.AccountStore
import app.widget.notify.WidgetNoticeMgr
import api.LocketApi
import prefs.AppPrefs
import locket.live.LocketApplication
import locket.live.data.api.bean.CloudInfo
import locket.live.data.db.cache.CacheRepository
import locket.live.ui.widget.internal.WidgetUtils

class WidgetUpdateWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        if (CacheRepository.getInstance().dao.countByUid(AccountStore.getCurrentUid()) == 0) {
            // A null response leaves the cache empty, and the widget refresh still runs.
            LocketApi.fetchCloudImageList(0, 0)?.let { s ->
                AppPrefs.setMaxId(s.max_id)
                CacheRepository.getInstance().insertCache(
                    *s.list.map(CloudInfo::toCache)
                        .toTypedArray()
                )
            }
        }
        // The fold joins each provider's widget ids into one array, starting from an empty one;
        // for example, ids [3] and [7, 9] become [3, 7, 9].
        WidgetNoticeMgr.updateAll(WidgetUtils.WIDGET_PROVIDERS.fold(IntArray(0)) { acc, c ->
            val ids = AppWidgetManager.getInstance(LocketApplication.appContext)
                .getAppWidgetIds(ComponentName(LocketApplication.appContext, c))
            acc + ids
        }, true)
        return Result.success()
    }

}
