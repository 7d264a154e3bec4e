/*
 * Binds the dialog_filter layout. inflate builds the tree detached, and bind finds the back
 * button, apply button and filter list by id. The constructor stores them beside the
 * ConstraintLayout root. A missing id makes bind throw NullPointerException naming that id, so no
 * partial binding is ever returned.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogFilterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView applyButton;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView filterList;

    /**
     * backButton and applyButton share a type, so passing them in swapped order compiles and
     * exchanges which button each field names.
     */
    public DialogFilterBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView applyButton,
            @NonNull RecyclerView filterList) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.applyButton = applyButton;
        this.filterList = filterList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root stays detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself. The separate addView
        // attaches it only when asked to, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the failed lookup. For example, it holds R.id.filter_list
        // when both buttons exist but the list does not.
        missingId: {
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.applyButton;
            AppCompatImageView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) break missingId;
            id = R.id.filter_list;
            RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
            if (filterList == null) break missingId;
            // Casting the root to ConstraintLayout throws ClassCastException if the bound view is
            // some other type.
            return new DialogFilterBinding((ConstraintLayout) rootView, backButton, applyButton, filterList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
