/*
 * Reads the permission environment, builds ports from it, then installs permission panels on its
 * scheduler.
 */
package app.core

import app.permission.PermissionRegistry
import brush.CollectionsUtil

class ShareLinkInit(private val presenter: CollectionsUtil) : () -> Unit {
    override fun invoke() {
        val scheduler = PermissionRegistry.environment

        PortsBuilder(scheduler)

        UiFactoryInit(presenter)(scheduler.scheduler)
    }
}
