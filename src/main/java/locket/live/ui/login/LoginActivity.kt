/*
 * Runs the whole sign-in screen. On start and resume it picks which login fragment to show:
 * email-link verify, the phone code page, or the platform chooser. It passes phone-code,
 * email-link and third-party results from AccountStore and Firebase Auth on to loginService, which
 * every successful path ends in. loginService swaps the signed-in account for the server account
 * through LocketApi, then routes to MainActivity or a profile setup page. Phone state is kept in
 * the "login_pref" preferences and email-link state in EmailPrefs, so a half-finished login can
 * resume after the activity is recreated. A single loading flag, shared by all callbacks, is
 * guarded by setLoading.
 */
package locket.live.ui.login

import com.google.firebase.storage.FirebaseStorage
import account.AccountStore
import account.LocketUserInfo
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import auth.phone.AuthCallback
import auth.phone.PhoneAccount
import com.google.firebase.auth.FirebaseAuth
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.google.firebase.auth.EmailAuthProvider
import app.core.AuthUserMapper
import dialog.SimpleDialog
import app.email.EmailPrefs
import app.auth.EmailLinkAuthProvider
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.core.account.AuthFailedType
import locket.live.data.db.cache.CacheUpdateWorker
import locket.live.data.db.friends.FriendsUpdateWorker
import locket.live.databinding.ActivityLoginBinding
import locket.live.ui.MainActivity
import locket.live.ui.login.email.LoginEmailFragment
import locket.live.ui.login.email.LoginEmailResendFragment
import locket.live.ui.login.email.LoginEmailVerifyFragment
import locket.live.utils.SharedFlowBus
import api.LocketApi
import args.Arguments
import contacts.InvitePhotoStore
import app.auth2.AuthListener
import app.core.NetworkUtils
import app.core.isValidEmail
import app.core.UserPropertyTracker
import app.core.showToast

/**
 * Implements several callback interfaces plus LoginView, so fragments and auth providers all call
 * back into one instance; that is why AccountStore.startLogin receives `this` as both
 * context/activity and callback.
 */
