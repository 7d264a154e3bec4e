/*
 * Binds the large fragment_capture_square layout: a ConstraintLayout root and fifty required
 * children, among them three GLCameraView surfaces, a RecordButton, a ConstraintLayout Group and
 * several plain View anchors. inflate inflates the layout detached, attaches it to the parent only
 * on request and calls bind. bind looks each child up by ID in one fixed sequence, and only when
 * all fifty are found does it call the fifty-one-argument constructor. The first ID that cannot be
 * found ends bind with a NullPointerException naming it, so a layout edit that removes or renames
 * any of these IDs breaks binding for the whole screen.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.photo.RecordButton;
import locket.live.ui.photo.camera.GLCameraView;

public final class FragmentCaptureSquareBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * topBar and bottomBar are both LinearLayoutCompat children with separate IDs, top_bar and
     * bottom_bar. Each is a required lookup of its own.
     */
    @NonNull
    public final LinearLayoutCompat topBar;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView flashButton;

    @NonNull
    public final AppCompatImageView flipButton;

    /**
     * captionText is declared as a plain TextView while hintText is an AppCompatTextView. The
     * lookup casts to these declared types, so changing a widget class in the layout must be
     * matched here.
     */
    @NonNull
    public final TextView captionText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final FrameLayout captureContainer;

    /**
     * countText (count_text, plain TextView) and counterText (counter_text, AppCompatTextView) are
     * separate views with separate IDs. Both must exist for bind to succeed.
     */
    @NonNull
    public final TextView countText;

    @NonNull
    public final AppCompatImageView friendsButton;

    @NonNull
    public final AppCompatImageView galleryButton;

    @NonNull
    public final FrameLayout galleryContainer;

    @NonNull
    public final AppCompatTextView leftText;

    @NonNull
    public final AppCompatTextView rightText;

    @NonNull
    public final AppCompatTextView nextButton;

    /**
     * maskView is typed as a plain View, so the layout may use any widget class for mask_view
     * without a cast failing. Callers get only View methods unless they cast it themselves.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final FrameLayout recordContainer;

    /**
     * RecordButton is a custom view class, so the element with ID record_button must be that class
     * or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final RecordButton recordButton;

    /**
     * The four images are separate ImageView children with IDs first_image to fourth_image, and
     * bind requires all of them.
     */
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    /**
     * cameraView, glCameraView and preview are three distinct GLCameraView fields, bound to
     * camera_view, gl_camera_view and preview. bind requires all three, so the layout must contain
     * three such surfaces.
     */
    @NonNull
    public final GLCameraView cameraView;

    @NonNull
    public final AppCompatImageView actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout askShareLayout;

    /**
     * avatar1 to avatar3 are image views and avatarMore is a text view. Each has its own required
     * ID.
     */
    @NonNull
    public final AppCompatImageView avatar1;

    @NonNull
    public final AppCompatImageView avatar2;

    @NonNull
    public final AppCompatImageView avatar3;

    @NonNull
    public final AppCompatTextView avatarMore;

    /**
     * A ConstraintLayout Group is a helper declared as a child in the layout, so findChildViewById
     * finds it like any other view. Removing it from the layout makes bind fail.
     */
    @NonNull
    public final Group cameraGroup;

    @NonNull
    public final FrameLayout cameraLayout;

    @NonNull
    public final AppCompatTextView focusNum;

    @NonNull
    public final GLCameraView glCameraView;

    @NonNull
    public final AppCompatImageView ivFace;

    @NonNull
    public final AppCompatImageView ivFlash;

    @NonNull
    public final AppCompatImageView ivFocus;

    @NonNull
    public final AppCompatImageView ivNote;

    @NonNull
    public final AppCompatImageView ivPanel;

    @NonNull
    public final AppCompatImageView ivPicker;

    /**
     * ivPickerAnchor, rightActionAnchor and walkieTalkieAnchor are typed as plain View, so any
     * widget class with the matching ID satisfies the lookup.
     */
    @NonNull
    public final View ivPickerAnchor;

    @NonNull
    public final AppCompatImageView ivRightAction;

    @NonNull
    public final AppCompatImageView ivWalkieTalkie;

    @NonNull
    public final GLCameraView preview;

    @NonNull
    public final View rightActionAnchor;

    @NonNull
    public final AppCompatImageView status;

    @NonNull
    public final AppCompatTextView videoTime;

    @NonNull
    public final View walkieTalkieAnchor;

    @NonNull
    public final AppCompatTextView counterText;

    @NonNull
    public final AppCompatImageView ivTake;

    /**
     * There are fifty-one parameters in the same order as the field declarations. Same-typed runs
     * sit next to each other: back, flash and flip buttons; friends and gallery buttons; left,
     * right and next texts; the four images; the three avatars; and ivFace through ivPicker. An
     * argument swapped within a run compiles silently.
     */
    public FragmentCaptureSquareBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull LinearLayoutCompat topBar,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatImageView flashButton,
        @NonNull AppCompatImageView flipButton,
        @NonNull TextView captionText,
        @NonNull AppCompatTextView hintText,
        @NonNull LinearLayoutCompat bottomBar,
        @NonNull FrameLayout captureContainer,
        @NonNull TextView countText,
        @NonNull AppCompatImageView friendsButton,
        @NonNull AppCompatImageView galleryButton,
        @NonNull FrameLayout galleryContainer,
        @NonNull AppCompatTextView leftText,
        @NonNull AppCompatTextView rightText,
        @NonNull AppCompatTextView nextButton,
        @NonNull View maskView,
        @NonNull FrameLayout recordContainer,
        @NonNull RecordButton recordButton,
        @NonNull ImageView firstImage,
        @NonNull ImageView secondImage,
        @NonNull ImageView thirdImage,
        @NonNull ImageView fourthImage,
        @NonNull GLCameraView cameraView,
        @NonNull AppCompatImageView actionButton,
        @NonNull TextView titleText,
            @NonNull LinearLayout askShareLayout,
            @NonNull AppCompatImageView avatar1,
            @NonNull AppCompatImageView avatar2,
            @NonNull AppCompatImageView avatar3,
            @NonNull AppCompatTextView avatarMore,
            @NonNull Group cameraGroup,
            @NonNull FrameLayout cameraLayout,
            @NonNull AppCompatTextView focusNum,
            @NonNull GLCameraView glCameraView,
            @NonNull AppCompatImageView ivFace,
            @NonNull AppCompatImageView ivFlash,
            @NonNull AppCompatImageView ivFocus,
            @NonNull AppCompatImageView ivNote,
            @NonNull AppCompatImageView ivPanel,
            @NonNull AppCompatImageView ivPicker,
            @NonNull View ivPickerAnchor,
            @NonNull AppCompatImageView ivRightAction,
            @NonNull AppCompatImageView ivWalkieTalkie,
            @NonNull GLCameraView preview,
            @NonNull View rightActionAnchor,
            @NonNull AppCompatImageView status,
            @NonNull AppCompatTextView videoTime,
            @NonNull View walkieTalkieAnchor,
            @NonNull AppCompatTextView counterText,
            @NonNull AppCompatImageView ivTake) {
        // Each field stores the reference it is given and is final, so the binding never looks
        // views up again. A view replaced in the hierarchy after binding is not reflected in these
        // fields.
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.backButton = backButton;
        this.flashButton = flashButton;
        this.flipButton = flipButton;
        this.captionText = captionText;
        this.hintText = hintText;
        this.bottomBar = bottomBar;
        this.captureContainer = captureContainer;
        this.countText = countText;
        this.friendsButton = friendsButton;
        this.galleryButton = galleryButton;
        this.galleryContainer = galleryContainer;
        this.leftText = leftText;
        this.rightText = rightText;
        this.nextButton = nextButton;
        this.maskView = maskView;
        this.recordContainer = recordContainer;
        this.recordButton = recordButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.cameraView = cameraView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.askShareLayout = askShareLayout;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatarMore = avatarMore;
        this.cameraGroup = cameraGroup;
        this.cameraLayout = cameraLayout;
        this.focusNum = focusNum;
        this.glCameraView = glCameraView;
        this.ivFace = ivFace;
        this.ivFlash = ivFlash;
        this.ivFocus = ivFocus;
        this.ivNote = ivNote;
        this.ivPanel = ivPanel;
        this.ivPicker = ivPicker;
        this.ivPickerAnchor = ivPickerAnchor;
        this.ivRightAction = ivRightAction;
        this.ivWalkieTalkie = ivWalkieTalkie;
        this.preview = preview;
        this.rightActionAnchor = rightActionAnchor;
        this.status = status;
        this.videoTime = videoTime;
        this.walkieTalkieAnchor = walkieTalkieAnchor;
        this.counterText = counterText;
        this.ivTake = ivTake;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentCaptureSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCaptureSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, so parent only supplies layout parameters, and the root
        // is attached by hand when requested. attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_capture_square, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCaptureSquareBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in one fixed order and stop at the first null. For example, if both avatar2
        // and iv_take were absent, id would still hold R.id.avatar2 when the block exits, and only
        // that ID would be reported.
        missingId: {
            id = R.id.top_bar;
            LinearLayoutCompat topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.flash_button;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) break missingId;
            id = R.id.flip_button;
            AppCompatImageView flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) break missingId;
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;
            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.bottom_bar;
            LinearLayoutCompat bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.capture_container;
            FrameLayout captureContainer = ViewBindings.findChildViewById(rootView, id);
            if (captureContainer == null) break missingId;
            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) break missingId;
            id = R.id.friends_button;
            AppCompatImageView friendsButton = ViewBindings.findChildViewById(rootView, id);
            if (friendsButton == null) break missingId;
            id = R.id.gallery_button;
            AppCompatImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) break missingId;
            id = R.id.gallery_container;
            FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
            if (galleryContainer == null) break missingId;
            id = R.id.left_text;
            AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) break missingId;
            id = R.id.right_text;
            AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) break missingId;
            id = R.id.next_button;
            AppCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            id = R.id.mask_view;
            // Because the local is a plain View, this cast cannot fail for any widget class; only
            // a missing mask_view ID stops binding here.
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) break missingId;
            id = R.id.record_container;
            FrameLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
            if (recordContainer == null) break missingId;
            id = R.id.record_button;
            // The unchecked generic result is cast to RecordButton at this assignment, so a
            // record_button view of another class throws ClassCastException instead of breaking
            // out to the missing-ID message.
            RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) break missingId;
            id = R.id.first_image;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) break missingId;
            id = R.id.second_image;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) break missingId;
            id = R.id.third_image;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) break missingId;
            id = R.id.fourth_image;
            ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) break missingId;
            id = R.id.camera_view;
            GLCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) break missingId;
            id = R.id.action_button;
            AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.ask_share_layout;
            LinearLayout askShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (askShareLayout == null) break missingId;
            id = R.id.avatar1;
            AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) break missingId;
            id = R.id.avatar2;
            AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) break missingId;
            id = R.id.avatar3;
            AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) break missingId;
            id = R.id.avatar_more;
            AppCompatTextView avatarMore = ViewBindings.findChildViewById(rootView, id);
            if (avatarMore == null) break missingId;
            id = R.id.camera_group;
            // The Group helper is searched for like an ordinary child; in the layout it must sit
            // below the root, because findChildViewById does not match the root itself.
            Group cameraGroup = ViewBindings.findChildViewById(rootView, id);
            if (cameraGroup == null) break missingId;
            id = R.id.camera_layout;
            FrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
            if (cameraLayout == null) break missingId;
            id = R.id.focus_num;
            AppCompatTextView focusNum = ViewBindings.findChildViewById(rootView, id);
            if (focusNum == null) break missingId;
            id = R.id.gl_camera_view;
            GLCameraView glCameraView = ViewBindings.findChildViewById(rootView, id);
            if (glCameraView == null) break missingId;
            id = R.id.iv_face;
            AppCompatImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) break missingId;
            id = R.id.iv_flash;
            AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
            if (ivFlash == null) break missingId;
            id = R.id.iv_focus;
            AppCompatImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
            if (ivFocus == null) break missingId;
            id = R.id.iv_note;
            AppCompatImageView ivNote = ViewBindings.findChildViewById(rootView, id);
            if (ivNote == null) break missingId;
            id = R.id.iv_panel;
            AppCompatImageView ivPanel = ViewBindings.findChildViewById(rootView, id);
            if (ivPanel == null) break missingId;
            id = R.id.iv_picker;
            AppCompatImageView ivPicker = ViewBindings.findChildViewById(rootView, id);
            if (ivPicker == null) break missingId;
            id = R.id.iv_picker_anchor;
            View ivPickerAnchor = ViewBindings.findChildViewById(rootView, id);
            if (ivPickerAnchor == null) break missingId;
            id = R.id.iv_right_action;
            AppCompatImageView ivRightAction = ViewBindings.findChildViewById(rootView, id);
            if (ivRightAction == null) break missingId;
            id = R.id.iv_walkie_talkie;
            AppCompatImageView ivWalkieTalkie = ViewBindings.findChildViewById(rootView, id);
            if (ivWalkieTalkie == null) break missingId;
            id = R.id.preview;
            // This is the third GLCameraView lookup, after camera_view and gl_camera_view. Each
            // one is required, so a layout with fewer surfaces fails at the first that is absent.
            GLCameraView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) break missingId;
            id = R.id.right_action_anchor;
            View rightActionAnchor = ViewBindings.findChildViewById(rootView, id);
            if (rightActionAnchor == null) break missingId;
            id = R.id.status;
            AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) break missingId;
            id = R.id.video_time;
            AppCompatTextView videoTime = ViewBindings.findChildViewById(rootView, id);
            if (videoTime == null) break missingId;
            id = R.id.walkie_talkie_anchor;
            View walkieTalkieAnchor = ViewBindings.findChildViewById(rootView, id);
            if (walkieTalkieAnchor == null) break missingId;
            id = R.id.counter_text;
            AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) break missingId;
            id = R.id.iv_take;
            AppCompatImageView ivTake = ViewBindings.findChildViewById(rootView, id);
            if (ivTake == null) break missingId;
            // The arguments are positional and must match the constructor order exactly. The root
            // must be a ConstraintLayout, or this cast throws after all fifty lookups have already
            // succeeded.
            return new FragmentCaptureSquareBinding((ConstraintLayout) rootView, topBar, backButton, flashButton,
                    flipButton, captionText, hintText, bottomBar, captureContainer,
                    countText, friendsButton, galleryButton, galleryContainer, leftText,
                    rightText, nextButton, maskView, recordContainer, recordButton,
                    firstImage, secondImage, thirdImage, fourthImage, cameraView,
                    actionButton, titleText, askShareLayout, avatar1, avatar2, avatar3,
                    avatarMore, cameraGroup, cameraLayout, focusNum, glCameraView, ivFace,
                    ivFlash, ivFocus, ivNote, ivPanel, ivPicker, ivPickerAnchor,
                    ivRightAction, ivWalkieTalkie, preview, rightActionAnchor, status,
                    videoTime, walkieTalkieAnchor, counterText, ivTake);
        }
        // This code is reached only through a break, so id is the first child that was not found
        // in lookup order. getResourceName gives its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
