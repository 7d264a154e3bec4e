/*
 * Hosts a media picker fragment and passes the chosen file path on to the photo-send screen.
 * onCreate builds a PickCallback, attaches it to the picker fragment along with a "fromActivity"
 * argument, and shows that fragment; the callback later launches PhotoSendActivity for a non-null
 * path and then finishes this activity.
 */
package locket.live.ui.photo

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.media.picker.PickCallback
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.base.LocketBaseActivity
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityPickerMediaBinding
import locket.live.picker.ui.PickMediaFragment
import locket.live.ui.BackPressListener

class PickPhotoActivity : LocketBaseActivity<ViewBinding>(), BackPressListener {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun createBinding(): ViewBinding {
        return ActivityPickerMediaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val callback = object : PickCallback {
            override fun pickResult(path: String?) {
                if (path != null) {
                    // The send screen gets "album" as its source label and the friend stored under
                    // "ext_friend_uid", which is null if the launching intent lacks that extra.
                    @Suppress("DEPRECATION")
                    PhotoSendActivity.start(
                        this@PickPhotoActivity,
                        path,
                        null,
                        "album",
                        intent.getParcelableExtra<FriendsEntity>("ext_friend_uid"),
                    )
                    // Passing 0 for both animations switches to the send screen with no
                    // transition.
                    @Suppress("DEPRECATION")
                    overridePendingTransition(0, 0)
                }
                // Close the picker whether or not a photo was chosen
                finish()
            }
        }

        showFragment(
            this,
            PickMediaFragment().apply {
                arguments = Bundle().apply { putBoolean("fromActivity", true) }
                pickCallback = callback
            },
            true
        )
    }

    /**
     * Fragments registered for back presses are shown through the same showFragment call and flag
     * as the picker.
     */
    override fun addBackPressListener(fragment: LocketBackPressDispatcherFragment<*>) {
        showFragment(this, fragment, true)
    }
}
