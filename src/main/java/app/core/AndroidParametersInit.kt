package app.core

import com.google.firebase.dynamiclinks.DynamicLink

/**
 * Even as a no-op, passing this to androidParameters still adds the Android parameter section to
 * the link.
 */
object AndroidParametersInit : (DynamicLink.AndroidParameters.Builder) -> Unit {
    override fun invoke(builder: DynamicLink.AndroidParameters.Builder) {
        // Default Android parameters are used unchanged
    }
}
