package compat

import android.app.Activity
import android.content.Context
import app.permission.PermissionChain
import app.permission.PermissionPolicy
import app.permission.PermissionRegistry
import app.permission.PermissionResponder

class PermissionChecker {
    /**
     * The registered policies, highest level first. Built on first read, after the ports are added.
     */
    val permissions: List<PermissionPolicy> by lazy {
        PermissionRegistry.environment.handlers.sortedByDescending { it.getSdkLevel() }
    }

    /**
     * The first policy that claims the whole request handles it.
     */
    fun findPolicy(context: Context, flags: Int, permissions: Array<out String>): PermissionPolicy =
        this.permissions.first { it.isAllGranted(context, flags, arrayOf(*permissions)) }

    companion object {
        /**
         * True while any of the permissions is not granted under the policy.
         */
        fun needsRequest(context: Context, policy: PermissionPolicy, permissions: Array<out String>, flags: Int): Boolean =
            permissions.any { !policy.isGranted(context, flags, it) }

        /**
         * Counts the rationale and shows the installed panel, or the built-in dialog.
         */
        fun showRationale(activity: Activity, responder: PermissionResponder, chain: PermissionChain) {
            chain.pendingCount++
            val panels = PermissionRegistry.environment.scheduler
            (panels.rationalPanel ?: panels.defaultRationalPanel).invoke(activity, responder, chain)
        }
    }
}
