/*
 * This background worker runs only for a logged-in account. It pulls the cloud image list, stores
 * it in the local cache, then redraws every home-screen widget and the persistent notification.
 * The input key "from" is only logged. A null response ends the run as success without touching
 * the widgets or the notification.
 */
package locket.live.data.db.cache

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import account.AccountStore

import app.widget.notify.PersistentNoticeCoroutine
import app.widget.notify.WidgetNoticeMgr

import api.LocketApi

import prefs.AppPrefs

import kotlin.jvm.internal.AndroidUtils

import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetUtils

class CacheUpdateWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // Both account checks must pass. Result.failure() tells WorkManager not to retry this run.
        if (!AccountStore.isLoggedIn() || !AccountStore.isLoginService()) {
            return Result.failure()
        }

        val from = inputData.getString("from")

        val resp = LocketApi.fetchCloudImageList(0, 0L)

        if (resp == null) {
            return Result.success()
        } else {
            val cacheEntityList = resp.list.map { it.toCache() }.toTypedArray()
            AndroidUtils.logWithLevel("TAG", "doWork: $from, ${cacheEntityList.size}", 4)
            // The max id is saved before the insert, so it stays updated even if the insert
            // throws.
            AppPrefs.setMaxId(resp.max_id)
            CacheRepository.getInstance().insertCache(*cacheEntityList)
        }

        // Collect the ids of every widget of each provider class and refresh them
        val context = LocketApplication.appContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        var appWidgetIds = IntArray(0)
        // Ids from all provider classes are appended into one array so that a single updateAll
        // call covers them. With no widgets placed, updateAll receives an empty array.
        for (providerClass in WidgetUtils.WIDGET_PROVIDERS) {
            val photoIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))
            appWidgetIds += photoIds
        }
        WidgetNoticeMgr.updateAll(appWidgetIds, true)
        // The persistent notification shows the newest friend photo.
        PersistentNoticeCoroutine("", false).run()

        return Result.success()
    }

}
