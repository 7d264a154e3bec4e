/*
 * Holds the shared state and touch handling for a sticker drawn on a view. drawMatrix positions
 * the sticker, and each change is copied into matrixValue.value so the transform persists.
 * onTouchEvent turns one-finger moves into translation and two-finger moves into scale and
 * rotation around the mapped center. On release it either restores the transform saved at
 * touch-down, when the sticker's mapped rect no longer meets boundsRect, or treats a short,
 * unmoved touch as a tap. refresh(true) drops the bitmap and posts a task that runs the subclass's
 * renderBitmap on the IO dispatcher and then invalidates the view.
 */
package app.photo.sticker

import locket.live.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.core.getDimensionPixelSizeCompat
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.ui.photo.edit.base.stickerview.MatrixValue
import util.DimenUtils

abstract class StickerBase(

  @JvmField
  var index: Int,

  @JvmField
  val context: Context,

  val matrixValue: MatrixValue

) : BitmapProvider {

  /**
   * Uses the main looper, so the render task is queued on the main thread and refresh can remove a
   * pending task before posting a new one.
   */
  private val handler = Handler(Looper.getMainLooper())

  // runs on the main thread; renders the bitmap off the main thread and redraws the view afterwards
  private val renderBitmapTask = Runnable {
    // Rendering runs on the IO dispatcher, matching BitmapProvider's @WorkerThread marking, and
    // the job is kept so refresh(true) can cancel it.
    renderJob = GlobalScope.launch(Dispatchers.IO) {
      // A zero width or height skips rendering, but the view is still invalidated.
      if (width != 0 && height != 0) {
        renderBitmap(width, height)
      }

      withContext(Dispatchers.Main) {
        view?.postInvalidate()
      }
    }
  }

  val borderSize = BorderDimens.halfBorderWidth

  val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
    strokeWidth = getDimensionPixelSizeCompat(R.dimen.glide_border_dp_2).toFloat()
  }

  var state = 0
  /**
   * The renamed JVM accessors avoid a clash between the default getter getBitmap() and
   * BitmapProvider.getBitmap().
   */
  @get:JvmName("bitmapField") @set:JvmName("bitmapField")
  var bitmap: Bitmap? = null
  var width = 0
  var height = 0
  var valid = false
  var rotation = 0.0f
  val rotateMatrix = Matrix()

  @JvmField
  var view: View? = null

  @JvmField
  var listener: BitmapProvider.Callback? = null

  @JvmField
  var enabled = true

  private var savedValues: FloatArray? = null
  val cornerPoints = FloatArray(8)
  private val downPoint = PointF()
  private val startPoint = PointF()
  private val lastVector = PointF()
  private val currentVector = PointF()
  private val pointer1 = PointF()
  private val pointer2 = PointF()
  /**
   * Sticker bounds before transformation; on release they are mapped through drawMatrix and tested
   * against boundsRect.
   */
  val baseRect = RectF()
  private val mappedRect = RectF()
  val boundsRect = RectF()
  private val touchSlop = DimenUtils.dpToPx(2)
  val drawMatrix = Matrix()
  private val inverseMatrix = Matrix()
  /**
   * Five x/y pairs in sticker space; updateMatrixValues maps them, and the fifth pair becomes the
   * pivot center.
   */
  val srcPoints = FloatArray(10)
  private val dstPoints = FloatArray(10)
  val tmpPoints = FloatArray(8)
  val center = PointF()
  val touchRect = RectF()
  val cornerRect = RectF()
  /**
   * Scratch arrays shared by both hit tests, so each call overwrites the previous result.
   */
  private val mappedPoint = FloatArray(2)
  private val touchPoint = FloatArray(2)
  private val rotationMatrix = Matrix()
  private var lastDistance = 0f
  private var touchMode = 0
  private var inCorner = false
  private var downTime: Long = 0

  private var renderJob: Job? = null

  open fun toggleEnabled() {
    enabled = !enabled
  }

  fun disable() {
    enabled = false
    refresh(false)
  }

  fun refresh(force: Boolean) {
    // Cancelling the running job and replacing any queued task leaves at most one render pending;
    // the null bitmap makes DrawableSticker rebuild its image.
    if (force) {
      valid = false
      bitmap?.recycle()
      bitmap = null

      renderJob?.cancel()

      handler.removeCallbacks(renderBitmapTask)
      handler.post(renderBitmapTask)
    } else {
      view?.postInvalidate()
    }
  }

  fun onTouchEvent(event: MotionEvent) {
    val action = event.action
    // Masking with 0xFF strips the pointer index bits; the cases below are MotionEvent's
    // ACTION_DOWN (0), ACTION_UP (1), ACTION_MOVE (2) and ACTION_POINTER_DOWN (5).
    val actionMasked = action and 0xFF
    val startPoint = startPoint
    val downPoint = downPoint
    val values = matrixValue.value
    val drawMatrix = drawMatrix
    when (actionMasked) {
      0 -> {
        // The values are cloned because updateMatrixValues writes into matrixValue.value in place.
        savedValues = values.clone()
        touchMode = 1
        startPoint[event.x] = event.y
        downPoint.set(startPoint)
        // True on either touchRect or cornerRect, which selects the tap branch on release.
        inCorner = isTouchInside(event.x, event.y) || isInCornerArea(event.x, event.y)
        downTime = System.currentTimeMillis()
      }
      1 -> {
        drawMatrix.mapRect(mappedRect, baseRect)
        // intersect also shrinks mappedRect, but the result is used here only as a test.
        if (!mappedRect.intersect(boundsRect)) {
          // If the sticker was dragged fully outside boundsRect, the down-time transform is
          // restored in both matrixValue and drawMatrix.
          matrixValue.value = savedValues!!
          drawMatrix.setValues(matrixValue.value)
          updateMatrixValues()
        } else {
          val quickTap = System.currentTimeMillis() - downTime < 250L

          // Compares the last applied drag point with the start, with a 20 px limit; for example,
          // a start x of 100 and a last applied x of 125 counts as moved.
          val moved = (abs(downPoint.x - startPoint.x) > 10f * 2) || (abs(downPoint.y - startPoint.y) > 10f * 2)
          // Any second finger sets touchMode to 2, so a pinch never ends in a tap.
          if (touchMode == 1 && !moved) {
            if (inCorner) {
              if (quickTap) {
                if (isTouchInside(event.x, event.y)) {
                  disable()
                  listener?.onTap()
                  listener?.onEdit()
                } else {
                  // A quick tap on cornerRect but outside touchRect toggles; slower touches on
                  // either area do nothing.
                  toggleEnabled()
                }
              }
            } else {
              // A touch outside both areas disables the sticker and reports a tap, whatever its
              // duration.
              disable()
              listener?.onTap()
            }
          }
        }
        // startPoint is not reset; the next down overwrites it.
        downPoint[0f] = 0f

        lastVector[0f] = 0f
        currentVector[0f] = 0f
        lastDistance = 0f
        inCorner = false
        touchMode = 0
      }
      2 -> {
        if (touchMode == 1) {
          val dx = event.x - downPoint.x
          val dy = event.y - downPoint.y
          // downPoint moves only when a step is applied, so small moves add up until they pass
          // touchSlop and are then applied in one jump.
          if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
            drawMatrix.postTranslate(dx, dy)
            updateMatrixValues()
            downPoint[event.x] = event.y
          }
        }
        if (touchMode == 2) {
          // Any other pointer count leaves the transform unchanged; since pointer-up is not
          // handled, the remaining finger also won't drag after one finger lifts.
          if (event.pointerCount == 2) {
            pointer1[event.getX(0)] = event.getY(0)
            pointer2[event.getX(1)] = event.getY(1)
            val dx = pointer1.x - pointer2.x
            val dy = pointer1.y - pointer2.y
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            // This is the ratio to the previous distance, so going from 100 to 120 px scales by
            // 1.2 around center.
            val scale = distance / lastDistance
            drawMatrix.postScale(scale, scale, center.x, center.y)
            updateMatrixValues()
            lastDistance = distance
            currentVector[pointer1.x - pointer2.x] = pointer1.y - pointer2.y
            // signed angle in degrees between the previous and the current pointer vector
            val lastLength = sqrt((lastVector.y * lastVector.y + lastVector.x * lastVector.x).toDouble()).toFloat()
            val normalizedVector1 = PointF(lastVector.x / lastLength, lastVector.y / lastLength)
            val currentLength = sqrt((currentVector.y * currentVector.y + currentVector.x * currentVector.x).toDouble()).toFloat()
            val normalizedVector2 = PointF(currentVector.x / currentLength, currentVector.y / currentLength)
            // For example, a previous vector of (100, 0) and a current one of (0, 100) give atan2
            // values of 0° and 90°, so the rotation is +90°.
            val angle = ((atan2(normalizedVector2.y.toDouble(), normalizedVector2.x.toDouble()) -
              atan2(normalizedVector1.y.toDouble(), normalizedVector1.x.toDouble())) * (180.0 / PI)).toFloat()
            drawMatrix.postRotate(angle, center.x, center.y)
            // rotationMatrix accumulates only the rotation part of the gesture.
            rotationMatrix.postRotate(angle)
            updateMatrixValues()
            lastVector[currentVector.x] = currentVector.y
          }
        }
      }
      5 -> {
        // Only exactly two pointers start a pinch; this records the baseline vector and distance.
        if (event.pointerCount == 2) {
          touchMode = 2
          pointer1.set(event.getX(0), event.getY(0))
          pointer2.set(event.getX(1), event.getY(1))
          lastVector[pointer1.x - pointer2.x] = pointer1.y - pointer2.y
          val dx = pointer1.x - pointer2.x
          val dy = pointer1.y - pointer2.y
          lastDistance = sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        }
      }
    }
  }

  fun isTouchInside(x: Float, y: Float): Boolean {
    touchPoint[0] = x
    touchPoint[1] = y

    rotateMatrix.reset()
    // The point is turned back by rotation around the rect center, so the axis-aligned contains
    // test matches the rotated area.
    rotateMatrix.postRotate(rotation, touchRect.centerX(), touchRect.centerY())
    rotateMatrix.invert(inverseMatrix)
    inverseMatrix.mapPoints(mappedPoint, touchPoint)

    return touchRect.contains(mappedPoint[0], mappedPoint[1])
  }

  fun isInCornerArea(x: Float, y: Float): Boolean {
    touchPoint[0] = x
    touchPoint[1] = y

    rotateMatrix.reset()
    rotateMatrix.postRotate(rotation, cornerRect.centerX(), cornerRect.centerY())
    rotateMatrix.invert(inverseMatrix)
    inverseMatrix.mapPoints(mappedPoint, touchPoint)

    AndroidUtils.logWithLevel(this, "touchInArea $cornerRect, ${touchPoint[0]}, ${touchPoint[1]}, ${mappedPoint[0]}, ${mappedPoint[1]}", 4)

    return cornerRect.contains(mappedPoint[0], mappedPoint[1])
  }

  fun updateMatrixValues() {
    // Refreshes the center pivot before copying the nine matrix values into the persisted array.
    drawMatrix.mapPoints(dstPoints, srcPoints)
    center[dstPoints[8]] = dstPoints[9]
    drawMatrix.getValues(matrixValue.value)
  }

}
