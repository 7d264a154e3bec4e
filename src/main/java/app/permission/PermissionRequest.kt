/*
 * Configures and runs one permission request for a ContextHolder target. request() checks its
 * input, the context state and the thread, then asks the registry's checker for a
 * PermissionPolicy, and reports success at once if nothing needs requesting. Policies without a
 * blocking scheduler run inline in a retry loop that turns each result into a PermissionResult and
 * fires callbacks. All other requests are queued on PermissionRegistry.scheduler and hosted by an
 * Activity or fragment chosen by the target type. Callbacks and limits must be set before
 * request() is called.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import android.os.Looper
import compat.PermissionChecker
import v3.arch.permissions.PermissionHolderActivity
import v3.arch.permissions.PermissionResult
import v3.arch.permissions.SupportHoldFragment
import kotlin.jvm.internal.AndroidUtils

class PermissionRequest constructor(
    val target: ContextHolder,
    val permissions: Array<String>,
) {

    var grantedCallback: ((Int, List<String>, Boolean) -> Unit)? = null

    var deniedCallback: ((Int, List<String>, List<String>) -> Unit)? = null

    var finishCallback: ((PermissionResult) -> Unit)? = null

    /**
     * Bit flags. When the value-8 bit is set, an invalid context makes request() return silently;
     * the default 48 lacks that bit, so it throws instead.
     */
    var requestFlags = 48

    /**
     * With 0 the inline loop runs exactly once: retryCount becomes 1, and 1 <= 0 fails.
     */
    var maxRetryCount = 0

    var maxRationaleCount = 1

    val rationStrategy = PermissionRegistry.environment.defaultStrategy


    fun request() {
        val targetContext = target.context
        require(permissions.isNotEmpty()) { "request permissions can not be empty" }
        // An invalid context throws unless the value-8 flag bit is set, in which case the request
        // is dropped with no callback at all.
        val contextValid = AndroidUtils.isContextValid(targetContext)
        if (!contextValid && (requestFlags and 8) == 0) {
            throw IllegalArgumentException("can not request permission when context is finish or destroyed")
        }
        if (!contextValid) {
            return
        }
        // Checked after the context test, so a dropped request returns even when called off the
        // main thread.
        require(Looper.getMainLooper() == Looper.myLooper()) { "must request permission on Main Thread" }

        val handler = PermissionRegistry.checker.findPolicy(targetContext, requestFlags, permissions)

        // 权限已授权
        if (!PermissionChecker.needsRequest(targetContext, handler, permissions, requestFlags)) {
            // Reports every permission with code 0; no chain or session is created on this path.
            grantedCallback?.invoke(
                0, permissions.asList(), true
            )
            return
        }

        // The policy may change the caller's flags, and the chain stores the changed value.
        val flags = handler.resolveFlags(target, permissions, requestFlags)

        val chain = PermissionChain(
            permissions = permissions,
            maxRetryCount = maxRetryCount,
            maxRationaleCount = maxRationaleCount,
            flag = flags,
            rationStrategy = rationStrategy
        )

        val session = PermissionSession(
            handler,
            target,
            chain,
            grantedCallback,
            deniedCallback,
            finishCallback
        )

        // Non-blocking policies are resolved inline on the main thread and never queued.
        if (!session.handler.hasBlockScheduler()) {
            // Retrying depends on PermissionResult.isRetryState. For example, maxRetryCount 2
            // allows three attempts, because retryCount reaches 1, 2 and then 3, and 3 fails the
            // check.
            do {
                // A new holder is built for each attempt; ActivityRequester ignores permission
                // requests when the context is not an Activity.
                val activity = if (targetContext is Activity) ActivityHolder(targetContext) else ActivityRequester(targetContext)
                val result = handler.request(activity, chain.permissions, chain.flag)
                // Incremented before the loop condition reads it, so the first check already sees
                // 1.
                chain.retryCount++
                val deniedCall = session.deniedCall
                // SettingsResult and ErrorResult both yield ERROR without invoking any callback.
                val state = when (result) {
                    is SettingsResult -> {
                        PermissionResult.ERROR
                    }
                    is ErrorResult -> {
                        PermissionResult.ERROR
                    }
                    is GrantedResult -> {
                        // Example: granted [A] and denied [B] fire grantedCall with [A] and true,
                        // then deniedCall with [B], giving DENIED.
                        val partGranted = result.denied.isNotEmpty()
                        session.grantedCall?.invoke(
                            0,
                            result.granted,
                            partGranted
                        )
                        if (!partGranted) PermissionResult.GRANTED else {
                            deniedCall?.invoke(
                                0, result.denied, emptyList()
                            )
                            PermissionResult.DENIED
                        }
                    }
                    is DeniedResult -> {
                        deniedCall?.invoke(
                            0,
                            result.denied, emptyList()
                        )
                        PermissionResult.DENIED
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // 当结果为可重试时，如果没有超过最大重试次数，则继续重试
            } while (state.isRetryState && chain.retryCount <= chain.maxRetryCount)
            // finishCall is never invoked on this inline path.
            return
        }

        // 需要界面承载的请求交给调度器排队处理
        val scheduler = PermissionRegistry.scheduler
        val sessionTarget = session.target
        val sessions = scheduler.sessions
        // Plain context: queue the session, open the holder Activity in a new task, then post a
        // timeout message carrying the session after 5000 ms.
        if (sessionTarget is ContextRequester) {
            scheduler.sessionQueue().offer(session)
            // Each hosted branch both queues the session and indexes it by chain, so it can be
            // reached by polling or by chain lookup.
            sessions[chain] = session
            val intent = Intent(sessionTarget.context, PermissionHolderActivity::class.java)
            // Needed to start an Activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            sessionTarget.context.startActivity(intent)
            val message = scheduler.handler.obtainMessage(scheduler.msgSessionTimeout, session)
            scheduler.handler.sendMessageDelayed(message, 5000L)
        } else if (sessionTarget is FragmentActivityTarget) {
            val fragmentManager = sessionTarget.activity.supportFragmentManager
            // With no FragmentManager the session is neither queued nor reported.
            if (fragmentManager != null) {
                scheduler.sessionQueue().offer(session)
                sessions[chain] = session
                // The cache catches a fragment whose add has not been committed yet, so
                // back-to-back requests reuse it instead of adding another one.
                val fragment = fragmentManager.findFragmentByTag(scheduler.supportFragmentTag) as? SupportHoldFragment
                    ?: scheduler.supportFragmentCache[fragmentManager]
                (fragment ?: SupportFragmentCreator(fragmentManager, scheduler).invoke()).beginCall()
            }
        } else {
            // Any ContextHolder other than the three handled kinds throws
            // UnsupportedOperationException.
            if (sessionTarget !is LegacyActivityHolder) {
                throw UnsupportedOperationException(sessionTarget.javaClass.simpleName + " Not Support for runtimeScheduler")
            }
            val fragmentManager = sessionTarget.activity.fragmentManager
            if (fragmentManager != null) {
                scheduler.sessionQueue().offer(session)
                sessions[chain] = session
                val fragment = fragmentManager.findFragmentByTag(scheduler.fragmentTag) as? PermissionFragment
                    ?: scheduler.fragmentCache[fragmentManager]
                    ?: FrameworkFragmentCreator(fragmentManager, scheduler).invoke()
                // A fragment that is new or not yet attached has no handler here, so the session
                // simply stays queued.
                val fragmentHandler = if (fragment.isAdded) fragment.handler else null
                if (fragmentHandler != null && !fragmentHandler.requesting) {
                    // Takes the head of the shared queue, which may be an earlier session rather
                    // than the one just offered.
                    val pendingChain = PermissionRegistry.pollPendingChain()
                    if (pendingChain != null) {
                        fragmentHandler.startRequest(pendingChain)
                    }
                }
            }
        }
    }
}
