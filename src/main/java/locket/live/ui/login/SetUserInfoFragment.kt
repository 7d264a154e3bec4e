/*
 * Screen where a signed-in user sets a first name and an avatar before login finishes. On view
 * creation it forces light status and navigation bars, fills the name and avatar from the
 * arguments, and shows one of three default avatars. Tapping the avatar offers camera or gallery.
 * Either route launches a picker activity through chooseResult, and onChooseResult loads the
 * returned path into the avatar view. Confirming checks the network, encodes the shown avatar as
 * JPEG bytes and hands name, tag and bytes to the login host. Back restores the saved bar
 * lightness and logs the account out.
 */
package locket.live.ui.login

import account.AccountStore
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.toBitmap
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBarConfig
import app.core.UserPropertyTracker
import dialog2.DialogManager
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.databinding.FragmentSetUserInfoBinding
import locket.live.picker.ui.PickerCameraActivity
import locket.live.picker.ui.PickerMediaActivity
import locket.live.ui.dialog.priority.Page
import locket.live.ui.me.dialog.ChangeAvatarDialog
import app.media.picker.MediaPicker
import app.util.AppUtils.Companion.hasPermissions
import app.core.NetworkUtils
import app.core.PermissionUtils
import app.core.loadImageWithPlaceholder
import app.core.showToast

