/*
 * Sets up the whole app once per process start: account state, privacy settings, analytics sinks,
 * network defaults, sync, remote config, the theme and widget state, in a fixed order inside
 * onCreate. appContext is assigned near the start, before the code that reads it. The companion
 * flags are shared state other code can read later. checkNewUser may finish on a background
 * coroutine, so isFirstLaunch can still change after onCreate returns. A configuration change only
 * triggers a survey refresh.
 */
package locket.live

import account.AccountStore
import account.InitFeatureFlags
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import app.core.AppConfig
import app.core.AppCoroutineScope
import app.core.InitBooleanBox
import app.core.LanguageConfig
import app.core.ShareHelper
import app.core.ShareLinkInit
import app.core.UserPropertyTracker
import app.core.UserTypePrefs
import app.permission.PermissionRegistry
import app.survey.SurveyUtils
import app.sync.ObserverFunctionWrapper
import app.sync.SyncIntervalCheck
import app.sync.SyncManager
import app.widget.init.InitWidgetCoroutine
import app.widget.util.WidgetPrefs
import brush.CollectionsUtil
import com.renrafen.lib.appusage.AppUseInfo
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.config.domain.AmberDomainConfig
import com.renrafen.lib.device.DeviceId
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.security.NET
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.update.AppUpdateRecoverManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.me.NightModePrefs
import locket.live.ui.notification.NotificationHelper
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.R
import shareconfig.ShareConfig
import java.util.concurrent.TimeUnit
import app.core.AlwaysSendEventController
import app.core.getString2

class LocketApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        GlobalConfig.getInstance().init(this)
        GlobalConfig.getInstance().setDomainConfig(AmberDomainConfig())
        
        // appContext is lateinit, so reading it before this assignment throws; the widget count at
        // the end of onCreate relies on it.
        appContext = this

        AccountStore.start()
        // Only a logged-in session that also passes isLoginService restores user state; a missing
        // uid falls back to the stored user's localUid, or to an empty string when there is no
        // stored user.
        if (AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
            val user = AccountStore.getCurrentUser()
            if (AccountStore.getCurrentUid().isEmpty()) {
                AccountStore.setCurrentUid(user?.localUid ?: "")
            }
            // Feature flags start when either the invite code is empty or the server id is still
            // 0L.
            if (AccountStore.getInviteCode().isEmpty() || AccountStore.getCurrentServerId() == 0L) {
                InitFeatureFlags.start()
            }
            // Publishes the restored user to observers; assigning LiveData.value directly requires
            // the main thread, which onCreate runs on.
            AccountStore.userLiveData.value = user
        }

        PrivacyManager.getInstance()
            .setPrivacyLevel(this, 2)
            .setIconRes(2131755008)
            .setNameRes(R.string.app_name)
            .setPrivacyVersion(1)
            .setPrivacyUrl(resources.getString(2131952212))
            .setTermsOfUse(resources.getString(2131952356))

        val appUseInfo = AppUseInfo.getInstance()
        val firebaseEvent = FirebaseEvent.getInstance()
        // Each analytics sink is registered with StatisticalManager together with its own default
        // type value: 4 for Firebase here and 16 for Facebook below.
        firebaseEvent.setDefaultEventController(AlwaysSendEventController())
        StatisticalManager.getInstance().addEventAble(firebaseEvent)
        StatisticalManager.getInstance().addDefaultType(4)
        // The analytics user id is the device id rather than the account uid.
        FirebaseAnalytics.getInstance(this).setUserId(DeviceId.getDeviceId(this))
        
        FacebookEvent.getInstance().let { facebookEvent ->
            facebookEvent.updateUserProperties(this, UserPropertyTracker.userProperties)
            facebookEvent.init(this, getString2(2131951934))
            StatisticalManager.getInstance().addEventAble(facebookEvent)
            StatisticalManager.getInstance().addDefaultType(16)
        }
        FacebookEvent.getInstance().sendAnalysisByDeepLink()
        
        appUseInfo.addUseDay()
        // The use day is recorded before the daily reporting work starts.
        appUseInfo.startWork("daily_active", "daily_report")

        InitBooleanBox.start()

        CollectionsUtil().let {
            ShareLinkInit(it).invoke()
        }
        // Reading the lazily created list makes it initialize at startup
        PermissionRegistry.checker.permissions
        AppUpdateRecoverManager.getInstance().startWork()
        // The language is read once here and stored as a global request parameter.
        NetManager.getInstance().setGlobalParams(Params.create("language", LanguageConfig.getCurrentLanguage()))
        // Connect, read and write timeouts are all 10 seconds.
        NetManager.setConnectTimeout(this, 10, TimeUnit.SECONDS)
        NetManager.setReadTimeout(this, 10, TimeUnit.SECONDS)
        NetManager.setWriteTimeout(this, 10, TimeUnit.SECONDS)
        NET.setDefaultId(14)
        InitWidgetCoroutine.start()

        registerActivityLifecycleCallbacks(AppConfig)
        NotificationHelper.initNotification(this)
        // Clears any earlier result callback before sync starts.
        SyncManager.onResult = null
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(14400L).build()
        )
        remoteConfig.setDefaultsAsync(2132148233)
        SyncManager.startSync()
        // observeForever has no lifecycle owner, so this observer stays registered until it is
        // explicitly removed.
        SyncManager.networkTypeLiveData.observeForever(ObserverFunctionWrapper(SyncIntervalCheck::invoke))

        val prefs = WidgetPrefs.prefs
        // Writes back the stored value, or 0 when it is absent, so afterwards the key exists with
        // an unchanged value.
        val editor = prefs.edit().putInt("send_photo_jump", prefs.getInt("send_photo_jump", 0))
        editor.apply()

        val shareConfig = ShareConfig("YOUR_APP_KEY")
        // The share config is installed only when its key is non-empty.
        if (!TextUtils.isEmpty(shareConfig.key as String?)) {
            ShareHelper.sharedConfig = shareConfig
        }

        // The stored preference is an index into nightModeOptions, with 0 as the default; an index
        // outside the list would throw. The mode is set only when it differs, because setting it
        // is applied to running activities.
        val nightMode = NightModePrefs.nightModeOptions[NightModePrefs.prefs.getInt("night_mode", 0)].toInt()
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }

        // Runs after AccountStore has started, so the uid it queries is already restored.
        checkNewUser()

        if (AccountStore.isLoggedIn() && AccountStore.isLoginService()) {
            val context = appContext
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Placed instances are summed across every widget provider class in WIDGET_PROVIDERS.
            val widgetCount = WidgetUtils.WIDGET_PROVIDERS.sumOf {
                appWidgetManager.getAppWidgetIds(ComponentName(context, it)).size
            }
            // Set when no widget of the app is placed on the home screen
            if (widgetCount <= 0) {
                hasWidgets = true
            }
        }
    }

    /**
     * For user type -1, themed widgets are counted on the IO dispatcher, and isFirstLaunch stays
     * true only if it is already true and the count is 0 or less. Type 1 clears the flag, and any
     * other type leaves it unchanged.
     */
    private fun checkNewUser() {
        when (UserTypePrefs.getUserType()) {
            -1 -> AppCoroutineScope.launch(Dispatchers.IO) {
                val count = WidgetRepository.getInstance().dao.countThemedWidgets(-1, AccountStore.getCurrentUid())
                // The lock is checked after the query returns, so a lock set while the query runs
                // still prevents the update.
                if (!isFirstLaunchLocked) {
                    isFirstLaunch = isFirstLaunch && count <= 0
                }
            }
            1 -> isFirstLaunch = false
        }
    }

    companion object {
        lateinit var appContext: Context

        /**
         * Starts true; in this file only checkNewUser clears it.
         */
        var isFirstLaunch = true
        var isStartupDone = false
        var hasWidgets = false
        var isFirstLaunchLocked = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The refresh runs in a coroutine, so the callback returns without waiting for it.
        AppCoroutineScope.launch {
            SurveyUtils.refreshSurvey()
        }
    }
}
