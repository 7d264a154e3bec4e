/*
 * Holds the views and state for a comment list's load-more area and applies a CommentStyle to it.
 * Unset text, color and typeface values in the style are filled with defaults and non-null colors
 * are parsed. Then the list divider is set, and the load-more holder's progress indicator and text
 * are styled. A flag on the list view and one on the holder keep each part from being styled
 * twice, and storing the style makes later calls return early.
 */
package comment.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.caltevex.android.widget.commentview.CommentView;
import com.caltevex.android.widget.commentview.view.CommentListView;

import java.util.HashMap;

import style.CommentStyle;
import style.LoadMoreViewHolder;

public final class CommentLoadMoreView extends CommentViewHolderBase {
    public CommentAdapterWrapper adapter;
    public CommentListView listView;
    public HashMap styleMap;
    public CommentView.a_2 listener;
    public CommentView commentView;
    public CommentStyle style;
    public Context context;
    public View progressView;
    public View statusView;
    public boolean dividerApplied = false;

    // Fills in defaults for unset style values and applies the style once.
    public final void applyStyle(CommentStyle style) {
        // Does nothing for a null style or once a style is stored. The style is stored only at the
        // end, so an exception partway through leaves this.style null and lets a later call try
        // again.
        if (style == null || this.style != null) {
            return;
        }
        // Defaults are written into the style object that was passed in, so the caller sees them
        // afterwards.
        if (style.loadMoreText == null) {
            style.loadMoreText = "加载更多回复";
        }
        if (style.loadMoreColor == null) {
            style.loadMoreColor = "#000000";
        } else {
            // The parsed value is discarded; Color.parseColor throws IllegalArgumentException on a
            // format it does not recognise, which stops the method before the style is stored.
            Color.parseColor(style.loadMoreColor);
        }
        if (style.loadMoreTypeface == null) {
            style.loadMoreTypeface = Typeface.defaultFromStyle(0);
        }
        if (style.loadingText == null) {
            style.loadingText = "正在加载中";
        }
        if (style.loadingColor == null) {
            style.loadingColor = "#000000";
        } else {
            Color.parseColor(style.loadingColor);
        }
        if (style.loadingTypeface == null) {
            style.loadingTypeface = Typeface.defaultFromStyle(0);
        }
        if (style.accentColor == null) {
            style.accentColor = "#000000";
        } else {
            Color.parseColor(style.accentColor);
        }
        if (style.dividerColor == null) {
            style.dividerColor = "#000000";
        } else {
            Color.parseColor(style.dividerColor);
        }
        CommentListView listView = this.listView;
        String dividerColor = style.dividerColor;
        int dividerHeight = style.dividerHeight;
        // The divider is applied only while listView.b is false, and b is set to true right after.
        if (!listView.b) {
            listView.setDivider(new ColorDrawable(Color.parseColor(dividerColor)));
            listView.setDividerHeight(dividerHeight);
            listView.b = true;
        }
        if (style.progressColor == null) {
            style.progressColor = "#000000";
        } else {
            Color.parseColor(style.progressColor);
        }
        if (style.completeText == null) {
            style.completeText = "全部数据加载完成";
        }
        if (style.completeColor == null) {
            style.completeColor = "#000000";
        } else {
            Color.parseColor(style.completeColor);
        }
        if (style.completeTypeface == null) {
            style.completeTypeface = Typeface.defaultFromStyle(0);
        }
        CommentListView listView2 = this.listView;
        int progressSize = style.progressSize;
        String progressColor = style.progressColor;
        String completeText = style.completeText;
        String completeColor = style.completeColor;
        int completeTextSize = style.completeTextSize;
        Typeface completeTypeface = style.completeTypeface;
        LoadMoreViewHolder loadMoreHolder = listView2.a;
        // Skips styling when the holder is absent or already styled. styled is set only inside the
        // progress-view check, so a holder without a progress view stays eligible on a later call.
        if (loadMoreHolder != null && !loadMoreHolder.styled) {
            View progressBar = loadMoreHolder.progressView;
            if (progressBar != null) {
                // progressSize sets both width and height, so a value of 48 gives a 48 by 48
                // indicator.
                progressBar.getLayoutParams().width = progressSize;
                loadMoreHolder.progressView.getLayoutParams().height = progressSize;
                // SRC_ATOP tints only the pixels the indicator draws.
                loadMoreHolder.progressView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                loadMoreHolder.progressView.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(progressColor)));
                TextView textView2 = loadMoreHolder.textView;
                if (textView2 != null) {
                    // The text view gets the completion text, color, size and typeface, not the
                    // load-more or loading values.
                    textView2.setText(completeText);
                    loadMoreHolder.textView.setTextColor(Color.parseColor(completeColor));
                    // TextView.setTextSize reads the number in scaled pixels (sp).
                    loadMoreHolder.textView.setTextSize(completeTextSize);
                    loadMoreHolder.textView.setTypeface(completeTypeface);
                }
                loadMoreHolder.styled = true;
            }
        }
        this.style = style;
    }
}
