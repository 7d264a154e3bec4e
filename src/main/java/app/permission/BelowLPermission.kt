/*
 * Policy that reports every single permission as granted but never all-granted.
 */
package app.permission

internal class BelowLPermission: PermissionBase("BelowL", 50) {
	init {
		setMultiGrantCheck { _, _, _ ->
			false
		}
		setSingleGrantCheck { _, _, _ ->
			true;
		}
		scheduler = RequestHandlers.requestHandler;
	}

}
