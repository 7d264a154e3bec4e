/*
 * Helpers for the photo widgets: asking the launcher to pin a new one, resolving which provider
 * class owns a widget id, and turning a widget's size options into a WidgetInfo. getWidgetSize and
 * getProviderClass both go through findProviderClass, which checks the system's widget info first
 * and WIDGET_PROVIDERS second. buildWidgetInfo then uses that provider to pick fallback sizes and
 * loads the stored skin config.
 */
package locket.live.ui.widget.internal

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import app.core.PendingIntentFlags
import app.util.AppUtils.Companion.getBundleIntOrDefault
import app.widget.BasePhotoWidget
import app.widget.render.FriendLabelRenderer
import app.widget.util.WidgetPrefs
import locket.live.LocketApplication
import locket.live.ui.widget.AddWidgetBroadcastReceiver
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.PhotoWidget
import locket.live.ui.widget.internal.data.WidgetViewData
import util.DimenUtils

object WidgetUtils {

/**
 * Search order for findProviderClass's fallback: an id listed under several providers resolves to
 * the first one here.
 */
val WIDGET_PROVIDERS: Array<Class<out BasePhotoWidget>> =
  arrayOf(
    PhotoWidget::class.java,
    MiddlePhotoWidget::class.java,
    BigPhotoWidget::class.java,
    MixWidget42::class.java,
    MixWidget44::class.java,
  )


/**
 * Pin a widget of the given [WidgetSize] to the home screen.
 * Returns true if the pin request was sent successfully (API 26+ only).
 */
fun requestPinWidget(from: String, size: WidgetSize): Boolean {
  val appContext = LocketApplication.appContext
  val manager = AppWidgetManager.getInstance(appContext)
  // Pinning needs API 26 and a launcher that supports it; otherwise false is returned before any
  // intent is built.
  if (
    Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
      !manager.isRequestPinAppWidgetSupported
  ) {
    return false
  }

  val context = LocketApplication.appContext
  val widgetManager = AppWidgetManager.getInstance(context)
  val intent = Intent(context, AddWidgetBroadcastReceiver::class.java)
  // The caller's origin reaches AddWidgetBroadcastReceiver under the extra key "form" when the pin
  // callback fires.
  intent.putExtra("form", from)
  val componentName = ComponentName(context, size.sizeClass)
  val pi =
    PendingIntent.getBroadcast(
      context,
      1,
      intent,
      PendingIntentFlags.PENDING_FLAGS_COMPAT,
    )

  var pinned = false
  if (
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
      widgetManager.isRequestPinAppWidgetSupported
  ) {
    // True only means the system accepted the request, not that the user placed the widget;
    // exceptions are logged and yield false.
    try {
      pinned = widgetManager.requestPinAppWidget(componentName, null, pi)
    } catch (ignored: Exception) {
      ignored.printStackTrace()
    }
  }

  return pinned
}

fun getProviderClass(appWidgetId: Int, context: Context): Class<out AppWidgetProvider> {
  val manager = AppWidgetManager.getInstance(context)
  return findProviderClass(context, manager, appWidgetId)
}

fun findProviderClass(context: Context, manager: AppWidgetManager, appWidgetId: Int): Class<out AppWidgetProvider> {
  val info = manager.getAppWidgetInfo(appWidgetId)
  // A null info or provider gives null and falls through to the scan; Class.forName throws for a
  // name that cannot be loaded.
  val candidate = info?.provider?.className?.let { Class.forName(it) }
  if (
    candidate != null &&
      AppWidgetProvider::class.java.isAssignableFrom(candidate)
  ) {
    return candidate.asSubclass(AppWidgetProvider::class.java)
  }
  // Asks the system for each known provider's ids and returns the first that lists this id, with
  // PhotoWidget as the default.
  for (provider in WIDGET_PROVIDERS) {
    val componentName = ComponentName(context, provider)
    val ids = manager.getAppWidgetIds(componentName)
    if (ids.contains(appWidgetId)) {
      return provider
    }
  }

  return PhotoWidget::class.java
}

fun buildWidgetInfo(
  context: Context,
  manager: AppWidgetManager,
  appWidgetId: Int,
  provider: Class<out AppWidgetProvider>,
  viewData: WidgetViewData,
): WidgetInfo {
  val isAvatar = WidgetInfo.ProviderChecks.isLargeWidget(provider)
  val options = manager.getAppWidgetOptions(appWidgetId)
  // 1 is Configuration.ORIENTATION_PORTRAIT.
  val isPortrait = context.resources.getConfiguration().orientation == 1
  // Fallback dp values used when the options bundle lacks a key: 304/390 for the 4x4 providers and
  // 140/180 otherwise, the first for width and the second for height.
  val minWidthOption = if (isAvatar) 304 else 140
  val maxWidthOption = if (isAvatar) 390 else 180

  val widgetWidth =
    if (isPortrait) {
      getBundleIntOrDefault(minWidthOption, "appWidgetMinWidth", options)
    } else {
      getBundleIntOrDefault(minWidthOption, "appWidgetMaxWidth", options)
    }

  val widgetHeight =
    if (isPortrait) {
      getBundleIntOrDefault(maxWidthOption, "appWidgetMaxHeight", options)
    } else {
      getBundleIntOrDefault(maxWidthOption, "appWidgetMinHeight", options)
    }

  // Half the dp difference between the two sides, in px: the gap on each side of the square fitted
  // into the widget. Example: width 140 and height 180 give 20 dp per side and a VERTICAL
  // orientation.
  val spacePx = DimenUtils.dpToPx(Math.abs(widgetHeight - widgetWidth).toFloat() / 2.0f)
  val spaceOrientation =
    if (widgetHeight > widgetWidth) SpaceOrientation.VERTICAL else SpaceOrientation.HORIZONTAL

  val spaceCompensation = FriendLabelRenderer.innerPadding

  // Set only for a VERTICAL gap smaller than FriendLabelRenderer.innerPadding; the px shortfall
  // shrinks the square by twice its value so the padding fits.
  var extraSpace = 0
  if (spaceOrientation == SpaceOrientation.VERTICAL) {
    if (spacePx <= spaceCompensation.toFloat()) {
      extraSpace = (spaceCompensation.toFloat() - spacePx).toInt()
    }
  }

  val spaceSize = Math.min(DimenUtils.dpToPx(widgetWidth), DimenUtils.dpToPx(widgetHeight))
  val finalSpaceSize = if (extraSpace > 0) spaceSize - extraSpace * 2 else spaceSize

  // The photo edge is 200 dp for the 4x4 providers and 150 dp otherwise, regardless of the
  // measured size.
  val photoSize = DimenUtils.dpToPx(if (isAvatar) 200 else 150)

  return WidgetInfo(
    appWidgetId,
    finalSpaceSize,
    spacePx.toInt(),
    photoSize,
    WidgetPrefs.loadWidgetConfig(appWidgetId),
    viewData,
    provider,
    spaceOrientation,
    extraSpace,
  )
}

fun getWidgetSize(appWidgetId: Int, context: Context): WidgetSize {
  val providerClass = getProviderClass(appWidgetId, context)

  // Unknown providers map to the 2x2 size, matching findProviderClass's PhotoWidget default.
  return when (providerClass) {
    PhotoWidget::class.java -> WidgetSize.Photo2x2Widget
    MiddlePhotoWidget::class.java -> WidgetSize.Photo3x3Widget
    BigPhotoWidget::class.java -> WidgetSize.Photo4x4Widget
    MixWidget42::class.java -> WidgetSize.Mix4x2Widget
    MixWidget44::class.java -> WidgetSize.Mix4x4Widget
    else -> WidgetSize.Photo2x2Widget
  }
}

/**
 * Map a provider class to its widget key.
 * Returns "" for every known widget provider and "unknown" otherwise.
 */
fun getWidgetKey(provider: Class<*>): String {
  return when (provider) {
    PhotoWidget::class.java -> ""
    MiddlePhotoWidget::class.java -> ""
    BigPhotoWidget::class.java -> ""
    MixWidget42::class.java -> ""
    MixWidget44::class.java -> ""
    else -> "unknown"
  }
}

/**
 * Map a source type and mode to a source tag string.
 */
fun getSourceTag(sourceType: Int, mode: Int): String {
  // Only sourceType 1 checks mode: mode 5 gives "example", and any other mode gives "picture".
  return when (sourceType) {
    0 -> "askshare"
    1 -> if (mode == 5) "example" else "picture"
    2 -> "video"
    3 -> "stickynote"
    else -> "default"
  }
}
}
