/*
 * Text view that outlines its text by drawing it twice, first filled in the current text color,
 * then stroked in the stroke color at the set width. With a width of zero or less it draws as a
 * plain text view.
 */
package locket.live.ui.photo.edit.painter.text.view;

import util.DimenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class StrokedTextView extends androidx.appcompat.widget.AppCompatTextView {

    protected StrokedTextView() {
        super(null);
    }

    public StrokedTextView(Context context) {
        super(context);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        // Width arrives in dp and is stored in pixels; zero or less turns the outline off.
        this.strokeWidthPx = DimenUtils.dpToPx(strokeWidth);
    }

    public int strokeColor;

    public float strokeWidthPx;

    public boolean drawingStroke;

    @Override
    public final void invalidate() {
        // Swapping the text color inside onDraw would request another redraw; skipping invalidate
        // while the flag is set stops each draw from scheduling the next.
        if (drawingStroke) {
            return;
        }
        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (strokeWidthPx > 0f) {
            drawingStroke = true;

            Paint paint = getPaint();

            // draw fill text first
            paint.setStyle(Paint.Style.FILL);

            super.onDraw(canvas);

            // Saved so the fill color is restored after the stroke pass.
            int textColor = getCurrentTextColor();

            // change paint style to STROKE
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidthPx);

            setTextColor(strokeColor);

            super.onDraw(canvas);

            setTextColor(textColor);
            drawingStroke = false;
        } else {
            super.onDraw(canvas);
        }
    }
}
