/*
 * Shows the senders of history entries as round 44dp avatars in the top bar. It resolves each
 * entry's sender to a friend record, then starts one Glide bitmap load per match into an
 * AvatarBitmapTarget. The targets share a result array and a countdown, and the fragment gets
 * loadAvatarsDone once all loads finish.
 */
package locket.live.ui.photo

import android.graphics.Bitmap
import android.view.View
import java.util.concurrent.atomic.AtomicInteger
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.history.entity.HistoryEntity
import app.core.ColorOverlayTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.Transformation
import util.DimenUtils
import app.core.getColorCompat
import app.core.setClickListener

suspend fun loadAvatars(list: List<HistoryEntity>, fragment: SquareCaptureFragment) {
    // An empty history hides the top bar and starts no loads.
    if (list.isEmpty()) {
        fragment._binding?.topBar?.visibility = View.GONE
        return
    }
    fragment._binding?.topBar?.setClickListener(ShowShareDialogAction(fragment))

    // Entries whose sender has no friend record are skipped, and a sender who appears in two
    // entries is added twice. With 5 entries and 3 matches the array and counter both have size 3.
    val avatars = ArrayList<FriendsEntity>()
    for (item in list) {
        val friend = FriendsRepository.getInstance()
            .getFriendByFirebaseId(item.sendFirebaseUid)
        if (friend != null) {
            avatars.add(friend)
        }
    }

    val bitmaps = arrayOfNulls<Bitmap>(avatars.size)
    // The countdown starts at the number of matched friends. With zero matches no target is
    // created, so loadAvatarsDone is not called from here.
    val counter = AtomicInteger(avatars.size)
    for ((index, friend) in avatars.withIndex()) {
        val w = DimenUtils.dpToPx(44)
        val h = DimenUtils.dpToPx(44)
        // The full history list is passed on, not the matched friends, so slot indexes follow the
        // avatars list.
        val target = AvatarBitmapTarget(bitmaps, index, counter, fragment, list, w, h)
        // A blank avatar URL loads the placeholder drawable instead of a URL.
        val src: Any = if (friend.avatar.isBlank()) R.drawable.ic_no_avatar else friend.avatar
        // Without a context no overlay is built and only the circle crop is applied.
        val overlay = fragment.context?.let { context ->
            val color = getColorCompat(context, R.color.transparent_white_40)
            LocketApplication.appContext
            ColorOverlayTransform(color)
        }
        // The same placeholder is the error image, and transformations run in order: the tint
        // overlay when present, then the circle crop.
        val builder = Glide.with(fragment).asBitmap()
            .load(src)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .error(R.drawable.ic_no_avatar)
            .transform(*listOfNotNull<Transformation<Bitmap>>(overlay, CircleCrop()).toTypedArray())
        builder.into(target)
    }
}
