/*
 * Binds a view tree whose root is a LinearLayout with one image and one text child to typed
 * fields. It has no inflate method, so the caller inflates the layout elsewhere and passes its
 * root to bind.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class ItemWidgetFriendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvName;

    public ItemWidgetFriendBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivAvatar,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Finds iv_avatar first and tv_name second. Whichever is missing first is named in the thrown
     * NullPointerException, and the root is cast to LinearLayout only after both are found.
     */
    @NonNull
    public static ItemWidgetFriendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) break missingId;
            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) break missingId;
            return new ItemWidgetFriendBinding((LinearLayout) rootView, ivAvatar, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
