package app.core

import w6.c_2

/**
 * utm_source is always "inv". Only the medium varies per instance.
 */
class GoogleAnalyticsInit(private val utmMedium: String) : Function1<c_2, Unit> {
    override fun invoke(parameters: c_2) {
        parameters.a.putString("utm_source", "inv")
        parameters.a.putString("utm_medium", this.utmMedium)
    }
}
