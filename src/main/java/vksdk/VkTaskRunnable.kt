package vksdk

import vkrequest.VkTaskReporter

/**
 * Runs the reporter off the main thread; the second argument is unused.
 */
class VkTaskRunnable(private val reporter: VkTaskReporter, private val arg: Any?) : Runnable {
    override fun run() {
        reporter.report()
    }
}
