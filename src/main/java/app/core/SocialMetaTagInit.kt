/*
 * Sets the social preview title and description of a dynamic link from the two strings given at
 * construction.
 */
package app.core

import com.google.firebase.dynamiclinks.DynamicLink

class SocialMetaTagInit(private val socialTitle: String, private val socialDescription: String) :
    Function1<DynamicLink.SocialMetaTagParameters.Builder, Unit> {
    override fun invoke(parameters: DynamicLink.SocialMetaTagParameters.Builder) {
        parameters.setTitle(this.socialTitle)
        parameters.setDescription(this.socialDescription)
    }
}
