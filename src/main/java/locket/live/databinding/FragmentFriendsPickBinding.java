package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds six view references that are filled only through the public constructor. With no inflate
 * or bind method, the caller must locate every view itself and pass the ConstraintLayout root
 * first.
 */
public final class FragmentFriendsPickBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final AppCompatTextView doneButton;

    @NonNull
    public final RecyclerView friendsList;

    /**
     * dividerView is typed as a plain View, so any widget can fill it, and callers get only View
     * methods without a cast.
     */
    @NonNull
    public final View dividerView;

    /**
     * friendsList comes second here but is declared fourth among the fields. Callers must follow
     * this parameter order, not the field order.
     */
    public FragmentFriendsPickBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView closeButton,
        @NonNull RecyclerView friendsList,
        @NonNull TextView emptyText,
        @NonNull AppCompatTextView doneButton,
        @NonNull View dividerView
    ) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.friendsList = friendsList;
        this.emptyText = emptyText;
        this.doneButton = doneButton;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
