/*
 * Maps each home-screen widget size to the AppWidgetProvider class that draws it, plus an order
 * value.
 */
package locket.live.ui.widget.internal

import android.appwidget.AppWidgetProvider
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.PhotoWidget

/**
 * order splits the entries into two groups. The three photo sizes share 0 and the two mixed sizes
 * share 1, so order cannot tell entries within a group apart.
 */
enum class WidgetSize(val sizeClass: Class<out AppWidgetProvider>, val order: Int) {
    Photo2x2Widget(PhotoWidget::class.java, 0),
    Photo3x3Widget(MiddlePhotoWidget::class.java, 0),
    Photo4x4Widget(BigPhotoWidget::class.java, 0),
    Mix4x2Widget(MixWidget42::class.java, 1),
    Mix4x4Widget(MixWidget44::class.java, 1)
}
