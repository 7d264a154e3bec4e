/*
 * Headless platform Fragment that, on attach, builds a PermissionHandler around itself and
 * forwards permission and activity results to it. It also manages the timeout posted on
 * PermissionRegistry.scheduler. Depending on chain flag 0x200, the pending timeout message is
 * removed on pause or on stop, and the handler is marked timedOut. When the user comes back,
 * through onResume or a result with request code 10010, a timed-out request continues through
 * resumeAfterSettings.
 */
package app.permission

import android.annotation.TargetApi
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION_CODES

/**
 * 权限请求辅助 Fragment
 **/
class PermissionFragment : Fragment() {

	/**
	 * Set only in onAttach(Context); any lifecycle callback that reads it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var handler: PermissionHandler

	@TargetApi(VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	override fun onAttach(activity: Activity) {
		super.onAttach(activity)
	}

	@TargetApi(VERSION_CODES.M)
	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.handler = PermissionHandler(FragmentTarget(this))
		handler.onResume()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		handler.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode != 10010) {
			return
		}
		// If a scheduled timeout has fired, both flags are cleared and the request resumes at
		// once. If timedOut is set without timeoutScheduled, it still resumes, but the flags are
		// left as they are.
		var timedOutWhileAway = false
		if (handler.requesting) {
			if (handler.timeoutScheduled && handler.timedOut) {
				handler.timedOut = false
				handler.timeoutScheduled = false
				handler.resumeAfterSettings()
			} else {
				timedOutWhileAway = handler.timedOut
			}
		}
		if (timedOutWhileAway) {
			handler.resumeAfterSettings()
		}
	}

	override fun onResume() {
		super.onResume()
		if (handler.timeoutScheduled && handler.timedOut) {
			if (handler.requesting) {
				if (handler.timeoutScheduled && handler.timedOut) {
					handler.timedOut = false
					handler.timeoutScheduled = false
					handler.resumeAfterSettings()
				}
			}
		}
	}

	override fun onPause() {
		val chain = handler.currentChain
		// Chains with flag 0x200 cancel the timeout here, and all other chains do so in onStop, so
		// exactly one of the two hooks cancels it.
		if (chain != null && chain.flag and 0x200 != 0) {
			val scheduler = PermissionRegistry.scheduler
			scheduler.handler.removeMessages(scheduler.timeoutWhat)
			if (handler.timeoutScheduled) {
				handler.timedOut = true
			}
		}
		super.onPause()
	}

	override fun onStop() {
		val chain = handler.currentChain
		if (chain != null && chain.flag and 0x200 == 0) {
			val scheduler = PermissionRegistry.scheduler
			scheduler.handler.removeMessages(scheduler.timeoutWhat)
			if (handler.timeoutScheduled) {
				handler.timedOut = true
			}
		}
		super.onStop()
	}

	override fun onDetach() {
		// Pairs with handler.onResume, which is called from onAttach.
		handler.onPause()
		super.onDetach()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
