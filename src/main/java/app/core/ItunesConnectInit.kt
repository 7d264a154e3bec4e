/*
 * Fills iTunes Connect analytics parameters for a dynamic link, with the fixed provider token
 * "inv" and the constructor's contentType as campaign token.
 */
package app.core

import com.google.firebase.dynamiclinks.DynamicLink

class ItunesConnectInit(private val contentType: String) : Function1<DynamicLink.ItunesConnectAnalyticsParameters.Builder, Unit> {
    override fun invoke(parameters: DynamicLink.ItunesConnectAnalyticsParameters.Builder) {
        parameters.setProviderToken("inv")
        parameters.setCampaignToken(this.contentType)
    }
}
