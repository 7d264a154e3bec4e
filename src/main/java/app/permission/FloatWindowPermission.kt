/*
 * Checks and requests the permission to draw over other apps. The grant check uses an app-ops
 * query when RomChecker requires it and Settings.canDrawOverlays otherwise. A request first opens
 * a settings screen chosen by RomInfo.romType. If that throws, the request falls back to the
 * system overlay-permission screen. SystemAlertPermissionCheck is passed to the base class and
 * matches requests made only for SYSTEM_ALERT_WINDOW. The reflected checkOp method is looked up
 * lazily and shared by all later checks.
 */
package app.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.provider.Settings
import compat.RomChecker
import compat.RomInfo
import compat.SettingsLauncher
import java.lang.reflect.Method

class FloatWindowPermission : PermissionBase("floatWindow", 60,
		SystemAlertPermissionCheck) {

	/**
	 * Volatile so that the double-checked lookup in canDrawOverlays makes the reflected method
	 * visible to other threads; it stays null when the lookup fails, so the lookup is tried again
	 * on the next call.
	 */
	@Volatile
	private var checkOpMethod: Method? = null

	init {
		// Any exception from the app-ops path, including one thrown by the reflective call, is
		// read as not granted.
		singleGrantCheck = c@{ context, _, _ ->
			if (RomChecker.isAppOpsCheckRequired()) {
				try {
					canDrawOverlays(context)
				} catch (e: Throwable) {
					false
				}
			} else if (RomChecker.isAppOpsCheckRequired()) {
				Settings.canDrawOverlays(context)
			} else {
				Settings.canDrawOverlays(context)
			}
		}
		// Any failure in the ROM-specific branch, such as a null from a !! or an
		// UnsupportedOperationException, sends the request to the system overlay screen; a failure
		// there propagates out of this lambda.
		setRequest { holder, _, _, requestCode ->
			try {
				startSettingsActivity(holder, requestCode)
			} catch (e: Throwable) {
				startOverlayPermissionSettings(holder, requestCode)
			}
		}
	}

	private fun startSettingsActivity(holder: PermissionHolder, requestCode: Int) {
		val romType = RomInfo.romType
		// ROM types 1 to 5 reach the vendor specific screens; every other type uses the system overlay settings.
		if (romType in 1..5) {
			when (romType) {
				1 -> {
					// A null appPackage throws here, and the request then falls back through the
					// catch in setRequest.
					val appPackage = holder.appPackage!!
					val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
					intent.putExtra("packageName", appPackage)
					holder.startActivityForResult2(intent, requestCode)
				}
				2 -> {
					val intent = Intent()
					// Only versionName "3.1" selects the first activity; every other value,
					// including null, selects the second.
					if (RomInfo.versionName == "3.1") {
						intent.component = ComponentName("com.huawei.systemmanager",
								"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")
					} else {
						intent.component = ComponentName("com.huawei.systemmanager",
								"com.huawei.notificationmanager.ui.NotificationManagmentActivity")
					}
					holder.startActivityForResult2(intent, requestCode)
				}
				3 -> {
					val intent = Intent()
					intent.component = ComponentName("com.coloros.safecenter",
							"com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")
					holder.startActivityForResult2(intent, requestCode)
				}
				4 -> {
					val intent = Intent()
					intent.setClassName("com.android.settings", "com.android.settings.Settings\$OverlaySettingsActivity")
					val context = holder.context!!
					// Each candidate activity is probed with queryIntentActivities before it is
					// started; when neither resolves, the exception makes setRequest fall back to
					// the system screen.
					if (context.packageManager.queryIntentActivities(intent,
									PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
						holder.startActivityForResult2(intent, requestCode)
					} else {
						intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
						if (context.packageManager.queryIntentActivities(intent,
										PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
							holder.startActivityForResult2(intent, requestCode)
						} else {
							throw UnsupportedOperationException("not find match intent")
						}
					}
				}
				5 -> {
					val version = RomInfo.versionCode
					val context = holder.context!!
					// versionCode 5 opens this app's details screen, 6 or 7 the permission editor,
					// and 8 or more the editor with an explicit intent as fallback. Any other
					// value below 8 throws; for example, 4 reaches else, fails 4 < 8, and ends at
					// the system screen.
					when (version) {
						5 -> {
							val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
							intent.data = Uri.fromParts("package", context.packageName, null)
							holder.startActivityForResult2(intent, requestCode)
						}
						6, 7 -> {
							SettingsLauncher.startPermissionEditor(holder, requestCode)
						}
						else -> {
							if (version < 8) {
								throw UnsupportedOperationException()
							}
							try {
								SettingsLauncher.startPermissionEditor(holder, requestCode)
							} catch (e: Throwable) {
								val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
								intent.setPackage("com.miui.securitycenter")
								intent.putExtra("extra_pkgname", context.packageName)
								holder.startActivityForResult2(intent, requestCode)
							}
						}
					}
				}
				else -> {
					startOverlayPermissionSettings(holder, requestCode)
				}
			}
		} else {
			startOverlayPermissionSettings(holder, requestCode)
		}
	}

	/**
	 * The public checkOp result must be MODE_ALLOWED to return true. Any other result throws on
	 * purpose, so control moves into the catch and is retried through the reflected int-based
	 * checkOp. False is returned only when neither call reports allowed.
	 */
	@Throws(Throwable::class)
	private fun canDrawOverlays(context: Context): Boolean {
		try {
			val check = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
			val result = check.checkOp("android:system_alert_window", Binder.getCallingUid(), context.packageName)
			if (result != AppOpsManager.MODE_ALLOWED) {
				throw UnsupportedOperationException()
			}
			return true
		} catch (e: Throwable) {
			// Double-checked locking, so at most one thread performs the reflective lookup at a
			// time.
			if (checkOpMethod == null) {
				synchronized(this) {
					if (checkOpMethod == null) {
						try {
							checkOpMethod = AppOpsManager::class.java.getDeclaredMethod("checkOp",
									Integer.TYPE, Integer.TYPE, String::class.java)
						} catch (e1: NoSuchMethodException) {
							e1.printStackTrace()
						}
					}
				}
			}
			if (checkOpMethod != null) {
				val checkOp = checkOpMethod!!
				// The integer op code 24 is passed with the same calling uid and package; an
				// exception from invoke leaves this method and is caught by singleGrantCheck.
				val result = checkOp.invoke(context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager,
						24, Binder.getCallingUid(), context.packageName) as Int
				if (result == AppOpsManager.MODE_ALLOWED) {
					return true
				}
			}
		}
		return false
	}

	/**
	 * The action name is read by reflection, so a missing field or a null appPackage throws to the
	 * caller instead of opening a screen.
	 */
	@Throws(Throwable::class)
	private fun startOverlayPermissionSettings(holder: PermissionHolder, requestCode: Int) {
		val appPackage = holder.appPackage!!
		val activityActionString = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
		val intent = Intent(activityActionString.get(null).toString())
		// The package: URI points the settings screen at this app's own entry.
		intent.data = Uri.parse("package:" + appPackage)
		holder.startActivityForResult2(intent, requestCode)
	}

	private object SystemAlertPermissionCheck : (Context, Array<out String>, Int) -> Boolean {

		/**
		 * True only for a one-element array holding SYSTEM_ALERT_WINDOW; for example,
		 * [SYSTEM_ALERT_WINDOW, CAMERA] has size 2 and gives false. which is ignored.
		 */
		override fun invoke(context: Context, permissions: Array<out String>, which: Int): Boolean {
			return permissions.size == 1 && permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)
		}

	}

}
