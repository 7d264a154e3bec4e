/*
 * Function object that shares the given video file through ShareHelper's default instance, limited
 * to the YouTube app package, using the captured context.
 */
package locket.live.ui.history.sharevideo

import android.content.Context

import app.core.ShareHelper

class YoutubeShareAction(
    private val context: Context,
) : (String) -> Unit {

    override fun invoke(filePath: String) {
        ShareHelper.defaultInstance.shareVideo(
            context = context,
            path = filePath,
            targetPackages = *arrayOf("com.google.android.youtube"),
        )
    }

}
