package locket.live.ui.photo

import upload.UploadHelper

fun UploadResultLambda(
    path: String,
    activity: PhotoSendActivity
): (String?) -> Unit {
    return { result ->
        if (result != null) {
            UploadHelper.upload(
                result,
                path,
                1,
                null,
                if (activity.from == "picpat") {
                    System.currentTimeMillis().toString()
                } else {
                    null
                },
                activity.uploadTag
            )
        }
    }
}
