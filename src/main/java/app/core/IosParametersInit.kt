package app.core

import android.os.Bundle
import com.google.firebase.dynamiclinks.DynamicLink

object IosParametersInit : Function1<DynamicLink.IosParameters.Builder, Unit> {
    override fun invoke(parameters: DynamicLink.IosParameters.Builder) {
        // Stores the fixed value as the App Store id ("isi").
        parameters.setAppStoreId("YOUR_APP_STORE_ID")
    }
}
