/*
 * Keeps the signed-in account's state in a private SharedPreferences file and routes login work
 * through a swappable login provider chosen by the stored login method. The stored fields are
 * name, picture, uid, server id, invite code, FCM token and a few login flags. Profile changes are
 * published on userLiveData, and invite code changes go out on SharedFlowBus and to
 * UserPropertyTracker. Calls such as isLoggedIn, getAccessToken and getCurrentUser go to whichever
 * provider setLoginMethod installed last. FCM tokens are stored whenever they change, but they are
 * sent to the service only when the user is logged in, the login service flag is set and multi
 * login is off.
 */
package account

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import args.Arguments
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import app.core.AppCoroutineScope
import app.core.AuthUserMapper
import app.core.UserPropertyTracker
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.utils.SharedFlowBus
import login.LoginProviderFactory

object AccountStore {

    /**
     * Created the first time the object is touched, so LocketApplication.appContext must already
     * be set by then.
     */
    val prefs = LocketApplication.appContext.getSharedPreferences("account_prefs", Context.MODE_PRIVATE)

    /**
     * Only updateUser writes this, and LiveData.setValue must run on the main thread, so
     * updateUser and updateUserInfo must be called there.
     */
    val userLiveData = MutableLiveData<LocketUserInfo>()

    /**
     * Declared after prefs because object fields start in order and getLoginMethod reads prefs;
     * with no stored method the factory receives -1.
     */
    var loginProvider: AccountApi = LoginProviderFactory.create(getLoginMethod())


    /** Refreshes the FCM token in the background at app start. */
    fun start() {
        AppCoroutineScope.launch { InitAccountLambda().run() }
    }

    /**
     * Saves the method first and then rebuilds the provider, so every later call uses the new
     * provider.
     */
    fun setLoginMethod(loginMethod: Int) {
        prefs.edit { putInt("pref_login_method", loginMethod) }
        loginProvider = LoginProviderFactory.create(loginMethod)
    }

    /**
     * Returns the provider's local uid, or an empty string when it has none;
     * InitFeatureFlagsLambda sends this value as the access token.
     */
    fun getAccessToken(): String {
        return loginProvider.getLocalUid().orEmpty()
    }

    fun getInviteCode(): String {
        return prefs.getString("pref_invite_code", "").orEmpty()
    }

    /**
     * -1 means no method has been stored yet.
     */
    fun getLoginMethod(): Int {
        return prefs.getInt("pref_login_method", -1)
    }

    fun getCurrentServerId(): Long {
        return prefs.getLong("pref_current_server_id", 0)
    }

    fun getCurrentUid(): String {
        return prefs.getString("pref_current_uid", "").orEmpty()
    }

    /**
     * Missing name or picture fields reach the provider as empty strings, and the provider decides
     * whether the result is null.
     */
    fun getCurrentUser(): LocketUserInfo? {
        return loginProvider.createUserInfo(
            prefs.getString("pref_first_name", "").orEmpty(),
            prefs.getString("pref_last_name", "").orEmpty(),
            prefs.getString("pref_image_url", "").orEmpty()
        )
    }

    /** The signed-in user as the sign-in provider knows it: its name and picture, no stored ones. */
    fun getAuthUser(): LocketUserInfo? {
        return FirebaseAuth.getInstance().currentUser?.let {
            AuthUserMapper.buildUserInfo(it, it.displayName.orEmpty(), "", it.photoUrl?.toString().orEmpty())
        }
    }

    /**
     * An empty uid never matches, so after logout, which stores "", no uid counts as the current
     * user.
     */
    fun isCurrentUser(uid: String): Boolean {
        return uid.isNotEmpty() && getCurrentUid() == uid
    }

    fun isLoggedIn(): Boolean {
        return loginProvider.isLoggedIn()
    }

    fun isLoginService(): Boolean {
        return prefs.getBoolean("pref_login_service", false)
    }


    /**
     * Maps the stored method to an analytics label before handing the arguments to the provider,
     * for example 2 gives "google" and -1 gives "unknown".
     */
    fun startLogin(handler: Arguments) {
        val pushVal: String = when (getLoginMethod()) {
            0 -> "firebase"
            1 -> "third"
            2 -> "google"
            3 -> "facebook"
            4 -> "vk"
            5 -> "email"
            6 -> "twitter"
            7 -> "tiktok"
            else -> "unknown"
        }
        UserPropertyTracker.logEvent("start_login", hashMapOf(Pair("type", pushVal)))
        loginProvider.handleDeepLink(handler)
    }

