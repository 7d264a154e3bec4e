/*
 * Brings stored widget records in line with the widgets actually placed on the home screen, then
 * settles the first-launch flag and queues a skin config update. doWork returns failure unless the
 * account is logged in, and collects placed ids from every provider in
 * WidgetUtils.WIDGET_PROVIDERS. It keeps stored entries whose id is still placed, deletes the
 * others, and creates entries for placed ids that have no record. A pending applied skin in
 * ApplyPrefs is read once and its keys are reset either way. Once a user type is saved in
 * UserTypePrefs, later runs take isFirstLaunch from it.
 */
package locket.live.data.db.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.core.AppCoroutineScope
import app.core.UserTypePrefs
import com.renrafen.lib.billing.BillingManager
import je.ApplyPrefs
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.ui.widget.internal.WidgetConfig
import locket.live.ui.widget.internal.WidgetSkinConfigUpdateWorker
import locket.live.ui.widget.internal.WidgetUtils
import app.widget.util.WidgetPrefs
import app.billing.BillingWrapper
import account.AccountStore
import java.util.LinkedHashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetSyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        if (!AccountStore.isLoggedIn() || !AccountStore.isLoginService()) {
            return Result.failure()
        }
        val repoWidget = WidgetRepository.getInstance()
        // Orphaned friend rows for the current uid are removed before the widget list is read.
        repoWidget.dao.deleteOrphanedFriends(AccountStore.getCurrentUid())
        val routines = repoWidget.getAllWidgets()

        var appWidgetIds = intArrayOf()
        val context = LocketApplication.appContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        for (cl in WidgetUtils.WIDGET_PROVIDERS) {
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, cl))
            appWidgetIds = appWidgetIds.plus(ids)
        }
        // Ids from all providers are merged into one set, so providers [5] and [9, 12] give {5, 9,
        // 12}; no ids gives an empty set.
        val installApps = when (appWidgetIds.size) {
            0 -> emptySet<Int>()
            1 -> setOf(appWidgetIds.first())
            else -> appWidgetIds.toMutableSet()
        }
        AndroidUtils.logWithLevel(this, "check: ${installApps.size}, ${routines.size}", 4)
        // checker2 lets each stored id pass only once, and checker collects the stored ids that
        // are still placed.
        val checker: MutableSet<Int> = LinkedHashSet()
        val checker2: MutableSet<Int> = LinkedHashSet()
        withContext(Dispatchers.IO) {
                // Keep stored widgets that are still on the home screen, drop the rest
                routines.forEach {
                    val id = it.widgetId
                    if (installApps.contains(id) && checker2.add(id)) {
                        checker.add(id)
                        val uid = AccountStore.getCurrentUid()
                        // A kept widget with no friend rows for this id and uid gets them created
                        // by insertWidgetWithAll.
                        if (WidgetRepository.getInstance().dao.countFriendWidgets(id, uid) == 0) {
                            WidgetRepository.getInstance().insertWidgetWithAll(it.widgetId)
                        }
                    } else {
                        WidgetRepository.getInstance().deleteMyWidget(id)
                    }
                }
                // Home screen widgets without a stored entry get one, with the pending applied skin if still valid
                if (checker.size != installApps.size) {
                    val applyPrefs = ApplyPrefs.prefs
                    var applyUniqueId = applyPrefs.getInt("apply_unique_id", -1)
                    val skuApply = applyPrefs.getString("apply_sku_id", "")
                    // A non-empty sku that BillingManager reports as not bought drops the pending
                    // skin id to -1.
                    if (skuApply != "" && !BillingManager.getInstance().isSkuBought(skuApply)) applyUniqueId =
                        -1
                    // Both keys are cleared before the new entries are written, so the pending
                    // skin is applied only in this pass.
                    applyPrefs.edit { putString("apply_sku_id", "") }
                    applyPrefs.edit { putInt("apply_unique_id", -1) }

                    val widgetConfig = WidgetPrefs
                        .loadObject(WidgetConfig::class.java, "widget_config")
                        ?: WidgetConfig(0, null, null)
                    installApps.forEach {
                        if (!checker.contains(it)) {
                            WidgetRepository.getInstance().insertWidget(WidgetEntity(it, applyUniqueId, null, 0L))
                            // The saved config is copied only when the skin id survived and its
                            // layerId is non-zero; otherwise the widget gets the same blank config
                            // used when nothing is saved.
                            if (applyUniqueId != -1 && widgetConfig.layerId != 0) {
                                WidgetPrefs.saveWidgetConfig(it, widgetConfig)
                            } else {
                                WidgetPrefs.saveWidgetConfig(
                                    it,
                                    WidgetConfig(0, null, null)
                                )
                            }
                        }
                    }
                }
                // isFirstLaunchLocked is set before isFirstLaunch is assigned below.
                LocketApplication.isFirstLaunchLocked = true
                if (UserTypePrefs.getUserType() != -1) {
                    LocketApplication.isFirstLaunch = UserTypePrefs.getUserType() == 0
                } else {
                    // With no saved type, it is a first launch only when there are no purchases
                    // and countThemedWidgets returns zero; the result is stored as 0 or 1, so this
                    // branch is skipped on later runs.
                    val count = WidgetRepository.getInstance().dao.countThemedWidgets(-1, AccountStore.getCurrentUid())
                    val isUsingWidget = count > 0
                    val isFirstLaunch = !BillingWrapper.hasPurchases && !isUsingWidget
                    LocketApplication.isFirstLaunch = isFirstLaunch
                    UserTypePrefs.setUserType(if (isFirstLaunch) 0 else 1)
                }

                val workSkin = OneTimeWorkRequest.Builder(WidgetSkinConfigUpdateWorker::class.java).build()
                // KEEP means a WidgetSkinConfigUpdate request already queued or running stays, and
                // this new one is dropped.
                WorkManager.getInstance(LocketApplication.appContext)
                    .beginUniqueWork(
                        "WidgetSkinConfigUpdate",
                        ExistingWorkPolicy.KEEP,
                        workSkin
                    )
                    .enqueue()

        }
        // Success is returned once every step above has finished, whatever the number of widgets
        // found.
        return Result.success()
    }
}
