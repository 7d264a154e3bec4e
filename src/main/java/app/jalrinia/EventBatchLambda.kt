package app.jalrinia

import app.task.DispatchRunnable

import l1.m_2

class EventBatchLambda(@JvmField val events: List<Map<String, Any?>>) : Function2<String?, Int?, Unit> {

    override fun invoke(response: String?, responseCode: Int?) {
        val task = DispatchRunnable(2, responseCode, events)
        try {
            m_2.c().execute(task)
        } catch (ignored: Exception) {
        }
    }
}
