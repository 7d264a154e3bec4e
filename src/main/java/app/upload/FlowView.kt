/*
 * Fills the overlay with a friend. Glide loads the avatar as a circular 37dp bitmap. Once the
 * bitmap arrives, the code sets the image and name and shows the overlay for five seconds. It also
 * makes a tap on the flow view switch pages and close the dialog.
 */
package app.upload

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.ActivityUtils
import app.core.ColorOverlayTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import util.DimenUtils
import app.core.setClickListener

class FlowView(activity: Activity) : FlowOverlayView<FriendsEntity>(activity, R.layout.layout_flow) {

    override fun showFriend(friend: FriendsEntity, s: String) {
        // No separator is added, so first name "A" and last name "B" show as "AB".
        val name = "${friend.firstName}${friend.lastName}"
        val w1 = DimenUtils.dpToPx(37)
        val h1 = DimenUtils.dpToPx(37)
        val target = object : SimpleTarget<Bitmap>(w1, h1) {
            // Only onResourceReady is overridden, so if no bitmap is delivered the overlay stays
            // invisible.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                flowAvatar.setImageBitmap(resource)
                flowAvatarName.text = name
                setVisibility(VISIBLE)
                // Each delivered bitmap schedules its own hide after 5000 ms.
                postDelayed({ setVisibility(GONE) }, 5000)
                val flow: View = this@FlowView.findViewById(R.id.flow)
                flow.setClickListener(
                    FlowDismissListener(this@FlowView),
                )
            }
        }
        // Nothing is loaded once the activity is no longer alive; the request itself uses the
        // application context.
        if (ActivityUtils.isActivityAlive(activity)) {
            val avatar = friend.avatar
            var glideRequest = Glide.with(activity.applicationContext)
                .asBitmap()
                .load(if (avatar.isBlank()) R.drawable.ic_avatar_default else avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .error(R.drawable.ic_avatar_default)
            LocketApplication.appContext
            // Alpha 0x1A is about 10% opacity, which gives a light black tint.
            val overlayColor = Color.parseColor("#1A000000")
            glideRequest = glideRequest
                .transform(
                    ColorOverlayTransform(overlayColor),
                    CircleCrop(),
                )
            glideRequest.into(target)
        }
    }

    override fun onRefuse(o: FriendsEntity) {
    }
}
