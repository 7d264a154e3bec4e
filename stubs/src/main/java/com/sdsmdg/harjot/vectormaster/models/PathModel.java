// Stand-in for the unserved VectorMaster library: one <path> of a vector drawable with its fill and stroke paints.
package com.sdsmdg.harjot.vectormaster.models;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import androidx.core.graphics.PathParser;

public class PathModel {
    private final View owner;
    private final String name;
    private final Path path;
    /**
     * Fill and stroke colours are fixed at inflation in this stub, unlike VectorMaster's
     * PathModel, which offers setFillColor and setStrokeColor; here updatePaint can only reapply
     * the stroke width.
     */
    private final int fillColor;
    private final int strokeColor;
    private float strokeWidth;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PathModel(View owner, AttributeSet attrs) {
        this.owner = owner;
        TypedArray a = owner.getContext().obtainStyledAttributes(attrs, VectorModel.PATH_ATTRS);
        name = a.getString(0);
        fillColor = a.getColor(1, Color.TRANSPARENT);
        String data = a.getString(2);
        strokeColor = a.getColor(3, Color.TRANSPARENT);
        strokeWidth = a.getFloat(4, 0);
        a.recycle();
        path = data != null ? PathParser.createPathFromPathData(data) : new Path();
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        updatePaint();
    }

    public String getName() {
        return name;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** Applies the current colours and stroke width and redraws the owning view. */
    public void updatePaint() {
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        owner.invalidate();
    }

    void draw(Canvas canvas) {
        if (Color.alpha(fillColor) != 0) canvas.drawPath(path, fillPaint);
        if (Color.alpha(strokeColor) != 0 && strokeWidth > 0) canvas.drawPath(path, strokePaint);
    }
}
