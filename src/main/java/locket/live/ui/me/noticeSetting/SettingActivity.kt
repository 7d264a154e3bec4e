/*
 * Hosts the settings screen in a single container. On create it styles the system bars, empties
 * any back stack and shows SettingFragment. Child screens pushed through addBackPressListener
 * replace the container's fragment. Because onRestoreInstanceState runs after onCreate, a
 * recreated activity first shows SettingFragment and then swaps in AppearanceFragment if the
 * night-mode-changed preference is set. Backing out sets that flag to false, and each resume
 * re-checks user info for a logged-in account.
 */
package locket.live.ui.me.noticeSetting

import noticesetting.checkUserInfo
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.core.ActivityUtils
import locket.live.R
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import account.AccountStore
import kotlin.jvm.internal.AndroidUtils
import app.widget.util.WidgetPrefs
import kotlinx.coroutines.launch
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.entity.LastFriendPhotoInfo
import locket.live.databinding.ActivityContainerBinding
import locket.live.ui.BackPressListener
import locket.live.ui.me.AppearanceFragment
import locket.live.ui.me.NightModePrefs
import locket.live.ui.notification.NotificationHelper

class SettingActivity : LocketBaseActivity<ActivityContainerBinding>(), BackPressListener {

    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        NightModePrefs.setNightModeChanged(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        statusBar {
            transparent()
            light = !ActivityUtils.isNightMode(this@SettingActivity)
        }
        navigationBar {
            transparent()
            light = !ActivityUtils.isNightMode(this@SettingActivity)
        }
        binding.root.addStatusBarTopPadding()
        // Clear any restored back stack before showing the settings screen
        val fragmentManager = supportFragmentManager
        // popBackStackImmediate throws once state is saved, so the pop is skipped in that case and
        // also off the main thread. An IllegalStateException is only logged.
        if (!fragmentManager.isStateSaved) {
            try {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            } catch (e: IllegalStateException) {
                AndroidUtils.logWithLevel("SettingActivity", "popBack: ")
            }
        }
        val param = Bundle()
        val fragment = SettingFragment()
        fragment.arguments = param
        showFragment(this, fragment, false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (NightModePrefs.prefs.getBoolean("night_mode_changed", false)) {
            // Skips the replace when AppearanceFragment already fills the container, so it is not
            // stacked twice.
            if (supportFragmentManager.findFragmentById(R.id.container) !is AppearanceFragment) {
                val param = Bundle()
                val fragment = AppearanceFragment()
                fragment.arguments = param
                replaceFragment(this, fragment)
            }
        } else {
            NotificationHelper.refreshNotification(
                this,
                WidgetPrefs.loadObject(
                    LastFriendPhotoInfo::class.java,
                    "last_friend_photo_info",
                ),
                -1,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // lifecycleScope cancels the check if the activity is destroyed. The check runs on every
        // resume, not just once.
        if (AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
            lifecycleScope.launch {
                checkUserInfo(this@SettingActivity)
            }
        }
    }

    /**
     * Reached from SettingFragment's rows, which look for a BackPressListener and hand it the next
     * screen.
     */
    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        replaceFragment(this, fragment)
    }

    /**
     * Nothing is fetched here. An empty stored FCM token gives true; otherwise the result is
     * whether token equals the stored one. For example, null against a non-empty stored token
     * gives false.
     */
    suspend fun isEmptyAfterFetch(token: String?): Boolean {
        val fcmToken = AccountStore.getFcmToken()

        if (fcmToken.isEmpty()) {
            return true
        }

        val newFcmToken = AccountStore.getFcmToken()
        return token == newFcmToken
    }
}
