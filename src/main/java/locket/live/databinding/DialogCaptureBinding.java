/*
 * Binds the dialog_capture layout, a ConstraintLayout holding camera preview views, capture
 * controls, labels and panels, to 39 typed final fields. inflate builds the view tree without
 * attaching it, then bind looks up 38 child views by id in a fixed order and passes them, with the
 * root, to the constructor, which only stores them. If any lookup finds nothing, bind stops at
 * that id and throws NullPointerException naming it, so a binding is either complete or never
 * created. Several widgets come in same-typed pairs under different ids, and each field holds only
 * the view found under its own id.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.photo.RecordButton;
import locket.live.ui.photo.camera.GLCameraView;

public final class DialogCaptureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View bottomDivider;
    /**
     * Found under close_button. btnClose is a separate lookup under another id, and a view carries
     * a single id, so the two fields name different views and each needs its own listener.
     */
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final LinearLayoutCompat controlsLayout;
    /**
     * One of two GLCameraView fields. bind fills this one from camera_view and fills preview from
     * the preview id, so code that drives a camera surface must use the field whose id it means.
     */
    @NonNull
    public final GLCameraView cameraView;
    /**
     * Found under flash_button. ivFlash comes from iv_flash and is therefore a different view, and
     * changing one leaves the other as it was.
     */
    @NonNull
    public final AppCompatImageView flashButton;
    /**
     * Found under flip_button. ivFlip is a different view taken from the ivFlip id, so the two
     * never share state set through these fields.
     */
    @NonNull
    public final AppCompatImageView flipButton;
    @NonNull
    public final AppCompatImageView galleryButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final RecordButton recordButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView leftLabel;
    @NonNull
    public final TextView rightLabel;
    @NonNull
    public final AppCompatImageView shutterIcon;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView btnAddFriend;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final FrameLayout cameraContainer;

    @NonNull
    public final AppCompatTextView focusNum;

    @NonNull
    public final AppCompatImageView ivFace;

    @NonNull
    public final AppCompatImageView ivFlash;

    @NonNull
    public final AppCompatImageView ivFlip;

    @NonNull
    public final AppCompatImageView ivNote;

    @NonNull
    public final AppCompatImageView ivPicker;

    @NonNull
    public final View pickerAnchor;

    /**
     * Filled from the preview id, separately from cameraView. Both are GLCameraView, which makes
     * the constructor arguments easy to swap without a compile error.
     */
    @NonNull
    public final GLCameraView preview;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final View rightPanelAnchor;

    @NonNull
    public final FrameLayout shutterLayout;

    @NonNull
    public final AppCompatImageView status;

    @NonNull
    public final AppCompatTextView tapNotice;

    @NonNull
    public final AppCompatTextView videoTime;

    @NonNull
    public final AppCompatTextView countdownText;

    @NonNull
    public final AppCompatTextView btnEnableCamera;

    /**
     * Parameters follow the bind lookup order, not the field declaration order. Many of them share
     * a type: thirteen AppCompatImageViews, six AppCompatTextViews, four FrameLayouts, four plain
     * Views, three TextViews, and two each of ImageView, LinearLayout and GLCameraView. Swapped
     * arguments of one type still compile and leave fields naming the wrong views, so any edit to
     * this list must be mirrored at the call in bind.
     */
    public DialogCaptureBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
            @NonNull FrameLayout previewContainer, @NonNull TextView hintText,
            @NonNull AppCompatImageView flashButton, @NonNull AppCompatImageView flipButton,
            @NonNull AppCompatImageView closeButton, @NonNull FrameLayout overlayContainer,
            @NonNull ImageView thumbnailImage, @NonNull ImageView avatarImage,
            @NonNull AppCompatImageView shutterIcon, @NonNull View dividerView,
            @NonNull RecordButton recordButton, @NonNull LinearLayoutCompat controlsLayout,
            @NonNull LinearLayout bottomLayout, @NonNull GLCameraView cameraView,
            @NonNull AppCompatImageView galleryButton, @NonNull View bottomDivider,
            @NonNull TextView leftLabel, @NonNull TextView rightLabel,
            @NonNull AppCompatImageView btnAddFriend,
            @NonNull AppCompatImageView btnClose,
            @NonNull FrameLayout cameraContainer,
            @NonNull AppCompatTextView focusNum,
            @NonNull AppCompatImageView ivFace,
            @NonNull AppCompatImageView ivFlash,
            @NonNull AppCompatImageView ivFlip,
            @NonNull AppCompatImageView ivNote,
            @NonNull AppCompatImageView ivPicker,
            @NonNull View pickerAnchor,
            @NonNull GLCameraView preview,
            @NonNull LinearLayout rightPanel,
            @NonNull View rightPanelAnchor,
            @NonNull FrameLayout shutterLayout,
            @NonNull AppCompatImageView status,
            @NonNull AppCompatTextView tapNotice,
            @NonNull AppCompatTextView videoTime,
            @NonNull AppCompatTextView countdownText,
            @NonNull AppCompatTextView btnEnableCamera) {
        // Each parameter is copied to the field of the same name. Because the assignments go by
        // name, only the argument order at the call site can mix views up.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.previewContainer = previewContainer;
        this.hintText = hintText;
        this.flashButton = flashButton;
        this.flipButton = flipButton;
        this.closeButton = closeButton;
        this.overlayContainer = overlayContainer;
        this.thumbnailImage = thumbnailImage;
        this.avatarImage = avatarImage;
        this.shutterIcon = shutterIcon;
        this.dividerView = dividerView;
        this.recordButton = recordButton;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.cameraView = cameraView;
        this.galleryButton = galleryButton;
        this.bottomDivider = bottomDivider;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.btnAddFriend = btnAddFriend;
        this.btnClose = btnClose;
        this.cameraContainer = cameraContainer;
        this.focusNum = focusNum;
        this.ivFace = ivFace;
        this.ivFlash = ivFlash;
        this.ivFlip = ivFlip;
        this.ivNote = ivNote;
        this.ivPicker = ivPicker;
        this.pickerAnchor = pickerAnchor;
        this.preview = preview;
        this.rightPanel = rightPanel;
        this.rightPanelAnchor = rightPanelAnchor;
        this.shutterLayout = shutterLayout;
        this.status = status;
        this.tapNotice = tapNotice;
        this.videoTime = videoTime;
        this.countdownText = countdownText;
        this.btnEnableCamera = btnEnableCamera;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is detached and has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false so that the layout root, not the parent, is what bind
        // receives, while parent still supplies layout params. If attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCaptureBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so its last value survives a break and reaches
        // the error path below.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first null. When several views are
            // missing, only the earliest one in this sequence is reported, and later ones surface
            // one at a time as each is restored.
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.preview_container;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) break missingId;
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.flash_button;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) break missingId;
            id = R.id.flip_button;
            AppCompatImageView flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) break missingId;
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.overlay_container;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) break missingId;
            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) break missingId;
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) break missingId;
            id = R.id.shutter_icon;
            AppCompatImageView shutterIcon = ViewBindings.findChildViewById(rootView, id);
            if (shutterIcon == null) break missingId;
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = R.id.record_button;
            RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) break missingId;
            id = R.id.controls_layout;
            LinearLayoutCompat controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) break missingId;
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) break missingId;
            id = R.id.camera_view;
            GLCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) break missingId;
            id = R.id.gallery_button;
            AppCompatImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) break missingId;
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missingId;
            id = R.id.left_label;
            TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) break missingId;
            id = R.id.right_label;
            TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) break missingId;
            id = R.id.btnAddFriend;
            AppCompatImageView btnAddFriend = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFriend == null) break missingId;
            id = R.id.btnClose;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missingId;
            id = R.id.camera_container;
            FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (cameraContainer == null) break missingId;
            id = R.id.focus_num;
            AppCompatTextView focusNum = ViewBindings.findChildViewById(rootView, id);
            if (focusNum == null) break missingId;
            id = R.id.iv_face;
            AppCompatImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) break missingId;
            id = R.id.iv_flash;
            AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
            if (ivFlash == null) break missingId;
            id = R.id.ivFlip;
            AppCompatImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
            if (ivFlip == null) break missingId;
            id = R.id.iv_note;
            AppCompatImageView ivNote = ViewBindings.findChildViewById(rootView, id);
            if (ivNote == null) break missingId;
            id = R.id.iv_picker;
            AppCompatImageView ivPicker = ViewBindings.findChildViewById(rootView, id);
            if (ivPicker == null) break missingId;
            id = R.id.picker_anchor;
            View pickerAnchor = ViewBindings.findChildViewById(rootView, id);
            if (pickerAnchor == null) break missingId;
            // For example, a layout that has every earlier view but no preview breaks out here
            // with id set to the preview id, and the thrown message names that resource.
            id = R.id.preview;
            GLCameraView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) break missingId;
            id = R.id.right_panel;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) break missingId;
            id = R.id.right_panel_anchor;
            View rightPanelAnchor = ViewBindings.findChildViewById(rootView, id);
            if (rightPanelAnchor == null) break missingId;
            id = R.id.shutter_layout;
            FrameLayout shutterLayout = ViewBindings.findChildViewById(rootView, id);
            if (shutterLayout == null) break missingId;
            id = R.id.status;
            AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) break missingId;
            id = R.id.tap_notice;
            AppCompatTextView tapNotice = ViewBindings.findChildViewById(rootView, id);
            if (tapNotice == null) break missingId;
            id = R.id.video_time;
            AppCompatTextView videoTime = ViewBindings.findChildViewById(rootView, id);
            if (videoTime == null) break missingId;
            id = R.id.countdown_text;
            AppCompatTextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.btn_enable_camera;
            AppCompatTextView btnEnableCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableCamera == null) break missingId;
            // The root is cast to ConstraintLayout, so a layout whose root is another type throws
            // ClassCastException here even when all 38 children were found. The argument order
            // must match the constructor's parameter list exactly, because many neighbouring
            // arguments share a type.
            return new DialogCaptureBinding((ConstraintLayout) rootView, titleText, previewContainer, hintText,
                    flashButton, flipButton, closeButton, overlayContainer, thumbnailImage,
                    avatarImage, shutterIcon, dividerView, recordButton, controlsLayout,
                    bottomLayout, cameraView, galleryButton, bottomDivider, leftLabel,
                    rightLabel, btnAddFriend, btnClose, cameraContainer, focusNum, ivFace,
                    ivFlash, ivFlip, ivNote, ivPicker, pickerAnchor, preview, rightPanel,
                    rightPanelAnchor, shutterLayout, status, tapNotice, videoTime,
                    countdownText, btnEnableCamera);
        }
        // getResourceName converts the numeric id to its package:type/entry name, so the exception
        // text names the layout id, not a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
