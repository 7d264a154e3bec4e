package app.core

import kotlin.math.roundToInt
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File
import lifecycle.ActivityHolder
import locket.live.LocketApplication
import locket.live.R
import util.DimenUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.signature.ObjectKey
import kotlin.jvm.internal.AndroidUtils

/**
 * Maps avatar URLs to the paths of locally stored copies.
 */
val avatarPrefs: SharedPreferences =
    LocketApplication.appContext.getSharedPreferences("avatar_prefs", Context.MODE_PRIVATE)

/**
 * Loads a resource drawable image into an ImageView, with optional rounded corners (in dp).
 */
fun loadResourceImage(@DrawableRes resId: Int, dp: Int = 0, imageView: ImageView) {
    // Every load in this file uses the application context, so requests are not tied to an
    // activity or fragment lifecycle and are not cancelled when a screen closes.
    if (dp > 0) {
        val context = LocketApplication.appContext
        // A fixed signature of 0 keeps one cache entry per resource across calls.
        Glide.with(context).load(resId)
            .signature(ObjectKey(0L))
            .transform(RoundedCorners(DimenUtils.dpToPx(dp)))
            .into(imageView)
    } else {
        val context = LocketApplication.appContext
        Glide.with(context).load(resId).signature(ObjectKey(0L)).into(imageView)
    }
}

/**
 * Loads an image from a URL into an ImageView, with optional rounded corners (in dp).
 */
fun loadUrlImage(url: String, imageView: ImageView, dp: Int = 0) {
    if (dp > 0) {
        val context = LocketApplication.appContext
        Glide.with(context).load(url)
            .signature(ObjectKey(0L))
            .transform(RoundedCorners(DimenUtils.dpToPx(dp)))
            .into(imageView)
    } else {
        val context = LocketApplication.appContext
        Glide.with(context).load(url).signature(ObjectKey(0L)).into(imageView)
    }
}

/**
 * Loads an avatar from a URL, preferring a locally stored copy when one exists.
 * The current drawable stays while loading; the given resource is shown on error.
 */
fun loadImageWithPlaceholder(
    url: String?,
    imageView: ImageView?,
    color: Int = Color.parseColor("#1A000000"),
    @DrawableRes placeholder: Int = R.drawable.ic_image_dark
) {
    if (imageView == null) {
        return
    }
    // Skip reloading when the view already shows this URL
    if (imageView.tag as String? == url && url != null) {
        return
    }
    // The tag is set before the request starts, so a repeated call for the same URL is skipped
    // even while the first load is still running.
    imageView.tag = url
    val cachedPath = avatarPrefs.getString(url, "")
    val context = LocketApplication.appContext
    val activity = ActivityHolder.activityRef?.get()
    // A stored path is used only while its file still exists; otherwise the URL is loaded. Keeping
    // the current drawable as placeholder avoids a blank flash between avatars.
    Glide.with(context)
        .load(if (cachedPath != null && File(cachedPath).exists()) cachedPath else url)
        .skipMemoryCache(false)
        .dontAnimate()
        .placeholder(imageView.drawable)
        .error(AppCompatResources.getDrawable(activity ?: LocketApplication.appContext, placeholder))
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .transform(CircleCrop(), BorderTransformation(color))
        .into(imageView)
}

/**
 * Loads an image from a URL using the given value as cache signature, with a placeholder.
 */
fun loadImageWithCacheDuration(url: String, imageView: ImageView, cacheTimeMillis: Long) {
    val context = LocketApplication.appContext
    // The signature is the only part that depends on cacheTimeMillis: a new value makes Glide
    // treat this as a different cache entry and load again.
    val request = Glide.with(context).load(url).signature(ObjectKey(cacheTimeMillis))
    val activity = ActivityHolder.activityRef?.get()
    request.placeholder(AppCompatResources.getDrawable(activity ?: LocketApplication.appContext, 2131231464))
        .into(imageView)
}

/**
 * Loads a bitmap from a URL and attaches callbacks upon success or failure.
 */
