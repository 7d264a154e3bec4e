package locket.live.ui.dialog

import account.AccountStore
import android.app.Activity
import android.app.ApplicationExitInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import locket.live.ui.login.LoginActivity
import app.core.UserPropertyTracker
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogBaseSimpleBinding
import util.DimenUtils
import lifecycle.ActivityHolder
import app.core.getString2
import app.core.isMainThread
import app.core.runOnMainThread

class LoginExpiredDialog(val activity: Activity) : BindingDialog<ViewBinding>(activity) {
    
    companion object {
        @JvmField
        var instance: LoginExpiredDialog? = null
    }
    
    object Launcher {
        @JvmStatic
        fun show() {
            (ActivityHolder.activityRef?.get() as Activity?)?.let { activity ->
                if (!isMainThread()) {
                    runOnMainThread { show() }

                    return
                }

                // A single dialog is kept in the companion and reused while the current activity
                // is the one it was created on.
                if (instance?.activity != activity) {
                    instance = LoginExpiredDialog(activity)
                }
                
                // The instance may be created here yet stay hidden when either account check
                // fails.
                if (AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
                    instance?.show()
                }
            }
        }
    }
    
    // Sign in again: the expired session is logged out and the login screen replaces the task.
    val clickListener = View.OnClickListener {
        dismiss()
        AccountStore.logout(true)
        LoginActivity.Launcher.start(activity, null)
    }
    
    override fun createBinding(): ViewBinding {
        return DialogBaseSimpleBinding.inflate(LayoutInflater.from(context))
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        
        val binding = binding as DialogBaseSimpleBinding
        binding.titleText.text = getString2(R.string.login_expired_title)
        binding.positiveButton.text = getString2(R.string.signin)
        
        binding.messageText.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        
        (binding.titleText.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DimenUtils.dpToPx(0)
        
        binding.positiveButton.setOnClickListener(clickListener)

        // Cancelling (back press) acts like the positive button; once shown, the message and the
        // button are capped at half the root width.
        setOnCancelListener(DialogCancelListener(this, 0))
        setOnShowListener(DialogShowListener(this, 0))

        // Logged once per onCreate, not on every show().
        UserPropertyTracker.logEvent("login_expired", null)
    }
}
