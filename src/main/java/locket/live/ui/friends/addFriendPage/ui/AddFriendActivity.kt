/*
 * Hosts the add-friend screen. On create it tints the status and navigation bars with the
 * sub-background colour and shows AddFriendFragment in a shared container layout. Back-press-aware
 * fragments that register through addBackPressListener replace the current fragment in the
 * container rather than being added on top of it.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.os.Bundle
import app.core.ActivityUtils
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.databinding.CommonContainerBinding
import locket.live.ui.BackPressListener

class AddFriendActivity : LocketBaseActivity<CommonContainerBinding>(),
    BackPressListener {

    override fun createBinding(): CommonContainerBinding {
        return CommonContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag passed is the inverse of night mode, so the bar appearance follows the system
        // theme.
        setStatusBarAppearance(
            R.color.background_sub_color,
            !ActivityUtils.isNightMode(this)
        )
        setNavigationBarAppearance(
            R.color.background_sub_color,
            !ActivityUtils.isNightMode(this)
        )
        showFragment(this, AddFriendFragment().apply { arguments = Bundle() }, false)
    }

    override fun addBackPressListener(listener: LocketBackPressDispatcherFragment<*>) {
        replaceFragment(this, listener)
    }

}
