// Stand-in for the unserved HappyBubble library: a FrameLayout drawn as a rounded bubble with a shadow and a look (arrow) on its top edge.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bubbleColor = Color.WHITE;
    private int shadowColor = Color.GRAY;
    private int lookLength;
    private int lookWidth;
    int shadowRadius;
    private int bubbleRadius;
    private int shadowX;
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Shadow layers on shapes draw only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBubbleColor(int color) { bubbleColor = color; invalidate(); }
    public void setShadowColor(int color) { shadowColor = color; invalidate(); }
    public void setLookLength(int length) { lookLength = length; updatePadding(); }
    public void setLookWidth(int width) { lookWidth = width; invalidate(); }
    public void setShadowRadius(int radius) { shadowRadius = radius; updatePadding(); }
    public void setBubbleRadius(int radius) { bubbleRadius = radius; invalidate(); }
    public void setShadowX(int x) { shadowX = x; updatePadding(); }

    /** x of the look's tip, from this layout's left edge; -1 centres it. */
    void setLookPosition(int x) { lookPosition = x; invalidate(); }

    private void updatePadding() {
        int side = shadowRadius + Math.abs(shadowX);
        setPadding(side, shadowRadius + lookLength, side, shadowRadius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = shadowRadius, top = shadowRadius + lookLength;
        float right = getWidth() - shadowRadius, bottom = getHeight() - shadowRadius;
        float half = lookWidth / 2f;
        float tip = lookPosition < 0 ? getWidth() / 2f : lookPosition;
        tip = Math.max(left + bubbleRadius + half, Math.min(right - bubbleRadius - half, tip));
        path.reset();
        path.addRoundRect(left, top, right, bottom, bubbleRadius, bubbleRadius, Path.Direction.CW);
        // The look is always drawn on the top edge, pointing up. HappyBubble's BubbleLayout can
        // put it on any of the four sides.
        path.moveTo(tip - half, top);
        path.lineTo(tip, top - lookLength);
        path.lineTo(tip + half, top);
        path.close();
        paint.setColor(bubbleColor);
        // Only a horizontal shadow offset is applied; the vertical offset is always 0.
        paint.setShadowLayer(shadowRadius, shadowX, 0, shadowColor);
        canvas.drawPath(path, paint);
    }
}
