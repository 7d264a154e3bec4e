/*
 * Shows an image with each corner cut to a quarter-ellipse curve. The constructor fixes the radii
 * in pixels and builds two paints. draw() renders the image into an offscreen bitmap, erases each
 * corner with the DST_OUT paint, then copies the bitmap onto the real canvas.
 */
package com.caltevex.android.widget.commentview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import locket.live.R;

public class RoundAngleImageView extends AppCompatImageView {
  /**
   * Corner ellipse radii in pixels; each arc's bounding rectangle is twice these.
   */
  public int roundWidth = 10, roundHeight = 10;
  public Paint bitmapPaint, cornerPaint;

  public RoundAngleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
      // When attributes exist but this one is unset, the default 10 is kept as raw pixels, unlike
      // the density scaling in the branch below.
      roundWidth = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
      roundHeight = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
      typedArray.recycle();
    } else {
      float density = context.getResources().getDisplayMetrics().density;
      // The float product is narrowed back to int: density 2.75 gives 27.5, stored as 27.
      roundWidth *= density;
      roundHeight *= density;
    }

    cornerPaint = new Paint();
    cornerPaint.setColor(-1);
    cornerPaint.setAntiAlias(true);
    // DST_OUT keeps destination pixels only where the source is transparent, so the opaque -1 fill
    // clears everything under each corner path.
    cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    bitmapPaint = new Paint();
    bitmapPaint.setXfermode(null);
  }

  @Override
  public final void draw(Canvas canvas) {
    Bitmap bits = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);//带透明值
    Canvas canvas2 = new Canvas(bits);
    // Drawing into canvas2 first means the erasing touches only this view's pixels, not whatever
    // lies behind it on the real canvas.
    super.draw(canvas2);//先将当前控件中的图片绘制在画布canvas2上
    //左上角
    Path path = new Path();
    path.moveTo(0, roundHeight);
    path.lineTo(0, 0);
    path.lineTo(roundWidth, 0);
    // The arc starts at -90, the ellipse's top point (roundWidth, 0), and sweeps counterclockwise
    // to (0, roundHeight). With radii 10, the erased patch lies between corner (0,0) and the curve
    // from (10,0) to (0,10).
    path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
    path.close();
    canvas2.drawPath(path, cornerPaint);
    //右上角
    path = new Path();
    path.moveTo(getWidth(), roundHeight);
    path.lineTo(getWidth(), 0);
    path.lineTo(getWidth() - roundWidth, 0);
    path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90, 90);
    path.close();
    canvas2.drawPath(path, cornerPaint);
    //左下角
    path = new Path();
    path.moveTo(0, getHeight() - roundHeight);
    path.lineTo(0, getHeight());
    path.lineTo(roundWidth, getHeight());
    path.arcTo(new RectF(0, getHeight() - roundHeight * 2, 0 + roundWidth * 2, getHeight()), 90, 90);
    path.close();
    canvas2.drawPath(path, cornerPaint);
    // 右下角
    path = new Path();
    path.moveTo(getWidth() - roundWidth, getHeight());
    path.lineTo(getWidth(), getHeight());
    path.lineTo(getWidth(), getHeight() - roundHeight);
    path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
    path.close();
    canvas2.drawPath(path, cornerPaint);

    canvas.drawBitmap(bits, 0, 0, bitmapPaint);
    // A new bitmap is made on every draw, so on a software canvas it is freed as soon as it has
    // been copied; a hardware canvas only records the draw and still needs the bitmap afterwards.
    if (!canvas.isHardwareAccelerated()) {
      bits.recycle();
    }
  }

}
