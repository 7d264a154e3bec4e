package locket.live.ui.history

import com.google.firebase.storage.FirebaseStorage
import app.core.getString2
import app.upload.SuccessListenerAdapter
import brush.CollectionsUtil
import java.io.File
import locket.live.LocketApplication
import archive.unzip

/**
 * Checks if the experience data folder exists. If not, extracts the local zip,
 * or first downloads the zip from Firebase Storage, then runs the completion callback.
 */
class ExperienceFileCheckCoroutine() {
    suspend fun run(): Any {
        val localExperienceFile = File(LocketApplication.appContext.filesDir, "experience")

        // Check if already extracted
        if (localExperienceFile.exists() && File(localExperienceFile, "experience_1.jpg").exists()) {
            ExperienceState.onComplete()
            return Unit
        }

        // Check if zip already downloaded
        val localZipFile = File(LocketApplication.appContext.filesDir, "experience.zip")
        // A zip that is already downloaded is unpacked without a network request.
        if (localZipFile.exists()) {
            localExperienceFile.mkdirs()
            // The unzipping flag stays true while extraction runs, so others see the work in
            // progress.
            ExperienceState.unzipping = true
            try {
                unzip(localZipFile.absolutePath, localExperienceFile.absolutePath)
            } finally {
                ExperienceState.unzipping = false
            }
            ExperienceState.onComplete()
            return Unit
        }

        // Download from Firebase Storage
        val storageRef = FirebaseStorage.getInstance(getString2(2131951715))
        val ref = storageRef.reference.child("/widget_experience/experience.zip")

        // The flag is set before the download starts and cleared after a successful unzip.
        ExperienceState.unzipping = true
        val task = ref.getFile(localZipFile)
        task.addOnSuccessListener(SuccessListenerAdapter(2) { _ ->
            localExperienceFile.mkdirs()
            unzip(localZipFile.absolutePath, localExperienceFile.absolutePath)
            ExperienceState.unzipping = false
            ExperienceState.onComplete()
        })
        task.addOnFailureListener(TaggedFailureListener(0))
        // A failed download clears the flag, so a later check can try again.
        task.addOnFailureListener { ExperienceState.unzipping = false }
        // This path returns the pending Task, while the other paths return Unit.
        return task
    }
}
