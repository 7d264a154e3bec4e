/*
 * Drives one permission chain at a time for a PermissionHolder. Chains are polled from
 * PermissionRegistry, shown a rationale or requested through their session handler, then
 * classified and reported before the next chain is scheduled. onResume and onPause toggle started,
 * while requesting and currentChain mark the chain in flight. Results arrive through
 * onRequestPermissionsResult, resumeAfterSettings or the delayed runnables and pass through
 * processResult into finish. finish either restarts the same chain or notifies the scheduler and
 * calls tryResume.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import compat.PermissionChecker
import compat.RomChecker
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.AndroidUtils
import v3.arch.permissions.PermissionResult

/**
 * 权限调度器。
 *
 * 持有调度状态（[started]/[requesting]/[currentChain] 等），
 * 由 [onResume]/[onPause]/[onRequestPermissionsResult] 等回调驱动权限链的请求与结果处理。
 */
open class PermissionHandler(val holder: PermissionHolder) : PermissionResponder {

    // --- responder：拒绝 / 去设置 ---

    val responder: PermissionResponder = object : PermissionResponder {
        // Ends the chain with noRetry, so finish reports PERMANENTLY_DENIED without asking again.
        override fun onPermanentlyDenied(chain: PermissionChain) {
            finish(chain, PermissionResult.PERMANENTLY_DENIED, noRetry = true)
        }

        // The timeout is armed before launching. OEM settings are tried first, and the default
        // settings screen is opened if that throws.
        override fun onOpenSettings(chain: PermissionChain) {
            try {
                scheduleTimeout(chain)
                try {
                    OemSettingsLauncher.launchPermissionSettings(holder)
                } catch (e: Throwable) {
                    RomChecker.openDefaultSettings(holder)
                }
            } catch (e: Throwable) {
                // Reached when scheduling or both launches throw: the pending timeout is dropped
                // and the chain ends as ERROR, which finish may retry because noRetry is false.
                timeoutScheduled = false
                val scheduler = PermissionRegistry.scheduler
                scheduler.handler.removeMessages(scheduler.timeoutWhat)
                finish(chain, PermissionResult.ERROR, noRetry = false)
            }
        }
    }

    // --- 调度状态 ---

    var started = false
    /**
     * True from startRequest until finish or onPause. While it is set, no new chain is started and
     * results are matched to currentChain.
     */
    var requesting = false
    /**
     * The chain in flight; result callbacks use it only while requesting is true.
     */
    var currentChain: PermissionChain? = null
    /**
     * Set by scheduleTimeout and cleared by finish and the responder's failure path.
     * TimeoutRunnable does nothing once it is false.
     */
    var timeoutScheduled = false
    /**
     * TimeoutRunnable also does nothing while this is true.
     */
    var timedOut = false

    // === 公开方法（子类可重写事件） ===

    /**
     * 调度器空闲且没有待处理的权限链时触发。
     *
     * 子类可重写此方法以执行自定义操作。
     */
    open fun onIdle() {}

    // === 核心调度方法 ===

