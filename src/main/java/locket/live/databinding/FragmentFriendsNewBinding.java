/*
 * Binds the fragment_friends_new layout, whose LinearLayoutCompat root is itself stored as
 * friendsListLayout, plus one required child. bind looks up only requests_layout below the root
 * and throws a NullPointerException naming that ID when it is absent. The inflate overloads
 * inflate the layout detached, attach it on request and delegate to bind.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentFriendsNewBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat friendsListLayout;

    @NonNull
    public final LinearLayoutCompat requestsLayout;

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
        // The view returned here is the inflated root, because bind passes the cast rootView as
        // friendsListLayout.
        return friendsListLayout;
    }

    @NonNull
    public static FragmentFriendsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFriendsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout parameters.
        // attachToParent true therefore needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_friends_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFriendsNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // requests_layout is the only child that is searched for. The root's class is checked
            // only by the cast in the constructor call.
            id = R.id.requests_layout;
            LinearLayoutCompat requestsLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestsLayout == null) break missingId;
            // If the layout root is not a LinearLayoutCompat, this cast throws ClassCastException
            // even though the child lookup succeeded.
            return new FragmentFriendsNewBinding((LinearLayoutCompat) rootView, requestsLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
