/*
 * Shows a single photo full screen, taking its path from the fragment arguments, and offers
 * save-to-gallery and send actions. onCreate records the window's soft input mode, and onResume
 * forces it to adjust-nothing with the keyboard always hidden. onDestroy restores the recorded
 * mode unless the host's current fragment is of another class. onViewCreate wires the buttons and
 * keeps friendCount in step with the friends repository. send reads friendCount to choose between
 * a no-friends dialog and opening the send activity directly. Saving chooses its storage route by
 * SDK level and asks for the write permission before Q when needed.
 */
package locket.live.ui.history

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.core.MediaFiles
import app.core.UserPropertyTracker
import app.core.loadUrlImage
import app.core.runIO
import app.core.setClickListener
import audio.listener.StateListener
import dialog2.DialogManager
import java.io.File
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.data.db.friends.FriendsRepository
import locket.live.databinding.FragmentPicpatPhotoBinding
import locket.live.ui.MainFragmentHost
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.ui.dialog.priority.Page
import locket.live.ui.photo.PhotoSendActivity
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.utils.SharedFlowBus
import app.core.ActivityUtils
import kotlin.jvm.internal.AndroidUtils

class PicpatPhotoFragment : LocketBackPressDispatcherFragment<FragmentPicpatPhotoBinding>() {
    private val queue = ArrayDeque<Runnable>()
    /**
     * Holds the soft input mode read in onCreate. It stays null when no activity or window was
     * available then, and in that case onDestroy restores nothing.
     */
    private var originalMode: Int? = null
    private lateinit var path: String
    override fun hasMergeTitle(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queue.clear()
        originalMode = activity?.window?.attributes?.softInputMode
        // A missing argument becomes the text "null", because toString is called on a nullable
        // String.
        path = arguments?.getString(ARG_PATH).toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Looks for the host in the parent, then the grandparent, then the activity.
        val mainFragmentHost: MainFragmentHost? = when {
            this.parentFragment is MainFragmentHost -> this.parentFragment as MainFragmentHost
            this.parentFragment?.parentFragment is MainFragmentHost -> this.parentFragment?.parentFragment as MainFragmentHost
            this.activity is MainFragmentHost -> this.activity as MainFragmentHost
            else -> null
        }
        val currentFragment = mainFragmentHost?.getCurrentFragment()
        // Restores the mode when there is no host or no current fragment, or when the current
        // fragment is another PicpatPhotoFragment. If a fragment of a different class is current,
        // the window mode is left unchanged.
        if (!(currentFragment != null && currentFragment::class.java != PicpatPhotoFragment::class.java)) {
            originalMode?.let { mode ->
                activity?.window?.setSoftInputMode(mode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        SharedFlowBus.getFlow(NotificationEvent::class.java)
            .tryEmit(NotificationEvent(TabIndicatorType.MSG_HANDLE_BY_BIG_IMG))
        // Applied on every resume, so returning to this screen reapplies the mode even if another
        // screen changed it in between.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPicpatPhotoBinding {
        return FragmentPicpatPhotoBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreate(binding: FragmentPicpatPhotoBinding, savedInstanceState: Bundle?) {
        // Logs the character five places from the end of the path as the type, so the path must be
        // at least five characters long. For "/x/a1.jpg" that character is "1".
        UserPropertyTracker.logEvent("widget_experience_page", "type", path[path.length - 5].toString())

        // Observation is tied to the view lifecycle. friendCount stays 0 until the first value
        // arrives.
        FriendsRepository.getInstance()
            .observeFriendCount()
            .observe(this.viewLifecycleOwner) {
                friendCount = it
            }

        // Tapping the photo behaves like pressing back.
        binding.photoImage.setOnClickListener { activity?.onBackPressed() }
        loadUrlImage(path, binding.ivPic)
        binding.downLoad.setClickListener {
            // Always saves as an image, never as a video. UploadStatusCallback receives either
            // done or the error.
            savePhoto(path, false, UploadStatusCallback())
        }

        binding.send.setClickListener {
            context?.let { send(it, binding.ivPic) }
        }
    }

    @SuppressLint("MissingPermission")
    private fun savePhoto(imagePath: String, isVideo: Boolean, listener: StateListener) {
        UserPropertyTracker.logEvent("widget_experience_download_click", null)
        // Without a context, nothing is saved and the listener is never notified.
        context?.also {
            // The gallery name is the last path segment, so "/a/b/c.jpg" becomes "c.jpg".
            val name = imagePath.substringAfterLast(File.separator)
            // Before Android Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE. From Q on,
            // the save goes through the context with no permission check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ActivityUtils.hasPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The save runs off the main thread. Any exception is passed to notifyError
                    // with true, and notifyDone is reached only if the save did not throw.
                    runIO {
                        try {
                            if (isVideo)
                                MediaFiles.saveVideoPreQ(imagePath, name)
                            else
                                MediaFiles.saveImageToGalleryPreQ(imagePath, name)
                            listener.notifyDone()
                        } catch (e: Exception) {
                            listener.notifyError(e, true)
                        }
                    }
                } else {
                    // Shows a priority dialog while the permission request is pending, and
                    // finishCallback removes it again.
                    val request = DialogManager.showDialog(2, -1, Page.NONE)
                    AndroidUtils.runWithFragmentPermission(this@PicpatPhotoFragment, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        grantedCallback = { _, _, _ ->
                            runIO(ImagePagerSaveRunnable(isVideo, imagePath, name, listener, 1))
                        }
                        deniedCallback = { _, _, _ ->
                            listener.notifyError(SecurityException(), true)
                        }
                        finishCallback = {
                            DialogManager.removeDialog(request, true)
                        }
                    }
                }
            } else {
                runIO {
                    try {
                        if (isVideo)
                            MediaFiles.saveVideoToGallery(it, imagePath, name)
                        else
                            MediaFiles.saveImageToGallery(it, imagePath, name)
                        listener.notifyDone()
                    } catch (e: Exception) {
                        listener.notifyError(e, true)
                    }
                }
            }
        }
    }

    /**
     * Kept up to date by the observer in onViewCreate. A value of 0 covers both having no friends
     * and the count not having loaded yet.
     */
    private var friendCount = 0

    private fun send(context: Context, view: ImageView) {
        UserPropertyTracker.logEvent("widget_experience_send_click", null)
        // With no friends, a dialog offers two choices. Otherwise the send screen opens directly.
        if (friendCount == 0) {
            // Declared before it is assigned so that both click listeners can cancel the same
            // dialog instance.
            var dialog: RequestPermissionDialog? = null
            dialog = RequestPermissionDialog(context).apply {
                // Closes the dialog, pops the activity's back stack, then clears the host's back
                // stack as well.
                positiveClickListener = View.OnClickListener {
                    dialog?.cancel()
                    activity?.supportFragmentManager?.popBackStack()
                    // The host may be the parent, the grandparent or the activity
                    val fragmentHost: MainFragmentHost? = when {
                        parentFragment is MainFragmentHost -> parentFragment as MainFragmentHost
                        parentFragment?.parentFragment is MainFragmentHost -> parentFragment?.parentFragment as MainFragmentHost
                        activity is MainFragmentHost -> activity as MainFragmentHost
                        else -> null
                    }
                    fragmentHost?.clearBackStack()
                }
                // Sends the photo to the user themself by opening the send screen with no friend.
                negativeClickListener = View.OnClickListener {
                    UserPropertyTracker.logEvent("photo_send_myself_click", null)
                    dialog?.cancel()
                    // Runs a shared-element transition from the photo view under the name "robot".
                    // The target screen needs a view with the same transition name for the
                    // animation to connect.
                    val option = ActivityOptions.makeSceneTransitionAnimation(
                        requireActivity(),
                        view,
                        "robot"
                    )
                    PhotoSendActivity.Navigator.start(
                        context = requireActivity(),
                        path = path,
                        options = option,
                        from = "picpat",
                        friend = null
                    )
                }
            }
            dialog.show()
        } else {
            // Performs the same launch as the dialog's negative button, just without the dialog.
            val option = ActivityOptions.makeSceneTransitionAnimation(
                requireActivity(),
                view,
                "robot"
            )
            PhotoSendActivity.Navigator.start(
                context = requireActivity(),
                path = path,
                options = option,
                from = "picpat",
                friend = null
            )
        }
    }

    companion object {
        private const val ARG_PATH = "arg_path"

        /** The no-friends dialog's negative button: closes this screen, then clears the host's back stack. */
        @JvmStatic
        fun onPermissionDialogClick(dialog: RequestPermissionDialog, fragment: PicpatPhotoFragment, v: View) {
            dialog.cancel()
            fragment.activity?.supportFragmentManager?.popBackStack()
            // Searches for the host in the same order as onDestroy: the parent, then the
            // grandparent, then the activity.
            val host = fragment.parentFragment
            val fragmentHost: MainFragmentHost? = when {
                host is MainFragmentHost -> host
                host?.parentFragment is MainFragmentHost -> host.parentFragment as MainFragmentHost
                fragment.activity is MainFragmentHost -> fragment.activity as MainFragmentHost
                else -> null
            }
            fragmentHost?.clearBackStack()
        }
    }
}