    fun updateUser(userInfo: LocketUserInfo?) {
        userLiveData.value = userInfo
    }

    /**
     * With deleteData set, the method in use is kept as the login success method before anything
     * is cleared. The login method and FCM token are left in place, and the result is always true.
     */
    fun logout(deleteData: Boolean): Boolean {
        if (deleteData) {
            setLoginSuccessMethod(getLoginMethod())
        }
        loginProvider.signOut()
        setLoginService(false)
        // Each edit is a separate write, one for each blanked profile field.
        prefs.edit { putString("pref_image_url", "") }
        prefs.edit { putString("pref_first_name", "") }
        prefs.edit { putString("pref_last_name", "") }
        setCurrentUid("")
        setInviteCode("")
        setCurrentServerId(0)
        return true
    }

    /**
     * Stores the token only when it differs from the saved one, null included. It is pushed on
     * AppCoroutineScope only when it is non-empty and all three login conditions hold.
     */
    fun updateFcmToken(token: String?) {
        if (prefs.getString("pref_fcm_token", "") != token) {
            prefs.edit { putString("pref_fcm_token", token) }
        }
        if (token != null && token.isNotEmpty() && isLoggedIn() && isLoginService() && !prefs.getBoolean("pref_login_multi", false)) {
            AppCoroutineScope.launch {
                notifyServiceTokenUpdate(token)
            }
        }
    }

    /**
     * Does nothing when the code is unchanged, so repeating the same code saves and emits the
     * event only once.
     */
    fun setInviteCode(code: String) {
        if (getInviteCode() != code) {
            prefs.edit { putString("pref_invite_code", code) }
            SharedFlowBus.getFlow(InviteCodeEvent::class.java).tryEmit(InviteCodeEvent(code))
            UserPropertyTracker.updateInviteCode(code)
        }
    }

    fun setLoginService(loginService: Boolean) {
        prefs.edit { putBoolean("pref_login_service", loginService) }
    }


    fun setLoginMulti(loginMulti: Boolean) {
        prefs.edit { putBoolean("pref_login_multi", loginMulti) }
    }

    fun setLoginSuccessMethod(loginSuccessMethod: Int) {
        prefs.edit { putInt("pref_login_success_method", loginSuccessMethod) }
    }

    fun setCurrentServerId(id: Long) {
        prefs.edit { putLong("pref_current_server_id", id) }
    }

    /**
     * The tracker is updated even when logout stores an empty uid.
     */
    fun setCurrentUid(uid: String) {
        prefs.edit { putString("pref_current_uid", uid) }
        UserPropertyTracker.updateFirebaseId(uid)
    }

    /**
     * Compares each field with its stored value and writes only the ones that changed. For
     * example, stored ("Ann", "Lee", "") updated with ("Ann", "Lee", "x") writes only the image
     * but still publishes the full user; equal values publish nothing.
     */
    fun updateUserInfo(firstName: String, lastName: String, imageUrl: String) {
        var serverChange = false
        if (prefs.getString("pref_first_name", "").orEmpty() != firstName) {
            serverChange = true
            prefs.edit { putString("pref_first_name", firstName) }
        }
        if (prefs.getString("pref_last_name", "").orEmpty() != lastName) {
            serverChange = true
            prefs.edit { putString("pref_last_name", lastName) }
        }
        if (prefs.getString("pref_image_url", "").orEmpty() != imageUrl) {
            serverChange = true
            prefs.edit { putString("pref_image_url", imageUrl) }
        }
        if (serverChange) {
            updateUser(loginProvider.createUserInfo(firstName, lastName, imageUrl))
        }
    }

    /**
     * Tasks.await blocks, which is why this runs on Dispatchers.IO. On success the token is saved
     * through updateFcmToken; on any exception it logs and returns "" with the stored token
     * unchanged.
     */
    suspend fun fetchFcmToken(): String = withContext(Dispatchers.IO) {
        try {
            val token = Tasks.await(FirebaseMessaging.getInstance().token)
            AndroidUtils.logWithLevel(this, "getToken: $token", 4)
            updateFcmToken(token)
            token
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "Fetching FCM registration token failed")
            ""
        }
    }

    /**
     * Uses the cached token and fetches only when none is stored or the stored one is empty; the
     * second read repeats the key the check just found non-empty.
     */
    suspend fun getFcmToken(): String {
        return if (prefs.getString("pref_fcm_token", "").isNullOrEmpty()) {
            fetchFcmToken()
        } else {
            prefs.getString("pref_fcm_token", "")!!
        }
    }
}
