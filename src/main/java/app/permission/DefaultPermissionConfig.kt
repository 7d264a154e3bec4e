package app.permission

import android.os.Build
import kotlin.jvm.internal.AndroidUtils

class DefaultPermissionConfig : PermissionBase(
    "defaultPort",
    Int.MIN_VALUE, // 默认权限策略 port 为最低值
) {

    init {
        // Any multi-permission grant check passes.
        setMultiGrantCheck { _, _, _ -> true }
        // Never granted when flag bit 4 is set; otherwise granted if the target SDK is below M or
        // AndroidUtils.isPermissionGranted reports it.
        setSingleGrantCheck { context, permission, flags ->
            (flags and 4) == 0 &&
                    (context.applicationInfo?.let { it.targetSdkVersion < Build.VERSION_CODES.M } == true ||
                            AndroidUtils.isPermissionGranted(context, permission))
        }
        // Requests under this config go through RequestHandlers.requestHandler.
        scheduler = RequestHandlers.requestHandler
    }
}
