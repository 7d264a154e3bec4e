/*
 * Builds and attaches a framework PermissionFragment on demand. It caches the fragment by
 * FragmentManager because the asynchronous commit is not yet visible to findFragmentByTag. It then
 * posts msgFragmentAdded to the holder's handler.
 */
package app.permission

import android.app.FragmentManager

internal class FrameworkFragmentCreator constructor(
    private val fragmentManager: FragmentManager,
    private val holderInstance: PermissionHandlerHolder
) :
    () -> Any {

    override fun invoke(): PermissionFragment {
        val created = PermissionFragment()
        fragmentManager.beginTransaction().add(created, holderInstance.fragmentTag)
            .commitAllowingStateLoss()
        holderInstance.fragmentCache[fragmentManager] = created
        holderInstance.handler.obtainMessage(holderInstance.msgFragmentAdded, fragmentManager).sendToTarget()
        return created
    }
}
