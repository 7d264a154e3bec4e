package app.core

import android.os.Bundle
import w6.d_2

object IosParametersInit : Function1<d_2, Unit> {
    override fun invoke(parameters: d_2) {
        val bundle: Bundle = parameters.a
        // Stores the fixed value under "isi" in the parameters bundle.
        bundle.putString("isi", "YOUR_APP_STORE_ID")
    }
}
