/*
 * Wraps a comment list from the caller and an expandable adapter built over that same list. The
 * adapter can then be bound to a list view and refreshed by changing the list in place.
 */
package comment.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.gson.internal.k;
import com.caltevex.android.widget.commentview.CommentView;
import com.caltevex.android.widget.commentview.view.CommentListView;

import java.util.List;

import adapters.CommentExpandableAdapter;
import models.CommentListBase;
import style.CommentStyle;

public final class CommentAdapterWrapper<C extends CommentListBase> extends k {
    public final CommentExpandableAdapter adapter;
    public final List<C> comments;

    public CommentAdapterWrapper(List<C> comments, Context context, CommentView.a_2 listener,
            CommentStyle style) {
        this.comments = comments;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.adapter = new CommentExpandableAdapter<>(comments, inflater, listener, style);
    }

    public final void attachTo(CommentListView commentListView) {
        // A null view is ignored rather than causing an exception.
        if (commentListView != null) {
            commentListView.setAdapter(this.adapter);
        }
    }

    /**
     * The count comes from the adapter, which reads the shared list.
     */
    public final int groupCount() {
        return this.adapter.getGroupCount();
    }

    /**
     * Changes the shared list instead of reassigning it, because the adapter holds the same
     * reference, and then invalidates the adapter so the view rebuilds. Passing this same list as
     * newComments clears it before the copy, so it ends up empty.
     */
    public final void replaceComments(List<C> newComments) {
        List<C> list = this.comments;
        list.clear();
        list.addAll(newComments);
        this.adapter.notifyDataSetInvalidated();
    }
}
