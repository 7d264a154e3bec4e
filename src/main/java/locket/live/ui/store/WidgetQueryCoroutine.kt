/*
 * Checks whether the system holds exactly one widget that the database does not. It collects the
 * ids of every provider in WIDGET_PROVIDERS and compares their count with countAllWidgets. When
 * the numbers match that case, it emits the first unrecorded id on the AddWidgetResult bus.
 * Otherwise it retries through the fragment's handler.
 */
package locket.live.ui.store

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import app.widget.AddWidgetResult
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import locket.live.LocketApplication
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.utils.SharedFlowBus

class WidgetQueryCoroutine(private val fragment: StoreFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = LocketApplication.appContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        var add = intArrayOf()
        WidgetUtils.WIDGET_PROVIDERS.forEach { w ->
            add += appWidgetManager.getAppWidgetIds(ComponentName(context, w))
        }
        // For example, 3 system ids and 2 database rows take the verify branch, while 2 and 2
        // schedule a retry.
        val system = add.size
        val database = WidgetRepository.getInstance().dao.countAllWidgets()
        AndroidUtils.logWithLevel(scope, "add: $system, $database", 4)
        if (system == database + 1) {
            // Might be our new widget, verify
            for (one in add) {
                val found = WidgetRepository.getInstance().getWidgetById(one)
                // The first id with no database row is emitted and the loop stops. If every id has
                // a row, nothing is emitted and no retry is scheduled.
                if (found == null) {
                    AndroidUtils.logWithLevel(scope, "query send result: $one", 4)
                    SharedFlowBus.getFlow(AddWidgetResult::class.java).tryEmit(AddWidgetResult(one))
                    break
                }
            }
        } else {
            // Counts one more query, then reposts the callback after 1000 ms, but only if
            // addWidgetCallbackRunnable is non-null.
            fragment.queryTime++
            fragment.addWidgetCallbackRunnable?.let {
                fragment.mHandler.postDelayed(it, 1000L)
            }
        }
    }

}
