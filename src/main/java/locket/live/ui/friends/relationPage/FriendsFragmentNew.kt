/*
 * Hosts the friends page and feeds its onboarding dialogs into DialogManager. onViewCreate adds a
 * contact-link header, an invited list and the friend relation list to requestsLayout, and keeps
 * references to the header and the list. Each onResume runs four steps in order. It reports the
 * fragment to its MainFragmentHost and subscribes the relation list to freshly loaded friends. It
 * then enqueues the sticky contact-permission entry and, while the "ask_guide" pref is false, the
 * guide entry. Last, it calls DialogManager.onFragmentResumed. The guide entry shows nothing
 * itself: its show() asks the relation adapter to rebind row 0, and the adapter builds the bubble
 * there.
 */
package locket.live.ui.friends.relationPage

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import app.contacts.ContactPermissionHelper
import dialog2.DialogHandle
import dialog2.DialogManager
import dialog2.PriorityDialog
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.databinding.FragmentFriendsNewBinding
import locket.live.ui.MainFragmentHost
import locket.live.ui.ViewPagerChange
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.model.FriendsViewModel
import locket.live.utils.SharedFlowBus
import app.widget.util.WidgetPrefs
import click.ClickDisabled

class FriendsFragmentNew : LocketBackPressDispatcherFragment<FragmentFriendsNewBinding>(),
    ClickDisabled {

    /**
     * Set in onViewCreate and null if the fragment had no context then. When null, onResume skips
     * the friends subscription and the guide handle's callbacks do nothing.
     */
    private var relationView: FriendRelationLayout? = null
    private var friendsTitleView: ContactLinkView? = null
    /**
     * Kept so the next resume can remove observers from the previous LiveData before observing a
     * new one, which stops observers from piling up.
     */
    private var friendsData: LiveData<*>? = null

    /**
     * Scoped to the activity, so fragments in the same activity share one FriendsViewModel.
     */
    private val viewModel by activityViewModels<FriendsViewModel>()

    override fun hasMergeTitle(): Boolean {
        return false
    }

    /**
     * 我的好友页面, 好友引导框
     */
    private fun showGuideDialog() {
        val guideShown = WidgetPrefs.prefs.getBoolean("ask_guide", false)
        // Once the pref is true, the guide is no longer queued.
        if (!guideShown) {//已经显示过了引导了，就不进行加入到Dialog队列
            // Queued with priority 6 for the FRIENDS page; the permission entry uses 1. Because
            // requeueable is true, DialogManager may queue it again after it leaves the queue.
            DialogManager.enqueue(
                PriorityDialog(
                    priority = 6,
                    showPage = Page.FRIENDS,
                    dialog = object : DialogHandle {
                        // Sets guideShown even when the list is empty. In that case no rebind
                        // happens now, and the first later bind of row 0 builds the bubble,
                        // provided the pref is still false.
                        override fun show() {
                            relationView?.adapter?.run {
                                this.guideShown = true
                                if (!WidgetPrefs.prefs.getBoolean("ask_guide", false) && itemCount > 0) {
                                    notifyItemChanged(0)
                                }
                            }
                        }

                        override fun release() {
                            if (relationView != null) {
                                WidgetPrefs.prefs.edit {
                                    putBoolean("ask_guide", false)
                                }
                            }

                            relationView?.adapter?.guideDialog?.dismiss()
                        }

                        override fun dismiss() {
                            relationView?.adapter?.guideDialog?.dismiss()
                        }

                        // DialogManager's listeners go to the relation layout, which passes them
                        // to the adapter's dialog. If relationView is null, they are dropped.
                        override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
                            relationView?.setOnDismissListener(listener)
                        }

                        override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
                            relationView?.setOnShowsListener(listener)
                        }
                    },
                    requeueable = true
                ))
        }
    }

    override fun onResume() {
        super.onResume()
        hasShown()
        // Copies the mutable property into a local so it can be smart-cast after the null check.
        val relationView = this.relationView
        if (relationView != null) {
            // Observers are bound to the relation layout's fragment's view lifecycle, so they end
            // when that view is destroyed.
            friendsData?.removeObservers(relationView.fragment.viewLifecycleOwner)
            friendsData = relationView.viewModel.loadFriends(1).also {
                it.observe(relationView.fragment.viewLifecycleOwner, Observer(FriendListUpdater(relationView)))
            }
        }
        // Enqueued on every resume; handling of an entry that is already queued is left to
        // DialogManager.
        DialogManager.enqueue(permissionPriorityDialog)
        showGuideDialog()
        // Called after both enqueues, so DialogManager has this resume's entries when it hears the
        // fragment resumed.
        DialogManager.onFragmentResumed(this)
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentFriendsNewBinding {
        return FragmentFriendsNewBinding.inflate(inflater, container, false)
    }


    override fun onViewCreate(binding: FragmentFriendsNewBinding, savedInstanceState: Bundle?) {
        // With no context, no views are added, and relationView and friendsTitleView stay null.
        val context = this.context

        if (context != null) {
            with(binding) {
                val requestViews = listOf(

                    ContactLinkView(context, viewModel, this@FriendsFragmentNew).apply {
                        friendsTitleView = this
                        // Granting, cancelling or dismissing the contact prompt removes the
                        // permission entry from DialogManager.
                        contactPermissionUtils.contactListener =
                            object : ContactPermissionHelper.ContactPermissionCallbacks {
                                override fun onGranted() {
                                    DialogManager.removeDialog(permissionPriorityDialog, true)
                                }

                                override fun onDenied() {
                                }


                                override fun onCancel() {
                                    DialogManager.removeDialog(permissionPriorityDialog, true)
                                }

                                override fun onDismiss() {
                                    DialogManager.removeDialog(permissionPriorityDialog, true)
                                }
                            }
                    },
                    FriendsInvitedView(context, viewModel, this@FriendsFragmentNew),
                    FriendRelationLayout(context, viewModel, this@FriendsFragmentNew).also { rela->
                        relationView = rela
                    },
                )
                // Views are added in list order: contact link, invited list, then relations.
                for (view in requestViews) {
                    requestsLayout.addView(view)
                }
            }
        }
        SharedFlowBus.asLiveData(ViewPagerChange::class.java).observe(viewLifecycleOwner) {
        }

    }

    /**
     * Checks the parent fragment, then the grandparent fragment, then the activity, and asks the
     * first MainFragmentHost it finds to show this fragment. If none is found, nothing happens.
     */
    fun hasShown() {
        // 依次从父 Fragment、祖父 Fragment、Activity 中查找宿主
        val host = if (parentFragment is MainFragmentHost) {
            parentFragment as? MainFragmentHost
        } else if (parentFragment?.parentFragment is MainFragmentHost) {
            parentFragment?.parentFragment as? MainFragmentHost
        } else if (activity is MainFragmentHost) {
            activity as? MainFragmentHost
        } else {
            null
        }
        host?.showDialog(this)
    }

    companion object {
    }

    /**
     * A queue entry whose show and dismiss do nothing; sticky and requeueable are passed to
     * DialogManager. Its release reads friendsTitleView when it runs, not when the entry is built,
     * and sets permissionRequested to false.
     */
    val permissionPriorityDialog = PriorityDialog(
        priority = 1,
        showPage = Page.FRIENDS,
        dialog = object : DialogHandle {
            override fun release() {
                friendsTitleView?.contactPermissionUtils?.run {
                    permissionRequested = false
                }
            }

            override fun dismiss() {
            }

            override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
            }

            override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
            }

            override fun show() {
            }
        },
        requeueable = true,
        sticky = true,
    )
}
