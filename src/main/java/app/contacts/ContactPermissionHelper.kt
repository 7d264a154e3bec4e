/*
 * Manages the READ_CONTACTS permission for a friends page: it shows or hides a contact indicator,
 * opens the contacts screen when access is held, and otherwise runs a permission request. It
 * follows the fragment's lifecycle through BaseLifecycle, and on each resume it may report denial
 * and, for a user with no friends, schedule a single automatic prompt guarded by
 * permissionRequested. Results reach the optional ContactPermissionCallbacks and the shared
 * ContactAccessState flag. The init block observes that flag, so a grant recorded by any writer
 * also hides this indicator. Because that observation uses viewLifecycleOwner, the helper must be
 * built after the fragment's view exists.
 */
package app.contacts

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import app.core.UserPropertyTracker
import app.util.AppUtils
import dialog2.DialogManager
import dialog2.PriorityDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import locket.live.base.LocketBaseFragment
import locket.live.base.dialog.BaseLifecycle
import locket.live.data.db.friends.FriendsRepository
import locket.live.ui.BackPressListener
import locket.live.ui.MainFragmentHost
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.contactsPage.ContactFragment
import java.util.Locale
import app.core.setClickListener
import kotlin.jvm.internal.AndroidUtils

class ContactPermissionHelper(
    contactIcon: View,
    val contactIndicator: View,
    val context: Context,
    val fragment: LocketBaseFragment<*>,
) : BaseLifecycle(fragment.lifecycle) {
    /**
     * Optional; every notification below is skipped while it is null.
     */
    var contactListener: ContactPermissionCallbacks? = null

    /**
     * Set true once the automatic prompt is scheduled, and cleared only when the host page is not
     * in front, so each instance prompts automatically at most once; while true, resumes also stop
     * reporting onDenied.
     */
    var permissionRequested = false

    init {
        contactIcon.visibility = View.VISIBLE
        if (AppUtils.hasPermissions(
                context,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            setIndicatorVisible(true)
        } else {
            // The observer is added only when permission is missing at construction, so later
            // writes to the shared flag can hide the indicator.
            ContactAccessState.accessState.observe(fragment.viewLifecycleOwner) {
                setIndicatorVisible(it)
            }
        }

        contactIndicator.setClickListener {
            requestContactPermission(true)
        }

        contactIcon.setClickListener {
            if (AppUtils.hasPermissions(
                    context,
                    Manifest.permission.READ_CONTACTS
                )
            ) {
                when {
                    // The search checks the parent, the grandparent and then the activity; the
                    // first BackPressListener found receives a new ContactFragment, and if none is
                    // found the click does nothing.
                    fragment.parentFragment is BackPressListener ->
                        fragment.parentFragment as BackPressListener
                    fragment.parentFragment?.parentFragment is BackPressListener ->
                        fragment.parentFragment?.parentFragment as BackPressListener
                    fragment.activity is BackPressListener ->
                        fragment.activity as BackPressListener
                    else -> null
                }?.addBackPressListener(ContactFragment().apply { arguments = Bundle() })
            } else {
                requestContactPermission(true)
            }
        }
    }

    override fun onPaused() {

    }

    override fun onResumed() {
        // This runs on every resume before the first automatic prompt, so onDenied can fire
        // several times.
        if (!permissionRequested && !AppUtils.hasPermissions(
                context,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            contactListener?.onDenied()
        }

        // Ask for contacts once while the user has no friends yet.
        fragment.launch(Dispatchers.IO) {
            // The friend count is read on IO, and the result is handled back on Main because the
            // steps that follow touch views and LiveData.
            val friendCount = FriendsRepository.getInstance().getFriendCount()
            withContext(Dispatchers.Main) {
                if (friendCount == 0 && !permissionRequested) {
                    // The flag is set before the 200 ms delay, so a resume during the wait sees it
                    // and calls onCancel instead of scheduling a second prompt.
                    permissionRequested = true
                    val parent = fragment.let { fragment ->
                        when {
                            fragment.parentFragment is MainFragmentHost ->
                                fragment.parentFragment as MainFragmentHost
                            fragment.parentFragment?.parentFragment is MainFragmentHost ->
                                fragment.parentFragment?.parentFragment as MainFragmentHost
                            fragment.activity is MainFragmentHost ->
                                fragment.activity as MainFragmentHost
                            else ->
                                null
                        }
                    }
                    if (parent != null) {
                        delay(200L)
                        // The prompt follows only while this page is the one shown and focused;
                        // otherwise the flag is cleared so a later resume can try again.
                        if (parent.isInBackFragment(fragment, true)) {
                            requestContactPermission(false)
                        } else {
                            permissionRequested = false
                            contactListener?.onCancel()
                        }
                    } else {
                        requestContactPermission(false)
                    }
                } else {
                    // This branch covers users who have friends, for example a friendCount of 3,
                    // as well as any resume after the automatic prompt has already been scheduled.
                    contactListener?.onCancel()
                }
            }
        }
    }

    override fun onDestroyed() {
        lifecycle.removeObserver(observer)
    }

    /**
     * The parameter means access is granted: true hides the indicator and false shows it.
     */
    fun setIndicatorVisible(visible: Boolean) {
        if (visible) {
            contactIndicator.visibility = View.INVISIBLE
        } else {
            contactIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * With showAlwaysAllow true, the request comes from a user tap and a DialogManager dialog is
     * shown alongside it; with false, it is the automatic prompt, and onDismiss reports its
     * outcome.
     */
    fun requestContactPermission(showAlwaysAllow: Boolean) {
        if (AppUtils.hasPermissions(
                context,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            setIndicatorVisible(true)
            contactListener?.onGranted()
            ContactAccessState.accessState.value = true
        } else {
            fragment.launch {
                // Permission is checked again because it may have been granted between the outer
                // check and the start of this coroutine.
                if (AppUtils.hasPermissions(
                        context,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    contactListener?.onGranted()
                    setIndicatorVisible(true)
                } else {
                    var atv: PriorityDialog? = null
                    if (showAlwaysAllow) {
                        atv = DialogManager.showDialog(
                            1, -1,
                            Page.FRIENDS
                        )
                    }

                    AndroidUtils.runWithFragmentPermission(fragment, Manifest.permission.READ_CONTACTS) {
                        requestFlags = requestFlags and 0x10.inv()
                        if (!showAlwaysAllow) {
                            requestFlags = 128
                        }

                        // This removes the dialog shown above, if one was created, once the
                        // request finishes.
                        finishCallback = {
                            atv?.let {
                                DialogManager.removeDialog(it, true)
                            }
                        }

                        // The event value is uppercased with Locale.US, so it stays "TRUE"
                        // whatever the device locale; under a Turkish locale, for example, the i
                        // would otherwise become a dotted capital.
                        grantedCallback = { _, _, _ ->
                            setIndicatorVisible(true)
                            ContactAccessState.accessState.value = true
                            UserPropertyTracker.logEvent(
                                "contact_access_grant",
                                "access",
                                true.toString().uppercase(Locale.US)
                            )
                            if (!showAlwaysAllow) {
                                contactListener?.onDismiss()
                            }
                        }

                        deniedCallback = { _, _, _ ->
                            setIndicatorVisible(false)
                            ContactAccessState.accessState.value = false
                            UserPropertyTracker.logEvent(
                                "contact_access_grant",
                                "access",
                                false.toString().uppercase(Locale.US)
                            )
                            if (!showAlwaysAllow) {
                                contactListener?.onDismiss()
                            }
                        }

                        maxRetryCount = 0
                        maxRationaleCount = 0
                        requestFlags = requestFlags or 0
                    }
                }
            }
        }
    }

    /**
     * onGranted fires only when access is already held, onDenied on resume, onCancel when the
     * automatic prompt is skipped, and onDismiss after the automatic prompt's result.
     */
    interface ContactPermissionCallbacks {
        fun onGranted()
        fun onDenied()
        fun onCancel()
        fun onDismiss()
    }
}