    /**
     * 处理权限请求结果的核心方法。
     *
     * [chain] 权限调用链，包含请求的权限、标志位、重试计数、结果回调等。
     * [permissions] 系统返回的权限名称数组，默认使用 [chain] 中声明的权限列表。
     * [grantResults] 系统返回的授权结果数组（与 [permissions] 一一对应）。
     *                与 [chain] 的权限数量不一致时，改为逐个检查权限的当前授予状态。
     * [checkRationale] 为 `true` 且使用系统回调结果时，对未授予且无需展示说明的权限判定为永久拒绝。
     * [noRetry] 为 `true` 时，结果即使处于可重试状态也不再重新发起请求。
     */
    fun processResult(
        chain: PermissionChain,
        permissions: Array<out String> = chain.permissions,
        grantResults: IntArray = IntArray(0),
        checkRationale: Boolean = false,
        noRetry: Boolean = false
    ) {
        var result: PermissionResult? = null
        val scheduler = PermissionRegistry.scheduler

        // Flag bit 0x100 short-circuits to IGNORE, with no session lookup and no grant or deny
        // callbacks.
        if (chain.flag and 0x100 != 0) {
            result = PermissionResult.IGNORE
        } else {
            val session = scheduler.sessions[chain]
            // A chain without a registered session ends as ERROR, and no callbacks run.
            if (session == null) {
                result = PermissionResult.ERROR
            } else {
                val perms = chain.permissions
                // sex holds only when the system arrays match the chain's permission count.
                // Otherwise grantResults are ignored and each permission's current state is
                // queried; for example, the default empty grantResults for a two-permission chain
                // makes it false.
                val sex = perms.size == permissions.size && perms.size == grantResults.size
                // 仅在使用系统回调结果时区分永久拒绝
                val checkDenied = checkRationale && sex

                val ctx = session.target.context
                // Flag bit 4 brings in SpecialPermissions. In the classify path a special grant
                // counts on its own, while with system results it is required in addition to
                // PERMISSION_GRANTED.
                val checkSpecial = chain.flag and 4 != 0

                // Buckets are keyed 0 for granted, 1 for denied and 2 for permanently denied; key
                // 2 is possible only when checkDenied holds.
                val groups = linkedMapOf<Int, MutableList<String>>()
                fun classify(perm: String): Int = when {
                    session.handler.isGranted(ctx, chain.flag, perm) ||
                            (checkSpecial && SpecialPermissions.isSpecialGranted(ctx, perm)) -> 0
                    checkDenied && !AndroidUtils.shouldShowRationale(ctx, perm) -> 2
                    else -> 1
                }
                // Example: chain [A, B], grantResults [GRANTED, DENIED], checkRationale true, and
                // B needs no rationale. A lands in 0 and B in 2, so the result is
                // PERMANENTLY_DENIED, grantedCall gets ([A], false) and deniedCall gets ([], [B]).
                if (sex) {
                    permissions.forEachIndexed { i, perm ->
                        val status = when {
                            grantResults[i] == PackageManager.PERMISSION_GRANTED &&
                                    (!checkSpecial || SpecialPermissions.isSpecialGranted(ctx, perm)) -> 0
                            checkDenied && !AndroidUtils.shouldShowRationale(ctx, perm) -> 2
                            else -> 1
                        }
                        groups.getOrPut(status) { mutableListOf() }.add(perm)
                    }
                } else {
                    perms.forEach { groups.getOrPut(classify(it)) { mutableListOf() }.add(it) }
                }

                val granted = groups[0] ?: emptyList()
                val denied = groups[1] ?: emptyList()
                val permanentlyDenied = groups[2] ?: emptyList()
                val hasAny = granted.isNotEmpty()
                // An empty chain counts as all granted, since 0 == 0.
                val allGranted = granted.size == perms.size

                // A full grant wins first, and any permanent denial outranks a plain denial.
                result = when {
                    allGranted -> PermissionResult.GRANTED
                    permanentlyDenied.isNotEmpty() -> PermissionResult.PERMANENTLY_DENIED
                    denied.isNotEmpty() -> PermissionResult.DENIED
                    else -> PermissionResult.ERROR
                }

                // grantedCall also fires on partial grants, with allGranted telling the cases
                // apart; both callbacks receive retryCount - 1.
                if (hasAny) {
                    session.grantedCall?.invoke(chain.retryCount - 1, granted, allGranted)
                }
                if (!allGranted) {
                    session.deniedCall?.invoke(chain.retryCount - 1, denied, permanentlyDenied)
                }
            }
        }

        // Every branch above assigns result, so the !! cannot throw.
        val r = result!!
        // 结果经由 Ref 传递，面板不可用时交给 ErrorResultSetter 处理
        val ref = Ref.ObjectRef<PermissionResult>()
        ref.element = r

        // 永久拒绝：展示面板或转去设置页
        if (r == PermissionResult.PERMANENTLY_DENIED &&
            !chain.finished &&
            (chain.flag and 0x10 != 0 || chain.flag and 0x80 == 0)
        ) {
            // A permanent denial is handled here only once per chain, guarded by chain.finished,
            // and only when flag 0x10 is set or 0x80 is clear; in every other case it goes
            // straight to finish.
            val resp = responder
            // With 0x10 and a valid Activity, the custom panel, or else the default one, receives
            // `responder`. The chain stays in flight and nothing is finished here.
            if (chain.flag and 0x10 != 0) {
                val ctx = holder.context
                val act = (ctx as? Activity)?.takeIf { AndroidUtils.isContextValid(it) }
                if (act != null) {
                    chain.finished = true
                    val p = PermissionRegistry.environment.scheduler.permanentlyDeniedPanel
                        ?: PermissionRegistry.environment.scheduler.defaultPermanentlyDeniedPanel
                    p.invoke(act, resp, chain)
                    return
                }
                // ctx 不可用：
                ErrorResultSetter(ref).invoke()
            } else {
                // Reached only with 0x10 clear, which the guard pairs with 0x80 clear, so the
                // inner check always passes and the chain goes to responder.onOpenSettings.
                chain.finished = true
                if (chain.flag and 0x80 == 0) {
                    resp.onOpenSettings(chain)
                    return
                }
            }
        }

        // Also reached for a permanent denial already handled once on this chain; noRetry is
        // passed through.
        finish(chain, ref.element, noRetry)
    }

    // === PermissionResponder 实现 ===

