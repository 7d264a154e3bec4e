/*
 * Binds the fragment_survey layout under a ConstraintLayout root. It holds three
 * AppCompatImageViews, a ProgressBar, a title AppCompatTextView and a WebView. inflate builds the
 * tree and hands its root to bind. bind resolves the six ids in a fixed order and builds the
 * binding, or throws a NullPointerException naming the first id that returned null.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentSurveyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * A separate view from backButton, found under iv_back; bind requires both to be present.
   */
  @NonNull

  public final AppCompatImageView ivBack;


  /**
   * closeButton, backButton and ivBack share a type, so a swapped argument compiles; the caller
   * must keep this order and pass non-null views.
   */
  public FragmentSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView backButton,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView titleText,
      @NonNull WebView webView,
            @NonNull AppCompatImageView ivBack) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.webView = webView;
        this.ivBack = ivBack;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root stays detached and has no container layout params until the
        // caller attaches getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, the parent only shapes layout params; the addView below
        // does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSurveyBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set before its lookup so the break carries it out; with both web_view and
        // iv_back missing, the message names web_view.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            // The root must be a ConstraintLayout, or this cast throws after all six lookups have
            // passed.
            return new FragmentSurveyBinding((ConstraintLayout) rootView, closeButton, backButton, progressBar,
                    titleText, webView, ivBack);
        }
        // getResourceName gives the readable name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
