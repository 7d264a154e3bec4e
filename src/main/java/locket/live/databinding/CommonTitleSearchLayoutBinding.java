/*
 * Binds a screen layout that stacks a title bar, a search bar, a content container and a stub
 * frame under a LinearLayoutCompat root. inflate loads the layout and hands the root to bind,
 * which looks up each child. For title_bar and search_bar, bind passes the found view to
 * CommonTitleBarBinding.bind and CommonSearchBarBinding.bind, so those nested bindings check their
 * own children. The first missing view at any level stops construction with a
 * NullPointerException.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;

public final class CommonTitleSearchLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * A nested binding rather than a view; its root is the search_bar child, reachable through
   * searchBar.getRoot().
   */
  @NonNull
  public final CommonSearchBarBinding searchBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CommonTitleBarBinding titleBar;

  @NonNull

  public final FrameLayout stubView;


  public CommonTitleSearchLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonSearchBarBinding searchBar, @NonNull FrameLayout contentContainer,
      @NonNull CommonTitleBarBinding titleBar,
            @NonNull FrameLayout stubView) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.contentContainer = contentContainer;
    this.titleBar = titleBar;
        this.stubView = stubView;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static CommonTitleSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTitleSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so parent, if given,
        // only supplies LayoutParams during inflation.
        View root = inflater.inflate(R.layout.common_title_search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonTitleSearchLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.search_bar;
            View searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) break missingId;
            // The nested bind runs right after its view is found, so a missing child inside the
            // search bar is reported before content_container is even checked.
            CommonSearchBarBinding binding_searchBar = CommonSearchBarBinding.bind(searchBar);
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            CommonTitleBarBinding binding_titleBar = CommonTitleBarBinding.bind(titleBar);
            id = R.id.stub_view;
            FrameLayout stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) break missingId;
            // Casts the root to LinearLayoutCompat and passes in the two nested bindings rather
            // than their raw views.
            return new CommonTitleSearchLayoutBinding((LinearLayoutCompat) rootView, binding_searchBar, contentContainer,
                    binding_titleBar, stubView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
