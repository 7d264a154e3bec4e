/*
 * Drives the profile screen: it shows the current user's name, avatar and invite code, and turns
 * each tap into an action such as copying or sharing the code, renaming, changing the avatar,
 * opening legal, survey, feedback or settings pages, or signing out. onViewCreate routes every
 * clickable view to onClick and observes AccountStore and SharedFlowBus, so the name, avatar,
 * invite code and survey entry refresh without polling. A new avatar comes from the camera
 * (through a crop fragment) or the gallery (through a pick fragment), is uploaded to Firebase
 * Storage, and its download URL is saved through LocketApi and then AccountStore. A name change
 * takes the same final step through updateUserInfo. Both update paths share isLoading, which
 * showLoading sets and onBackPressed reads.
 */
package locket.live.ui.me

import com.google.firebase.storage.FirebaseStorage
import account.AccountStore
import account.InviteCodeEvent
import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import api.LocketApi
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.bumptech.glide.Glide
import app.core.AppCoroutineScope
import app.core.PermissionUtils
import app.core.ShareLinks
import app.core.UserPropertyTracker
import app.core.UserTypePrefs
import dialog.InputDialog
import dialog.SimpleDialog
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentMeBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.picker.ui.PickMediaFragment
import locket.live.ui.BackPressListener
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.model.FriendsViewModel
import locket.live.ui.history.AlarmConfig
import locket.live.ui.login.LoginActivity
import locket.live.ui.me.dialog.ChangeAvatarDialog
import locket.live.ui.me.noticeSetting.SettingActivity
import locket.live.ui.photo.FetchInterviewData
import locket.live.ui.photo.HasShowGift
import locket.live.ui.store.StoreFragment
import locket.live.utils.SharedFlowBus
import app.util.AppUtils.Companion.hasPermissions
import app.media.picker.CropResultCallback
import app.media.picker.PickCallback
import dialog2.DialogManager
import app.survey.SurveyUtils
import java.io.File
import app.core.NetworkUtils
import app.core.copyToClipboard
import app.core.loadImageWithPlaceholder
import app.core.avatarPrefs
import app.core.showToast
import app.core.ActivityUtils

/**
 * The base class provides the nullable _binding, the View.OnClickListener entry point used as
 * onClick and the onBackPressed hook overridden here; getViewBinding and onViewCreate are the
 * hooks it calls to build and set up the view.
 */
class MeFragment : LocketBackPressDispatcherFragment<FragmentMeBinding>() {

    /**
     * Set by accessCamera just before cameraResult is launched, then read again in the result
     * callback. The null check there is what makes the later non-null assertion hold.
     */
    var cameraUri: Uri? = null

    /**
     * True while an avatar or name update is in flight. It is read by showLoading to skip repeated
     * calls and by onBackPressed to decide whether to consume the back press.
     */
    private var isLoading = false

    private val viewModel by viewModels<FriendsViewModel>()

