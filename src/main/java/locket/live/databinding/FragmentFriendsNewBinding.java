package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The root is friendsListLayout itself. requestsLayout is a second layout of the same type.
 */
public final class FragmentFriendsNewBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat friendsListLayout;

    @NonNull
    public final LinearLayoutCompat requestsLayout;

    /**
     * Both arguments are LinearLayoutCompat. The first becomes the view returned by getRoot.
     */
    public FragmentFriendsNewBinding(
        @NonNull LinearLayoutCompat friendsListLayout,
        @NonNull LinearLayoutCompat requestsLayout
    ) {
        this.friendsListLayout = friendsListLayout;
        this.requestsLayout = requestsLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return friendsListLayout;
    }
}
