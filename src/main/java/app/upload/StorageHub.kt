/*
 * Holds shared state for uploads: the storage root of the voice bucket named by a string resource,
 * and a cached thread pool. Both are created on first access to the object.
 */
package app.upload

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import locket.live.LocketApplication
import locket.live.R

internal object StorageHub {
    val storage: StorageReference =
        FirebaseStorage
            .getInstance(LocketApplication.appContext.getString(R.string.voice_bucket))
            .reference

    val executor: ExecutorService = Executors.newCachedThreadPool()
}