    /**
     * Registered at construction time because the Activity Result API requires launchers to exist
     * before the fragment is started. A false result (capture cancelled or failed) does nothing.
     * On success the photo is handed to a crop fragment, and only a non-null cropped path reaches
     * updateAvatar.
     */
    val cameraResult: ActivityResultLauncher<Uri?> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success && cameraUri != null) {
                // Fragments are pushed onto the nearest host that implements BackPressListener.
                // The parent is tried first, then the grandparent, then the activity; if none
                // match, the captured photo is silently dropped.
                val listener = parentFragment as? BackPressListener
                    ?: parentFragment?.parentFragment as? BackPressListener
                    ?: activity as? BackPressListener
                if (listener != null) {
                    listener.addBackPressListener(
                        CropPickMediaFragment.newInstance(cameraUri!!, object : CropResultCallback {
                            override fun onCropResult(path: String?) {
                                path?.let { updateAvatar(it) }
                            }
                        }, false)
                    )
                }
            }
        }

    override fun hasMergeTitle(): Boolean {
        return false
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMeBinding {
        return FragmentMeBinding.inflate(inflater, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreate(binding: FragmentMeBinding, savedInstanceState: Bundle?) {
        // The widget-management entry is shown only while LocketApplication reports a first
        // launch, and is hidden for every later launch.
        val onBoarded = !LocketApplication.isFirstLaunch
        binding.appWidget.visibility = if (onBoarded) View.GONE else View.VISIBLE
        // Every listener here is this fragment, so all taps arrive in onClick and are told apart
        // by view id.
        binding.copyCode.setOnClickListener(this)
        binding.shareCode.setOnClickListener(this)
        binding.appWidget.setOnClickListener(this)
        binding.parterDesc.setOnClickListener(this)
        binding.privacy.setOnClickListener(this)
        binding.survey.setOnClickListener(this)
        binding.terms.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)
        binding.relaunch.setOnClickListener(this)
        binding.userAvatar.setOnClickListener(this)
        binding.userName.setOnClickListener(this)
        binding.settings.setOnClickListener(this)
        binding.feedBack.setOnClickListener(this)
        binding.telegramGroup.setOnClickListener(this)
        // The current code is rendered once from AccountStore. Later changes arrive as
        // InviteCodeEvent on the bus and re-run the same formatter.
        updateInviteCodeUI(AccountStore.getInviteCode())
        SharedFlowBus.asLiveData(InviteCodeEvent::class.java).observe(viewLifecycleOwner) {
            updateInviteCodeUI((it as InviteCodeEvent).inviteCode)
        }

        // _binding is accessed null-safely because the user LiveData can emit while the view is
        // being torn down. A null user leaves the current name and avatar as they are.
        AccountStore.userLiveData.observe(viewLifecycleOwner) { user ->
            user?.let {
                _binding?.userName?.text = it.getFullName()
                loadImageWithPlaceholder(it.imageUrl, _binding?.userAvatar)
            }
        }
        // The survey entry is visible only when the cached interview status equals 1. The same
        // test is repeated in the FetchInterviewData observer and in onResume, so any of the three
        // can change it.
        binding.survey.visibility =
            if (SurveyUtils.surveyData?.interview?.status == 1) View.VISIBLE else View.GONE
        if (context != null) {
            // Only builds a bitmap request for the survey poster; no target is attached
            context?.let {
                try {
                    Glide.with(it).asBitmap().load(SurveyUtils.surveyData?.interview?.poster_url)
                } catch (e: Exception) {
                    Unit
                }
            }

            // Re-evaluates the survey entry whenever a FetchInterviewData event is posted, so the
            // entry can appear or disappear while the screen is open.
            SharedFlowBus.asLiveData(FetchInterviewData::class.java).observe(viewLifecycleOwner) {
                binding.survey.visibility =
                    if (SurveyUtils.surveyData?.interview?.status == 1) View.VISIBLE else View.GONE
                context?.let {
                    try {
                        Glide.with(it).asBitmap().load(SurveyUtils.surveyData?.interview?.poster_url)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        DialogManager.onFragmentResumed(this)
        // HasShowGift is emitted at most once per prefs store. The first resume that sees no
        // stored flag while the survey status is 1 emits the event and writes the flag as true, so
        // later resumes skip the emission.
        val sp = UserTypePrefs.prefs
        var hasShowGift = sp.getBoolean("pref_has_show_gift", false)
        if (hasShowGift.not() && SurveyUtils.surveyData?.interview?.status == 1) {
            hasShowGift = true
            SharedFlowBus.getFlow(HasShowGift::class.java).tryEmit(HasShowGift())
            val spEdit = sp.edit()
            spEdit.putBoolean("pref_has_show_gift", hasShowGift)
            spEdit.apply()
        }
        _binding?.survey?.visibility =
            if (SurveyUtils.surveyData?.interview?.status == 1) View.VISIBLE else View.GONE
        // The refresh runs in AppCoroutineScope rather than the fragment's scope, so it is not
        // cancelled when this fragment stops. The visibility set just above still reflects the
        // data cached before this refresh.
        AppCoroutineScope.launch {
            SurveyUtils.refreshSurvey()
        }
    }

    /**
     * Idempotent, so calling it twice with the same value touches the view only once. The progress
     * bar is reached through _binding, so a call after the view is destroyed only updates the
     * flag.
     */
    fun showLoading(show: Boolean) {
        if (isLoading == show) {
            return
        }
        this.isLoading = show
        _binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * While loading, back hides the spinner and consumes the event instead of leaving the screen.
     * The upload or API call keeps running, and its completion still calls showLoading(false) and
     * updates the account.
     */
    override fun onBackPressed(): Boolean {
        return if (isLoading) {
            showLoading(false)
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Most branches first check connectivity with NetworkUtils and return after a toast when
     * offline. The terms, avatar, sign-out and settings branches skip that check here;
     * chooseAvatar and signOut run it themselves.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.relaunch -> {
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.network_unavailable, 0)
                    return
                }
                UserPropertyTracker.logEvent("invite_code_generate", "from", "mine")
                // Only a null result is acted on, with a failure toast. A non-null code returned
                // here is not applied to the view in this method.
                launch {
                    val inviteCode = viewModel.generateInviteCode()
                    if (inviteCode == null) {
                        showToast(R.string.update_failed, 0)
                    }
                }
            }

            R.id.copy_code -> {
                UserPropertyTracker.logEvent("invite_code_copy", "from", "mine")
                viewModel.operateInviteCode { inviteCode ->
                    copyToClipboard(inviteCode)
                    showToast(R.string.invitation_code_copied, 0)
                }
            }

            R.id.share_code -> {
                UserPropertyTracker.logEvent("invite_code_share", "from", "mine")
                viewModel.operateInviteCode { inviteCode ->
                    ShareLinks.createShareLink(requireContext(), "share", inviteCode, ShowMessageHandler(this, inviteCode))
                }
            }

            R.id.user_avatar -> {
                chooseAvatar()
            }

            R.id.user_name -> {
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.network_unavailable, 0)
                    return
                }
                // With no signed-in user the rename dialog is not shown at all.
                val user = AccountStore.getCurrentUser() ?: return
                InputDialog(requireContext()).apply {
                    titleResId = R.string.update_profile_title
                    text = user.getFullName()
                    messageResId = R.string.update_profile_message
                    buttonResId = R.string.button_cancel
                    // The name is sent only when it differs from the current full name and is not
                    // blank. For example, re-entering the same name or entering "   " makes no
                    // request.
                    onConfirm = { newName ->
                        if (newName != user.getFullName() && !newName.isBlank()) {
                            updateDisplayName(newName)
                        }
                    }
                }.show()
            }
            R.id.survey -> {
                val context = context ?: return
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.network_unavailable, 0)
                    return
                }
                UserPropertyTracker.logEvent(
                    "user_interview_click",
                    null
                )
                // Starts InterviewActivity with the fragment's context captured above, so the
                // null-context case has already returned.
                context.startActivity(Intent(context, InterviewActivity::class.java))
            }
            R.id.privacy -> {
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.network_unavailable, 0)
                    return
                }
                // The dialog result decides the data-collection consent stored in PrivacyManager
                // through setUserAgreeAuthorizeDataCollection.
                PrivacyManager.getInstance()
                    .showDescOfPrivacyDialog(activity, object : PrivacyManager.IPrivacyDialogListener {
                        override fun onDismissed(result: Int, selectedPositon: Int) {
                            // For results of 2 or more, consent is written as true only if the
                            // user has not already refused. For lower results it is written as
                            // true without that check.
                            if (result >= 2) {
                                if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(
                                        LocketApplication.appContext
                                    )
                                ) {
                                    PrivacyManager.getInstance()
                                        .setUserAgreeAuthorizeDataCollection(LocketApplication.appContext, true)
                                }
                            } else {
                                PrivacyManager.getInstance()
                                    .setUserAgreeAuthorizeDataCollection(LocketApplication.appContext, true)
                            }
                        }

                        override fun onShow() {
                        }
                    })
            }

            R.id.terms -> {
                PrivacyManager.getInstance().showDescOfTermsDialog(activity, null)
            }
            R.id.telegram_group -> {
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.network_unavailable, 0)
                    return
                }
                joinTelegramGroup()
            }

            R.id.parter_desc -> {
                UserPropertyTracker.logEvent(
                    "me_widget_guide_click",
                    null
                )
                // The widget guide is pushed through the same parent, grandparent, activity lookup
                // as the crop and pick fragments. It gets an empty Bundle as arguments.
                val listener = parentFragment as? BackPressListener
                    ?: parentFragment?.parentFragment as? BackPressListener
                    ?: activity as? BackPressListener
                if (listener != null) {
                    val fragment = HowAddWidgetFragment()
                    fragment.arguments = Bundle()
                    listener.addBackPressListener(fragment)
                }
            }

            R.id.app_widget -> {
                UserPropertyTracker.logEvent("me_widget_mgr_click", null)
                val listener = parentFragment as? BackPressListener
                    ?: parentFragment?.parentFragment as? BackPressListener
                    ?: activity as? BackPressListener
                if (listener != null) {
                    // StoreFragment is built directly with its argument keys filled by hand. The
                    // values open it in "main" mode with no friends list, widget id 0 and database
                    // id 0L.
                    val bundle = bundleOf(
                        "OPEN_ACTION" to "main",
                        "ext_applying_id" to -2,
                        "arg_friends" to null,
                        "arg_widget_id" to 0,
                        "arg_is_all" to false,
                        "arg_no_contact" to false,
                        "arg_db_id" to 0L
                    )
                    AndroidUtils.logWithException(StoreFragment.Companion, "newInstance: null")
                    val fragment = StoreFragment()
                    fragment.arguments = bundle
                    listener.addBackPressListener(fragment)
                }
            }
            R.id.signOut -> {
                signOut()
            }

            R.id.feedBack -> {
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.network_unavailable, 0)
                    return
                }
                UserPropertyTracker.logEvent(
                    "send_feedback_click",
                    null
                )
                sendFeedBack()
            }

            R.id.settings -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
        }
    }

    /**
     * An 8-character code is split into two groups of four, for example "AB12CD34" becomes "AB12
     * CD34". Any other length is shown unchanged. The regenerate button (relaunch) appears only
     * when the code is empty.
     */
    private fun updateInviteCodeUI(inviteCode: String) {
        _binding?.let {
            val formatCode = if (inviteCode.length == 8) {
                "${inviteCode.substring(0, 4)} ${inviteCode.substring(4)}"
            } else {
                inviteCode
            }
            it.inviteCode.text = formatCode
            it.relaunch.visibility = if (inviteCode.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The avatar dialog maps its gallery choice to type 1 and its camera choice to type 2 before
     * checking storage permission.
     */
    private fun chooseAvatar() {
        if (!NetworkUtils.checkNetwork(context, false)) {
            showToast(R.string.network_unavailable, 0)
            return
        }
        val changeAvatarDialog = ChangeAvatarDialog(requireContext())
        changeAvatarDialog.galleryCallback = {
            accessStorage(1)
        }
        changeAvatarDialog.cameraCallback = {
            accessStorage(2)
        }
        changeAvatarDialog.show()
    }

    // type 1 picks from the gallery, any other value takes a photo
    private fun accessStorage(type: Int) {
        AndroidUtils.logWithLevel(this, "accessStorage: ", 4)
        // Storage permission is required for both sources. Once granted, the request callback
        // re-runs the same type branch, so the user continues without tapping again.
        val permitted = PermissionUtils.hasStoragePermission()
        if (permitted) {
            if (type == 1) {
                choosePhoto()
            } else {
                accessCamera()
            }
        } else {
            // The permission request is skipped when the fragment is detached or its context is no
            // longer valid, leaving the avatar unchanged.
            val context = context ?: return
            if (!AndroidUtils.isContextValid(context)) return
            val context2 = requireContext()
            PermissionUtils.requestStoragePermission(context2, Page.NONE) {
                if (type == 1) {
                    choosePhoto()
                } else {
                    accessCamera()
                }
            }
        }
    }

    private fun accessCamera() {
        AndroidUtils.logWithLevel(this, "accessCamera: ", 4)
        // The photo target is a new file in the app's private files directory, named with the
        // current millisecond time so each capture gets a fresh name. It is exposed to the camera
        // app as a content URI.
        if (hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            val fileName = "temp_avatar_" + System.currentTimeMillis()
            val destinationFile = File(requireContext().filesDir, fileName)
            cameraUri = activity?.run { ActivityUtils.toContentUri(this, destinationFile.absolutePath) }
            cameraResult.launch(cameraUri)
        } else {
            val context = context ?: return
            if (!AndroidUtils.isContextValid(context)) return
            // Without camera permission a dialog is shown through DialogManager, and its handle is
            // passed to the finish handler. A maximum rationale count of 0 is set on the
            // permission request, and CameraCaptureHandler receives the granted callback.
            val listDialog = DialogManager.showDialog(2, -1, Page.NONE)
            AndroidUtils.runWithFragmentPermission(this, Manifest.permission.CAMERA) {
                grantedCallback = CameraCaptureHandler(this@MeFragment)
                finishCallback = StoragePermissionHandler(listDialog)
                maxRationaleCount = 0
            }
        }
    }

    private fun choosePhoto() {
        // Nearest host that can push fragments: parent, grandparent or activity
        val listener = parentFragment as? BackPressListener
            ?: parentFragment?.parentFragment as? BackPressListener
            ?: activity as? BackPressListener
        if (listener != null) {
            // A null path from the picker, such as a cancelled pick, is ignored; any real path
            // goes straight to updateAvatar without cropping.
            val callback = object : PickCallback {
                override fun pickResult(path: String?) {
                    path?.let { updateAvatar(it) }
                }
            }
            val bundle = Bundle()
            bundle.putBoolean("fromActivity", false)
            val fragment = PickMediaFragment()
            fragment.arguments = bundle
            fragment.pickCallback = callback
            listener.addBackPressListener(fragment)
        }
    }

    /**
     * Uploads the image at path and, on success, saves the new URL through updateUserInfo with the
     * unchanged name. The object key is the user's localUid plus a millisecond timestamp, for
     * example uid "u1" at time 123 gives "u1/avatar_123.jpg", so each upload creates a new object
     * rather than overwriting.
     */
    fun updateAvatar(path: String) {
        val user = AccountStore.getCurrentUser() ?: return
        showLoading(true)
        val bucketName = getString(R.string.avatar_bucket)
        val storage = FirebaseStorage.getInstance(bucketName).reference
        val timestamp = System.currentTimeMillis().toString()
        val avatarRef = storage.child("${user.localUid}/avatar_${timestamp}.jpg")
        val uploadTask = avatarRef.putFile(Uri.fromFile(File(path)))
        // Rethrowing the upload's exception makes the chained task fail, so an upload failure
        // reaches the completion listener as unsuccessful instead of triggering a download-URL
        // request.
        uploadTask.continueWithTask { task ->
            if (!task.isSuccessful) {
                task.exception?.let { throw it }
            }
            avatarRef.downloadUrl
        }.addOnCompleteListener {
                task ->
            var imageUrl = ""
            if (task.isSuccessful) {
                imageUrl = task.result.toString()
                // The map is keyed by the remote download URL with the local file path as value,
                // so a later load of that URL can find the file on the device.
                avatarPrefs.edit { putString(imageUrl, path) }                    //本地缓存头像
                updateUserInfo(user.getFullName(), imageUrl)
            } else {
                // On failure the loading state is cleared here, because updateUserInfo, which
                // would otherwise clear it, is never reached.
                showLoading(false)
                showToast(R.string.update_failed, 0)
            }
        }
    }

    /**
     * Keeps the current image URL, so only the name changes on the server. With no signed-in user
     * the loading state is never set.
     */
    fun updateDisplayName(newName: String) {
        val user = AccountStore.getCurrentUser() ?: return
        showLoading(true)
        updateUserInfo(newName, user.imageUrl)
    }

    /**
     * The LocketApi call runs on Dispatchers.IO and the result is handled back on the main thread.
     * Because it runs in lifecycleScope, the work is tied to this fragment. AccountStore is
     * updated only after the server reports success, so local profile data never runs ahead of the
     * server.
     */
    private fun updateUserInfo(name: String, imageUrl: String) {
        lifecycleScope.launch {
            val success = withContext(Dispatchers.IO) {
                LocketApi.updateUser(
                    AccountStore.getAccessToken(),
                    AccountStore.getCurrentUid(),
                    name,
                    "",
                    imageUrl
                )
            }
            showLoading(false)
            if (success) {
                AccountStore.updateUserInfo(name, "", imageUrl)
            } else {
                showToast(R.string.update_failed, 0)
            }
        }
    }

    /**
     * Nothing is cleared until the user confirms in the dialog. The confirm action logs out
     * through AccountStore, records the event, opens LoginActivity, and then stores has_login_out
     * as true in AlarmConfig's prefs.
     */
    private fun signOut() {
        if (!NetworkUtils.checkNetwork(context, false)) {
            showToast(R.string.network_unavailable, 0)
            return
        }
        SimpleDialog(requireContext()).apply {
            titleResId = R.string.sign_out_confirm_title
            bodyResId = R.string.sign_out_confirm_message
            cancelResId = R.string.button_cancel
            confirmResId = R.string.sign_out_confirm_button
            secondaryClickListener = View.OnClickListener {
                AccountStore.logout(true)
                UserPropertyTracker.logEvent("sign_out_success", null)
                LoginActivity.Launcher.start(requireContext(), null)

                val spfs =
                    AlarmConfig.prefs
                val editor = spfs.edit()
                editor?.apply {
                    putBoolean("has_login_out", true).apply()
                }
            }
        }.show()
    }

    /**
     * The mail body is the template, a block of blank lines, then the invite code and uid, the
     * device string and the version line, followed by two localized messages. ACTION_SENDTO with a
     * bare mailto: URI limits the chooser to email apps. If no email app exists, the
     * ActivityNotFoundException is swallowed and nothing is shown.
     */
    private fun sendFeedBack() {
        val content = getString(R.string.feedback_content_template)
        val myCode = AccountStore.getInviteCode()
        val uid = AccountStore.getCurrentUid()
        val device = getDeviceInfo()
        val msg1 = getString(R.string.feedback_content_msg1)
        val msg2 = getString(R.string.feedback_content_msg2)
        val msg0 = "$content \n\n\n\n\n\n\n\n\n\n\n------\nID：${myCode}/${uid} \nDevice： ${device} \nVersion： 1.5.7  \n${msg1}\n$msg2 \n"
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setType("text/plain")
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>("feedback@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback about PicPat")
        intent.putExtra(Intent.EXTRA_TEXT, msg0)
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Produces "Android <release>/<brand> <model>"; for example, release 13, brand "b" and model
     * "m" give "Android 13/b m".
     */
    private fun getDeviceInfo(): String {
        val manufacturer = Build.BRAND
        val model = Build.MODEL
        val os = "Android ${Build.VERSION.RELEASE}"
        return "$os/$manufacturer $model"
    }

    /**
     * Records a click event, then opens the group link with ACTION_VIEW so the system chooses the
     * app that handles it.
     */
    private fun joinTelegramGroup() {
        UserPropertyTracker.logEvent("my_telegram_click", null)
        val groupUrl = "https://t.me/+ExampleGroup"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(groupUrl))
        startActivity(intent)
    }

    companion object {
        // The continuation of the avatar upload: a failed upload rethrows, else the download URL is asked for.
        fun uploadAvatarTask(avatarRef: com.google.firebase.storage.StorageReference, task: com.google.android.gms.tasks.Task<*>): com.google.android.gms.tasks.Task<Uri> {
            if (!task.isSuccessful) {
                task.exception?.let { throw it }
            }
            return avatarRef.downloadUrl
        }
    }
}
