/*
 * Keeps the unpacked local skin list under filesDir/localskin present and current, pushes it into
 * the widget skin config, initializes billing and finally queues the cache update. doWork runs
 * these steps strictly in order, with unzip and config work on the IO dispatcher.
 */
package locket.live.ui.widget.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.billing.BillingWrapper
import app.widget.util.UnzipLocalSkinCoroutine
import app.widget.util.WidgetSkinConfigUpdateCoroutine
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import locket.live.LocketApplication
import locket.live.data.api.bean.SkinData
import locket.live.data.db.cache.CacheUpdateWorker

/**
 * Unpacks the local skins when the skin list is missing or older than version 4, updates the
 * widget skin config from it and then schedules [CacheUpdateWorker].
 */
class WidgetSkinConfigUpdateWorker(context: Context, workerParameters: WorkerParameters) :
  CoroutineWorker(context, workerParameters) {

  override suspend fun doWork(): Result {
    val appContext = LocketApplication.appContext
    val skinDirectory = File(appContext.filesDir, "localskin")
    val skinListJson = File(skinDirectory, "list.json")

    if (!skinListJson.exists()) {
      withContext(Dispatchers.IO) { UnzipLocalSkinCoroutine(appContext, skinDirectory).unzip() }
    }

    // Parsed right after the optional first unzip, so this depends on that unzip having produced
    // list.json; File.readText throws if the file is still absent.
    var skinData: SkinData = Gson().fromJson(skinListJson.readText(), SkinData::class.java)

    if (skinData.version < 4) {
      val result =
        withContext(Dispatchers.IO) { UnzipLocalSkinCoroutine(appContext, skinDirectory).unzip() }
      // If the second unzip reports failure, the older skinData parsed above is kept and still
      // used for the config update.
      if (result) {
        skinData = Gson().fromJson(skinListJson.readText(), SkinData::class.java)
      }
    }

    withContext(
      Dispatchers.IO) {
      WidgetSkinConfigUpdateCoroutine(skinData, this@WidgetSkinConfigUpdateWorker, skinDirectory).updateCurrentConfig()
    }

    BillingWrapper.init2()

    val cacheUpdateWorker = OneTimeWorkRequest.Builder(CacheUpdateWorker::class.java).build()
    // KEEP leaves an already pending or running "CacheUpdate" request in place, so repeated runs
    // of this worker do not stack cache updates.
    WorkManager.getInstance(LocketApplication.appContext)
      .beginUniqueWork("CacheUpdate", ExistingWorkPolicy.KEEP, cacheUpdateWorker)
      .enqueue()

    return Result.success()
  }
}
