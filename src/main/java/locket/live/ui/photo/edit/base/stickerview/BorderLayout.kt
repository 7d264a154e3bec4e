/*
 * Custom view that draws a list of stickers, each with an optional selection border and a handle
 * bitmap, and picks a sticker on touch. onDraw gives each item the view's size and sets up its
 * points, base rect and drawing matrix once. On first use it centres the sticker; otherwise it
 * restores saved matrix values. It then derives the rotation from the matrix and draws the bitmap,
 * a rotated border and a handle at the border's first corner. onTouch forwards every event to
 * selectedItem and, on a finger lift with nothing selected, selects the topmost item whose corner
 * area contains the point.
 */
package locket.live.ui.photo.edit.base.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.core.createScaledDrawableBitmap
import app.photo.sticker.BorderDimens
import app.photo.sticker.PaintFactory
import app.photo.sticker.StickerBase
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.atan2
import kotlin.math.roundToInt
import locket.live.R

class BorderLayout(context: Context, attrs: AttributeSet?) : View(context, attrs, 0),
    View.OnTouchListener {

    /**
     * The Paint is created on first access.
     */
    val paintLazy: Lazy<Paint> = lazy(PaintFactory)
    val mPaint: Paint get() = paintLazy.value

    init {
        // The view listens to its own touches, so all events reach onTouch.
        setOnTouchListener(this)
    }

    /**
     * Later items are drawn over earlier ones, which is why onTouch searches from the end.
     */
    val items = ArrayList<StickerBase>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Size is reassigned on every draw, so centring and bounds use the current view size.
        items.forEach { bs ->
            bs.width = measuredWidth
            bs.height = measuredHeight
            if (bs.state == 0) {
                // Items without a bitmap are skipped and the loop continues with the next item.
                val bitmap = bs.bitmap ?: return@forEach
                // The setup below runs only while valid is false and sets it true, so it happens
                // once per item.
                if (!bs.valid) {
                    val w = bitmap.width
                    val h = bitmap.height
                    val ps = bs.srcPoints
                    // Corners go clockwise from top-left, then the centre; a 200x100 bitmap gives
                    // (0,0), (200,0), (200,100), (0,100), (100,50).
                    ps[0] = 0F
                    ps[1] = 0F
                    ps[2] = w.toFloat()
                    ps[3] = 0F
                    ps[4] = ps[2]
                    ps[5] = h.toFloat()
                    ps[6] = 0F
                    ps[7] = ps[5]
                    // shr 1 halves with rounding down, so a width of 201 gives 100.
                    ps[8] = (w shr 1).toFloat()
                    ps[9] = (h shr 1).toFloat()

                    // update base rect
                    bs.baseRect.set(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
                    bs.boundsRect.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())

                    bs.valid = true

                    AndroidUtils.logWithLevel(bs, "inited: " + bs.matrixValue.init, 4)
                    // With no saved values, the bitmap is centred: in a 1080x1920 view a 200x100
                    // bitmap is translated by (440, 910). Otherwise the saved values are put back
                    // into drawMatrix.
                    if (!bs.matrixValue.init) {
                        AndroidUtils.logWithLevel(
                            bs,
                            "initMatrix: ${bs.width}, ${bs.height}, ${bitmap.width}, ${bitmap.height}",
                            4
                        )
                        bs.drawMatrix.postTranslate(
                            ((bs.width - bitmap.width) shr 1).toFloat(),
                            ((bs.height - bitmap.height) shr 1).toFloat()
                        )
                        bs.updateMatrixValues()
                        // Copying the matrix into matrixValue keeps it in a parcelable form and
                        // marks it initialised.
                        bs.drawMatrix.getValues(bs.matrixValue.value)
                        bs.matrixValue.init = true
                    } else {
                        bs.drawMatrix.setValues(bs.matrixValue.value)
                    }

                    bs.updateMatrixValues()
                }

                val values = bs.matrixValue.value
                // For a matrix rotated by t degrees, values[0] is s·cos t and values[1] is −s·sin
                // t, so −atan2 gives t. A 30° rotation yields atan2(−0.5s, 0.866s) = −30°, stored
                // as 30, rounded to whole degrees.
                bs.rotation = (
                    -atan2(
                        values[1].toDouble(),
                        values[0].toDouble()
                    ) * (180 / Math.PI)
                ).roundToInt().toFloat()

                // rotateMatrix serves as scratch space: undoing the rotation about bs.center makes
                // mapRect return the unrotated sticker rect rather than a rotated bounding box.
                val matrix = bs.rotateMatrix
                matrix.set(bs.drawMatrix)
                matrix.postRotate(-bs.rotation.toFloat(), bs.center.x, bs.center.y)

                val midRect = bs.cornerRect
                matrix.mapRect(midRect, bs.baseRect)
                AndroidUtils.logWithLevel(bs, "draw $midRect, ${bs.baseRect}", 4)

                // The border stands borderSize outside the sticker on every side.
                midRect.set(
                    midRect.left - bs.borderSize,
                    midRect.top - bs.borderSize,
                    midRect.right + bs.borderSize,
                    midRect.bottom + bs.borderSize
                )

                // update points
                val points = bs.tmpPoints
                points[0] = midRect.left
                points[1] = midRect.top
                points[2] = midRect.right
                points[3] = midRect.top
                points[4] = midRect.right
                points[5] = midRect.bottom
                points[6] = midRect.left
                points[7] = midRect.bottom

                // Rotating the four corners back about the rect centre turns the border the same
                // way as the drawn bitmap.
                matrix.reset()
                matrix.postRotate(bs.rotation.toFloat(), midRect.centerX(), midRect.centerY())

                matrix.mapPoints(points)

                val bm = bs.bitmap
                val paint = bs.paint
                bm?.apply {
                    canvas.drawBitmap(bm, bs.drawMatrix, paint)
                }

                // Only an enabled (selected) item gets the four border edges, the last closing
                // back to the first corner.
                if (bs.enabled) {
                    canvas.drawLine(points[0], points[1], points[2], points[3], paint)
                    canvas.drawLine(points[2], points[3], points[4], points[5], paint)
                    canvas.drawLine(points[4], points[5], points[6], points[7], paint)
                    canvas.drawLine(points[6], points[7], points[0], points[1], paint)
                }

                if (bs.enabled) {
                    bs.apply {
                        // The handle bitmap lives in BorderDimens and is shared by every sticker.
                        // It is created once, as a defaultBorderWidth square, the first time it is
                        // needed.
                        if (BorderDimens.bitmap == null) {
                            BorderDimens.bitmap = createScaledDrawableBitmap(bs.context, 
                                R.drawable.item_scale_99,
                                BorderDimens.defaultBorderWidth,
                                BorderDimens.defaultBorderWidth
                            )
                        }
                        val bmp = BorderDimens.bitmap
                        if (bmp != null) {
                            this.rotateMatrix.reset()
                            // The handle sits on the first rotated corner. With a corner at
                            // (300,400) and borderSize 24, touchRect becomes (276,376,324,424),
                            // and the bitmap is moved to (276,376) and rotated about the corner.
                            val centerX = points[0]
                            val centerY = points[1]
                            val left = centerX - this.borderSize
                            val top = centerY - this.borderSize
                            val right = centerX + this.borderSize
                            val bottom = centerY + this.borderSize
                            this.touchRect.set(left, top, right, bottom)
                            this.rotateMatrix.postTranslate(left, top)
                            this.rotateMatrix.postRotate(this.rotation.toFloat(), points[0], points[1])
                            this.cornerPoints[0] = left
                            this.cornerPoints[1] = top
                            this.cornerPoints[2] = right
                            this.cornerPoints[3] = top
                            this.cornerPoints[4] = right
                            this.cornerPoints[5] = bottom
                            this.cornerPoints[6] = left
                            this.cornerPoints[7] = bottom

                            canvas.drawBitmap(bmp, this.rotateMatrix, paint)
                        }
                    }
                }
            }
        }
    }

    var selectedItem: StickerBase? = null

    /**
     * Every event goes to the selected item first. A new item is chosen only when none is
     * selected, and this method never clears the selection.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        selectedItem?.onTouchEvent(event)
        // ACTION_MASK strips the pointer index bits so the comparison sees only the action.
        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP
            && selectedItem == null
        ) {
            var bs: StickerBase? = null
            val x = event.x
            val y = event.y
            // Searching from the last item makes the topmost drawn sticker win when several
            // overlap.
            for (i in items.size - 1 downTo 0) {
                if (items[i].isInCornerArea(x, y)) {
                    bs = items[i]
                    break
                }
            }
            if (bs != null) {
                bs.enabled = true
                selectedItem = bs
            }
        }

        // The view redraws after every event, and returning true consumes the gesture so later
        // events keep arriving.
        invalidate()
        return true
    }
}
