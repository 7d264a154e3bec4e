/*
 * Wraps the common_container layout, whose root is a LinearLayoutCompat with no bound children.
 * inflate loads the layout and passes its root to bind, which only casts it and constructs the
 * binding, so bind never throws for missing views.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import locket.live.R;

public final class CommonContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public CommonContainerBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static CommonContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies LayoutParams here; the view is added below only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.common_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonContainerBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayoutCompat.
        return new CommonContainerBinding((LinearLayoutCompat) rootView);
    }
}
