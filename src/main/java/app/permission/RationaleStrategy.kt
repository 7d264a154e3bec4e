/*
 * Decides whether to show a rationale, from the chain and its request and rationale counts.
 */
package app.permission

interface RationaleStrategy {

    fun shouldShowRationale(chain: PermissionChain, requestCount: Int, rationaleCount: Int): Boolean
}
