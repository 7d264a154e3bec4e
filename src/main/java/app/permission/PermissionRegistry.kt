package app.permission

import compat.PermissionChecker

/**
 * Singleton owning the shared environment, checker and session scheduler, created once on first
 * access.
 */
object PermissionRegistry {

    val environment = PermissionEnvironment()

    val checker = PermissionChecker()

    val scheduler = PermissionHandlerHolder()

    fun pollPendingChain(): PermissionChain? {
        // Returns null when no session is queued.
        return scheduler.sessionQueue().poll()?.run { chain }
    }
}
