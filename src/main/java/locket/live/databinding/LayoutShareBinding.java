/*
 * Binds an already inflated HorizontalScrollView root to two ConstraintLayout Group helpers and
 * six AppCompatImageView icons. bind resolves every child by ID in one pass and returns a fully
 * populated binding, or throws naming the first missing ID, so a caller never receives a binding
 * with absent views.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class LayoutShareBinding implements ViewBinding {

    @NonNull public final HorizontalScrollView rootView;

    /**
     * A Group applies its visibility to the views it references, so changing bottomGroup or
     * topGroup visibility affects a set of views at once rather than a single one.
     */
    @NonNull public final Group bottomGroup;

    @NonNull public final Group topGroup;

    @NonNull public final AppCompatImageView firstShareIcon;

    @NonNull public final AppCompatImageView secondShareIcon;

    @NonNull public final AppCompatImageView thirdShareIcon;

    @NonNull public final AppCompatImageView fourthShareIcon;

    @NonNull public final AppCompatImageView fifthShareIcon;

    @NonNull public final AppCompatImageView sixthShareIcon;

    /**
     * Six same-typed icon parameters follow the two Groups, with bottomGroup before topGroup; the
     * compiler cannot catch a swapped pair of either kind.
     */
    public LayoutShareBinding(@NonNull HorizontalScrollView rootView,
                              @NonNull Group bottomGroup, @NonNull Group topGroup,
                              @NonNull AppCompatImageView firstShareIcon,
                              @NonNull AppCompatImageView secondShareIcon,
                              @NonNull AppCompatImageView thirdShareIcon,
                              @NonNull AppCompatImageView fourthShareIcon,
                              @NonNull AppCompatImageView fifthShareIcon,
                              @NonNull AppCompatImageView sixthShareIcon) {
        this.rootView = rootView;
        this.bottomGroup = bottomGroup;
        this.topGroup = topGroup;
        this.firstShareIcon = firstShareIcon;
        this.secondShareIcon = secondShareIcon;
        this.thirdShareIcon = thirdShareIcon;
        this.fourthShareIcon = fourthShareIcon;
        this.fifthShareIcon = fifthShareIcon;
        this.sixthShareIcon = sixthShareIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShareBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: the two Groups, then first through sixth icon. Example:
        // with fourthShareIcon removed from the layout, both Groups and three icons pass, id is
        // left on R.id.fourthShareIcon, and the message ends in that ID's resource name in the
        // package:id/fourthShareIcon form that getResourceName returns.
        missingId: {
            id = R.id.bottom_group;
            Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomGroup == null) break missingId;
            id = R.id.top_group;
            Group topGroup = ViewBindings.findChildViewById(rootView, id);
            if (topGroup == null) break missingId;
            id = R.id.firstShareIcon;
            AppCompatImageView firstShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstShareIcon == null) break missingId;
            id = R.id.secondShareIcon;
            AppCompatImageView secondShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondShareIcon == null) break missingId;
            id = R.id.thirdShareIcon;
            AppCompatImageView thirdShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdShareIcon == null) break missingId;
            id = R.id.fourthShareIcon;
            AppCompatImageView fourthShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthShareIcon == null) break missingId;
            id = R.id.fifthShareIcon;
            AppCompatImageView fifthShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthShareIcon == null) break missingId;
            id = R.id.sixthShareIcon;
            AppCompatImageView sixthShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (sixthShareIcon == null) break missingId;
            // The cast assumes the layout root is a HorizontalScrollView; any other root type
            // throws ClassCastException here even though every child was found.
            return new LayoutShareBinding((HorizontalScrollView) rootView, bottomGroup, topGroup, firstShareIcon,
                    secondShareIcon, thirdShareIcon, fourthShareIcon, fifthShareIcon,
                    sixthShareIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