    /**
     * 用户拒绝说明时调用：计数加一，回调 refuseRationaleCall，并以不重试的方式处理当前结果。
     */
    override fun onPermanentlyDenied(chain: PermissionChain) {
        // The refusal is counted as an attempt before processResult, and noRetry keeps finish from
        // asking again. Any throw, including one from the callback, ends the chain as ERROR.
        try {
            chain.retryCount++
            val session = PermissionRegistry.scheduler.sessions[chain]
            session?.refuseRationaleCall?.invoke(chain)
            processResult(chain, noRetry = true)
        } catch (e: Throwable) {
            finish(chain, PermissionResult.ERROR, noRetry = false)
        }
    }

    /**
     * 用户同意后重新发起权限请求。
     */
    override fun onOpenSettings(chain: PermissionChain) {
        // performRequest throws when the session is missing; that and any other failure end the
        // chain as ERROR.
        try {
            performRequest(chain, needUnlock = true)
        } catch (e: Throwable) {
            finish(chain, PermissionResult.ERROR, noRetry = false)
        }
    }

    // === Activity 生命周期回调 ===

    /**
     * 页面恢复——无请求进行时取出下一个待处理的权限链并发起请求。
     */
    fun onResume() {
        // Unlike tryResume, this does not check the context and does not call onIdle when nothing
        // is pending.
        started = true
        if (!requesting) {
            PermissionRegistry.pollPendingChain()?.let { startRequest(it) }
        }
    }

    /**
     * 页面隐藏——立即 finish 当前任务为 ERROR。
     */
    fun onPause() {
        // started is cleared before finish, so unless finish retries, its trailing tryResume
        // returns without starting another chain.
        started = false
        requesting = false
        currentChain?.let {
            finish(it, PermissionResult.ERROR, noRetry = false)
        }
    }

    /**
     * 系统权限请求结果回调。
     *
     * 以 [checkRationale]=true 调用 [processResult]：对未授予权限检查 `shouldShowRationale`，
     * 若系统认为无需展示说明，则直接判定为永久拒绝。
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Handled only while a request is active or for request code 10010. A code-10010 result
        // with nothing in flight only triggers tryResume.
        if (requesting || requestCode == 10010) {
            val chain = currentChain
                ?.takeIf { requesting }
            if (chain != null) {
                // Passing the system arrays lets processResult detect permanent denial through
                // shouldShowRationale.
                processResult(chain, permissions, grantResults, checkRationale = true)
                return
            }
            tryResume()
        }
    }

    /**
     * 尝试调度下一个待处理的权限链。
     *
     * 触发条件：`!requesting && started && holder 的 Context 有效`。
     * 没有待处理的链时调用 [onIdle]。
     */
    fun tryResume() {
        if (requesting || !started) return
        val ctx = holder.context ?: return
        if (!AndroidUtils.isContextValid(ctx)) return
        // onIdle runs only when nothing is pending, since let yields Unit otherwise.
        PermissionRegistry.pollPendingChain()?.let { startRequest(it) }
            ?: onIdle()
    }

    /**
     * 启动权限请求流程：需要展示说明时弹出说明对话框，否则直接发起请求。
     * Activity 不可用或出错时直接处理当前结果。
     */
    fun startRequest(chain: PermissionChain) {
        // The chain is marked in flight before anything can fail, so onPause and the result
        // callbacks can find it.
        currentChain = chain
        requesting = true
        val ctx = holder.context
        val activity = (ctx as? Activity)?.takeIf { AndroidUtils.isContextValid(it) }
        if (activity != null) {
            val realCtx = holder.context
            try {
                // 策略允许时，若标志强制或任一权限需展示说明，则弹出说明对话框
                val needDialog = if (realCtx != null && AndroidUtils.isContextValid(realCtx)) {
                    // Example: when the strategy allows a rationale and flag has 0x1 or 0x40 set,
                    // the dialog shows even if no permission needs one.
                    if (chain.rationStrategy.shouldShowRationale(chain, chain.retryCount, chain.pendingCount)) {
                        (chain.flag and (0x1 or 0x40) != 0)
                                || chain.permissions.any { AndroidUtils.shouldShowRationale(realCtx, it) }
                    } else {
                        false
                    }
                } else {
                    false
                }
                if (needDialog) {
                    // Passes this handler, not the `responder` object, so choices routed through
                    // it use the overrides above: count and process without retry, or request
                    // after allowRationaleCall.
                    PermissionChecker.showRationale(activity, this, chain)
                } else {
                    performRequest(chain, needUnlock = false)
                }
            } catch (e: Throwable) {
                // Any throw, including a missing session in performRequest, falls back to reading
                // the current state.
                processResult(chain)
            }
        } else {
            // Without a valid Activity nothing is requested, and the current state decides the
            // result.
            processResult(chain)
        }
    }

