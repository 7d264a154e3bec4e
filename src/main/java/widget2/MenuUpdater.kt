/*
 * Handles taps on the widget, selected by the click type in the extras. For a "menu_show" tap, the
 * clickedTime in the stored state decides the action: one tap shows the menu or opens content, two
 * taps like the photo, and any other count resets. The menu buttons open the app, the photo view
 * or the recorder, or like the photo. Most actions end in showNormalState, which saves a Normal
 * state with clickedTime reset to 0, so the next tap is counted from zero. The companion helpers
 * are also used by the click cases to build SplashActivity intents and to trigger widget redraws
 * through WidgetUpdater.
 */
package widget2

import account.AccountStore
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import app.widget.notify.WidgetUpdater
import app.widget.remote2.DefaultWidgetView
import app.widget.remote2.MenuWidgetView
import app.widget.util.WidgetPrefs
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.launch
import locket.live.ui.SplashActivity
import locket.live.ui.widget.internal.WidgetConfig
import locket.live.ui.widget.internal.WidgetInfo
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.state.StateViewData
import locket.live.ui.widget.internal.state.WidgetState

class MenuUpdater : StateUpdater() {
    override fun update(
        context: Context,
        appWidgetManager: AppWidgetManager,
        oldData: StateViewData,
        widgetInfo: WidgetInfo,
        extras: Bundle
    ) {
        // If there is no click type, the method returns without touching the widget or its state.
        val clickType = extras.getString("bundle_click_type") ?: return

        AndroidUtils.logWithLevel("MIRO", "clickType: $clickType!!!", 4)

        val config: WidgetConfig = widgetInfo.config
        val widgetViewData = widgetInfo.widgetViewData
        val appWidgetId = widgetInfo.appWidgetId

        when (clickType) {
            "menu_show" -> {
                when (oldData.clickedTime) {
                    1 -> {
                        // When the widget has a theme layer, a single tap opens content directly
                        // and the menu is never shown: fileType 1, 2 or 3 opens the photo view,
                        // and any other value opens the app.
                        if (config.layerId != WidgetConfig.empty.layerId) {
                            // hide menu view, and click pic or recorder camera
                            when (widgetViewData.fileType) {
                                1, 2, 3 -> {
                                    openPhotoView(context, widgetInfo)
                                }
                                else -> {
                                    openApp(context, widgetInfo)
                                }
                            }
                            showNormalState(appWidgetId, false)
                        } else {
                            // show menu view
                            val state = WidgetState.Menu
                            AndroidUtils.logWithLevel("MIRO", "show menu view, size: ${widgetInfo.widgetSize}", 4)
                            // The state is fixed to Menu just above, so this when always builds a
                            // MenuWidgetView.
                            val widgetView = when (state) {
                                WidgetState.Normal -> DefaultWidgetView(context, widgetInfo)
                                WidgetState.Menu -> MenuWidgetView(context, widgetInfo)
                            }
                            val remoteViews = widgetView.createViews()
                            widgetView.updateViews(remoteViews)
                            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                            UserPropertyTracker.logEvent("widget_menu_pv", null)

                            // The counter is read and stored again plus one, so a missing key
                            // first becomes 1. The write goes through the KTX edit helper, which
                            // applies the change asynchronously by default.
                            val show_widget_menu_times = WidgetPrefs.prefs.getInt("show_widget_menu_times", 0)

                            WidgetPrefs.prefs.edit {
                                putInt("show_widget_menu_times", show_widget_menu_times + 1)
                            }
                        }
                    }
                    2 -> {
                        // A fileType of 0 or -1, or a photoFrom of 5, counts as having no photo to
                        // like, so the double tap only resets the state.
                        if (widgetViewData.fileType == 0 || widgetViewData.fileType == -1 || widgetViewData.photoFrom == 5) {
                            // Double click when there is no photo.
                            showNormalState(appWidgetId, false)
                        } else {
                            UserPropertyTracker.logEvent("widget_double_click", null)
                            // The snackbar flag is true here, so likePhoto skips the full restore
                            // for widgets without a layer.
                            likePhoto(context, widgetInfo, true)
                        }
                    }
                    else -> {
                        showNormalState(appWidgetId, false)
                    }
                }
            }
            "menu_camera" -> {
                UserPropertyTracker.logEvent("widget_menu_click", "button", "camera")
                openApp(context, widgetInfo)
                showNormalState(appWidgetId, false)
            }
            "menu_like" -> {
                UserPropertyTracker.logEvent("widget_menu_click", "button", "like")
                // Passing false means a widget without a layer is fully restored before the like
                // animation plays. The state reset happens inside likePhoto, not here.
                likePhoto(context, widgetInfo, false)
            }
            "menu_expand" -> {
                UserPropertyTracker.logEvent("widget_menu_click", "button", "expand")
                openPhotoView(context, widgetInfo)
                showNormalState(appWidgetId, false)
            }
            "menu_talkie" -> {
                UserPropertyTracker.logEvent("widget_menu_click", "button", "walkietalkie")
                openRecorder(context, widgetInfo)
                showNormalState(appWidgetId, false)
            }
        }
    }

