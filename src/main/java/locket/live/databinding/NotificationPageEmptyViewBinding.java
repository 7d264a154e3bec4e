/*
 * Wraps a LinearLayoutCompat root with no child references; getRoot returns it.
 */
package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import locket.live.R;

public final class NotificationPageEmptyViewBinding implements ViewBinding {

    @NonNull public final LinearLayoutCompat rootView;

    public NotificationPageEmptyViewBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationPageEmptyViewBinding bind(@NonNull View rootView) {
        // No child IDs are checked, so the only way bind fails is a root that is not a
        // LinearLayoutCompat, which throws ClassCastException.
        return new NotificationPageEmptyViewBinding((LinearLayoutCompat) rootView);
    }
}
