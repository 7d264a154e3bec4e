/*
 * Configures a newly placed home-screen widget. onCreate first reports a cancelled result, then
 * reads the widget id from the intent and finishes at once if none is given. Otherwise it
 * subscribes three observers, tied to this activity's lifecycle, to start, update and success
 * events on SharedFlowBus. It then shows AddWidgetsFragment with the widget id.
 */
package locket.live.ui.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.core.ActivityUtils
import app.core.UserPropertyTracker
import app.widget.WidgetConfigFinishObserver
import app.widget.WidgetConfigProgressObserver
import app.widget.WidgetConfigResultObserver
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityWidgetSkinConfigBinding
import locket.live.ui.widget.friends.AddWidgetsFragment
import locket.live.utils.SharedFlowBus
import widget.store.observers.SuccessResult

class WidgetSkinConfigActivity : LocketBaseActivity<ViewBinding>() {
    /**
     * Carry no data; SharedFlowBus streams are keyed by these classes.
     */
    class ConfigStartEvent
    class ConfigUpdateEvent

    /**
     * Inflated with no parent; container is the only required child, and the root must be a
     * LinearLayout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_widget_skin_config, null, false)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container)
        if (container == null) {
            val resourceName = view.resources.getResourceName(R.id.container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ActivityWidgetSkinConfigBinding(view as LinearLayout, container)
    }

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID.
     */
    var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarAppearance(R.color.redNew1, ActivityUtils.isNightMode(this).not())
        setNavigationBarAppearance(R.color.redNew1, ActivityUtils.isNightMode(this).not())

        // Set before any check, so finishing early or leaving without a later result reports
        // cancellation to the widget host.
        setResult(RESULT_CANCELED)

        intent.extras?.let {
            appWidgetId =
                it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        // Missing extras or a missing key both end here, before any observer is registered.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        AndroidUtils.logWithLevel(this, "config start observe", 4)
        // LiveData observers bound to this activity are removed on destroy, so events after that
        // do not reach them.
        SharedFlowBus.asLiveData(ConfigStartEvent::class.java).observe(
            this,
            WidgetConfigFinishObserver(this)
        )
        SharedFlowBus.asLiveData(ConfigUpdateEvent::class.java).observe(
            this,
            WidgetConfigProgressObserver(this)
        )
        SharedFlowBus.asLiveData(SuccessResult::class.java).observe(
            this,
            WidgetConfigResultObserver(this)
        )
        UserPropertyTracker.logEvent("theme_pv", "from", "config")
        showFragment(
            this,
            AddWidgetsFragment.newInstance(from = "widget_config", widgetCreatedId = appWidgetId),
            false
        )
    }

    companion object {
        const val INVALID_WIDGET_ID = 0
    }
}
