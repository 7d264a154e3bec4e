package app.permission

import android.content.Context
import android.content.Intent

/**
 * 权限请求持有者基类。
 *
 * 封装 [Context]，提供 [requestPermissions] 和 [startActivityForResult2] 两个抽象方法，
 * 供 [PermissionHandler] 使用。
 */
abstract class PermissionHolder(val context: Context?) {
    /**
     * Null whenever the holder was built with a null context.
     */
    val appPackage: String?
        get() = context?.packageName

    abstract fun requestPermissions(permissions: Array<out String>, requestCode: Int)

    abstract fun startActivityForResult2(intent: Intent, requestCode: Int)
}
