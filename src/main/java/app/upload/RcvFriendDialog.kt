/*
 * Shows an incoming friend request as a floating overlay. showFriend reveals the overlay only once
 * Glide delivers the avatar, then dismisses it on a timer. onRefuse checks the network and then
 * either queues a confirmation dialog or refuses at once, depending on a stored preference.
 */
package app.upload

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageButton
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import dialog2.DialogManager
import dialog2.PriorityDialog
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.utils.SharedFlowBus
import app.ui.dialogs.RefuseFriendsDialog
import contacts.InvitePhotoStore
import app.core.ActivityUtils
import app.core.AppCoroutineScope
import app.core.ColorOverlayTransform
import app.core.NetworkUtils
import util.DimenUtils
import lifecycle.ActivityHolder
import app.core.showToast

/**
 * Floating view for a received friend request.
 * */
class RcvFriendDialog(activity: Activity) : FlowOverlayView<Any>(activity, R.layout.dialog_receive_friend) {
    private val acceptBtn by lazy { findViewById<ImageButton>(R.id.btn_accept) }
    override fun showFriend(friend: FriendsEntity, rcvId: String) {
        // First and last names are joined with no separator, e.g. "Ann" and "Lee" give "AnnLee".
        val name = "${friend.firstName}${friend.lastName}"
        val bitmapTarget = object : SimpleTarget<Bitmap>(
            DimenUtils.dpToPx(37),
            DimenUtils.dpToPx(37)
        ) {
            // The overlay stays hidden until a bitmap arrives; once shown, it dismisses itself
            // 5000 ms later.
            override fun onResourceReady(res: Bitmap, transition: Transition<in Bitmap>?) {
                flowAvatar.setImageBitmap(res)
                flowAvatarName.text = name
                visibility = VISIBLE
                postDelayed({ dismiss() }, 5000)
            }
        }
        // With a dead activity no load starts, so the overlay is never made visible, though the
        // accept listener below is still set.
        if (ActivityUtils.isActivityAlive(activity)) {
            // A blank avatar URL loads the placeholder drawable instead; the overlay and
            // CircleCrop transforms run in the order listed.
            Glide.with(activity.applicationContext)
                .asBitmap()
                .load(friend.avatar.ifBlank { R.drawable.avatar_placeholder })
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.avatar_placeholder)
                .transform(ColorOverlayTransform(Color.parseColor("#1A000000")), CircleCrop())
                .into(bitmapTarget)
        }
        acceptBtn.setOnClickListener(ClickHandler2(0, this, friend))
    }

    override fun onRefuse(friend: Any) {
        // Callers must pass a FriendsEntity; any other type throws ClassCastException here.
        val entity = friend as FriendsEntity
        // Prefer the current foreground activity, fall back to the application context
        val context: Context = ActivityHolder.activityRef?.get() as Activity? ?: LocketApplication.appContext
        // Without network the method returns before emitting the flow event at the end.
        if (!NetworkUtils.checkNetwork(context, false)) {
            showToast(R.string.message_no_network, Toast.LENGTH_SHORT)
            return
        }
        // refuse_reminders defaults to true, so a confirmation dialog at priority 8 is queued
        // unless false was stored. Otherwise the refusal runs in the background and the dialog is
        // dismissed at once.
        if (InvitePhotoStore.prefs.getBoolean("refuse_reminders", true)) {
            RefuseFriendsDialog(activity).apply {
                confirmListener = ActionClickHandler(0, this@RcvFriendDialog, entity)
            }.run {
                DialogManager.enqueue(PriorityDialog(8, this, 0))
                DialogManager.showNext()
            }
        } else {
            AppCoroutineScope.launch { FriendRequestManager.refuseFriendRequest(entity) }
            dialog?.dismiss()
        }

        SharedFlowBus.getFlow(
            NotificationEvent::class.java
        ).tryEmit(NotificationEvent(TabIndicatorType.MSG_HANDLE_BY_FLOW))
    }
}
