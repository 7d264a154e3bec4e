/*
 * Binds the dialog_bottom_status_friend_select layout: a ConstraintLayout root with nine required
 * children, namely three RecyclerViews, five image views and one text view. inflate loads the
 * layout and hands the root to bind, which finds each child by ID in a fixed order and constructs
 * the binding. The first missing child ends bind with a NullPointerException naming its resource.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

/**
 * Exposes the root and the required views; getRoot returns the ConstraintLayout given as
 * rootView.
 */
public final class DialogBottomStatusFriendSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * recyclerView, friendList and rvFriends are three distinct RecyclerViews found under
   * recycler_view, friend_list and rv_friends.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * cancelButton is an AppCompatTextView, not an image view, unlike ivCancel, which is found under
   * iv_cancel.
   */
  @NonNull

  public final AppCompatTextView cancelButton;


  @NonNull


  public final RecyclerView friendList;



  @NonNull



  public final AppCompatImageView ivCancel;




  @NonNull




  public final AppCompatImageView ivConfirm;





  @NonNull





  public final RecyclerView rvFriends;






  /**
   * selectAllView is found under select_all_view and typed as an AppCompatImageView.
   */
  @NonNull






  public final AppCompatImageView selectAllView;







  /**
   * Stores the root and the nine views as given, with no null checks; bind is what ensures that
   * each one is present.
   */
  public DialogBottomStatusFriendSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView iconView,
      @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView cancelButton,
            @NonNull RecyclerView friendList,
            @NonNull AppCompatImageView ivCancel,
            @NonNull AppCompatImageView ivConfirm,
            @NonNull RecyclerView rvFriends,
            @NonNull AppCompatImageView selectAllView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
        this.cancelButton = cancelButton;
        this.friendList = friendList;
        this.ivCancel = ivCancel;
        this.ivConfirm = ivConfirm;
        this.rvFriends = rvFriends;
        this.selectAllView = selectAllView;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static DialogBottomStatusFriendSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment; the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomStatusFriendSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, if non-null, only supplies LayoutParams at this step. addView below does the
        // attaching when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_status_friend_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomStatusFriendSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id, looks the child up and breaks on null, so the message names the first
        // missing child in this order. If friend_list and rv_friends are both absent, friend_list
        // is the one reported.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.cancel_button;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.friend_list;
            RecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
            if (friendList == null) break missingId;
            id = R.id.iv_cancel;
            AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) break missingId;
            id = R.id.iv_confirm;
            AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) break missingId;
            id = R.id.rv_friends;
            RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
            if (rvFriends == null) break missingId;
            id = R.id.select_all_view;
            AppCompatImageView selectAllView = ViewBindings.findChildViewById(rootView, id);
            if (selectAllView == null) break missingId;
            // The root cast requires a ConstraintLayout, and the arguments must follow the
            // constructor's order because several of them share a type.
            return new DialogBottomStatusFriendSelectBinding((ConstraintLayout) rootView, closeButton, iconView, recyclerView,
                    cancelButton, friendList, ivCancel, ivConfirm, rvFriends,
                    selectAllView);
        }
        // Resources.getResourceName yields the package:type/name string that is appended to the
        // fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
