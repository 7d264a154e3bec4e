/*
 * Routes one View.OnClickListener implementation to many screens. Each instance pairs a host
 * object with an integer type. onClick casts the host to the class that type expects and runs that
 * screen's click action. Keeping the pairing right is up to the caller, as when PickWidgetDialog
 * passes itself with type 0; a host of the wrong class fails the cast with ClassCastException only
 * when the click happens. Most branches either close a dialog around a listener call or forward to
 * a static handler on the host's class, and every type value not listed signs the user out.
 */
package locket.live.ui.dialog

import account.AccountStore
import android.content.Context
import android.content.Intent
import android.view.View
import brushdialog.BrushDialog
import app.comment.CommentLongClickPopup
import app.comment.ConfirmDialog
import app.core.UserPropertyTracker
import locket.live.databinding.DialogBrushBinding
import locket.live.ui.MainActivity
import locket.live.ui.friends.addFriendPage.ui.FriendRequestAdapter
import locket.live.ui.history.SingleBigPhotoFragment
import locket.live.ui.history.preview.PhotoMoreDialog
import locket.live.ui.login.LoginActivity
import locket.live.ui.photo.send.bottom.BottomNoteSendToDialog
import locket.live.ui.photo.send.bottom.DismissAction
import locket.live.ui.photo.send.bottom.DoneDismissAction
import locket.live.ui.photo.send.bottom.VideoSendBottom
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import locket.live.ui.store.StoreFragment
import locket.live.ui.widget.friends.FriendsPickFragment
import textedit.TextEditDialog

// Dispatches a click to one of several hosts, chosen by type
class ClickHandler(
    val host: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                (host as PickWidgetDialog).run {
                    // The dialog is dismissed before the apply callback runs, and the event is
                    // logged last, after both.
                    dismiss()
                    true.also { callback.apply() }

                    UserPropertyTracker.logEvent("theme_item_dialog_pv", "type", "exist")
                }
            }

            1 -> {
                (host as FriendRequestAdapter.ViewHolder).run {
                    adapterPosition
                }
            }

            2 -> {
                val fragment = host as SingleBigPhotoFragment
                SingleBigPhotoFragment.onMoreButtonClick(fragment, v)
            }

            3 -> {
                (host as CommentLongClickPopup).run {
                    // Reports a fixed item id to the popup's selection callback, then closes the
                    // popup; if popupWindow is null only the callback runs.
                    onItemSelected.invoke(2131362107)
                    popupWindow?.dismiss()
                }
            }

            4 -> {
                (host as ConfirmDialog).dismiss()
            }

            5 -> {
                val dialog = host as PhotoMoreDialog
                dialog.run {
                    listener.onShare()
                    dismissDialog()
                }
            }

            6 -> {
                val dialog = host as BrushDialog
                // The tapped option becomes fully opaque while the size icon is dimmed to 0.3 and
                // the brush list hidden, marking this option as the active one; the current path's
                // brush type is then switched.
                v.alpha = 1.0F
                (dialog.getBinding() as DialogBrushBinding).run {
                    sizeIcon.alpha = 0.3F
                    brushList.visibility = View.GONE
                }
                dialog.brushHelper.currentPath.style.brushType = 2
            }

            7 -> {
                val dialog = host as TextEditDialog
                dialog.run {
                    // cancel() rather than dismiss(), so the bottom sheet's cancel listeners fire
                    // as they would for a back press before it closes.
                    bottomSheetDialog.cancel()
                }
            }

            8 -> {
                (host as BottomNoteSendToDialog).run {
                    // Both send sheets wrap their close in an action object and hand it to
                    // runIfNotSending instead of dismissing directly.
                    runIfNotSending(DoneDismissAction(this))
                }
            }

            9 -> {
                (host as VideoSendBottom).run {
                    runIfNotSending(DismissAction(this))
                }
            }

            10 -> {
                (host as WalkieTalkieActivity).run {
                    val intent = Intent(this, MainActivity::class.java)
                    // Leaves the walkie-talkie screen for MainActivity with OPEN_ACTION set to 2
                    // in the extras.
                    intent.putExtra("OPEN_ACTION", 2)
                    startActivity(intent)
                }
            }

            11 -> {
                StoreFragment.onBackClick(host as StoreFragment, v)
            }

            12 -> {
                FriendsPickFragment.onConfirmClick(host as FriendsPickFragment, v)
            }

            else -> {
                // Fallback for every other type value, negatives included: the host must be a
                // Context, the account is logged out, the sign-out is logged, and the login screen
                // is started from that context.
                val context = (host as Context)
                AccountStore.logout(true)

                UserPropertyTracker.logEvent("sign_out_success", null)

                LoginActivity.Launcher.start(context, null)
            }
        }
    }
}
