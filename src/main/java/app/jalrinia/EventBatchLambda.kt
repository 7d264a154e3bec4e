/*
 * Callback that ignores the response text and wraps the response code and captured events in a
 * DispatchRunnable, run on the Facebook SDK executor.
 */
package app.jalrinia

import app.task.DispatchRunnable
import com.facebook.FacebookSdk

class EventBatchLambda(@JvmField val events: List<Map<String, Any?>>) : Function2<String?, Int?, Unit> {

    override fun invoke(response: String?, responseCode: Int?) {
        val task = DispatchRunnable(2, responseCode, events)
        // If the executor rejects the task, the batch is dropped silently.
        try {
            FacebookSdk.getExecutor().execute(task)
        } catch (ignored: Exception) {
        }
    }
}
