package locket.live.ui.photo

import account.AccountStore
import android.content.Context
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import app.send.SendPrefs
import contacts.InvitePhotoStore

fun WalkieTalkieToggleLambda(fragment: SquareCaptureFragment): () -> Unit {
    return {
        // Bit 0 of the account's function flags opens walkie-talkie directly
        if ((InvitePhotoStore.prefs.getInt(
            AccountStore.getCurrentUid() + "_function_flags",
            0
        ) and 1) == 1
    ) {
        // Without an activity the launch is skipped, so requireContext is never reached when
        // detached.
        val activity: Context? =
                fragment.activity
        if (activity != null) {
            activity.startActivity(
                WalkieTalkieActivity.IntentFactory.createIntent(
                    fragment.requireContext(),
                    "camera"
                )
            )
        }
        // The transition is still requested when the launch was skipped, unless the activity is
        // gone.
        fragment.activity?.overridePendingTransition(
            R.anim.activity_in_slide,
            R.anim.activity_out_no_animation
        )
    } else {
        val walkieDialog =
            fragment.walkieTalkieDialog
        // letGo is set before refreshState runs.
        walkieDialog.letGo = true
        walkieDialog.refreshState()

        // set walkie talkie status shown
        SendPrefs.setWalkieTalkieStatusShown(true)

        // The overlay is shown only after the status is marked as shown.
        walkieDialog.dialog.attachContent(walkieDialog)
    }
    }
}
