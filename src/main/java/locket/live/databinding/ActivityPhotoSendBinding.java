/*
 * Inflates activity_photo_send and binds twenty-seven child views under a ConstraintLayout root.
 * They include a LinearLayoutCompat bottom bar, two constraint Groups, many image buttons, two
 * LoadingLottieAnimationView instances, a caption TextView, a status label and two RecyclerViews.
 * The three-argument inflate builds the tree and hands it to bind, which resolves each id in
 * sequence. bind either constructs the binding or throws NullPointerException naming the first
 * missing id, and getRoot returns the root given to bind.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.views.LoadingLottieAnimationView;

public final class ActivityPhotoSendBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final Group controlsGroup;

    /**
     * Seven image-view fields in one declaration. Each still has its own id and lookup in bind.
     */
    @NonNull
    public final AppCompatImageView flashButton
            , switchCameraButton, filterButton, rotateButton, previewButton, sendButton, retakeButton;

    /**
     * loadingView and ivSend share this custom type but come from different ids, loading_view and
     * iv_send.
     */
    @NonNull
    public final LoadingLottieAnimationView loadingView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView addStatus;

    @NonNull
    public final AppCompatImageView emojiPic;

    @NonNull
    public final AppCompatImageView ivChoose;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivEdit;

    @NonNull
    public final AppCompatImageView ivExpand;

    /**
     * groupMore is a Group like controlsGroup, found by group_more. In the constructor it is
     * passed after preview, not at the point where bind looks it up.
     */
    @NonNull
    public final Group groupMore;

    @NonNull
    public final AppCompatImageView ivRetake;

    /**
     * ivSend is a LoadingLottieAnimationView rather than an image view, so the view under iv_send
     * must be of that class.
     */
    @NonNull
    public final LoadingLottieAnimationView ivSend;

    @NonNull
    public final AppCompatImageView ivSendFailed;

    @NonNull
    public final AppCompatTextView labelStatus;

    @NonNull
    public final RecyclerView rvSendTo;

    @NonNull
    public final AppCompatImageView preview;

    @NonNull
    public final AppCompatImageView saveButton;

    /**
     * The parameter order, with groupMore near the end after preview, follows neither field nor
     * lookup order. The call in bind matches it, and because many parameters share
     * AppCompatImageView, a misordered edit would still compile.
     */
    public ActivityPhotoSendBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull LinearLayoutCompat bottomBar,
                                     @NonNull AppCompatImageView closeButton,
                                     @NonNull Group controlsGroup,
                                     @NonNull AppCompatImageView flashButton,
                                     @NonNull AppCompatImageView switchCameraButton,
                                     @NonNull AppCompatImageView filterButton,
                                     @NonNull AppCompatImageView rotateButton,
                                     @NonNull AppCompatImageView previewButton,
                                     @NonNull LoadingLottieAnimationView loadingView,
                                     @NonNull AppCompatImageView sendButton,
                                     @NonNull TextView captionText,
                                     @NonNull AppCompatImageView retakeButton,
                                     @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView addStatus,
            @NonNull AppCompatImageView emojiPic,
            @NonNull AppCompatImageView ivChoose,
            @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivEdit,
            @NonNull AppCompatImageView ivExpand,
            @NonNull AppCompatImageView ivRetake,
            @NonNull LoadingLottieAnimationView ivSend,
            @NonNull AppCompatImageView ivSendFailed,
            @NonNull AppCompatTextView labelStatus,
            @NonNull RecyclerView rvSendTo,
            @NonNull AppCompatImageView preview, @NonNull Group groupMore,
            @NonNull AppCompatImageView saveButton) {
        // Assignments only. Every field's non-null state comes from the checks bind runs before
        // calling here.
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
        this.controlsGroup = controlsGroup;
        this.flashButton = flashButton;
        this.switchCameraButton = switchCameraButton;
        this.filterButton = filterButton;
        this.rotateButton = rotateButton;
        this.previewButton = previewButton;
        this.loadingView = loadingView;
        this.sendButton = sendButton;
        this.captionText = captionText;
        this.retakeButton = retakeButton;
        this.recyclerView = recyclerView;
        this.addStatus = addStatus;
        this.emojiPic = emojiPic;
        this.ivChoose = ivChoose;
        this.ivClose = ivClose;
        this.ivEdit = ivEdit;
        this.ivExpand = ivExpand;
        this.ivRetake = ivRetake;
        this.ivSend = ivSend;
        this.ivSendFailed = ivSendFailed;
        this.labelStatus = labelStatus;
        this.rvSendTo = rvSendTo;
        this.preview = preview;
        this.groupMore = groupMore;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPhotoSendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout parameters and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the returned view the layout root itself. With attachToParent
        // true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_photo_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoSendBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so a break leaves it at the view that was
        // missing.
        int id;
        missingId: {
            // Lookups stop at the first null. For example, if iv_send is absent, the twenty-one
            // lookups before it succeed, id is R.id.iv_send, and the rest are skipped.
            id = R.id.bottom_bar;
            LinearLayoutCompat bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.controls_group;
            Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
            if (controlsGroup == null) break missingId;
            id = R.id.flash_button;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) break missingId;
            id = R.id.switch_camera_button;
            AppCompatImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (switchCameraButton == null) break missingId;
            id = R.id.filter_button;
            AppCompatImageView filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) break missingId;
            id = R.id.rotate_button;
            AppCompatImageView rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) break missingId;
            id = R.id.preview_button;
            AppCompatImageView previewButton = ViewBindings.findChildViewById(rootView, id);
            if (previewButton == null) break missingId;
            id = R.id.loading_view;
            LoadingLottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.send_button;
            AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) break missingId;
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;
            id = R.id.retake_button;
            AppCompatImageView retakeButton = ViewBindings.findChildViewById(rootView, id);
            if (retakeButton == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.add_status;
            AppCompatImageView addStatus = ViewBindings.findChildViewById(rootView, id);
            if (addStatus == null) break missingId;
            id = R.id.emoji_pic;
            AppCompatImageView emojiPic = ViewBindings.findChildViewById(rootView, id);
            if (emojiPic == null) break missingId;
            id = R.id.iv_choose;
            AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
            if (ivChoose == null) break missingId;
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.iv_edit;
            AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) break missingId;
            id = R.id.iv_expand;
            AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) break missingId;
            id = R.id.group_more;
            Group groupMore = ViewBindings.findChildViewById(rootView, id);
            if (groupMore == null) break missingId;
            id = R.id.iv_retake;
            AppCompatImageView ivRetake = ViewBindings.findChildViewById(rootView, id);
            if (ivRetake == null) break missingId;
            id = R.id.iv_send;
            // The lookup's generic result is cast to LoadingLottieAnimationView here, so a view of
            // another class under iv_send throws ClassCastException.
            LoadingLottieAnimationView ivSend = ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) break missingId;
            id = R.id.iv_send_failed;
            AppCompatImageView ivSendFailed = ViewBindings.findChildViewById(rootView, id);
            if (ivSendFailed == null) break missingId;
            id = R.id.label_status;
            AppCompatTextView labelStatus = ViewBindings.findChildViewById(rootView, id);
            if (labelStatus == null) break missingId;
            id = R.id.rv_send_to;
            RecyclerView rvSendTo = ViewBindings.findChildViewById(rootView, id);
            if (rvSendTo == null) break missingId;
            // The preview id is distinct from preview_button, which was looked up earlier for
            // previewButton.
            id = R.id.preview;
            AppCompatImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) break missingId;
            id = R.id.save_button;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            // Runs only after all twenty-seven lookups succeed. The root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityPhotoSendBinding((ConstraintLayout) rootView, bottomBar, closeButton, controlsGroup,
                    flashButton, switchCameraButton, filterButton, rotateButton,
                    previewButton, loadingView, sendButton, captionText, retakeButton,
                    recyclerView, addStatus, emojiPic, ivChoose, ivClose, ivEdit, ivExpand,
                    ivRetake, ivSend, ivSendFailed, labelStatus, rvSendTo, preview, groupMore, saveButton);
        }
        // Resolves the failed numeric id into its resource name, which the message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
