package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import locket.live.ui.photo.walkietalkie.SwipeBackLayoutCustom;

/**
 * There is no rootView field. The outer SwipeBackLayoutCustom is the root, and nestedSwipeLayout
 * is a second instance of the same type.
 */
public final class ActivityWalkieTalkieBinding implements ViewBinding {
    @NonNull
    public final SwipeBackLayoutCustom swipeBackLayout;

    @NonNull
    public final AppCompatImageView closeButton, micButton, sendButton, cancelButton, recordIcon, pauseIcon, playIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText, subtitleText, timerText, hintText;

    @NonNull
    public final LinearLayoutCompat leftControls, rightControls, bottomBar;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final SwipeBackLayoutCustom nestedSwipeLayout;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Seven AppCompatImageView, four AppCompatTextView and three LinearLayoutCompat arguments bind
     * by position alone, in an order that differs from the field declarations. A swap within one
     * type compiles but wires the wrong view.
     */
    public ActivityWalkieTalkieBinding(@NonNull SwipeBackLayoutCustom swipeBackLayout,
                                        @NonNull AppCompatImageView closeButton,
                                        @NonNull ConstraintLayout contentLayout,
                                        @NonNull AppCompatImageView micButton,
                                        @NonNull AppCompatImageView sendButton,
                                        @NonNull AppCompatTextView titleText,
                                        @NonNull AppCompatTextView subtitleText,
                                        @NonNull AppCompatTextView timerText,
                                        @NonNull LinearLayoutCompat leftControls,
                                        @NonNull LinearLayoutCompat rightControls,
                                        @NonNull AppCompatImageView cancelButton,
                                        @NonNull FrameLayout previewContainer,
                                        @NonNull LinearLayoutCompat bottomBar,
                                        @NonNull ConstraintLayout headerLayout,
                                        @NonNull RecyclerView recyclerView,
                                        @NonNull AppCompatTextView hintText,
                                        @NonNull FrameLayout overlayContainer,
                                        @NonNull SwipeBackLayoutCustom nestedSwipeLayout,
                                        @NonNull AppCompatImageView recordIcon,
                                        @NonNull AppCompatImageView pauseIcon,
                                        @NonNull AppCompatImageView playIcon,
                                        @NonNull LottieAnimationView animationView) {

        this.swipeBackLayout = swipeBackLayout;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.micButton = micButton;
        this.sendButton = sendButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timerText = timerText;
        this.leftControls = leftControls;
        this.rightControls = rightControls;
        this.cancelButton = cancelButton;
        this.previewContainer = previewContainer;
        this.bottomBar = bottomBar;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.hintText = hintText;
        this.overlayContainer = overlayContainer;
        this.nestedSwipeLayout = nestedSwipeLayout;
        this.recordIcon = recordIcon;
        this.pauseIcon = pauseIcon;
        this.playIcon = playIcon;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the first constructor argument, not nestedSwipeLayout. Both share a type, so
        // passing them swapped would change which layout is the root.
        return this.swipeBackLayout;
    }
}
