// Kept out of the build: library-internal lambda bodies the shrinker merged into SingleDispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.room

import android.view.View
import androidx.work.CoroutineWorker
import cn.jzvd.JZMediaSystem
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import locket.live.ui.photo.ShutterControls

/**
 * Reads receiver once. Each case casts it to its own type. Cases 6, 7 and any number without a
 * branch do nothing, and a wrong receiver type throws ClassCastException.
 */
internal fun SingleDispatchRunnable.runLibraryCase(caseId: Int) {
    val target = receiver
    when (caseId) {
      0 -> QueryInterceptorStatement.d(target as QueryInterceptorStatement?)
      1 -> CoroutineWorker.a(target as CoroutineWorker?)
      2 -> JZMediaSystem.i(target as JZMediaSystem?)
      3 -> {
        val carouselLayoutManager = target as CarouselLayoutManager
        carouselLayoutManager.u()
      }
      4 -> {
        val textInputLayout = target as TextInputLayout
        // Asks the layout's d view for a new layout pass.
        textInputLayout.d.requestLayout()
      }
      5 -> {
        val installations = target as com.google.firebase.installations.a_2
        installations.c(false)
      }
      // Hides three views in every mode. The footer is made visible unless mode is 2, in which
      // case its visibility stays as it was.
      8 -> {
        val s = target as ShutterControls
        s.primaryView.visibility = View.INVISIBLE
        s.secondaryView.visibility = View.INVISIBLE
        s.tertiaryView.visibility = View.INVISIBLE
        if (s.mode != 2) {
          s.footerView.visibility = View.VISIBLE
        }
      }
    }
}
