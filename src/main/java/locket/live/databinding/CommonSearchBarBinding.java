/*
 * Holds typed references to the parts of a search bar whose root is a LinearLayoutCompat: cancel,
 * hint, subtitle and copy texts, the edit field, a constraint Group and two containers. There is
 * no inflate here, so the bar is bound from a view that is already inflated, such as the child
 * that CommonTitleSearchLayoutBinding finds. bind checks all eight children in a fixed order and
 * throws a NullPointerException for the first one missing.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class CommonSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView cancelText;

  /**
   * clearGroup is a ConstraintLayout Group, which references other views by ID instead of holding
   * them as children.
   */
  @NonNull
  public final Group clearGroup;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final LinearLayoutCompat searchContainer;

  @NonNull

  public final LinearLayout searchGroup;

  @NonNull
  public final AppCompatTextView searchCopy;

  public CommonSearchBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView cancelText, @NonNull Group clearGroup,
      @NonNull AppCompatTextView hintText, @NonNull TextView subtitleText,
      @NonNull AppCompatEditText searchInput, @NonNull LinearLayoutCompat searchContainer,
            @NonNull LinearLayout searchGroup, @NonNull AppCompatTextView searchCopy) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.clearGroup = clearGroup;
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
        this.searchGroup = searchGroup;
    this.searchCopy = searchCopy;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    /**
     * Lookups run in field order, from cancel_text through search_copy. The first null breaks out
     * with id still holding that child's ID, so only one missing view is reported per call.
     */
    @NonNull
    public static CommonSearchBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_text;
            AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) break missingId;
            id = R.id.clear_group;
            Group clearGroup = ViewBindings.findChildViewById(rootView, id);
            if (clearGroup == null) break missingId;
            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.search_input;
            // findChildViewById returns a generic result that is cast to the declared type, so a
            // view of another class under search_input throws ClassCastException.
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) break missingId;
            id = R.id.search_container;
            LinearLayoutCompat searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) break missingId;
            id = R.id.search_group;
            LinearLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
            if (searchGroup == null) break missingId;
            id = R.id.search_copy;
            AppCompatTextView searchCopy = ViewBindings.findChildViewById(rootView, id);
            if (searchCopy == null) break missingId;
            // The root must be a LinearLayoutCompat, or this cast fails.
            return new CommonSearchBarBinding((LinearLayoutCompat) rootView, cancelText, clearGroup, hintText,
                    subtitleText, searchInput, searchContainer, searchGroup, searchCopy);
        }
        // The name is resolved through the root view's Resources, giving the package:type/name
        // string appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
