/*
 * A WorkManager worker that does no work and always reports success.
 */
package locket.live.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class HackWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {
    override fun doWork(): Result {
        return Result.success()
    }

}
