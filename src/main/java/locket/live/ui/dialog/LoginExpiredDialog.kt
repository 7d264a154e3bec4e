package locket.live.ui.dialog

import account.AccountStore
import android.app.Activity
import android.app.ApplicationExitInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.c_2
import app.core.UserPropertyTracker
import dialog.BindingDialog
import locket.live.BuildConfig
import locket.live.R
import locket.live.databinding.DialogBaseSimpleBinding
import util.DimenUtils
import lifecycle.ActivityHolder
import app.core.getString2
import app.core.isMainThread
import app.core.runOnMainThread

class LoginExpiredDialog(activity: Activity) : BindingDialog<ViewBinding>(activity) {
    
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

                // A single dialog is kept in the companion and reused. The activity it is bound to
                // is the one current when it was first created.
                if (instance == null) {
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
    
    val clickListener = c_2(activity, 2)
    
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

        // Cancelling (back press) posts the close event. The positive button goes to clickListener
        // instead.
        setOnCancelListener {
            AuthBusEvent.postLoginCloseEvent()
        }

        setOnShowListener {
            fun dismissIfError() {
                // Auto-dismiss after DISMISS_ERROR_DIALOG_TIME happens only in debug builds.
                if (BuildConfig.DEBUG) {
                    runOnMainThread(Constants.DISMISS_ERROR_DIALOG_TIME) {
                        dismissIfShowing()
                    }
                }
            }

            // ApplicationExitInfo exists only from API 30, so on Q and older the auto-dismiss path
            // runs without checking the exit reason.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                dismissIfError()
            } else {
                val code = getAppExitReasonCode()
                // When the last exit reason is REASON_SIGNALED, the dialog is not auto-dismissed.
                if (code != ApplicationExitInfo.REASON_SIGNALED) {
                    dismissIfError()
                }
            }
        }
        
        // Logged once per onCreate, not on every show().
        UserPropertyTracker.logEvent("login_expired", null)
    }
}
