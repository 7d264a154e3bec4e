package app.upload

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import dimens.DimenUtils
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.ActivityUtils
import app.core.ColorOverlayTransform
import util.setOnSafeClickListener
import y.j

class FlowView(activity: Activity) : FlowOverlayView<FriendsEntity>(activity, R.layout.layout_flow) {

    override fun showFriend(friend: FriendsEntity, s: String) {
        val name = "${friend.firstName}${friend.lastName}"
        val w1 = DimenUtils.dpToPx(37)
        val h1 = DimenUtils.dpToPx(37)
        // Sized 37×37 dp; the overlay becomes visible only once the avatar bitmap arrives.
        val target = object : i0.f<Bitmap>(w1, h1) {
            override fun f(resource: Bitmap, transition: j0.d_2<in Bitmap>?) {
                flowAvatar.setImageBitmap(resource)
                flowAvatarName.text = name
                setVisibility(VISIBLE)
                // Hides the overlay again 5000 ms after it appears.
                postDelayed({ setVisibility(GONE) }, 5000)
                val flow: View = this@FlowView.findViewById(R.id.flow)
                flow.setOnSafeClickListener(
                    FlowDismissListener(this@FlowView),
                )
            }
        }
        // Nothing is loaded for a dead activity, so the overlay stays invisible.
        if (ActivityUtils.isActivityAlive(activity)) {
            val avatar = friend.avatar
            var glideRequest = com.bumptech.glide.b.e(activity.applicationContext)
                .b()
                .G(if (avatar.isBlank()) R.drawable.ic_avatar_default else avatar)
                .z(h0.f.y(j()))
                .e(R.drawable.ic_avatar_default)
            LocketApplication.appContext
            // Black at alpha 0x1A (26/255, about 10%), laid over the avatar.
            val overlayColor = Color.parseColor("#1A000000")
            glideRequest = glideRequest
                .v(
                    ColorOverlayTransform(overlayColor),
                    true
                )
            glideRequest.E(
                target, null, glideRequest,
                l0.d_2.a
            )
        }
    }

    override fun onRefuse(o: FriendsEntity) {
    }
}
