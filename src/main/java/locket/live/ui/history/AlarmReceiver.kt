/*
 * Handles the repeating experience-photo alarm. For each broadcast with the matching action, it
 * reads the friend count, installs a completion callback in ExperienceState, and runs the
 * experience file check on the IO dispatcher unless an unzip is flagged as running. The callback
 * steps through AlarmConfig's alarm_count. While the count is below 3 and a logged-in user has no
 * friends, it adds that step's photo to history, increments the count and re-arms the alarm.
 * Otherwise it only deletes the experience photos. When the increment reaches 3, the receiver is
 * also unregistered and the widget refresh is re-initialised.
 */
package locket.live.ui.history

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.core.AppCoroutineScope
import app.core.PendingIntentFlags
import app.core.UserPropertyTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import account.AccountStore
import java.io.File
import locket.live.LocketApplication
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.history.entity.HistoryEntity
import kotlin.jvm.internal.AndroidUtils

/**
 * 体验图 AlarmManager 广播接收器
 */
class AlarmReceiver : BroadcastReceiver() {
    /**
     * Three absolute paths under filesDir/experience, indexed by the current alarm count, so
     * counts 0, 1 and 2 pick experience_1, _2 and _3; the list is built on first use.
     */
    val picPaths by lazy {
        File(LocketApplication.appContext.filesDir, "experience").let { dir ->
        listOf(
            File(dir, "experience_1.jpg").absolutePath,
            File(dir, "experience_2.jpg").absolutePath,
            File(dir, "experience_3.jpg").absolutePath
        )
    }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // The re-armed PendingIntent carries this same action, so any other broadcast delivered
        // here is ignored.
        if (intent.action != "intent_alarm") {
            return
        }

        AndroidUtils.logWithLevel("Alarm", "onReceive!!!!", 4)

        AppCoroutineScope.launch {
            // Read once per broadcast, before the callback is installed; the callback captures
            // this value instead of reading it again.
            val friendCount = FriendsRepository.getInstance().getFriendCount()
            // Replaces any earlier callback, so only the latest broadcast's callback is kept; it
            // is assigned before the file check below starts.
            ExperienceState.onComplete = onComplete@{
                AndroidUtils.logWithLevel("Alarm", "successListener!!!!", 4)
                val alarmCount = AlarmConfig.getAlarmCount()
                // The count bound keeps picPaths within indexes 0 to 2; the account checks limit
                // the photo to a logged-in user with no friends yet.
                if (alarmCount < 3) {
                    if (friendCount == 0 && AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
                        AndroidUtils.logWithLevel("Alarm", "widget_experience_update!!!!", 4)
                        UserPropertyTracker.logEvent("widget_experience_update", "type", alarmCount.toString())
                        //如果还没有好友就展示一张好友关系体验图
                        HistoryEntity(
                            remotePath = picPaths[alarmCount],
                            photoFrom = 5,
                            fileType = 1,
                            videoLocalPath = null,
                            path = picPaths[alarmCount],
                            createTime = System.currentTimeMillis(),
                            rcvFirebaseUid = AccountStore.getCurrentUid(),
                        ).let {
                            // The history insert runs in its own IO coroutine, so the counter
                            // update and re-arm below do not wait for it.
                            AppCoroutineScope.launch(Dispatchers.IO) {
                                updateExperiencePicCoroutine(it)
                            }
                        }

                        // The count is re-read and incremented after the photo is chosen: a count
                        // of 1 shows experience_2.jpg and stores 2. Without a context the count
                        // still advances, but no alarm is set.
                        val currentCount = AlarmConfig.getAlarmCount()
                        AlarmConfig.prefs.edit {
                            putInt("alarm_count", currentCount + 1)
                        }
                        if (context != null) {
                            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            // A fixed request code and the same action address the same
                            // PendingIntent on every call, so each set replaces the previous alarm
                            // rather than adding one.
                            val pi = PendingIntent.getBroadcast(
                                context, locket.live.R.string.app_name, Intent("intent_alarm"),
                                PendingIntentFlags.PENDING_FLAGS_BASE
                            )
                            try {
                                // Scheduling failures are logged and reported, not thrown; by this
                                // point the counter has already advanced.
                                alarmManager.set(
                                    AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + AlarmConfig.intervalMillis,
                                    pi
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                AndroidUtils.reportThrowable("Alarm", ex)
                            }

                            // After the third photo the stored count is 3, so the receiver is
                            // unregistered and the widget refresh is re-initialised; below 3, a
                            // timing event records the new count.
                            if (AlarmConfig.getAlarmCount() >= 3) {
                                AlarmConfig.unregisterAlarmReceiver(context)
                                AppCoroutineScope.launch(Dispatchers.IO) {
                                    reInitWidgetRefreshCoroutine()
                                }
                            } else {
                                UserPropertyTracker.logEvent(
                                    "widget_experience_timing",
                                    "type",
                                    AlarmConfig.getAlarmCount().toString()
                                )
                            }

                            if (AlarmConfig.getAlarmCount() >= 3) {
                                AlarmConfig.unregisterAlarmReceiver(context)
                                AppCoroutineScope.launch(Dispatchers.IO) {
                                    deleteExperiencePicCoroutine()
                                }
                            }
                        }
                        // Returning here means the photo cleanup below runs only when no photo was
                        // shown.
                        return@onComplete
                    }
                }

                // Reached when the count is already 3 or more, the user has friends, or either
                // account check fails.
                AppCoroutineScope.launch(Dispatchers.IO) {
                    deleteExperiencePicCoroutine()
                }
            }
            // If an unzip is flagged as running, only the callback is swapped and no new check
            // starts.
            if (!ExperienceState.unzipping) {
                withContext(Dispatchers.IO) {
                    ExperienceFileCheckCoroutine().run()
                }
            }
        }
    }
}
