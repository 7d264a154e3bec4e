/*
 * Builds referral share text from the message and the url, using the helping-link string when url
 * is null or blank, then shares it; it does nothing once the fragment has no context.
 */
package locket.live.ui.me

import locket.live.R
import app.core.shareText

class ShowMessageHandler(private val fragment: MeFragment, private val message: String) :
    (String?) -> Unit {
    override fun invoke(url: String?) {
        val context = fragment.context ?: return
        val text = context.getString(R.string.refer_and_earn_share_text,
            message,
            url.let {
                if (it.isNullOrBlank()) {
                    context.getString(R.string.helping_link_text)
                } else {
                    it
                }
            })
        shareText(text)
    }
}
