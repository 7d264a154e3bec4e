/*
 * Hosts a PanelFragment in a themed activity. onCreate colours the status and navigation bars,
 * copies the FriendsEntity extra under the same key into the fragment's arguments, and shows the
 * fragment through showFragment. Fragments that register for back presses are shown the same way.
 */
package locket.live.ui.photo.panel

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.core.ActivityUtils
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityPickerMediaBinding
import locket.live.ui.BackPressListener

class PanelActivity : LocketBaseActivity<ViewBinding>(), BackPressListener {
    override fun finish() {
        super.finish()
        // Called after super.finish so this custom animation is used for the closing transition.
        overridePendingTransition(R.anim.no_anim, R.anim.finish_enter);
    }

    override fun createBinding(): ViewBinding {
        return ActivityPickerMediaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarAppearance(
            R.color.colorPrimary,
            !ActivityUtils.isNightMode(this)
        )
        setNavigationBarAppearance(
            R.color.colorPrimary,
            !ActivityUtils.isNightMode(this)
        )

        // This is null when the extra is absent. The null is still put into the bundle, so
        // PanelFragment receives a key with no entity.
        val parcelable = intent.getParcelableExtra<FriendsEntity>("ext_friend_uid")
        val bundle = Bundle().apply {
            putParcelable("ext_friend_uid", parcelable)
        }
        val fragment: LocketBackPressDispatcherFragment<*> = PanelFragment().apply {
            arguments = bundle
        }

        showFragment(this, fragment, false)
    }

    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        showFragment(this, fragment, false)
    }
}
