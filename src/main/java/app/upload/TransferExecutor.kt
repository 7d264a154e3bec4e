/*
 * Holds the default Firebase Storage root reference and a cached thread pool; each instance builds
 * its own pool.
 */
package app.upload

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.FirebaseStorage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TransferExecutor {
    val storage: StorageReference = FirebaseStorage.getInstance().reference
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
