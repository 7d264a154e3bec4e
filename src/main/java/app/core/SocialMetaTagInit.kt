package app.core

import w6.f

/**
 * Writes the title under "st" and the description under "sd".
 */
class SocialMetaTagInit(private val socialTitle: String, private val socialDescription: String) :
    Function1<f, Unit> {
    override fun invoke(parameters: f) {
        parameters.a.putString("st", this.socialTitle)
        parameters.a.putString("sd", this.socialDescription)
    }
}
