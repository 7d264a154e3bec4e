package app.permission

import android.content.Context

//6.0以下，所有動態權限
internal class BelowMPermission: PermissionBase("BelowM", 40) {
	init {
		setMultiGrantCheck { _, _, _ ->
			false
		}
		setSingleGrantCheck { context: Context, permission: String, flags: Int ->
			(flags and 4 == 0) && ((flags and 2 == 0) || kotlin.jvm.internal.l_2.g(context, permission));
		}
		scheduler = RequestHandlers.requestHandler;
	}

}
