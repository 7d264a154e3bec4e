/*
 * Builds the process-wide list of permission policies and the rationale dialog handler that
 * PermissionRegistry exposes. Policies stay in insertion order, from FloatWindowPermission to
 * AtLeastMPermission.
 */
package app.permission

import java.util.ArrayList
import rationale.BuiltInRationaleStrategy

class PermissionEnvironment {

    /**
     * PermissionRequest copies this strategy into every chain it builds.
     */
    val defaultStrategy = BuiltInRationaleStrategy.DEFAULT

    val handlers = ArrayList<PermissionPolicy>()

    val scheduler: RationaleDialogHandler

    init {
        // 注册权限处理策略
        handlers.add(FloatWindowPermission())
        handlers.add(WriteSettingsPermission())
        handlers.add(NotificationPolicyPermission())
        handlers.add(NotificationListenerPermission())
        handlers.add(LocationPermissionGroup())
        handlers.add(UsageAccessPermission())
        handlers.add(BackgroundRunPermission())
        handlers.add(BelowLPermission())
        handlers.add(BelowMPermission())
        handlers.add(AtLeastMPermission())
        // Created after the policies are registered, as the last step of initialisation.
        scheduler = RationaleDialogHandler()
    }
}
