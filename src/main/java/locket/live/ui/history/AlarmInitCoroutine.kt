/*
 * Decides whether to schedule a delayed alarm broadcast or redraw home-screen widgets directly.
 * Nothing happens when no widget is stored. If the user has friends or the logged-out flag is set,
 * widgets are redrawn once history is ready and the alarm receiver is dropped. Otherwise the alarm
 * is set once and recorded in AlarmConfig.prefs. A process-wide friend-count observer repeats the
 * refresh when friends appear later.
 */
package locket.live.ui.history

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.core.AppCoroutineScope
import app.core.PendingIntentFlags
import app.core.UserPropertyTracker
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.widget.internal.WidgetUtils
import repository.HistoryRepository
import app.widget.notify.WidgetNoticeMgr

/**
 * Guards observeForever so repeated calls add only one observer per process.
 */
private var friendCountObserverAdded = false

suspend fun alarmInitCoroutine(context: Context){
    if (WidgetRepository.getInstance().dao.countAllWidgets()==0){
        return
    }
    val rawCount = FriendsRepository.getInstance().getFriendCount()
    if (!friendCountObserverAdded) {
    friendCountObserverAdded = true
    // lastExperienceState starts at -1, so the first emission always differs: a count of 0 stores
    // 0 and does nothing more, while a later count of 2 gives 1, launches a widget refresh and
    // unregisters the alarm receiver.
    FriendsRepository.getInstance().observeFriendCount().observeForever { count ->
        val hasFriends = if (count > 0) 1 else 0
        if (hasFriends != AlarmConfig.lastExperienceState) {
            AlarmConfig.lastExperienceState = hasFriends
            if (hasFriends>0){
                AppCoroutineScope.launch(Dispatchers.IO) { initWidgetRefreshCoroutine() }
                AlarmConfig.unregisterAlarmReceiver(context)
            }
        }
    }
    }
    val hasLoginOutState = AlarmConfig.prefs.getBoolean("has_login_out", false)

    if (hasLoginOutState||rawCount>0){
        AppCoroutineScope.launch(Dispatchers.IO) {
            HistoryRepository.getInstance().awaitHistoryReady()
            val ctx = LocketApplication.appContext
            val manager = AppWidgetManager.getInstance(ctx)
            // Concatenates the ids from every provider class, e.g. [3] and [7, 9] become [3, 7,
            // 9].
            val widgetIds = WidgetUtils.WIDGET_PROVIDERS.fold(IntArray(0)) { acc, clazz ->
                acc + manager.getAppWidgetIds(ComponentName(ctx, clazz))
            }
            WidgetNoticeMgr.updateAll(widgetIds, false)
        }
        AlarmConfig.unregisterAlarmReceiver(context)
        return
    }

    // Once the alarm has been set, later calls stop here.
    if (AlarmConfig.prefs.getBoolean("has_set_alarm", false)) {
        return
    }
    if (!ExperienceState.unzipping){
        withContext(Dispatchers.IO) { ExperienceFileCheckCoroutine().run() }
    }
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val intent = Intent("intent_alarm")
    // The receiver is registered only while the stored count is 3 or less; the alarm below is set
    // either way.
    if (AlarmConfig.getAlarmCount()<=3){
        AndroidUtils.logWithLevel("Alarm", "register!!!!", 4)
        val intentFilter = IntentFilter("intent_alarm")
        ContextCompat.registerReceiver(
            context,
            AlarmConfig.receiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    val pendingIntent = PendingIntent.getBroadcast(
        context,
        locket.live.R.string.app_name,
        intent,
        PendingIntentFlags.PENDING_FLAGS_BASE
    )

    try {
        AndroidUtils.logWithLevel("Alarm", "setExact!!!!", 4)
        // set gives an inexact RTC_WAKEUP alarm one day from now; a failure is logged and
        // reported, and the flag below is still written.
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmConfig.intervalMillis,
            pendingIntent
        )
        } catch (e: Exception) {
            e.printStackTrace()
            AndroidUtils.reportThrowable("Alarm", e)
        }


    UserPropertyTracker.logEvent("widget_experience_timing","type","${AlarmConfig.getAlarmCount()}")
    AlarmConfig.prefs.edit { putBoolean("has_set_alarm", true) }
}
