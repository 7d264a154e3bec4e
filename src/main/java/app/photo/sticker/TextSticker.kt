/*
 * Renders a TextElement to a bitmap by configuring an offscreen TextView, measuring it within the
 * requested bounds and drawing it onto a new ARGB bitmap. With outline 0 the text takes the
 * element color. With outline 1 the text is white over a rounded rectangle filled with that color,
 * and any other outline value gives white text with no background. The base class receives the
 * matrixValue that textElement holds at construction, so touch transforms are written into that
 * object. If measuring yields an empty size or drawing throws, the failure is reported to
 * Crashlytics and a scaled text icon is used instead.
 */
package app.photo.sticker

import locket.live.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.createScaledDrawableBitmap
import app.core.getDimensionPixelSizeCompat
import app.core.getFontCompat
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.edit.painter.text.TextElement

class TextSticker(

  index: Int,

  context: Context,

  textElement: TextElement

) : StickerBase(index, context, textElement.matrixValue) {

  /**
   * renderBitmap reads this on every call, but replacing it does not change the matrixValue held
   * by the base class.
   */
  var textElement: TextElement = textElement

  //outline background
  private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL_AND_STROKE
  }

  private val textView: TextView = TextView(context).apply {
    // padding: vertical and horizontal
    val pad = getDimensionPixelSizeCompat(R.dimen.glide_sticker_padding_dp_6)

    setPadding(pad, pad, pad, pad)
    setShadowLayer(2f, 0f, 0f, 0x26000000)
    layoutParams = ViewGroup.LayoutParams(0, 0)
  }

  override fun getBitmap(): Bitmap? {
    return bitmap
  }

  override fun renderBitmap(width: Int, height: Int): Bitmap? {
    val text = textElement.text
    textView.apply {
      this.text = text
      if (textElement.outline == 0) {
        setTextColor(textElement.color)
      } else {
        setTextColor(Color.WHITE)
      }

      gravity = when (textElement.align) {
        0 -> Gravity.LEFT
        1 -> Gravity.CENTER
        2 -> Gravity.RIGHT
        else -> Gravity.CENTER
      }

      // The value is in sp, the default unit of TextView.setTextSize.
      textSize = 18f
      typeface = getFontCompat(textElement.fontRes)
    }

    // UNSPECIFIED lets the view choose its own size, while maxWidth and maxHeight below cap it, so
    // the text wraps at the requested width, padding included.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)

    textView.apply {
      maxWidth = width
      maxHeight = height
      measure(widthSpec, heightSpec)
      layout(0, 0, measuredWidth, measuredHeight)
    }

    val w = textView.measuredWidth
    val h = textView.measuredHeight

    var rendered = false
    if (w > 0 && h > 0) {
      // A Throwable thrown here, for example by createBitmap, is logged with the requested size;
      // rendered stays false, so the fallback replaces any bitmap already assigned.
      try {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap?.let {
          val canvas = Canvas(it)
          if (textElement.outline == 1) {
            val radius = getDimensionPixelSizeCompat(R.dimen.glide_sticker_outline_radio_dp_8).toFloat()
            outlinePaint.color = textElement.color
            // The rounded background covers the whole bitmap, padding included, and is drawn
            // before the text so the text sits on top.
            canvas.drawRoundRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), radius, radius, outlinePaint)
          }
          textView.draw(canvas)
        }
        rendered = true
      } catch (e: Throwable) {
        val re = RuntimeException("${e.message}, $width, $height")
        AndroidUtils.logWarning(this, "create")
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(re)
      }
    }

    // empty measurement or a failed draw falls back to a placeholder icon
    if (!rendered) {
      val re = RuntimeException("${textElement.text}, $width, $height")
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(re)

      val drawableSize = getDimensionPixelSizeCompat(R.dimen.glide_drawable_size_dp_48)
      val imageSize = getDimensionPixelSizeCompat(R.dimen.glide_image_size_dp_28)

      // This placeholder icon is used for both an empty measurement and a failed draw.
      bitmap = createScaledDrawableBitmap(context, R.drawable.ic_text_24, drawableSize, imageSize)
    }

    return bitmap
  }

  // not enabled -> enabled; enabled -> report the index to the listener
  override fun toggleEnabled() {
    // When disabled, 0 + 1 gives 1; when enabled, 1 + 1 gives 2.
    when (((if (enabled) 1 else 0) + 1) % 3) {
      1 -> {
        enabled = true
      }
      0 -> {
        disable()
      }
      2 -> {
        listener?.onIndexChanged(index)
      }
    }
  }

}
