/*
 * Policy whose combined check always fails.
 */
package app.permission

import android.content.Context
import kotlin.jvm.internal.AndroidUtils

//6.0以下，所有動態權限
internal class BelowMPermission: PermissionBase("BelowM", 40) {
	init {
		setMultiGrantCheck { _, _, _ ->
			false
		}
		// Bit 4 forces false, and bit 2 decides whether the grant is actually queried: flags 0
		// give true, 2 queries, and 6 give false.
		setSingleGrantCheck { context: Context, permission: String, flags: Int ->
			(flags and 4 == 0) && ((flags and 2 == 0) || AndroidUtils.isPermissionGranted(context, permission));
		}
		scheduler = RequestHandlers.requestHandler;
	}

}
