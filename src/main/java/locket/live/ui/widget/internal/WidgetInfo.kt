/*
 * Holds one placed widget's measured layout (square size, the gap beside it and that gap's
 * direction, photo size and padding shortfall) together with its skin config, view data and
 * provider class. It also has a provider-to-resource-id table and a check for the 4x4 providers.
 */
package locket.live.ui.widget.internal

import android.appwidget.AppWidgetProvider
import app.widget.BasePhotoWidget
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.PhotoWidget
import locket.live.ui.widget.internal.data.WidgetViewData

data class WidgetInfo(
  val appWidgetId: Int,
  val widgetSize: Int,
  val spaceSize: Int,
  val photoSize: Int,
  val config: WidgetConfig,
  val widgetViewData: WidgetViewData,
  val provider: Class<out AppWidgetProvider>,
  val spaceOrientation: SpaceOrientation,
  val avatarSpaceSize: Int,
) {

  companion object {
    /** Resource ids keyed by photo widget provider. */
    val widgetIcons: Map<Class<out BasePhotoWidget>, Int> =
      mapOf(
        PhotoWidget::class.java to 2131232095,
        MiddlePhotoWidget::class.java to 2131232096,
        BigPhotoWidget::class.java to 2131232097,
      )
  }

  object ProviderChecks {
    /** Whether the provider is one of the 4x4 widgets. */
    fun isLargeWidget(provider: Class<*>?): Boolean {
      // Compares by class identity, so subclasses of these two providers and null both give false.
      val result = provider == BigPhotoWidget::class.java || provider == MixWidget44::class.java
      return result
    }

  }
}
