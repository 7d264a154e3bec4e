package rationale

import app.permission.PermissionChain
import app.permission.RationaleStrategy

enum class BuiltInRationaleStrategy : RationaleStrategy {
    /**
     * Shows the rationale until the chain's maxRationaleCount is used up.
     */
    DEFAULT;

    override fun shouldShowRationale(chain: PermissionChain, requestCount: Int, rationaleCount: Int): Boolean =
        rationaleCount < chain.maxRationaleCount
}
