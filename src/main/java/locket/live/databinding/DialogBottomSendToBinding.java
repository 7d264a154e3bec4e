/*
 * Binds the dialog_bottom_send_to layout: a ConstraintLayout root with twenty required children,
 * including two constraint Groups, three RecyclerViews, three text views, ten image views and two
 * plain Views. inflate loads the layout and passes the root to bind. bind looks up each child in
 * turn and builds the binding in one constructor call, and a single missing child ends it with a
 * NullPointerException naming that child. Several fields are found under IDs whose names differ
 * from the field names, so match fields to IDs through bind, not by name.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class DialogBottomSendToBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * contentGroup is a ConstraintLayout Group, so it references other views by ID rather than
   * holding them as children.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * iconOne, iconTwo and iconThree are three separate image views from icon_one, icon_two and
   * icon_three.
   */
  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final RecyclerView recipientList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View divider;

  @NonNull

  public final AppCompatImageView backButton;


  @NonNull


  public final AppCompatImageView closeButton;



  /**
   * groupOther is a second constraint Group, distinct from contentGroup, so the two can reference
   * different sets of views.
   */
  @NonNull



  public final Group groupOther;




  @NonNull




  public final AppCompatImageView ivStatusSend;





  /**
   * recyclerView is one of three RecyclerViews in this binding, alongside recipientList and
   * listSend, each under its own ID.
   */
  @NonNull





  public final RecyclerView recyclerView;






  @NonNull






  public final AppCompatImageView spinIcon;







  @NonNull







  public final AppCompatTextView tvStatusSend;








  /**
   * viewSend is a plain View found under view_send; only View methods apply without a cast.
   */
  @NonNull








  public final View viewSend;









  @NonNull









  public final AppCompatImageView ivAll;










  @NonNull










  public final AppCompatImageView ivSelectAll;











  @NonNull











  public final AppCompatTextView btnRetry;












  @NonNull












  public final AppCompatImageView ivCancelSend;













  @NonNull













  public final RecyclerView listSend;














  /**
   * The constructor stores its twenty arguments without checking them; only bind verifies that
   * each view is present before calling it.
   */
  public DialogBottomSendToBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group contentGroup, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull AppCompatImageView iconThree,
      @NonNull RecyclerView recipientList, @NonNull AppCompatTextView titleText,
      @NonNull View divider,
            @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView closeButton,
            @NonNull Group groupOther,
            @NonNull AppCompatImageView ivStatusSend,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView spinIcon,
            @NonNull AppCompatTextView tvStatusSend,
            @NonNull View viewSend,
            @NonNull AppCompatImageView ivAll,
            @NonNull AppCompatImageView ivSelectAll,
            @NonNull AppCompatTextView btnRetry,
            @NonNull AppCompatImageView ivCancelSend,
            @NonNull RecyclerView listSend) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.recipientList = recipientList;
    this.titleText = titleText;
    this.divider = divider;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.groupOther = groupOther;
        this.ivStatusSend = ivStatusSend;
        this.recyclerView = recyclerView;
        this.spinIcon = spinIcon;
        this.tvStatusSend = tvStatusSend;
        this.viewSend = viewSend;
        this.ivAll = ivAll;
        this.ivSelectAll = ivSelectAll;
        this.btnRetry = btnRetry;
        this.ivCancelSend = ivCancelSend;
        this.listSend = listSend;
    }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static DialogBottomSendToBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add the returned root to
        // a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSendToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent, when given, supply LayoutParams.
        // addView below then attaches the root if requested, and bind runs after either path.
        View root = inflater.inflate(R.layout.dialog_bottom_send_to, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSendToBinding bind(@NonNull View rootView) {
        int id;
        // Twenty lookups run in constructor order, and the first null breaks out with id naming
        // that child, so later children are never checked in that call. For example, if only
        // iv_all were missing, the fifteen earlier lookups succeed and the message names iv_all.
        missingId: {
            id = R.id.content_group;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) break missingId;
            id = R.id.icon_one;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) break missingId;
            id = R.id.icon_two;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) break missingId;
            id = R.id.icon_three;
            AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) break missingId;
            // The ID here is friends_list while the field is recipientList; renaming either one
            // needs this line kept in step.
            id = R.id.friends_list;
            RecyclerView recipientList = ViewBindings.findChildViewById(rootView, id);
            if (recipientList == null) break missingId;
            // titleText is looked up under tv_title.
            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // divider comes from view_divider and is kept as a plain View.
            id = R.id.view_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.group_other;
            Group groupOther = ViewBindings.findChildViewById(rootView, id);
            if (groupOther == null) break missingId;
            id = R.id.iv_status_send;
            AppCompatImageView ivStatusSend = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusSend == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.spin_icon;
            AppCompatImageView spinIcon = ViewBindings.findChildViewById(rootView, id);
            if (spinIcon == null) break missingId;
            id = R.id.tv_status_send;
            AppCompatTextView tvStatusSend = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusSend == null) break missingId;
            id = R.id.view_send;
            View viewSend = ViewBindings.findChildViewById(rootView, id);
            if (viewSend == null) break missingId;
            id = R.id.iv_all;
            AppCompatImageView ivAll = ViewBindings.findChildViewById(rootView, id);
            if (ivAll == null) break missingId;
            id = R.id.iv_select_all;
            AppCompatImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) break missingId;
            id = R.id.btn_retry;
            AppCompatTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) break missingId;
            id = R.id.iv_cancel_send;
            AppCompatImageView ivCancelSend = ViewBindings.findChildViewById(rootView, id);
            if (ivCancelSend == null) break missingId;
            id = R.id.list_send;
            RecyclerView listSend = ViewBindings.findChildViewById(rootView, id);
            if (listSend == null) break missingId;
            // The cast requires a ConstraintLayout root. The arguments follow the constructor's
            // parameter order exactly, so reordering either side would misassign views of the same
            // type without a compile error.
            return new DialogBottomSendToBinding((ConstraintLayout) rootView, contentGroup, iconOne, iconTwo, iconThree,
                    recipientList, titleText, divider, backButton, closeButton, groupOther,
                    ivStatusSend, recyclerView, spinIcon, tvStatusSend, viewSend, ivAll,
                    ivSelectAll, btnRetry, ivCancelSend, listSend);
        }
        // getResourceName renders the failing ID as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
