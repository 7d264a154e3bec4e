/*
 * Builds and shows the per-friend popup menu, which has a widget action and a delete action. The
 * widget action opens AddWidgetsFragment through AddWidgetAction when the launcher supports pin
 * requests. Otherwise it pushes a HowAddWidgetFragment onto the first BackPressListener found up
 * the fragment tree. The delete action first checks connectivity, then shows a confirmation dialog
 * whose secondary click goes to FriendActionClickListener.
 */
package locket.live.ui.friends.relationPage

import app.friends.addfriend.FriendActionClickListener
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.core.content.ContextCompat
import dialog.SimpleDialog
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.LocketBaseFragment
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.PopupMenuFriendsBinding
import locket.live.ui.BackPressListener
import locket.live.ui.friends.model.FriendsViewModel
import locket.live.ui.me.HowAddWidgetFragment
import app.ui.dialogs.FriendsPopupMenu
import app.core.NetworkUtils
import app.core.getString2
import app.core.isRtl
import app.core.showToast
import util.DimenUtils

class RelationUtils(
    val context: Context,
    val fragment: LocketBaseFragment<*>,
    val viewModel: FriendsViewModel
) {

    /**
     * The menu lambda receives the chosen item id; ids other than the two handled here are
     * ignored.
     */
    fun showFriendMoreMenu(view: View, entity: FriendsEntity) {
        val friendsPopupMenu = FriendsPopupMenu(context) {
            when (it) {
                R.id.friend_menu_widget -> {
                    val addWidgetAction = AddWidgetAction(this, entity)

                    val appWidgetManager =
                        AppWidgetManager.getInstance(LocketApplication.appContext)

                    // Pin requests exist only from API 26 (O), and even then the launcher may
                    // refuse them, so both checks must pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
                        addWidgetAction()
                    } else {
                        // Uses the same lookup order as AddWidgetAction: parent fragment,
                        // grandparent fragment, then activity.
                        val howAddWidgetFragment =
                            (fragment.parentFragment as? BackPressListener
                                ?: fragment.parentFragment?.parentFragment as? BackPressListener
                                ?: fragment.activity as? BackPressListener)

                        if (howAddWidgetFragment != null) {
                            howAddWidgetFragment.addBackPressListener(
                                HowAddWidgetFragment().apply {
                                    arguments = Bundle()
                                }
                            )
                        } else {
                            // Reached when no BackPressListener exists to host the guide screen.
                            showToast(R.string.error_common_message, Toast.LENGTH_SHORT)
                        }
                    }
                }

                R.id.friend_menu_delete -> {
                    // With no connection the confirmation dialog is never shown, only the toast.
                    if (!NetworkUtils.checkNetwork(context, false)) {
                        showToast(R.string.error_cant_delete_friend, Toast.LENGTH_SHORT)
                    } else {
                        val friendName = entity.firstName
                        val messageContent = getString2(
                            R.string.message_popup_remove_friend,
                            friendName
                        )

                        val spannableStringNotification = SpannableStringBuilder(messageContent)
                        // indexOf finds the first occurrence of the name in the formatted message.
                        // For example, with a message such as "Remove Ann?" and the name "Ann",
                        // start is 7 and both spans cover characters 7 up to 10.
                        val start = messageContent.indexOf(friendName)
                        spannableStringNotification.run {
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red_default
                                    )
                                ),
                                start,
                                start + friendName.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                start + friendName.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        // The title is the spannable with the name in red and bold. The secondary
                        // listener is given this helper and the entity.
                        val simpleDialog = SimpleDialog(context).apply {
                            titleText = spannableStringNotification
                            bodyResId = R.string.message_popup_can_undo
                            cancelResId = R.string.button_cancel
                            confirmResId = R.string.button_remove
                            secondaryClickListener = FriendActionClickListener(
                                this@RelationUtils,
                                entity,
                                1
                            )
                        }
                        simpleDialog.show()
                    }
                }
            }
        }

        val popupWindow = friendsPopupMenu.popupWindow
        // A second call while this window is already showing does nothing.
        if (popupWindow != null && !popupWindow.isShowing) {
            popupWindow.elevation = DimenUtils.dpToPx(5f)
            val binding: PopupMenuFriendsBinding? = friendsPopupMenu.binding
            // In left-to-right layouts the content is measured unconstrained and its negative
            // width becomes the x offset, so a 180 px menu gets -180. In right-to-left layouts, or
            // without a binding, the offset is 0.
            val widthContent = if (!isRtl() && binding?.rootView != null) {
                binding.rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                -binding.rootView.measuredWidth
            } else {
                0
            }
            // A y offset of -view.height raises the drop-down by the anchor's height, so it starts
            // at the anchor's top instead of below it.
            popupWindow.showAsDropDown(
                view, widthContent, -view.height,
                Gravity.TOP or Gravity.END
            )
        }
    }
}
