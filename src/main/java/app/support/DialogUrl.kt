/*
 * Builds a dialog Uri from an action and optional parameters: an action that matches a
 * GamingAction raw value goes to the fb.gg host under /dialog/, and any other action goes to the
 * dialog authority behind the path prefix.
 */
package app.support

import android.net.Uri
import android.os.Bundle
import com.facebook.internal.GamingAction
import sdk.FacebookDomain

open class DialogUrl(action: String, _parameters: Bundle?)
{
    val url: Uri

    init
    {
        val parameters = _parameters ?: Bundle()
        val content = GamingAction.values().map { it.rawValue }.contains(action)
        url = if (content) NetworkUtils.buildUri(
            parameters,
            String.format("%s", "fb.gg"),  "/dialog/$action"
        )
        else NetworkUtils.buildUri(
            parameters,
            DialogConstants.getDialogAuthority(),
            FacebookDomain.getDialogPathPrefix() + "/dialog/" + action
        )
    }
}