class LoginActivity : LocketBaseActivity<ViewBinding>(), AuthCallback, AuthListener, EmailLinkAuthProvider.AuthCallback,
    LoginView {
    /**
     * Mirrors whether a loading indicator is showing; setLoading compares against it so repeated
     * calls do nothing, and onBackPressed reads it to hide loading instead of leaving.
     */
    private var loading = false

    /**
     * Phone provider waiting for code entry: set by onCodeSent or restored in onCreate, used by
     * showMessage to submit the code, and cleared in onSignedIn.
     */
    private var pendingAuth: PhoneAccount? = null

    /**
     * Holds phone-login state: code_expired_pref (absolute millis), code_verification_id_pref and
     * last_send_phone_pref; NONE mode adds no synchronization to the first access.
     */
    val mPref: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("login_pref", Context.MODE_PRIVATE)
    }

    object Launcher {

        /**
         * Clears any existing task so login becomes the only activity, and forwards the optional
         * Uri so onCreate can check it for an email sign-in link.
         */
        fun start(context: Context, data: Uri?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.data = data
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            context.startActivity(intent)
        }
    }

    /**
     * Returns 0 when no code was ever stored, so every comparison against currentTimeMillis treats
     * that case as expired.
     */
    fun getCodeExpiredTime() = mPref.getLong("code_expired_pref", 0L)

    /**
     * An empty string means no phone is remembered; sendCode checks isNotEmpty before comparing.
     */
    fun getLastSentPhone() = mPref.getString("last_send_phone_pref", "") ?: ""

    /**
     * If the top fragment hosts its own loading view and doesn't defer to the parent, that
     * fragment shows the state; otherwise the activity-wide flLoading overlay is toggled.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading == loading) {
            return
        }
        this.loading = loading
        val fragment = findTopBaseFragment()
        if (fragment is LoadingHost && !fragment.useParentLoading()) {
            fragment.showLoading(loading)
        } else {
            (binding as ActivityLoginBinding).flLoading.visibility =
                if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * A first Back while loading only hides the loading state; the next Back is handled normally.
     */
    override fun onBackPressed() {
        if (loading) {
            setLoading(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The platform chooser is shown first; the checks below may then show a more specific page
     * over it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uriStr = intent.data?.toString()
        AndroidUtils.logWithLevel(this, "onCreate: $uriStr", 4)
        val platformFragment = LoginPlatformFragment()
        platformFragment.arguments = Bundle()
        showFragment(this, platformFragment, false)
        // 如果有邮箱登录的链接
        if (uriStr != null && FirebaseAuth.getInstance().isSignInWithEmailLink(uriStr)) {
            // Passes the email saved when the link was requested, or null when none was saved on
            // this device.
            val email: String? =
                EmailPrefs.prefs.getString("email_logging_pref", null)
            showFragment(
                this,
                LoginEmailVerifyFragment.newInstance(uriStr, email),
                true
            )
            // Clearing the data stops onResume, which runs right after onCreate, from opening the
            // verify page a second time for the same link.
            intent.data = null
            return
        }
        // A user already logged in with a provider skips the pages and goes straight to the server
        // exchange.
        if (AccountStore.isLoggedIn()) {
            loginService()
        } else {
            // 手机号登录且验证码未过期时，回到验证码页面
            val loginMethodPref = AccountStore.getLoginMethod()
            // Only methods 0 and 1 are treated as phone login here, and the stored expiry must
            // still lie ahead; for example, an expiry 5,000 ms in the future reopens the code
            // page.
            if ((loginMethodPref == 0 || loginMethodPref == 1)
                && System.currentTimeMillis() < getCodeExpiredTime()
            ) {
                // A failed cast or an exception from the provider getter leaves pendingAuth null,
                // and then no code page is restored.
                pendingAuth = try {
                    AccountStore.loginProvider as? PhoneAccount
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                pendingAuth?.let {
                    showFragment(
                        this,
                        LoginCodeFragment.newInstance(getCodeExpiredTime()),
                        true
                    )
                }
            }
        }
        // Consumed here so a later onResume does not process the same Uri again.
        intent.data = null
    }

    override fun createBinding(): ViewBinding = ActivityLoginBinding.inflate(layoutInflater)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent lets the onResume that follows see an email link delivered to the
        // running activity.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Because data is nulled after every check, each link opens the verify page only once.
        val uriStr = intent.data?.toString()
        if (uriStr != null && FirebaseAuth.getInstance().isSignInWithEmailLink(uriStr)) {
            val email = EmailPrefs.prefs.getString("email_logging_pref", null)
            showFragment(this, LoginEmailVerifyFragment.newInstance(uriStr, email), true)
        }
        intent.data = null
    }

    /**
     * Starts a provider login with context and callback keys; the outcome comes back through one
     * of this activity's callback methods.
     */
    override fun showLoading() {
        setLoading(true)
        if (AccountStore.isLoggedIn()) {
            loginService()
        } else {
            val args = Arguments()
            args.put(this, "context")
            args.put(this, "callback")
            AccountStore.startLogin(args)
        }
    }

    /**
     * Repeats the phone start with the remembered number; with none stored, an empty string is
     * passed as the phone.
     */
    override fun resendCode() {
        setLoading(true)
        val args = Arguments()
        args.put(getLastSentPhone(), "phone")
        args.put(this, "activity")
        args.put(this, "callback")
        AccountStore.startLogin(args)
    }

    /**
     * Pushes the phone entry page, then either runs the exchange for a logged-in user or reopens
     * the code page while a sent code is unexpired; unlike onCreate, it checks no login method and
     * restores no pendingAuth.
     */
    override fun hideKeyboard() {
        val phoneFragment = LoginPhoneFragment()
        phoneFragment.arguments = Bundle()
        showFragment(this, phoneFragment, true)
        if (AccountStore.isLoggedIn()) {
            loginService()
        } else {
            // 验证码未过期时，直接进入验证码页面
            if (System.currentTimeMillis() < getCodeExpiredTime()) {
                showFragment(
                    this,
                    LoginCodeFragment.newInstance(getCodeExpiredTime()),
                    true
                )
            }
        }
    }

    /**
     * Treats message as the entered code and verifies it against the stored verification id, which
     * needs pendingAuth set by onCodeSent or onCreate.
     */
    override fun showMessage(message: String) {
        setLoading(true)
        if (AccountStore.isLoggedIn()) {
            loginService()
        } else {
            pendingAuth?.signInWithCode(
                this,
                this,
                message,
                mPref.getString("code_verification_id_pref", "") ?: ""
            )
        }
    }

    /**
     * Reopens the code page without a new request only when this phone was the last one used and
     * its code hasn't expired; the difference uses <= 0, so an expiry equal to now still counts.
     */
    override fun sendCode(phone: String) {
        when {
            getLastSentPhone().isNotEmpty() && getLastSentPhone() == phone &&
                    System.currentTimeMillis() - getCodeExpiredTime() <= 0L -> {
                // 没有过期的就重新进入判断
                showFragment(this, LoginCodeFragment.newInstance(getCodeExpiredTime()), true)
            }

            else -> {
                lifecycleScope.launch {
                    setLoading(true)
                    val result = LocketApi.fetchUserInfo(phone)
                    // A failed call only shows an error toast; a successful call with null data
                    // shows a dialog instead of sending a code.
                    if (!result.success) {
                        setLoading(false)
                        showToast(R.string.toast_login_error, Toast.LENGTH_SHORT)
                        return@launch
                    }
                    if (result.data == null) {
                        setLoading(false)
                        val dialog = SimpleDialog(this@LoginActivity)
                        dialog.titleResId = 2131952199
                        dialog.bodyResId = 2131952190
                        dialog.show()
                        return@launch
                    }
                    // The phone is remembered before sending so resendCode and the same-phone
                    // shortcut above can find it.
                    mPref.edit {
                        putString("last_send_phone_pref", phone)
                    }
                    val args = Arguments()
                    args.put(phone, "phone")
                    args.put(this@LoginActivity, "activity")
                    args.put(this@LoginActivity, "callback")
                    AccountStore.startLogin(args)
                }
            }
        }
    }

    /**
     * Uploads the avatar to cloud storage, then hands the download URL and the effective path to
     * AvatarUploadListener. An existing local file wins over raw bytes. With neither, no upload
     * runs and UpdateUserInfoCoroutine is launched with an empty string.
     */
    override fun showUserInfo(fullName: String, avatarDataPath: String?, avatar: ByteArray?) {
        var avatarPath = avatarDataPath
        val uid = AccountStore.getCurrentUid()
        // With no stored uid it returns before turning loading on.
        if (uid.isEmpty()) return

        // 显示 Loading
        setLoading(true)
        val storageRef =
            FirebaseStorage.getInstance(getString(R.string.avatar_bucket)).reference
        // Example: uid abc at 1000 ms gives abc/avatar_1000.jpg, so each upload gets a new object
        // name.
        val storagePath = "$uid/avatar_${System.currentTimeMillis()}.jpg"
        val fileRef = storageRef.child(storagePath)

        // 准备上传任务
        val uploadTask = when {
            avatarDataPath != null && File(avatarDataPath).exists() -> {
                // 如果是本地文件，直接上传
                fileRef.putFile(Uri.fromFile(File(avatarDataPath)))
            }

            avatar != null -> {
                // 如果是 ByteArray，先写入缓存文件再上传
                val cacheFile =
                    File(filesDir, "temp_avatar_${System.currentTimeMillis()}")
                // Deleting and recreating the file means a stale file with the same timestamped
                // name is replaced before the bytes are written.
                if (cacheFile.exists()) cacheFile.delete()
                cacheFile.createNewFile()
                cacheFile.writeBytes(avatar)
                // 重新赋值文件路径
                avatarPath = cacheFile.absolutePath
                fileRef.putFile(Uri.fromFile(cacheFile))
            }

            else -> null
        }
        // 执行上传
        uploadTask?.continueWithTask { fileRef.downloadUrl }
            ?.addOnCompleteListener(AvatarUploadListener(Ref.ObjectRef<String?>().apply { element = avatarPath }, this, fullName))
            ?: lifecycleScope.launch(block = UpdateUserInfoCoroutine(fullName, "", this))
    }

    /**
     * An email different from the saved one zeroes the saved link expiry. A valid email with an
     * unexpired link reopens the resend page; anything else starts a fresh email login through
     * onSignInError.
     */
    override fun onSignInRequired(email: String) {
        val preUserEmail = EmailPrefs.prefs.getString("email_logging_pref", null)
        if (email != preUserEmail) {
            EmailPrefs.setLinkExpiredTime(0)
        }
        val linkExpiredTime = EmailPrefs.prefs.getLong("email_link_expired_pref", 0)
        if (isValidEmail(email) && System.currentTimeMillis() < linkExpiredTime) {
            showFragment(
                this,
                LoginEmailResendFragment.newInstance(email, linkExpiredTime),
                true
            )
        } else {
            onSignInError(email)
        }
    }

    /**
     * Starts email login with key_-prefixed arguments and turns loading on; results return through
     * this activity's callbacks.
     */
    override fun onSignInError(email: String) {
        val args = Arguments()
        args.put(email, "key_email")
        args.put(this, "key_context")
        args.put(this, "key_callback")
        setLoading(true)
        AccountStore.startLogin(args)
    }

    /**
     * For a logged-in user, the link only counts when the email equals the provider's service
     * token. Otherwise it rejects a null email or missing network, then signs in to Firebase with
     * the link credential.
     */
    override fun onLinkSent(link: String, email: String?) {
        val isBindEmail =
            if (email != null) (AccountStore.loginProvider.getServiceToken()
                ?: "") == email else false
        if (AccountStore.isLoggedIn()) {
            if (isBindEmail) {
                loginService()
                showToast(R.string.login_toast_email_has_bound, Toast.LENGTH_SHORT)
            } else {
                showToast(R.string.toast_email_verify_failed, Toast.LENGTH_SHORT)
            }
        } else if (email == null) {
            showAuthError(AuthFailedType.EMAIL_NULL)
        } else if (!NetworkUtils.checkNetwork(this@LoginActivity, false)) {
            showAuthError(AuthFailedType.NET_ERROR)
        } else {
            val auth = FirebaseAuth.getInstance()
            val loginCredential =
                auth.signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, link))
            // Success runs the server exchange; failure goes to showAuthError, which also pops the
            // back stack.
            loginCredential.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    loginService()
                } else {
                    showAuthError(AuthFailedType.EMAIL_VERIFY_FAIL)
                }
            }
        }
    }

    /**
     * Saves name and image from the provider, runs the server exchange, and logs the provider's
     * type name.
     */
    override fun onAuthResponse(userInfo: LocketUserInfo, type: Int) {
        AccountStore.updateUserInfo(userInfo.firstName, userInfo.lastName, userInfo.imageUrl)
        loginService()
        UserPropertyTracker.logEvent("third_auth_success", "type", loginTypeName(type))
    }

    override fun onAuthFailed(type: Int, failedType: AuthFailedType) {
        setLoading(false)
        // A cancel shows no toast but is still reported and logged like every other failure.
        if (failedType != AuthFailedType.CANCEL) {
            showToast(R.string.toast_login_error, Toast.LENGTH_SHORT)
        }
        AndroidUtils.reportThrowable(this, IllegalArgumentException("${failedType.name}: $type"))
        UserPropertyTracker.logEvent(
            "third_auth_fail",
            mapOf("type" to loginTypeName(type), "error" to failedType.name)
        )
    }

    /**
     * Clears all three phone prefs, so a later launch won't restore a stale code page.
     */
    override fun onSignedIn(auth: LocketUserInfo) {
        pendingAuth = null
        // 登录过之后，清除掉预存的验证码过期时间和验证码预存的原始凭证
        mPref.edit {
            putLong("code_expired_pref", 0L)
        }
        mPref.edit {
            putString("code_verification_id_pref", "")
        }
        mPref.edit {
            putString("last_send_phone_pref", "")
        }
        // 更新用户信息
        AccountStore.updateUserInfo(auth.firstName, auth.lastName, auth.imageUrl)
        loginService()
    }

    override fun navigateToHome() {
        // Shows the terms dialog with a null listener.
        PrivacyManager.getInstance().showDescOfTermsDialog(this, null)
    }

    override fun onCodeSent(
        phoneAuthAccount: PhoneAccount,
        verificationId: String,
        expireTime: Long
    ) {
        setLoading(false)
        // shared preferences
        mPref.edit {
            putString("code_verification_id_pref", verificationId)
        }
        // expireTime is relative: 60,000 ms received at 1,000 ms stores 61,000. An existing code
        // page only restarts its countdown; otherwise a new page is shown.
        val realExpireTime = System.currentTimeMillis() + expireTime
        mPref.edit {
            putLong("code_expired_pref", realExpireTime)
        }
        pendingAuth = phoneAuthAccount
        val codeFrg = supportFragmentManager
            .findFragmentByTag("LoginCodeFragment") as? LoginCodeFragment
        if (codeFrg == null) showFragment(
            this,
            LoginCodeFragment.newInstance(getCodeExpiredTime()),
            true
        )
        else codeFrg.startDownTime(getCodeExpiredTime())
    }

    /**
     * Exchanges login method, access token and local uid for the server account. Null data or an
     * empty firebase_id stops with a toast and a tracked failure. On success it stores the uid,
     * flags, invite code and server id, removes the login-flow pages, then goes either to main or
     * to profile setup.
     */
    fun loginService() {
        lifecycleScope.launch {
            setLoading(true)
            val userInfo = AccountStore.getAuthUser()!!
            val data = LocketApi.loginWithProvider(AccountStore.getLoginMethod(), AccountStore.getAccessToken(), userInfo.localUid)
            setLoading(false)
            if (data == null) {
                AuthUserMapper.trackLoginFailure(
                    AccountStore.getLoginMethod(),
                    AuthFailedType.LOGIN_SERVER_ERROR
                )
                showToast(R.string.toast_email_login_failed, Toast.LENGTH_SHORT)
                return@launch
            }
            if (data.firebase_id.isNullOrEmpty()) {
                AuthUserMapper.trackLoginFailure(AccountStore.getLoginMethod(), AuthFailedType.UID_EMPTY)
                showToast(R.string.toast_email_login_failed, Toast.LENGTH_SHORT)
                return@launch
            }
            AccountStore.setCurrentUid(data.firebase_id)
            // feature_flags arrive as a string, and non-numeric values are skipped; they are
            // stored per uid, e.g. under abc_function_flags.
            data.feature_flags?.toIntOrNull()?.let { flags ->
                InvitePhotoStore.prefs.edit {
                    putInt(AccountStore.getCurrentUid() + "_function_flags", flags)
                }
            }
            data.invite_code?.let { AccountStore.setInviteCode(it) }
            data.id?.let { AccountStore.setCurrentServerId(it) }
            // 登录成功后移除登录流程中的页面
            (supportFragmentManager.findFragmentByTag("LoginCodeFragment") as? LoginCodeFragment)
                ?.let { removeFragment(this@LoginActivity, it) }
            (supportFragmentManager.findFragmentByTag("LoginEmailVerifyFragment") as? LoginEmailVerifyFragment)
                ?.let { removeFragment(this@LoginActivity, it) }
            (supportFragmentManager.findFragmentByTag("LoginEmailResendFragment") as? LoginEmailResendFragment)
                ?.let { removeFragment(this@LoginActivity, it) }
            (supportFragmentManager.findFragmentByTag("LoginEmailFragment") as? LoginEmailFragment)
                ?.let { removeFragment(this@LoginActivity, it) }
            UserPropertyTracker.logEvent("sign_up_success", null)
            UserPropertyTracker.logEvent("login_success", "type", loginTypeName(AccountStore.getLoginMethod()))
            // A returning user with a non-empty fname and a non-null (even empty) lname skips
            // setup; anyone else gets SetUserInfoFragment prefilled from the local auth user.
            if (!data.is_new) {
                if (!data.fname.isNullOrEmpty() && data.lname != null) {
                    AccountStore.updateUserInfo(data.fname, data.lname, data.image_url ?: "")
                    AccountStore.setLoginService(true)
                    AccountStore.setLoginMulti(false)
                    navigateToMain(this@LoginActivity)
                    return@launch
                }
            }
            // 新用户或资料不完整时，进入设置用户信息页面
            val defName = userInfo.getFullName()
            val bundle = Bundle()
            bundle.putString("name", defName)
            bundle.putString("head", userInfo.imageUrl)
            val setUserInfoFragment = SetUserInfoFragment()
            setUserInfoFragment.arguments = bundle
            replaceFragment(this@LoginActivity, setUserInfoFragment)
        }
    }

    /**
     * Maps each failure type to a toast and falls back to the generic login error. After 200 ms it
     * pops the top back stack entry, leaving the current login page.
     */
    fun showAuthError(authFailedType: AuthFailedType) {
        setLoading(false)
        AuthUserMapper.trackLoginFailure(AccountStore.getLoginMethod(), authFailedType)
        val errorResId = when (authFailedType) {
            AuthFailedType.NET_ERROR -> R.string.toast_net_error
            AuthFailedType.EMAIL_LINK_LOGIN_FAILED, AuthFailedType.USER_NULL_ERROR -> R.string.toast_email_login_failed
            AuthFailedType.EMAIL_NULL, AuthFailedType.EMAIL_LINK_INVALID -> R.string.toast_email_link_invalid
            AuthFailedType.EMAIL_INVALID -> R.string.toast_email_invalid
            AuthFailedType.EMAIL_VERIFY_FAIL -> R.string.toast_email_verify_failed
            else -> R.string.toast_login_error
        }
        showToast(errorResId, Toast.LENGTH_SHORT)
        Handler(Looper.getMainLooper()).postDelayed({ supportFragmentManager.popBackStack() }, 200)
    }

    /**
     * The argument serves as a privacy level, and when it is null the stored level is used. At
     * level 2 or above, agreement is recorded only if the user hasn't refused; below 2 it is
     * recorded unconditionally.
     */
    override fun showErrorRes(errorRes: Int?) {
        val privacyManager = PrivacyManager.getInstance()
        val privacyLevel =
            errorRes ?: privacyManager.getPrivacyLevel(LocketApplication.appContext)
        if (privacyLevel >= 2) {
            if (!privacyManager.isUserRefusedAuthorizeDataCollection(LocketApplication.appContext)) {
                privacyManager.setUserAgreeAuthorizeDataCollection(LocketApplication.appContext, true)
            }
        } else {
            // mark automatic agreement
            privacyManager.setUserAgreeAuthorizeDataCollection(LocketApplication.appContext, true)
        }
    }

    // 登录方式编号对应的统计名称
    private fun loginTypeName(type: Int): String = when (type) {
        // Any number outside 0 to 7 is logged as unknown.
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

    companion object {

        /**
         * With KEEP, an update already queued or running under the same unique name is left alone,
         * so repeated logins don't stack work. Any data still on the login intent is forwarded to
         * MainActivity, and login then finishes.
         */
        fun navigateToMain(activity: LoginActivity) {
            // 异步请求好友列表
            val friendsRequest = OneTimeWorkRequest.Builder(FriendsUpdateWorker::class.java)
                .build()
            WorkManager.getInstance(LocketApplication.appContext)
                .beginUniqueWork("FriendsUpdate", ExistingWorkPolicy.KEEP, friendsRequest)
                .enqueue()
            val data = Data.Builder()
            data.putString("from", "LoginActivity")
            val cacheWork = OneTimeWorkRequest
                .Builder(CacheUpdateWorker::class.java)
                .setInputData(data.build())
                .build()
            WorkManager.getInstance(LocketApplication.appContext)
                .beginUniqueWork("CacheUpdate", ExistingWorkPolicy.KEEP, cacheWork)
                .enqueue()
            val intentData = activity.intent.data
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("OPEN_ACTION", -1)
            intent.putExtra("ext_photo_path", null as String?)
            intent.putExtra("comment_id", "")
            intent.putExtra("ext_like", false)
            intent.putExtra("extra_from", "")
            intent.data = intentData
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * The failure is emitted on SharedFlowBus for whatever collects it; tryEmit doesn't suspend,
     * so delivery depends on the flow's buffer.
     */
    override fun onError(phoneAuthAccount: PhoneAccount, type: AuthFailedType) {
        AuthUserMapper.trackLoginFailure(AccountStore.getLoginMethod(), type)
        setLoading(false)
        SharedFlowBus.getFlow(AuthFailedType::class.java).tryEmit(type)
    }

    override fun onAuthResult(email: String, sent: Boolean) {
        setLoading(false)
        if (sent) {
            // 保存临时登录信息
            EmailPrefs.setLoggingEmail(email)
            // A 70-second window: a send at 1,000 ms stores 71,000, which is read back below for
            // the resend page.
            EmailPrefs.setLinkExpiredTime(System.currentTimeMillis() + 70_000)
            val linkExpiredTime =
                EmailPrefs.prefs.getLong("email_link_expired_pref", 0)
            showFragment(
                this,
                LoginEmailResendFragment.newInstance(email, linkExpiredTime),
                true
            )
        } else {
            // 清除临时登录信息
            EmailPrefs.setLoggingEmail(email)
            // A failed send still records the email but zeroes the expiry, so onDismiss and
            // onSignInRequired won't reopen the resend page.
            EmailPrefs.setLinkExpiredTime(0)
            showAuthError(AuthFailedType.EMAIL_SEND_FAIL)
        }
    }

    /**
     * Pushes the email entry page, then either runs the exchange for a logged-in user or opens the
     * resend page when the saved email is valid and its link unexpired; the email!! relies on
     * isValidEmail rejecting null.
     */
    override fun onDismiss() {
        // 进入输入邮箱页面
        val emailFragment = LoginEmailFragment()
        emailFragment.arguments = Bundle()
        showFragment(this, emailFragment, true)
        if (AccountStore.isLoggedIn()) {
            loginService()
        } else {
            // 邮箱链接未过期时，直接进入重新发送页面
            val email = EmailPrefs.prefs.getString("email_logging_pref", null)
            val linkExpiredTime =
                EmailPrefs.prefs.getLong("email_link_expired_pref", 0)
            if (isValidEmail(email) && System.currentTimeMillis() < linkExpiredTime) {
                showFragment(
                    this,
                    LoginEmailResendFragment.newInstance(
                        email!!,
                        linkExpiredTime
                    ),
                    true
                )
            }
        }
    }

    /**
     * Shows the privacy dialog; when it closes, configLang is passed to showErrorRes as the
     * privacy level.
     */
    override fun dismissDialog() {
        PrivacyManager.getInstance().showDescOfPrivacyDialog(
            this,
            object : PrivacyManager.IPrivacyDialogListener {
                override fun onDismissed(configLang: Int, targetLang: Int) {
                    showErrorRes(configLang)
                }

                override fun onShow() {
                }
            }
        )
    }

}
