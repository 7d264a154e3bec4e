package locket.live.ui.photo

import android.graphics.Bitmap
import android.view.View
import dimension.dpToPx
import java.util.concurrent.atomic.AtomicInteger
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.history.entity.HistoryEntity
import app.core.ColorOverlayTransform
import util.enable
import util.getColorCompat

suspend fun loadAvatars(list: List<HistoryEntity>, fragment: SquareCaptureFragment) {
    // An empty history hides the top bar and skips all loading.
    if (list.isEmpty()) {
        fragment._binding?.topBar?.visibility = View.GONE
        return
    }
    // Tapping the top bar opens the share dialog.
    fragment._binding?.topBar?.enable(ShowShareDialogAction(fragment))

    val avatars = ArrayList<FriendsEntity>()
    // Friends missing from the repository are dropped, so avatars can be shorter than list, while
    // list itself goes to each target unchanged.
    for (item in list) {
        val friend = FriendsRepository.getInstance()
            .fetchFriendEntity(item.sendFirebaseUid)
        if (friend != null) {
            avatars.add(friend)
        }
    }

    // Array and counter are both sized to avatars: one slot and one decrement per friend.
    val bitmaps = arrayOfNulls<Bitmap>(avatars.size)
    val counter = AtomicInteger(avatars.size)
    for ((index, friend) in avatars.withIndex()) {
        val w = dpToPx(44)
        val h = dpToPx(44)
        val target = AvatarBitmapTarget(bitmaps, index, counter, fragment, list, w, h)
        // A blank avatar URL falls back to the bundled no-avatar drawable.
        val src: Any = if (friend.avatar.isBlank()) R.drawable.ic_no_avatar else friend.avatar
        // Without a context no overlay is built and null is passed as the transformation.
        val overlay = fragment.context?.let { context ->
            val color = context.getColorCompat(R.color.transparent_white_40)
            LocketApplication.appContext()
            ColorOverlayTransform(color)
        }
        val builder = com.bumptech.glide.b.b(fragment.context).d(fragment).b()
            .G(src)
            .z(h0.f.y(y.j()))
            .e(R.drawable.ic_no_avatar)
            .w(*arrayOf<p.h_2<Bitmap>?>(overlay)) as com.bumptech.glide.j<Bitmap>
        builder.E(target, null, builder, l0.d_2.a)
    }
}
