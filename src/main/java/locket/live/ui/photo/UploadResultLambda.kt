/*
 * Returns a handler that starts uploading a non-null result with the given path and the activity's
 * upload callback; a null result is ignored.
 */
package locket.live.ui.photo

import app.upload.startFileUpload

fun UploadResultLambda(
    path: String,
    activity: PhotoSendActivity
): (String?) -> Unit {
    return { result ->
        if (result != null) {
            startFileUpload(
                result,
                path,
                1,
                null,
                if (activity.from == "picpat") {
                    System.currentTimeMillis().toString()
                } else {
                    null
                },
                activity.uploadCallback
            )
        }
    }
}
