/*
 * Binds the fragment_login_platform_mark layout, whose root is a ConstraintLayout, to three typed
 * child views: two AppCompatTextViews and a RecyclerView. inflate builds the tree and delegates to
 * bind. bind looks the three ids up in order and either builds the binding or throws a
 * NullPointerException naming the first id it did not find.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentLoginPlatformMarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView platformList;

  @NonNull

  public final AppCompatTextView rightsTv;


  public FragmentLoginPlatformMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView platformList,
            @NonNull AppCompatTextView rightsTv) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.platformList = platformList;
        this.rightsTv = rightsTv;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static FragmentLoginPlatformMarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and stays detached until the
        // caller adds getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginPlatformMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params; addView attaches
        // the root afterwards when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login_platform_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginPlatformMarkBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the break carries the failing id out to the
        // message; for example, a missing platform_list stops the block before rights_tv is ever
        // searched.
        missingId: {
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.platform_list;
            RecyclerView platformList = ViewBindings.findChildViewById(rootView, id);
            if (platformList == null) break missingId;
            id = R.id.rights_tv;
            AppCompatTextView rightsTv = ViewBindings.findChildViewById(rootView, id);
            if (rightsTv == null) break missingId;
            // The given view itself must be a ConstraintLayout; the three children are searched
            // below it, not in place of it.
            return new FragmentLoginPlatformMarkBinding((ConstraintLayout) rootView, titleText, platformList, rightsTv);
        }
        // getResourceName converts the id left by the break into a readable name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
