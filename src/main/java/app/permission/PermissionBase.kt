/*
 * Base policy that answers PermissionPolicy calls by delegating to two grant-check lambdas and a
 * scheduler. Subclasses install these in init through the setters. setRequest wraps its block in a
 * BlockScheduler and replaces any scheduler set earlier.
 */
package app.permission

import android.content.Context
import scheduling.Scheduler

open class PermissionBase constructor(
	internal var permissionName: String? = null,
	internal var sdkLevel: Int = 0,
	internal var multiGrantCheck: ((Context, Array<String>, Int) -> Boolean)? = null,
	internal var singleGrantCheck: ((Context, String, Int) -> Boolean)? = null,
	var scheduler: Scheduler? = null
): PermissionPolicy
{

	// The result is getFlags() OR'd with the caller's flags; the base getFlags adds nothing, so
	// flags pass through unchanged.
	override fun resolveFlags(t: ContextHolder, permissions: Array<String>, flags: Int): Int {
		var reqFlags = 0
		reqFlags = getFlags() or flags or reqFlags
		return reqFlags
	}
	override fun getSdkLevel():Int
	{
		return sdkLevel;
	}
	override fun isGranted(context: Context, flags: Int, permission: String): Boolean
	{
		// Throws NullPointerException if no single-grant check was set.
		return singleGrantCheck!!.invoke(context, permission, flags);
	}
	override fun isAllGranted(context: Context, flags: Int, permissions: Array<String>): Boolean
	{
		// A missing multi-grant check counts as not granted.
		return multiGrantCheck?.invoke(context, permissions, flags) ?: false;
	}
	override fun hasBlockScheduler(): Boolean
	{
		return scheduler is BlockScheduler;
	}
	override fun request(holder: PermissionHolder, permissions: Array<String>, flags: Int): PermissionResultBase
	{
		val s = scheduler ?: throw IllegalArgumentException("scheduler for ${javaClass.simpleName}(${permissionName ?: javaClass.simpleName})'s scheduler is null");
		// Only a BlockScheduler performs a request. It receives the fixed request code 10010, and
		// the call returns the SettingsResult singleton right away, without waiting for the
		// launched screen. Any other scheduler type throws.
		when (s) {
			is DisabledViewHolder -> {
				throw NullPointerException();
			}
			is BlockScheduler -> {
				s.action(holder, permissions, flags, 10010);
				return SettingsResult;
			}
			else -> throw NoWhenBranchMatchedException()
		}
	}

	open fun getFlags(): Int {
		return 0;
	}

	fun setSingleGrantCheck(block: ((Context, String, Int) -> Boolean)) {
		singleGrantCheck = block;
	}

	fun setMultiGrantCheck(block: ((Context, Array<String>, Int) -> Boolean)) {
		multiGrantCheck = block;
	}

	fun setRequest(block: ((PermissionHolder, Array<String>, Int, Int) -> Unit)) {
		scheduler = BlockScheduler(block);
	}
}
