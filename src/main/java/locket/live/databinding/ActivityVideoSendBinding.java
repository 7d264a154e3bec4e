/*
 * Inflates activity_video_send and binds ten child views under a ConstraintLayout root. They are a
 * Group, five image buttons, a LoadingLottieAnimationView, a caption TextView, a RecyclerView and
 * a CustomVideoPlayerForSend. inflate builds the tree and hands it to bind, which looks up every
 * id and passes the results straight into the constructor. getRoot returns the root.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import locket.live.R;

import locket.live.ui.photo.CustomVideoPlayerForSend;
import locket.live.ui.views.LoadingLottieAnimationView;

public final class ActivityVideoSendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group controlsGroup;

    /**
     * Five image-view fields in one declaration. saveButton is passed last to the constructor,
     * after videoPlayer.
     */
    @NonNull
    public final AppCompatImageView closeButton, flashButton, switchCameraButton, sendButton, saveButton;

    @NonNull
    public final LoadingLottieAnimationView loadingView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomVideoPlayerForSend videoPlayer;

    public ActivityVideoSendBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group controlsGroup,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView flashButton,
            @NonNull AppCompatImageView switchCameraButton,
            @NonNull LoadingLottieAnimationView loadingView,
            @NonNull AppCompatImageView sendButton,
            @NonNull TextView captionText,
            @NonNull RecyclerView recyclerView,
            @NonNull CustomVideoPlayerForSend videoPlayer,
            @NonNull AppCompatImageView saveButton) {

        this.rootView = rootView;
        this.controlsGroup = controlsGroup;
        this.closeButton = closeButton;
        this.flashButton = flashButton;
        this.switchCameraButton = switchCameraButton;
        this.loadingView = loadingView;
        this.sendButton = sendButton;
        this.captionText = captionText;
        this.recyclerView = recyclerView;
        this.videoPlayer = videoPlayer;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
    @NonNull
    public static ActivityVideoSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument form passes a null parent here, which works because attachToParent is
     * false. Attaching needs a non-null parent.
     */
    @NonNull
    public static ActivityVideoSendBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root for bind.
        View root = inflater.inflate(R.layout.activity_video_send, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityVideoSendBinding bind(@NonNull View rootView) {
        // No lookup result is checked here. Every id is searched, and a view absent from the
        // layout reaches the constructor as null without an exception naming it. Each result is
        // cast to its parameter's type, so a view of the wrong class throws ClassCastException.
        return new ActivityVideoSendBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.controls_group),
                ViewBindings.findChildViewById(rootView, R.id.close_button),
                ViewBindings.findChildViewById(rootView, R.id.flash_button),
                ViewBindings.findChildViewById(rootView, R.id.switch_camera_button),
                ViewBindings.findChildViewById(rootView, R.id.loading_view),
                ViewBindings.findChildViewById(rootView, R.id.send_button),
                ViewBindings.findChildViewById(rootView, R.id.caption_text),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view),
                ViewBindings.findChildViewById(rootView, R.id.video_player),
                ViewBindings.findChildViewById(rootView, R.id.save_button));
    }
}
