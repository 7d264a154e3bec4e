// Stand-in for the unserved WaveSideBar library: a vertical index bar; touched letters bulge out in a wave and the picked one is reported.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float itemHeight;
    private final float columnWidth;
    /**
     * Starts with no letters until setIndexItems is called, whereas the library starts with A to Z
     * and #.
     */
    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener listener;
    private int selected = -1;
    private float touchY;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size, colors and the right-edge position are fixed and attrs is not read, unlike
        // the library, which takes these from XML attributes.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        itemHeight = textSize * 1.5f;
        columnWidth = textSize * 2;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setColor(0xFF3F8CFF);
    }

    public void setIndexItems(String... items) {
        indexItems = items;
        selected = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float top() {
        return (getHeight() - itemHeight * indexItems.length) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && (event.getX() < getWidth() - columnWidth || indexItems.length == 0)) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else if (indexItems.length > 0) {
            touchY = event.getY();
            int index = Math.max(0, Math.min(indexItems.length - 1, (int) ((touchY - top()) / itemHeight)));
            if (index != selected) {
                selected = index;
                if (listener != null) listener.onSelectIndexItem(indexItems[index]);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnX = getWidth() - columnWidth / 2;
        float top = top();
        float waveRadius = itemHeight * 4;
        for (int i = 0; i < indexItems.length; i++) {
            float centerY = top + itemHeight * (i + 0.5f);
            float x = columnX;
            if (selected >= 0) {
                float distance = Math.abs(centerY - touchY);
                if (distance < waveRadius) x -= columnWidth * (float) Math.cos(distance / waveRadius * Math.PI / 2);
            }
            textPaint.setColor(i == selected ? bubblePaint.getColor() : Color.GRAY);
            canvas.drawText(indexItems[i], x, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        if (selected >= 0) {
            float radius = textSize * 1.6f;
            float cx = getWidth() - columnWidth * 3 - radius;
            canvas.drawCircle(cx, touchY, radius, bubblePaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(indexItems[selected], cx, touchY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
