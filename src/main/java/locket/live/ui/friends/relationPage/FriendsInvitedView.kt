/*
 * FrameLayout that shows the user's invite code and wires its generate, copy and share controls
 * plus the add-friend button. The code comes from AccountStore at first. Later InviteCodeEvent
 * posts and the generate callback update it, all through setInviteCode. The observers use the
 * fragment's viewLifecycleOwner, so the view must be built while the fragment's view exists.
 */
package locket.live.ui.friends.relationPage

import account.AccountStore
import account.InviteCodeEvent
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.clicks.RoutedDialogClickListener
import app.clicks.RoutedFragmentClickListener
import app.listeners.ClickDispatcher
import locket.live.R
import locket.live.ui.friends.model.FriendsViewModel
import locket.live.utils.SharedFlowBus

internal class FriendsInvitedView(
    context: Context, val viewModel: FriendsViewModel, friendsFragmentNew: FriendsFragmentNew
) : FrameLayout(context) {
    private val inviteCodeTv: AppCompatTextView by lazy { findViewById(R.id.invite_code) }
    private val generateBt: AppCompatTextView by lazy { findViewById(R.id.invite_code_generate) }
    private val copyIv: AppCompatImageView by lazy { findViewById(R.id.invite_code_copy) }
    private val shareIv: AppCompatImageView by lazy { findViewById(R.id.invite_code_share) }
    private val inviteCodeTitleTv: AppCompatTextView by lazy { findViewById(R.id.invite_code_title) }
    private val addFriendBtn: FrameLayout by lazy { findViewById(R.id.contact_invite) }
    private val contactBtnNum: AppCompatTextView by lazy { findViewById(R.id.addfriends_num) }

    init {
        // Inflation has to come first, because the lazy findViewById fields resolve against these
        // inflated children.
        View.inflate(context, R.layout.fragment_friends_invite_new, this)

        setInviteCode(AccountStore.getInviteCode())
        SharedFlowBus.asLiveData(InviteCodeEvent::class.java).observe(friendsFragmentNew.viewLifecycleOwner) {
            setInviteCode((it as InviteCodeEvent).inviteCode)
        }

        addFriendBtn.setOnClickListener(RoutedDialogClickListener(this, 3))
        copyIv.setOnClickListener(RoutedFragmentClickListener(this, 2))
        shareIv.setOnClickListener(ClickDispatcher(this, 1))
        generateBt.setOnClickListener { viewModel.operateInviteCode { setInviteCode(it) } }

        // The badge shows the size of the list loaded with argument 3, capped at 99, so 150 shows
        // as 99. An empty list makes the badge INVISIBLE, so it still keeps its space.
        viewModel.loadFriends(3).observe(friendsFragmentNew.viewLifecycleOwner) {
            val num = it.size
            if (num == 0) {
                contactBtnNum.visibility = View.INVISIBLE
            } else {
                contactBtnNum.visibility = View.VISIBLE
                val numS = if (num > 99) 99 else num
                contactBtnNum.text = numS.toString()
            }
        }
    }

    fun setInviteCode(code: String) {
        var displayCode = code
        // Codes of exactly eight characters are split into two groups of four, so ABCD1234 shows
        // as ABCD 1234. Codes of any other length are shown unchanged.
        if (code.length == 8) {
            displayCode = "${code.substring(0, 4)} ${code.substring(4)}"
        }
        inviteCodeTv.text = displayCode
        // The generate button is visible only while the code is empty.
        if (code.isEmpty()) {
            generateBt.visibility = View.VISIBLE
        } else {
            generateBt.visibility = View.GONE
        }

    }

    companion object {
        const val STATE_NONE = 0
    }
}
