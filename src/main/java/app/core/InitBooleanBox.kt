package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sets the user properties (friend, widget counts, invite code, firebase id) in the background.
 */
object InitBooleanBox {
    fun start() {
        AppCoroutineScope.launch(Dispatchers.IO) { UserPropertyInitializer.initUserProperty() }
    }
}
