/*
 * Holds the fixed settings of one permission request, plus counters that change as the request is
 * retried. Equality and hashing read only the settings, never pendingCount, retryCount or
 * finished. That keeps the hash stable while a chain is used as a key in the scheduler's sessions
 * map.
 */
package app.permission

import rationale.BuiltInRationaleStrategy

class PermissionChain(
    // 权限组
    val permissions: Array<String>,
    // 最大重试次数
    val maxRetryCount: Int,
    // 最大重试说明次数
    val maxRationaleCount: Int,
    // 标志位
    val flag: Int,
    // 请求说明处理策略
    rationStrategy: BuiltInRationaleStrategy,
) {
    /**
     * Exposed as the RationaleStrategy interface, widening the built-in strategy that was passed
     * in.
     */
    val rationStrategy: RationaleStrategy = rationStrategy

    var pendingCount = 0

    // 已发起的请求次数
    var retryCount = 0

    var finished = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionChain) return false

        if (permissions != other.permissions) return false
        if (maxRetryCount != other.maxRetryCount) return false
        if (maxRationaleCount != other.maxRationaleCount) return false
        if (flag != other.flag) return false
        if (rationStrategy != other.rationStrategy) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents, so two arrays with the same permissions produce the same
        // hash.
        var result = permissions.contentHashCode()
        result = 31 * result
        result = 31 * result
        result = 31 * result + maxRetryCount
        result = 31 * result + maxRationaleCount
        result = 31 * result + flag
        result = 31 * result + rationStrategy.hashCode()
        return result
    }

    override fun toString(): String {
        return "Chain(permissions=${permissions.contentToString()}, rationaleArgs=null, permanentlyDeniedArgs=null, mMaxRetryCount=$maxRetryCount, mMaxRationaleCount=$maxRationaleCount, flag=$flag, rationStrategy=$rationStrategy)"
    }
}
