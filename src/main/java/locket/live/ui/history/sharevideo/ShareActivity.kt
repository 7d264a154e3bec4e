/*
 * Hosts a ShareFragment, passing it the path and duration extras from the launching intent, and
 * reports the user's choice back through the activity result. It also receives share callbacks:
 * new intents go to the share API that ShareHelper creates, and responses are only logged.
 */
package locket.live.ui.history.sharevideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.viewbinding.ViewBinding

import app.core.ActivityUtils
import app.core.ShareHelper

import kotlin.jvm.internal.AndroidUtils

import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityPickerMediaBinding

import share.BaseReq
import share.BaseResp
import share.IApiEventHandler
import share.ShareResponse

class ShareActivity : LocketBaseActivity<ViewBinding>(), ShareActionListener, IApiEventHandler {

    companion object {
        /**
         * Equal in value to Activity.RESULT_CANCELED, so callers receive onEdit as a cancelled
         * result.
         */
        const val RESULT_NONE = 0
    }

    override fun createBinding(): ViewBinding = ActivityPickerMediaBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nightmode = ActivityUtils.isNightMode(this)
        this.setStatusBarAppearance(R.color.bg_color, !nightmode)
        this.setNavigationBarAppearance(R.color.bg_color, !nightmode)

        // A missing path becomes an empty string and a missing duration 0; both are re-packed
        // under the same keys for the fragment.
        val path = intent.getStringExtra("arg_path").orEmpty()
        val duration = intent.getIntExtra("arg_duration", 0)

        val bundle = Bundle().apply {
            putString("arg_path", path)
            putInt("arg_duration", duration)
        }
        val fragment = ShareFragment().apply {
            arguments = bundle
        }
        showFragment(this, fragment, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val api = ShareHelper.createShareDialog(this)
        // When createShareDialog returns null, the new intent is left unhandled.
        api?.handleIntent(intent, this)
    }

    override fun onResp(response: BaseResp) {
        // Only responses whose type is 4 are logged, along with whether their error code equals 0.
        if (response.type == 4) {
            AndroidUtils.logWithLevel(this, "onResp: ${(response as ShareResponse).errorCode == 0}", 4)
        }
    }

    override fun onErrorIntent() {
        RuntimeException()
        AndroidUtils.logWarning(this, "onErrorIntent: ")
    }

    override fun onReq(request: BaseReq) {}

    /**
     * Finishes with RESULT_OK, returning the launching intent as the result data.
     */
    override fun onExit() {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onEdit() {
        setResult(RESULT_NONE, intent)
        finish()
    }
}
