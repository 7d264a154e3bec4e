/*
 * Settings row whose switch turns the walkie-talkie function bit on or off for the current
 * account. The switch starts from bit 1 of InternalUtils.getFunctionFlags(), and tapping the row
 * is forwarded to the switch. Each switch change first checks the network. With a connection, a
 * coroutine sets or clears bit 1 in the per-user flags preference and calls
 * LocketApi.updateUserInfoFlags(). It then logs the outcome and, on a false result, shows a
 * failure toast and inverts bit 1 in InternalUtils' flags.
 */
package noticesetting

import account.AccountStore
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import api.LocketApi
import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import app.core.showToast
import com.google.android.material.switchmaterial.SwitchMaterial
import contacts.InvitePhotoStore
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.launch
import locket.live.R
import app.core.NetworkUtils
import app.core.setClickListener
import kotlin.jvm.internal.InternalUtils

class WalkieTalkieSettingItem(
        context: Context,
    ) : FrameLayout(context) {
        /**
         * These views are resolved lazily, so findViewById first runs on use, which happens after
         * init has inflated the layout into this frame.
         */
        private val settingNoticeMain by lazy { findViewById<TextView>(R.id.setting_your_notice_sound_main) }
        private val settingNoticeDetail by lazy { findViewById<TextView>(R.id.setting_your_notice_sound_detail) }
        private val switchBtn by lazy { findViewById<SwitchMaterial>(R.id.encryption_sending_manually_switch_btn) }
        private val noticeItem by lazy { findViewById<ViewGroup>(R.id.setting_encryption_sending_item) }

        init {
            // Inflation must come first, because the next lines read switchBtn, which is looked up
            // on this inflated content.
            inflate(context, R.layout.walkie_talkie_item, this)
            // Bit 1 of the function flags marks walkie-talkie support
            AndroidUtils.logWithLevel("lbk", "FunctionFlag.isSupportFunction(FunctionFlag.SUPPORT_WALKIE_TALKIE)${(InternalUtils.getFunctionFlags() and 1) == 1}")
            // The initial state is set before the change listener is attached, so showing the
            // current value does not trigger a save and an API call.
            switchBtn.isChecked = (InternalUtils.getFunctionFlags() and 1) == 1

            noticeItem.setClickListener {
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.no_internet, 0)
                } else {
                    // performClick toggles the switch, so the change listener below runs, checks
                    // the network again and saves.
                    switchBtn.performClick()
                }
            }
            switchBtn.setOnCheckedChangeListener { _, checked ->
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.no_internet, 0)
                    // Without a connection the switch is put back to the value it had before the
                    // user's change.
                    switchBtn.isChecked = !checked
                } else {
                    AppCoroutineScope.launch {
                        if (checked) {
                            // OR with 1 sets bit 1 and keeps the other bits, so a stored 4 becomes
                            // 5. The key is prefixed with the current uid, so each account has its
                            // own flags, and a missing key reads as 0.
                            val flags = InvitePhotoStore.prefs.getInt("${AccountStore.getCurrentUid()}_function_flags", 0) or 1
                            InvitePhotoStore.prefs.edit()
                                .putInt("${AccountStore.getCurrentUid()}_function_flags", flags)
                                .apply()
                        } else {
                            // AND with the inverse of 1 clears only bit 1, so a stored 5 becomes
                            // 4.
                            val flags = InvitePhotoStore.prefs.getInt("${AccountStore.getCurrentUid()}_function_flags", 0) and 1.inv()
                            InvitePhotoStore.prefs.edit()
                                .putInt("${AccountStore.getCurrentUid()}_function_flags", flags)
                                .apply()
                        }
                        // The returned Boolean is treated as the success of the update. It also
                        // chooses "open" or "close" for the event, so a failed enable is logged as
                        // close.
                        val isChecked = LocketApi.updateUserInfoFlags()
                        UserPropertyTracker.logEvent(
                            "walkietalkie_setting_click",
                            "type",
                            if (isChecked) "open" else "close"
                        )
                        // On failure the bit in InternalUtils' flags is inverted from its current
                        // value, so 1 becomes 0 and 0 becomes 1, whatever the switch shows.
                        if (!isChecked) {
                            showToast(R.string.saved_failed, 0)
                            val flags = InternalUtils.getFunctionFlags()
                            if ((flags and 1) == 1) {
                                InternalUtils.setFunctionFlags(InternalUtils.getFunctionFlags() and 1.inv())
                            } else {
                                InternalUtils.setFunctionFlags(InternalUtils.getFunctionFlags() or 1)
                            }
                        }
                    }
                }
            }
        }
    }
