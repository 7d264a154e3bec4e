package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.history.view.NestedVerticalScrollableHost;

/**
 * Binding for the share video selection view: a header with back, title and done, plus a list.
 */
public final class ShareVideoSelectViewBinding implements ViewBinding {

    @NonNull public final LinearLayout rootView;

    @NonNull public final AppCompatImageView backButton;

    @NonNull public final AppCompatTextView titleInDialog;

    /**
     * A NestedVerticalScrollableHost, held apart from recyclerView below.
     */
    @NonNull public final NestedVerticalScrollableHost renderList;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final AppCompatTextView txtDone;

    /**
     * titleInDialog and txtDone are both AppCompatTextView, so a wrong argument order compiles and
     * swaps the title with the done label.
     */
    public ShareVideoSelectViewBinding(@NonNull LinearLayout rootView,
                                       @NonNull AppCompatImageView backButton,
                                       @NonNull AppCompatTextView titleInDialog,
                                       @NonNull NestedVerticalScrollableHost renderList,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull AppCompatTextView txtDone) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleInDialog = titleInDialog;
        this.renderList = renderList;
        this.recyclerView = recyclerView;
        this.txtDone = txtDone;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The root is a plain LinearLayout.
        return rootView;
    }

}
