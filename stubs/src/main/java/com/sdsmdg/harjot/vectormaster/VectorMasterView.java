// Stand-in for the unserved VectorMaster library: a View drawing a <vector> drawable (attr vector_src) from editable path models.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import com.sdsmdg.harjot.vectormaster.models.VectorModel;

public class VectorMasterView extends View {
    private final VectorModel vectorModel;

    public VectorMasterView(Context context) {
        this(context, null);
    }

    public VectorMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = 0;
        int attr = context.getResources().getIdentifier("vector_src", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
            src = a.getResourceId(0, 0);
            a.recycle();
        }
        vectorModel = new VectorModel(this, src);
    }

    public VectorModel getVectorModel() {
        return vectorModel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        vectorModel.draw(canvas, getWidth(), getHeight());
    }
}