fun loadImageWithCallbacks(
    url: String,
    imageView: ImageView?,
    onSuccessCallback: (() -> Unit)?,
    onErrorCallback: (() -> Unit)?
) {
    val target = ImageLoadTarget(imageView ?: return, onSuccessCallback ?: {}, onErrorCallback ?: {})
    val context = LocketApplication.appContext
    Glide.with(context).asBitmap().load(url)
        .signature(ObjectKey(0L))
        .into(target)
}

/**
 * Creates a bitmap of the given size with the drawable resource drawn centered in it.
 * Preserves the drawable's proportions.
 */
fun createScaledDrawableBitmap(context: Context, @DrawableRes drawableRes: Int, width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val drawable = ResourcesCompat.getDrawable(context.resources, drawableRes, null)
    if (drawable != null) {
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // The smaller of the two ratios fits the drawable inside the bitmap without distortion.
        // Example: 48x24 into 100x100 gives min(2.08, 4.17), so 100x50, drawn at left 0, top 25.
        var scale = canvas.width.toFloat() / intrinsicWidth
        val heightScale = canvas.height.toFloat() / intrinsicHeight
        if (scale > heightScale) {
            scale = heightScale
        }
        val scaledWidth = (intrinsicWidth * scale + 0.5f).toInt()
        val scaledHeight = (intrinsicHeight * scale + 0.5f).toInt()
        // Halving centres the drawable; an odd remainder leaves the extra pixel at the right or
        // bottom.
        val left = (canvas.width - scaledWidth) shr 1
        val top = (canvas.height - scaledHeight) shr 1
        drawable.setBounds(left, top, scaledWidth + left, scaledHeight + top)
        drawable.draw(canvas)
    }
    // Without a drawable the bitmap is returned blank and transparent.
    return bitmap
}

/**
 * Retrieves a frame of a video file, cropped to a centered square.
 */
fun getVideoFrameThumbnail(context: Context, videoPath: String): Bitmap? {
    val retriever = MediaMetadataRetriever()
    var bitmap: Bitmap? = null
    val frameAtTime: Bitmap? = try {
        retriever.setDataSource(context, Uri.fromFile(File(videoPath)))
        retriever.frameAtTime
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        null
    } finally {
        retriever.release()
    }
    if (frameAtTime != null) {
        val width = frameAtTime.width
        val height = frameAtTime.height
        // The square side is the shorter dimension. Example: 1920x1080 crops a 1080 square
        // starting at x 420, y 0.
        val cropWidth = if (width >= height) height else width
        bitmap = Bitmap.createBitmap(
            frameAtTime,
            (frameAtTime.width - cropWidth) / 2,
            (frameAtTime.height - cropWidth) / 2,
            cropWidth,
            cropWidth
        )
    }
    // Null when the file is rejected or no frame is available.
    return bitmap
}

/**
 * Calculates an appropriate inSampleSize for decoding images based on target dimensions.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, width: Int, height: Int): Int {
    val outHeight = options.outHeight
    val outWidth = options.outWidth
    AndroidUtils.logWithLevel("DevTag", "calculateInSampleSize: $outWidth, $outHeight", 4)
    // Both branches overwrite this value.
    var inSampleSize = 4
    if (outHeight <= height && outWidth <= width) {
        inSampleSize = 1
    } else {
        var heightRatio = (outHeight.toFloat() / height + 0.5f).roundToInt()
        val widthRatio = (outWidth.toFloat() / width + 0.5f).roundToInt()
        AndroidUtils.logWithLevel("DevTag", "calculateInSampleSize: $widthRatio, $heightRatio", 4)
        // The larger ratio wins so both dimensions end up within the target.
        if (heightRatio < widthRatio) {
            heightRatio = widthRatio
        }
        // Ratios 1 and 2 are kept, 3 to 6 become 4, 7 becomes 8, and 8 or more are kept.
        // BitmapFactory rounds values that are not powers of two down to one.
        inSampleSize = when {
            heightRatio < 3 -> heightRatio
            heightRatio < 6.5 -> 4
            heightRatio < 8 -> 8
            else -> heightRatio
        }
    }
    return inSampleSize
}
