/*
 * Wraps a LinearLayout handed to the constructor and returns it from getRoot. With no inflate or
 * bind, the caller supplies the root.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AddFriendPageEmptyViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public AddFriendPageEmptyViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
