package locket.live.ui.photo.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.core.MediaFiles
import app.core.runOnMainThread
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the edited frame as a JPEG and returns it to the caller with the crop path and both
 * operation histories, so a later edit can restart from the original.
 */
class SaveSnapshotRunnable(private val bitmap: Bitmap, private val activity: EditActivity) : Runnable {
    override fun run() {
        val file = File(MediaFiles.newImagePath())
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        runOnMainThread {
            val controller = activity.bottomDialogController
            val result = Intent()
                .putExtra("arg_img_path", file.path)
                .putExtra("extra_crop_path", activity.workingPath)
                .putExtra("extra_history_done", controller.doneStack.toTypedArray())
                .putExtra("extra_history_redo", controller.redoStack.toTypedArray())
            activity.setResult(Activity.RESULT_OK, result)
            activity.finishAfterTransition()
        }
    }
}
