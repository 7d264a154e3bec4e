package account

import app.core.AppCoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the account's feature flags, invite code and server id in the background.
 */
object InitFeatureFlags {
    fun start() {
        AppCoroutineScope.launch { InitFeatureFlagsLambda().run() }
    }
}
