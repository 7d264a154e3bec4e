/*
 * Image view that clips its drawing to a rounded rectangle with a separate radius for each corner.
 * Radii come from styled attributes at construction, with a shared default filling any corner left
 * at zero, and setCorner replaces all four. Each draw rebuilds one reused path from the size
 * stored in onLayout and skips clipping when the view is too small for the radii.
 */
package locket.live.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import locket.live.R;

public class RoundCornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    public float viewWidth;

    public float viewHeight;

    public int cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;

    public final Path clipPath = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

        // Every value is read by fixed styleable index and falls back to 0 when the attribute is
        // absent.
        final int cornerSizeDefault = styledAttributes.getDimensionPixelSize(2, 0);
        cornerTopLeft = styledAttributes.getDimensionPixelSize(1, 0);
        cornerTopRight = styledAttributes.getDimensionPixelSize(4, 0);
        cornerBottomLeft = styledAttributes.getDimensionPixelSize(0, 0);
        cornerBottomRight = styledAttributes.getDimensionPixelSize(3, 0);

        // Zero means unset, so an explicit 0 on one corner cannot override a nonzero default.
        if (cornerTopLeft == 0) {
            cornerTopLeft = cornerSizeDefault;
        }

        if (cornerTopRight == 0) {
            cornerTopRight = cornerSizeDefault;
        }

        if (cornerBottomLeft == 0) {
            cornerBottomLeft = cornerSizeDefault;
        }

        if (cornerBottomRight == 0) {
            cornerBottomRight = cornerSizeDefault;
        }
        styledAttributes.recycle();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Sum of the larger radii along each edge; e.g. top left 20, top right 30, bottom left 10,
        // bottom right 40 give minWidth 20+40=60 and minHeight 30+40=70.
        final int minWidth = Math.max(cornerTopLeft, cornerBottomLeft) + Math.max(cornerTopRight, cornerBottomRight);
        final int minHeight = Math.max(cornerTopLeft, cornerTopRight) + Math.max(cornerBottomLeft, cornerBottomRight);
        // Width may equal its minimum but height must exceed it; otherwise the image draws
        // unclipped.
        if (viewWidth >= minWidth && viewHeight > minHeight) {
            final Path path = clipPath;

            path.reset();

            // Outline with a separate radius for each corner.
            path.moveTo(cornerTopLeft, 0);
            path.lineTo(viewWidth - cornerTopRight, 0);
            // Each quadTo uses the corner point as control, bending the line into a curve toward
            // the next edge.
            path.quadTo(viewWidth, 0, viewWidth, cornerTopRight);
            path.lineTo(viewWidth, viewHeight - cornerBottomRight);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerBottomRight, viewHeight);
            path.lineTo(cornerBottomLeft, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerBottomLeft);
            path.lineTo(0, cornerTopLeft);
            path.quadTo(0, 0, cornerTopLeft, 0);
            // The clip stays on the canvas for super.onDraw, so only the image inside the outline
            // is drawn.
            canvas.clipPath(path);

        }
        super.onDraw(canvas);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both stay 0 until the first layout, so any draw before then fails the size check and
        // skips clipping.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * Set new corner radius.
     */
    public void setCorner(int newCorner) {
        cornerTopLeft = newCorner;
        cornerTopRight = newCorner;
        cornerBottomRight = newCorner;
        cornerBottomLeft = newCorner;
        // Only a redraw is needed because the radii affect the clip, not the size.
        invalidate();
    }
}
