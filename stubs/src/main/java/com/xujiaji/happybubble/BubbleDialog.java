// Stand-in for the unserved HappyBubble library: a Dialog showing bubbleView in a BubbleLayout just below an anchor on screen.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    public enum Position { BOTTOM }

    public int offsetY;
    public int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int layoutMargin;
    public BubbleLayout bubbleLayout;
    public Position bubblePosition;
    public Position[] bubblePositions;
    public View bubbleView;
    public boolean transParentBackground;
    /** The anchor's bounds, relative to location. */
    public Rect highlightRect;
    /** The anchor's top-left on screen. */
    public int[] location = new int[2];
    /** When set, location and highlightRect are read from this view. */
    public View anchorView;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Puts bubbleView into the bubble and sizes the window. */
    public void prepare() {
        if (bubbleLayout == null) bubbleLayout = new BubbleLayout(getContext());
        if (bubbleView != null && bubbleView.getParent() != bubbleLayout) {
            if (bubbleView.getParent() != null) ((ViewGroup) bubbleView.getParent()).removeView(bubbleView);
            bubbleLayout.addView(bubbleView);
        }
        if (bubbleLayout.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            lp.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
            setContentView(bubbleLayout, lp);
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (transParentBackground) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(layoutWidth, layoutHeight);
    }

    /** Places the window below the anchor (the only position there is: BOTTOM). */
    public void layoutHint() {
        if (anchorView != null) {
            anchorView.getLocationOnScreen(location);
            highlightRect = new Rect(0, 0, anchorView.getWidth(), anchorView.getHeight());
        }
        Rect rect = highlightRect != null ? highlightRect : new Rect();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : location[0] + rect.left;
        // The look's tip sits shadowRadius below the bubble layout's top.
        int shadow = bubbleLayout != null ? bubbleLayout.shadowRadius : 0;
        params.y = location[1] + rect.bottom + offsetY - layoutMargin - shadow;
        window.setAttributes(params);
    }

    /** Points the bubble's look at the anchor's centre. */
    public void refreshGuide() {
        if (bubbleLayout == null) return;
        Rect rect = highlightRect != null ? highlightRect : new Rect();
        int windowX = getWindow().getAttributes().x;
        bubbleLayout.setLookPosition(location[0] + rect.centerX() - windowX - layoutMargin);
    }

    @Override
    public void show() {
        prepare();
        layoutHint();
        refreshGuide();
        super.show();
    }
}
