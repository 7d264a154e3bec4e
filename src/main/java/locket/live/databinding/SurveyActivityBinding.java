/*
 * Wraps the survey_activity layout, whose root is a FrameLayout and whose children are not held in
 * fields. inflate builds the layout, and bind only casts the root.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import locket.live.R;

public final class SurveyActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public SurveyActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static SurveyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding the view by hand keeps the returned view
        // as the layout root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.survey_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SurveyActivityBinding bind(@NonNull View rootView) {
        // No child lookups happen, so the only failure is a ClassCastException on a
        // non-FrameLayout root.
        return new SurveyActivityBinding((FrameLayout) rootView);
    }
}
