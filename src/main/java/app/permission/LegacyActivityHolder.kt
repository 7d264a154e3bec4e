package app.permission

import android.app.Activity

/**
 * 兼容型 [Activity] 持有者。
 */
class LegacyActivityHolder(val activity: Activity) : ContextHolder(activity)
