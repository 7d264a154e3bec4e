package locket.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import locket.live.ui.photo.CustomVideoPlayerForHistory;

/**
 * View binding that holds direct references to the views of one history slide item. Every field is
 * final and set once in the constructor, so a rebound layout needs a new instance.
 */
public final class ItemHistorySlideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final AppCompatEditText captionInput;

    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references
     * rather than to the group alone.
     */
    @NonNull
    public final Group controlsGroup;

    /**
     * Also a Group; its visibility is pushed to the views it references.
     */
    @NonNull
    public final Group reactionsGroup;

    /**
     * Also a Group; its visibility is pushed to the views it references.
     */
    @NonNull
    public final Group actionGroup;

    @NonNull
    public final AppCompatImageView likeIcon;

    @NonNull
    public final AppCompatImageView sendIcon;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView saveIcon;

    @NonNull
    public final LottieAnimationView likeAnimation;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView viewCountText;

    @NonNull
    public final CustomVideoPlayerForHistory videoPlayer;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View touchArea;

    @NonNull
    public final View shadowView;

    public ItemHistorySlideBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull ConstraintLayout containerLayout,
                                   @NonNull AppCompatEditText captionInput,
                                   @NonNull Group controlsGroup,
                                   @NonNull Group reactionsGroup,
                                   @NonNull Group actionGroup,
                                   @NonNull AppCompatImageView likeIcon,
                                   @NonNull AppCompatImageView sendIcon,
                                   @NonNull AppCompatImageView moreIcon,
                                   @NonNull AppCompatImageView closeIcon,
                                   @NonNull AppCompatImageView saveIcon,
                                   @NonNull LottieAnimationView likeAnimation,
                                   @NonNull LottieAnimationView loadingAnimation,
                                   @NonNull View divider,
                                   @NonNull AppCompatTextView titleText,
                                   @NonNull AppCompatTextView dateText,
                                   @NonNull AppCompatTextView nameText,
                                   @NonNull TextView countText,
                                   @NonNull AppCompatTextView captionText,
                                   @NonNull TextView timeText,
                                   @NonNull TextView viewCountText,
                                   @NonNull CustomVideoPlayerForHistory videoPlayer,
                                   @NonNull View overlayView,
                                   @NonNull View touchArea,
                                   @NonNull View shadowView) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.captionInput = captionInput;
        this.controlsGroup = controlsGroup;
        this.reactionsGroup = reactionsGroup;
        this.actionGroup = actionGroup;
        this.likeIcon = likeIcon;
        this.sendIcon = sendIcon;
        this.moreIcon = moreIcon;
        this.closeIcon = closeIcon;
        this.saveIcon = saveIcon;
        this.likeAnimation = likeAnimation;
        this.loadingAnimation = loadingAnimation;
        this.divider = divider;
        this.titleText = titleText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.countText = countText;
        this.captionText = captionText;
        this.timeText = timeText;
        this.viewCountText = viewCountText;
        this.videoPlayer = videoPlayer;
        this.overlayView = overlayView;
        this.touchArea = touchArea;
        this.shadowView = shadowView;
    }

    /**
     * Returns the same ConstraintLayout that was passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
