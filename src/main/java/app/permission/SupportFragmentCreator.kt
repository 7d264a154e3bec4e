/*
 * Creates a SupportHoldFragment and adds it under the holder's support tag with a commit that
 * tolerates state loss. It caches the fragment by FragmentManager, so PermissionRequest finds it
 * before the commit executes. It then posts msgFragmentAdded to the holder's handler.
 */
package app.permission

import androidx.fragment.app.FragmentManager
import v3.arch.permissions.SupportHoldFragment

internal class SupportFragmentCreator constructor(
    private val fragmentManager: FragmentManager,
    private val holderInstance: PermissionHandlerHolder
) : () -> Any {

    override fun invoke(): SupportHoldFragment {
        val created = SupportHoldFragment()
        fragmentManager.beginTransaction().add(created, holderInstance.supportFragmentTag)
            .commitAllowingStateLoss()
        holderInstance.supportFragmentCache[fragmentManager] = created
        holderInstance.handler.obtainMessage(holderInstance.msgFragmentAdded, fragmentManager).sendToTarget()
        return created
    }
}
