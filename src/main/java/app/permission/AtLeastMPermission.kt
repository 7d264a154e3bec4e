/*
 * Policy whose combined check always passes; a single permission counts as granted only when flag
 * bit 4 is clear and AndroidUtils.isPermissionGranted agrees.
 */
package app.permission

import android.content.Context
import kotlin.jvm.internal.AndroidUtils

//6.0以上，所有動態權限
internal class AtLeastMPermission: PermissionBase("AtLeastM", 30) {
	init {
		setMultiGrantCheck { _, _, _ ->
			true
		}
		setSingleGrantCheck { context: Context, permission: String, flags: Int ->
			(flags and 4 == 0 && AndroidUtils.isPermissionGranted(context, permission));
		}
		scheduler = RequestHandlers.requestHandler;
	}

}
