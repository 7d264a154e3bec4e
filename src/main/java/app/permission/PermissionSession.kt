/*
 * Bundles the policy, the request source, the chain and the caller's callbacks for one request, so
 * the scheduler can queue the request and deliver its results later. PermissionRequest reads
 * grantedCall and deniedCall directly on the inline path. Queued sessions are also stored in the
 * scheduler's sessions map under their chain. Equality and hashing cover every field, including
 * the callbacks.
 */
package app.permission

import v3.arch.permissions.PermissionResult

class PermissionSession(
    // 申请权限的入口
    val handler: PermissionPolicy,
    // 申请来源
    val target: ContextHolder,
    // 请求链路
    val chain: PermissionChain,
    // 授权成功的回调
    val grantedCall: ((Int, List<String>, Boolean) -> Unit)?,
    // 授权失败的回调
    val deniedCall: ((Int, List<String>, List<String>) -> Unit)?,
    // 授权结束的回调
    val finishCall: ((PermissionResult) -> Unit)?,
) {
    /**
     * These vals are set to null and never reassigned, so they add nothing to equality or hashing.
     */
    val allowRationaleCall: ((PermissionChain) -> Unit)? = null

    val refuseRationaleCall: ((PermissionChain) -> Unit)? = null

    val block: (() -> Unit)? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionSession) return false

        if (handler != other.handler) return false
        if (target != other.target) return false
        if (chain != other.chain) return false
        // Lambdas compare by identity, so two sessions with separately created but identical
        // callbacks are unequal.
        if (grantedCall != other.grantedCall) return false
        if (deniedCall != other.deniedCall) return false
        if (finishCall != other.finishCall) return false
        if (allowRationaleCall != other.allowRationaleCall) return false
        if (refuseRationaleCall != other.refuseRationaleCall) return false
        if (block != other.block) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handler.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + chain.hashCode()
        // A null callback contributes 0 to the hash.
        result = 31 * result + (grantedCall?.hashCode() ?: 0)
        result = 31 * result + (deniedCall?.hashCode() ?: 0)
        result = 31 * result + (finishCall?.hashCode() ?: 0)
        result = 31 * result + (allowRationaleCall?.hashCode() ?: 0)
        result = 31 * result + (refuseRationaleCall?.hashCode() ?: 0)
        result = 31 * result + (block?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Session(sessionPort=$handler, target=$target, chain=$chain, grantedCall=$grantedCall, deniedCall=$deniedCall, finishCall=$finishCall, allowRationaleCall=$allowRationaleCall, refuseRationaleCall=$refuseRationaleCall, block=$block)"
    }


}
