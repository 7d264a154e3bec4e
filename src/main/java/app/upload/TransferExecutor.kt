package app.upload

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import storage.FirebaseStorageProvider

class TransferExecutor {
    val storage: com.google.firebase.storage.i_2 = FirebaseStorageProvider.getDefault().b()
    /**
     * Cached pool: threads are created on demand and idle ones reused.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
