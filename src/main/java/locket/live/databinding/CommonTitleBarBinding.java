/*
 * Binds a title bar with a ConstraintLayout root: a back icon, a title container, a contact link
 * icon and an indicator view. Only bind is provided, so it works on a view already inflated
 * elsewhere; CommonTitleSearchLayoutBinding calls it on its title_bar child. All four children are
 * required, and a missing one ends bind with a NullPointerException naming it.
 */
package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class CommonTitleBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull

  public final AppCompatImageView contactLinkIcon;


  /**
   * contactIndicator is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull


  public final View contactIndicator;



  public CommonTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull FrameLayout titleContainer,
            @NonNull AppCompatImageView contactLinkIcon,
            @NonNull View contactIndicator) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleContainer = titleContainer;
        this.contactLinkIcon = contactLinkIcon;
        this.contactIndicator = contactIndicator;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static CommonTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // The order matters for reporting: when several children are missing, the message names
        // the first in this sequence, starting at back_icon.
        missingId: {
            id = R.id.back_icon;
            AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) break missingId;
            id = R.id.title_container;
            FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) break missingId;
            id = R.id.contact_link_icon;
            AppCompatImageView contactLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactLinkIcon == null) break missingId;
            id = R.id.contact_indicator;
            View contactIndicator = ViewBindings.findChildViewById(rootView, id);
            if (contactIndicator == null) break missingId;
            // The cast requires a ConstraintLayout root.
            return new CommonTitleBarBinding((ConstraintLayout) rootView, backIcon, titleContainer, contactLinkIcon,
                    contactIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