    /**
     * 执行实际的权限发起——调用 handler.request()，需要时启动超时。
     *
     * @param needUnlock 为 `true` 时先回调 allowRationaleCall。
     */
    fun performRequest(chain: PermissionChain, needUnlock: Boolean) {
        // The attempt is counted before the request, so finish compares the attempts made so far
        // against maxRetryCount.
        chain.retryCount++
        if (needUnlock) {
            val session = PermissionRegistry.scheduler.sessions[chain]
            session?.allowRationaleCall?.invoke(chain)
        }
        // A missing session throws here, and both callers catch it.
        val session = PermissionRegistry.scheduler.sessions[chain] ?: throw NullPointerException()
        session.handler.request(holder, chain.permissions, chain.flag)
        // Flag bit 1 arms the 2000 ms timeout.
        if (chain.flag and 1 != 0) {
            scheduleTimeout(chain)
        }
    }

    /**
     * 结束当前权限链：清理状态；可重试且未超过上限时重新发起，否则通知结果并调度下一个。
     */
    fun finish(chain: PermissionChain, result: PermissionResult, noRetry: Boolean) {
        // State is cleared and both delayed messages are removed first, so a pending timeout or
        // settings check is dropped before any restart or next chain.
        currentChain = null
        requesting = false
        val scheduler = PermissionRegistry.scheduler
        scheduler.handler.removeMessages(scheduler.settingsReturnWhat)
        timeoutScheduled = false
        scheduler.handler.removeMessages(scheduler.timeoutWhat)

        // Example: with maxRetryCount 1, a retry-state result after the first request (retryCount
        // 1) restarts the chain, but after the second (retryCount 2) it is reported. noRetry
        // suppresses the restart in either case.
        if (result.isRetryState &&
            chain.retryCount <= chain.maxRetryCount
        ) {
            if (!noRetry) {
                startRequest(chain)
                return
            }
        }
        // The result is reported before moving on to the next pending chain or onIdle.
        scheduler.notifyFinished(chain, result)
        tryResume()
    }

    /**
     * Posts a timeoutWhat message carrying TimeoutRunnable, due 2000 ms later; finish removes it
     * by that what.
     */
    fun scheduleTimeout(chain: PermissionChain) {
        timeoutScheduled = true
        val env = PermissionRegistry.environment
        val scheduler = PermissionRegistry.scheduler
        val runnable: Runnable = TimeoutRunnable(chain, this@PermissionHandler)
        val msg = scheduler.handler.obtainMessage(scheduler.timeoutWhat, runnable)
        scheduler.handler.sendMessageDelayed(msg, 2000)
    }

    /**
     * 检查请求中权限链的结果；没有请求中的链时尝试调度下一个。
     */
    fun resumeAfterSettings() {
        // Only the chain in flight is checked; otherwise the next chain is scheduled.
        val chain = currentChain?.takeIf { requesting }
        if (chain == null) {
            tryResume()
            return
        }

        // Without flag bit 1, the result is read at once.
        if (chain.flag and 1 == 0) {
            processResult(chain, checkRationale = true)
            return
        }

        // 列表中的机型延迟后再检查结果
        val key = RomChecker.manufacturer + "#" + Build.MODEL
        // Devices listed by manufacturer#model wait 1000 ms through SettingsReturnRunnable before
        // the check, and finish drops that message if the chain ends first.
        if (RomChecker.knownRoms.contains(key)) {
            val scheduler = PermissionRegistry.scheduler
            val runnable: Runnable = SettingsReturnRunnable(chain, this@PermissionHandler)
            val msg = scheduler.handler.obtainMessage(scheduler.settingsReturnWhat, runnable)
            scheduler.handler.sendMessageDelayed(msg, 1000)
            return
        }

        // Otherwise the current state is read immediately.
        processResult(chain)
    }

    class TimeoutRunnable(
        val chain: PermissionChain,
        val handler: PermissionHandler
    ) : Runnable {
        override fun run() {
            // Once finish has cleared timeoutScheduled, this does nothing. Otherwise it ends the
            // chain as ERROR, which finish may retry.
            if (!handler.timeoutScheduled || handler.timedOut) return
            handler.finish(chain, PermissionResult.ERROR, noRetry = false)
        }
    }

    class SettingsReturnRunnable(
        val chain: PermissionChain,
        val handler: PermissionHandler
    ) : Runnable {
        override fun run() {
            val ctx = handler.holder.context
            // The check is skipped when the holder's context is gone or invalid, and the chain
            // stays in flight.
            if (ctx == null || !AndroidUtils.isContextValid(ctx)) return
            handler.processResult(chain)
        }
    }
}
