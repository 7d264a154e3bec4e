/*
 * Settings screen for account security that sets up the shared title bar with a title and a back
 * action, and sends the delete-account row to an external app. The row's URL comes from a string
 * resource and is opened with an ACTION_VIEW intent. Back taps go to the base class's
 * onBackPressed.
 */
package locket.live.ui.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentAccountSecurityBinding
import locket.live.databinding.MergeTitleBarBinding
import app.core.setClickListener

class AccountSecurityFragment : LocketBackPressDispatcherFragment<FragmentAccountSecurityBinding>() {

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun hasMergeTitle(): Boolean {
        return true
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountSecurityBinding {
        return FragmentAccountSecurityBinding.inflate(inflater, container, false)
    }

    override fun onViewCreate(binding: FragmentAccountSecurityBinding, savedInstanceState: Bundle?) {
        MergeTitleBarBinding.bind(binding.titleBar.rootLayout)
            .apply {
                titleText.text = getString(R.string.settings_account_security)
                titleIcon.setOnClickListener(::onBackClick)
            }

        // Opens the account deletion page in an external viewer
        binding.rlDeleteAccount.setClickListener {
            val uri = Uri.parse(getString(R.string.url__value__account_security__description))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object
}
