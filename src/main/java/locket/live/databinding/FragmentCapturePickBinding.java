/*
 * Binds the fragment_capture_pick layout, a ConstraintLayout root with eight required children
 * that include a CameraX PreviewView, into final fields. The one-argument inflate passes a null
 * parent, the three-argument one inflates detached and optionally attaches, and both hand the root
 * to bind. bind checks the children one at a time and throws at the first missing ID, naming it in
 * the exception.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class FragmentCapturePickBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * A CameraX PreviewView is found like any other child. The binding only holds the reference;
     * connecting a camera to it is left to the code that uses the binding.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final AppCompatImageView flashButton;

    @NonNull
    public final AppCompatImageView flipButton;

    @NonNull
    public final AppCompatImageView galleryButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The argument order is title, hint, the three top buttons, container, gallery button and
     * preview, and bind follows it. backButton, flashButton and flipButton are adjacent
     * AppCompatImageView parameters, so swapping them compiles silently.
     */
    public FragmentCapturePickBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView titleText,
        @NonNull TextView hintText,
        @NonNull AppCompatImageView backButton,
        @NonNull AppCompatImageView flashButton,
        @NonNull AppCompatImageView flipButton,
        @NonNull FrameLayout previewContainer,
        @NonNull AppCompatImageView galleryButton,
        @NonNull PreviewView cameraPreview
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.backButton = backButton;
        this.flashButton = flashButton;
        this.flipButton = flipButton;
        this.previewContainer = previewContainer;
        this.galleryButton = galleryButton;
        this.cameraPreview = cameraPreview;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentCapturePickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCapturePickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so parent only gives layout parameters.
        // The root is then added explicitly, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_capture_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCapturePickBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first sets id, so a break out of the block carries the failing ID to the
        // error message below. For example, a missing gallery_button is reported even though
        // camera_preview is never searched for.
        missingId: {
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.hint_text;
            // hint_text is expected to be a plain TextView while title_text is an
            // AppCompatTextView. The declared local type decides the cast, so a child of an
            // incompatible class throws ClassCastException here.
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.flash_button;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) break missingId;
            id = R.id.flip_button;
            AppCompatImageView flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) break missingId;
            id = R.id.preview_container;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) break missingId;
            id = R.id.gallery_button;
            AppCompatImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) break missingId;
            id = R.id.camera_preview;
            PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) break missingId;
            // The root must be a ConstraintLayout for this cast to succeed. The arguments follow
            // the constructor's positional order, not the order of the field declarations.
            return new FragmentCapturePickBinding((ConstraintLayout) rootView, titleText, hintText, backButton,
                    flashButton, flipButton, previewContainer, galleryButton, cameraPreview);
        }
        // This is reached only through a break, so id always refers to a lookup that returned
        // null. getResourceName converts that ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
