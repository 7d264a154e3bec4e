/*
 * Function object that shares the given video file path through ShareHelper's default instance,
 * using the context captured at construction.
 */
package locket.live.ui.history.sharevideo

import android.content.Context

import app.core.ShareHelper

class GenericShareAction(
    private val context: Context,
) : (String) -> Unit {

    override fun invoke(filePath: String) {
        ShareHelper.defaultInstance.shareVideo(
            context = context,
            path = filePath,
            targetPackages = *arrayOf(""),
        )
    }

}
