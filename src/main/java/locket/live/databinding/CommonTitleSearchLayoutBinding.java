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

  @NonNull
  public final CommonSearchBarBinding searchBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CommonTitleBarBinding titleBar;

  public CommonTitleSearchLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonSearchBarBinding searchBar, @NonNull FrameLayout contentContainer,
      @NonNull CommonTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.contentContainer = contentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching to parent, so the caller must add getRoot to a view tree. Lookup
   * order decides which missing view is reported.
   */
  @NonNull
  public static CommonTitleSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(2131558475, parent, false);
    // Each required child is looked up in turn; a missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      int searchBarId;
      // Search bar children are checked inside this block, so a miss here reports the search bar's
      // child rather than a root child.
      missingSearchBarId: {
        searchBarId = 2131361980;
        AppCompatTextView cancelText = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (cancelText == null) {
          break missingSearchBarId;
        }

        searchBarId = 2131362321;
        Group clearGroup = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (clearGroup == null) {
          break missingSearchBarId;
        }

        searchBarId = 2131362322;
        AppCompatTextView hintText = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (hintText == null) {
          break missingSearchBarId;
        }

        // This view must exist for binding to succeed, though no reference to it is kept.
        searchBarId = 2131362523;
        if (ViewBindings.findChildViewById(searchBar, searchBarId) == null) {
          break missingSearchBarId;
        }

        searchBarId = 2131362864;
        TextView subtitleText = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (subtitleText == null) {
          break missingSearchBarId;
        }

        searchBarId = 2131362858;
        AppCompatEditText searchInput = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (searchInput == null) {
          break missingSearchBarId;
        }

        searchBarId = 2131362867;
        LinearLayoutCompat searchContainer = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (searchContainer == null) {
          break missingSearchBarId;
        }

        // The icon is also required but is not passed on to CommonSearchBarBinding.
        searchBarId = 2131362859;
        AppCompatImageView searchIcon = ViewBindings.findChildViewById(searchBar, searchBarId);
        if (searchIcon == null) {
          break missingSearchBarId;
        }

        CommonSearchBarBinding bindingSearchBar = new CommonSearchBarBinding(
            (LinearLayoutCompat) searchBar, cancelText, clearGroup, hintText, subtitleText,
            searchInput, searchContainer);

        // From here on, misses break to the outer label, so the reported ID belongs to the root
        // layout.
        id = 2131362959;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
          break missingId;
        }

        id = 2131363016;
        View titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }
        // bind throws its own exception if the title bar lacks its back icon or title container,
        // and it casts the view to ConstraintLayout.
        CommonTitleBarBinding bindingTitleBar = CommonTitleBarBinding.bind(titleBar);

        // Throws ClassCastException if the inflated root is not a LinearLayoutCompat.
        return new CommonTitleSearchLayoutBinding((LinearLayoutCompat) rootView, bindingSearchBar,
            contentContainer, bindingTitleBar);
      }
      String missingSearchBarId = searchBar.getResources().getResourceName(searchBarId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingSearchBarId));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