class SetUserInfoFragment : LoginFocusBackFragment<FragmentSetUserInfoBinding>(),
    LoadingHost {
    /**
     * Bar lightness saved at view creation, so that onBackPressed can undo the forced light
     * setting.
     */
    private var lastBarLight = false

    // Looks for the login host in the parent fragment, the grandparent fragment, then the activity.
    private val loginParentAction by lazy<LoginView?>(LazyThreadSafetyMode.NONE) {
        if (parentFragment is LoginView) {
            parentFragment as LoginView
        } else if (parentFragment?.parentFragment is LoginView) {
            parentFragment?.parentFragment as LoginView
        } else {
            activity as? LoginView
        }
    }

    private val photoChooser = MediaPicker(this)

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSetUserInfoBinding {
        return FragmentSetUserInfoBinding.inflate(inflater, container, false)
    }

    override fun hasMergeTitle(): Boolean {
        return false
    }

    override fun onViewCreate(
        binding: FragmentSetUserInfoBinding,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreate(binding, savedInstanceState)
        val config = statusBarConfig
        // Saved before the bars are forced light; if it were read afterwards, back would restore
        // the wrong value.
        lastBarLight = config.light
        statusBar {
            light = true
        }
        navigationBar {
            light = true
        }
        binding.backView.addStatusBarTopPadding()
        binding.navigationView.addNavigationBarBottomPadding()

        binding.backView.setOnClickListener(this)
        binding.nameLabel.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.firstNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonEnable()
            }

        })

        // avatarImage works as a clear button: emptying the name makes the watcher hide it again.
        binding.avatarImage.setOnClickListener {
            binding.firstNameEt.setText("")
        }
        UserPropertyTracker.logEvent("name_input_pv", null)
        // The watcher is already attached, so this prefill also sets the confirm button and clear
        // button state.
        binding.firstNameEt.setText(arguments?.getString("name") ?: "")

        // The random default is shown at once and also serves as the placeholder while the "head"
        // URL loads; an empty URL leaves only the default.
        val defRes = when ((0..2).random()) {
            0 -> R.drawable.avatar
            1 -> R.drawable.avatar1
            else -> R.drawable.avatar2
        }
        binding.editButton.setImageResource(defRes)
        loadImageWithPlaceholder(arguments?.getString("head") ?: "", binding.editButton, placeholder = defRes)
    }

    private fun accessCamera() {
        AndroidUtils.logWithLevel(this, "accessCamera: ", 4)
        // The camera picker opens directly only when storage and camera permissions are both
        // granted. Otherwise storage is requested first, and its callback asks for camera, passing
        // a PickerConfigurator built from a shown dialog and this fragment.
        if (PermissionUtils.hasStoragePermission() && hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            chooseResult.launch(
                Intent(requireContext(), PickerCameraActivity::class.java)
            )
            return
        }
        // The request is skipped when the context is missing or not valid.
        if (context?.let { AndroidUtils.isContextValid(it) } == true) {
            PermissionUtils.requestStoragePermission(requireContext(), Page.NONE) {
                AndroidUtils.runWithFragmentPermission(
                    this@SetUserInfoFragment,
                    Manifest.permission.CAMERA,
                    PickerConfigurator(
                        DialogManager.showDialog(2, -1, Page.NONE),
                        this@SetUserInfoFragment
                    )
                )
            }
        }
    }

    private fun accessStorage() {
        // Only the first chosen uri is used, and an empty selection does nothing. The result of
        // PickerMediaActivity comes back through onChooseResult.
        photoChooser.launchPicker {
            it.firstOrNull()?.let { uri ->
                chooseResult.launch(PickerMediaActivity.IntentFactory.newIntent(requireContext(), uri))
            }
        }
    }

    private fun checkButtonEnable() {
        // _binding may be null once the view is gone, so every access is null-safe and a missing
        // view counts as an empty name.
        val content = _binding?.firstNameEt?.text?.toString().orEmpty()
        _binding?.nameLabel?.isEnabled = content.isNotEmpty()
        // The confirm button and the clear button both turn on exactly when the name is non-empty.
        if (content.isNotEmpty()) {
            _binding?.avatarImage?.visibility = View.VISIBLE
        } else {
            _binding?.avatarImage?.visibility = View.GONE
        }
    }

    fun onChooseResult(result: ActivityResult) {
        // Only RESULT_OK with a non-null "path" extra changes the avatar; a cancel or missing data
        // leaves it as is.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val path = data.getStringExtra("path")
                if (path != null) {
                    _binding?.editButton?.let {
                        loadImageWithPlaceholder(path, it)
                    }
                }
            }
        }
    }

    /**
     * Set up in a property initializer because the Activity Result API requires registration
     * before the fragment starts.
     */
    val chooseResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onChooseResult)

    override fun onBackPressed(): Boolean {
        // Restores resize input mode, replacing the pan mode set in onCreate, and puts back the
        // saved bar lightness before the account is logged out.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        statusBar {
            transparent()
            light = lastBarLight
        }
        navigationBar {
            transparent()
            light = lastBarLight
        }
        AccountStore.logout(true)
        return super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> {
                activity?.onBackPressed()
            }

            R.id.name_label -> {
                // Without a network, a toast is shown and nothing is sent.
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(R.string.RequestNetworkUnavailable, 0)
                    return
                }
                val name = _binding?.firstNameEt?.text?.toString().orEmpty()
                // Whatever the avatar view currently shows (default, placeholder or picked image)
                // is re-encoded as JPEG at quality 100. The bytes are null only when the binding
                // is gone.
                val path = _binding?.editButton?.let { iv ->
                    val bmp = iv.drawable.toBitmap()
                    val baos = ByteArrayOutputStream()
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                    baos.toByteArray()
                }
                loginParentAction?.showUserInfo(
                    name,
                    _binding?.editButton?.tag as? String,
                    path
                )
            }

            R.id.edit_button -> {
                chooseAvatar()
            }
        }
    }

    private fun chooseAvatar() {
        val dialog = ChangeAvatarDialog(requireContext())
        dialog.cameraCallback = {
            accessCamera()
        }
        dialog.galleryCallback = {
            accessStorage()
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode applies while this screen is open; onBackPressed switches the window back to
        // resize.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Loading display is left to the parent, so showLoading has no work to do here.
     */
    override fun useParentLoading(): Boolean {
        return true
    }

    override fun showLoading(loading: Boolean) {
    }

    companion object
}
