package app.permission

import android.os.Build

class DefaultPermissionConfig : PermissionBase(
    "defaultPort",
    Int.MIN_VALUE, // 默认权限策略 port 为最低值
    Build.VERSION_CODES.P,
) {

    init {
        // Any multi-permission grant check passes.
        setMultiGrantCheck { _, _, _ -> true }
        // Never granted when flag bit 4 is set; otherwise granted if the target SDK is below M or
        // l_2.g reports it.
        setSingleGrantCheck { context, permission, flags ->
            (flags and 4) == 0 &&
                    (context.applicationInfo?.let { it.targetSdkVersion < Build.VERSION_CODES.M } == true ||
                            kotlin.jvm.internal.l_2.g(context, permission))
        }
        // Requests under this config go through RequestHandlers.requestHandler.
        scheduler = RequestHandlers.requestHandler
    }
}
