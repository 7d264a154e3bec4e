package common

import android.app.Activity
import openapi.ShareDialog

/**
 * Builds the TikTok API entry for an activity.
 */
object ShareDialogFactory {
    fun create(activity: Activity): ShareDialog = ShareDialog(activity)
}
