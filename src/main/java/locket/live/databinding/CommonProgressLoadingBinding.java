/*
 * Binds the common_progress_loading layout: a FrameLayout root holding a message TextView and a
 * progress container. inflate loads the layout, optionally adds it to parent and passes the root
 * to bind. bind looks up both children and throws a NullPointerException naming the first one it
 * cannot find.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class CommonProgressLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout progressContainer;

  public CommonProgressLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static CommonProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonProgressLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_progress_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonProgressLoadingBinding bind(@NonNull View rootView) {
        int id;
        // message_text is checked before progress_container, so if both are missing, the error
        // names message_text.
        missingId: {
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.progress_container;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) break missingId;
            // The cast expects a FrameLayout root; any other root type fails with
            // ClassCastException.
            return new CommonProgressLoadingBinding((FrameLayout) rootView, messageText, progressContainer);
        }
        // The exception text is the fixed prefix followed by the resource name of the failing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
