package statusedit

import locket.live.ui.photo.status.StatusEditActivity

// The saved status picture (blank path on failure) goes to uploadStatus.
class UploadCallback(private val activity: StatusEditActivity) : (String) -> Unit {
    override fun invoke(path: String) = StatusEditActivity.uploadStatus(path, activity)
}

// The saved default-background status picture goes to uploadStatus the same way.
class DefaultUploadCallback(private val activity: StatusEditActivity) : (String) -> Unit {
    override fun invoke(path: String) = StatusEditActivity.uploadStatus(path, activity)
}
