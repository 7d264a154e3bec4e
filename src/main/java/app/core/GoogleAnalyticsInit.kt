/*
 * Fills dynamic link analytics parameters: the source is always the fixed "inv" and the medium is
 * the value given at construction.
 */
package app.core

import com.google.firebase.dynamiclinks.DynamicLink

class GoogleAnalyticsInit(private val utmMedium: String) : Function1<DynamicLink.GoogleAnalyticsParameters.Builder, Unit> {
    override fun invoke(parameters: DynamicLink.GoogleAnalyticsParameters.Builder) {
        parameters.setSource("inv")
        parameters.setMedium(this.utmMedium)
    }
}
