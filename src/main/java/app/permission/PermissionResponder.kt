/*
 * Two choice callbacks for a chain, invoked by the dialog click listeners.
 */
package app.permission

interface PermissionResponder {
    fun onPermanentlyDenied(chain: PermissionChain)
    fun onOpenSettings(chain: PermissionChain)
}