    /**
     * Builds the intent directly instead of through IntentFactory, adding OPEN_ACTION 12 and the
     * same size, state and theme extras. The NEW_TASK flag is required because the context is not
     * an Activity.
     */
    private fun openRecorder(context: Context, widgetInfo: WidgetInfo) {
        val providerAlias = WidgetUtils.getWidgetKey(widgetInfo.provider)
        val dataState = WidgetUtils.getSourceTag(
            widgetInfo.widgetViewData.fileType,
            widgetInfo.widgetViewData.photoFrom
        )

        val intent = Intent(context, SplashActivity::class.java).apply {
            putExtra("widget", widgetInfo.appWidgetId.toString())
            putExtra("from", "widget")
            putExtra("OPEN_ACTION", 12)
            putExtra("size", providerAlias)
            putExtra("state", dataState)
            putExtra("theme_id", widgetInfo.config.layerId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }

    companion object {
        /**
         * Shares the widget key and source tag with openPhotoView, but the intent comes from
         * IntentFactory.widgetIntent.
         */
        fun openApp(context: Context, widgetInfo: WidgetInfo) {
            val providerAlias = WidgetUtils.getWidgetKey(widgetInfo.provider)
            val dataState = WidgetUtils.getSourceTag(
                widgetInfo.widgetViewData.fileType,
                widgetInfo.widgetViewData.photoFrom
            )

            val intent =
                SplashActivity.IntentFactory.widgetIntent(
                    context,
                    widgetInfo.appWidgetId.toString(),
                    providerAlias,
                    dataState,
                    widgetInfo.config.layerId
                )
            context.startActivity(intent)
        }

        fun openPhotoView(context: Context, widgetInfo: WidgetInfo) {
            val boxAlias = WidgetUtils.getWidgetKey(widgetInfo.provider)
            val dataAlias = WidgetUtils.getSourceTag(
                widgetInfo.widgetViewData.fileType,
                widgetInfo.widgetViewData.photoFrom
            )

            // A photoFrom of 5 selects the alternate intent. Its argument order differs: the data
            // tag comes before the widget id, whereas widgetPhotoIntent takes the widget id, the
            // widget key and then the data tag.
            val intent = if (widgetInfo.widgetViewData.photoFrom == 5) {
                SplashActivity.IntentFactory.widgetAltIntent(
                    context,
                    widgetInfo.widgetViewData.remotePath,
                    dataAlias,
                    widgetInfo.appWidgetId.toString(),
                    boxAlias,
                    widgetInfo.config.layerId
                )
            } else {
                SplashActivity.IntentFactory.widgetPhotoIntent(
                    context,
                    widgetInfo.widgetViewData.remotePath,
                    widgetInfo.appWidgetId.toString(),
                    boxAlias,
                    dataAlias,
                    widgetInfo.config.layerId
                )
            }

            context.startActivity(intent)
        }

        /**
         * The order matters here. The state is reset to Normal first and a restore is scheduled. A
         * full restore follows only when there is no layer and no snackbar. The partial
         * PLAY_LIKE_ANIM update then runs, and finally the network like is launched in the
         * background, so this method returns before the server answers.
         */
        fun likePhoto(context: Context, widgetInfo: WidgetInfo, needSnackBar: Boolean) {
            val widgetId = widgetInfo.appWidgetId
            showNormalState(widgetId, true)
            val hasLayer = widgetInfo.config.layerId != WidgetConfig.empty.layerId

            if (!hasLayer && !needSnackBar) {
                WidgetUpdater.updateRestore(context, widgetInfo.provider, *intArrayOf(widgetId))
            }
            WidgetUpdater.updatePartial(context, "PLAY_LIKE_ANIM", widgetId)

            val viewData = widgetInfo.widgetViewData
            // Whether the photo is already liked comes from the passed view data, so a photo that
            // is already liked still plays the animation but sends no request.
            if (viewData.isLiked) {
                AndroidUtils.logWithLevel("MIRO", "${viewData.remotePath} already liked!!!", 4)
            } else {
                AppCoroutineScope.launch {
                    requestLikePhoto(widgetInfo)
                }
            }

            // The photo counts as the user's own when its sender id equals the current account
            // uid; this only affects the tracked event.
            val isMine = viewData.senderFirebaseId == AccountStore.getCurrentUid()
            UserPropertyTracker.logEvent("like_photo_click", mapOf(
                "type" to if (isMine) "mine" else "friends", "from" to "widget"))
        }

        /**
         * Rebuilds Normal view data from the saved state and sets clickedTime to 0, so a later
         * "menu_show" tap starts counting from zero. The state is saved before any restore is
         * requested.
         */
        fun showNormalState(widgetId: Int, startRestore: Boolean) {
            val data = WidgetState.Normal.createStateViewData(
                WidgetPrefs.loadState(widgetId)
            )
            data.clickedTime = 0
            WidgetPrefs.saveState(widgetId, data)
            // normal state at once
            if (startRestore) {
                WidgetUpdater.restoreHandler.restore(widgetId)
            }
        }
    }
}
