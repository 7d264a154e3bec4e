/*
 * Callback that, when invoked, stores PermissionResult.ERROR in the shared reference it holds.
 */
package app.permission

import kotlin.jvm.internal.Ref
import v3.arch.permissions.PermissionResult

internal class ErrorResultSetter(private val result: Ref.ObjectRef<PermissionResult>) : () -> Unit {

	override fun invoke() {
		result.element = PermissionResult.ERROR
	}

}
