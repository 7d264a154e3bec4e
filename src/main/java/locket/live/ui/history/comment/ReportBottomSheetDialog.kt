/*
 * Bottom-sheet dialog in the app's sheet theme. Once created, it sets its window animation and
 * picks the bar icon style from the current night mode.
 */
package locket.live.ui.history.comment

import android.content.Context
import android.os.Bundle
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R
import app.core.ActivityUtils

class ReportBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This step is skipped when the dialog has no window.
        window?.let {
            it.attributes.windowAnimations = R.style.DialogAnimation
            WindowCompat.getInsetsController(it, it.decorView).apply {
                // A light appearance gives dark icons, so they show in day mode and turn light at
                // night.
                isAppearanceLightNavigationBars = !ActivityUtils.isNightMode(it.context)
                isAppearanceLightStatusBars = !ActivityUtils.isNightMode(it.context)
            }
        }
    }
}
