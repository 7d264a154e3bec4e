/*
 * Repositions the status editor's panels above the soft keyboard and restores them when it hides.
 * It reacts to KeyboardEvent values that StatusEditActivity observes from the shared bus. Each
 * layout change is made by editing bottom margins and gravity on the views' FrameLayout params.
 * The first keyboard show ever recorded in WidgetPrefs also plays a one-time shake hint on the
 * pager.
 */
package locket.live.ui.photo.status

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.edit
import app.keyboard.KeyboardEvent
import locket.live.R
import locket.live.databinding.StatusEditViewBinding
import app.widget.util.WidgetPrefs
import statusedit.StatusEditViewRunnable
import util.DimenUtils

internal class KeyboardLayoutLambda(
    private val binding: StatusEditViewBinding,
    private val activity: StatusEditActivity
) : Function1<KeyboardEvent, Unit> {
    override fun invoke(event: KeyboardEvent) {
        // Id 1 matches the KeyboardHeightPopup created in StatusEditActivity.onCreate.
        if (event.id == 1) {
            val activity = activity
            // Events are acted on only while the screen root is visible and the height differs
            // from the stored one, so a repeated event with the same height changes nothing. The
            // new height is stored before either branch runs.
            if (StatusEditActivity.getBinding(activity).root.visibility == View.VISIBLE && activity.keyboardHeight != event.keyboardHeight) {
                activity.keyboardHeight = event.keyboardHeight

                if (event.isKeyboardShowed) {
                    val compatparams = activity.binding.statusBar.layoutParams as FrameLayout.LayoutParams
                    // Lifts the status bar by the gap between the root's bottom and the popup's
                    // bottom; a root bottom of 2000 px and a popup bottom of 1200 px give a margin
                    // of 800 px.
                    val bottomMargin = activity.binding.root.bottom - event.popupViewBottom
                    compatparams.bottomMargin = bottomMargin

                    val statusparams = activity.binding.statusDesGroup.layoutParams as FrameLayout.LayoutParams
                    statusparams.bottomMargin = activity.keyboardHeight

                    var textLayoutParams = activity.binding.statusTextLayout.layoutParams as FrameLayout.LayoutParams
                    textLayoutParams.gravity = Gravity.BOTTOM
                    textLayoutParams = activity.binding.statusTextLayout.layoutParams as FrameLayout.LayoutParams
                    textLayoutParams.bottomMargin = DimenUtils.dpToPx(90)

                    val imgGroupParams = activity.binding.statusImgGroupRoot.layoutParams as FrameLayout.LayoutParams
                    // The image group sits 60 dp above the keyboard top, while the description
                    // group sits right on it.
                    imgGroupParams.bottomMargin = DimenUtils.dpToPx(60) + activity.keyboardHeight

                    val barLayoutParams = activity.binding.bottomBar.layoutParams as FrameLayout.LayoutParams
                    barLayoutParams.bottomMargin = DimenUtils.dpToPx(60)
                    activity.binding.statusDesGroup.requestLayout()
                    activity.binding.statusImgGroupRoot.requestLayout()

                    val drawerPref = WidgetPrefs.prefs
                    // The "has_shake" flag is written right after scheduling, so the shake at 500
                    // ms and StatusEditViewRunnable mode 1 at 1200 ms run only on the first show.
                    if (!drawerPref.getBoolean("has_shake",false)){
                        activity.binding.pagerView.postDelayed({
                            val shake = AnimationUtils.loadAnimation(activity, R.anim.shake)
                            binding.pagerView.startAnimation(shake)
                        },500)
                        activity.binding.pagerView.postDelayed(StatusEditViewRunnable(binding,activity, 1), 1200)
                        drawerPref.edit{
                            putBoolean("has_shake",true)
                        }
                    }
                    // Returning here keeps the show branch from falling into the hide layout
                    // below.
                    return
                }

                // On hide, the text layout returns to centered gravity, the status bar and groups
                // drop to zero margin, and the bottom bar sits 16 dp up.
                val bottomBarParams = activity.binding.bottomBar.layoutParams as FrameLayout.LayoutParams
                bottomBarParams.bottomMargin = DimenUtils.dpToPx(16)
                val textLayoutParams = activity.binding.statusTextLayout.layoutParams as FrameLayout.LayoutParams
                textLayoutParams.gravity = Gravity.CENTER
                textLayoutParams.bottomMargin = 0
                val statusBarParams = activity.binding.statusBar.layoutParams as FrameLayout.LayoutParams
                statusBarParams.bottomMargin = 0
                val desGroupParams = activity.binding.statusDesGroup.layoutParams as FrameLayout.LayoutParams
                desGroupParams.bottomMargin = 0
                val imgGroupParams = activity.binding.statusImgGroupRoot.layoutParams as FrameLayout.LayoutParams
                imgGroupParams.bottomMargin = 0
                // imgEditDes sits in a LinearLayout, so its params are cast to that type instead
                // of FrameLayout.
                val desParams = activity.binding.imgEditDes.layoutParams as LinearLayout.LayoutParams
                desParams.bottomMargin = DimenUtils.dpToPx(5)
                activity.binding.statusDesGroup.requestLayout()
                activity.binding.statusImgGroupRoot.requestLayout()
            }
        }
    }
}
