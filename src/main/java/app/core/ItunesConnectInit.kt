package app.core

import w6.e

/**
 * "pt" is always "inv". "ct" comes from the constructor.
 */
class ItunesConnectInit(private val contentType: String) : Function1<e, Unit> {
    override fun invoke(parameters: e) {
        parameters.a.putString("pt", "inv")
        parameters.a.putString("ct", this.contentType)
    }
}
