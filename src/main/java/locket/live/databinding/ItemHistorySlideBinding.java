/*
 * Holds final references to the views of one item layout and returns rootLayout as the root view
 * that ViewBinding callers get from getRoot. This class has no bind method, so code that creates
 * it must find each child view itself and pass all twenty-five views to the constructor in
 * parameter order. The fields are public and final, so callers read the views directly from the
 * binding, and no field can point to a different view after construction.
 */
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
 * Each view comes in through the constructor, and the constructor does no lookups or checks of its
 * own.
 */
public final class ItemHistorySlideBinding implements ViewBinding {
    /**
     * This is the view that getRoot returns, so it is the view that gets attached wherever the
     * binding's layout is used.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout commentBg;

    @NonNull
    public final AppCompatEditText sendTip;

    @NonNull
    public final Group groupComment;

    @NonNull
    public final Group groupInput;

    @NonNull
    public final Group groupLike;

    @NonNull
    public final AppCompatImageView ivCommentAvatar;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final AppCompatImageView cameraShortcut;

    @NonNull
    public final AppCompatImageView ivLike;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final LottieAnimationView lottieLike;

    @NonNull
    public final LottieAnimationView lottieLoading;

    @NonNull
    public final View picCover;

    @NonNull
    public final AppCompatTextView tvViewAll;

    @NonNull
    public final AppCompatTextView tvCommentName;

    @NonNull
    public final AppCompatTextView tvComment;

    @NonNull
    public final TextView tvLikeNames;

    @NonNull
    public final AppCompatTextView tvLikeCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * This field uses the app's own CustomVideoPlayerForHistory type rather than a platform
     * widget, so any view passed in must be that class or a subclass of it.
     */
    @NonNull
    public final CustomVideoPlayerForHistory videoPlayer;

    @NonNull
    public final View commentListExpand;

    @NonNull
    public final View likeGroup;

    @NonNull
    public final View likeMoreClick;

    public ItemHistorySlideBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull ConstraintLayout commentBg,
                                   @NonNull AppCompatEditText sendTip,
                                   @NonNull Group groupComment,
                                   @NonNull Group groupInput,
                                   @NonNull Group groupLike,
                                   @NonNull AppCompatImageView ivCommentAvatar,
                                   @NonNull AppCompatImageView ivAvatar,
                                   @NonNull AppCompatImageView cameraShortcut,
                                   @NonNull AppCompatImageView ivLike,
                                   @NonNull AppCompatImageView ivPic,
                                   @NonNull LottieAnimationView lottieLike,
                                   @NonNull LottieAnimationView lottieLoading,
                                   @NonNull View picCover,
                                   @NonNull AppCompatTextView tvViewAll,
                                   @NonNull AppCompatTextView tvCommentName,
                                   @NonNull AppCompatTextView tvComment,
                                   @NonNull TextView tvLikeNames,
                                   @NonNull AppCompatTextView tvLikeCount,
                                   @NonNull TextView tvName,
                                   @NonNull TextView tvTime,
                                   @NonNull CustomVideoPlayerForHistory videoPlayer,
                                   @NonNull View commentListExpand,
                                   @NonNull View likeGroup,
                                   @NonNull View likeMoreClick) {
        // Each field is assigned exactly once, which keeps the binding fixed for its whole life;
        // to rebind the layout, create a new instance.
        this.rootLayout = rootLayout;
        this.commentBg = commentBg;
        this.sendTip = sendTip;
        this.groupComment = groupComment;
        this.groupInput = groupInput;
        this.groupLike = groupLike;
        this.ivCommentAvatar = ivCommentAvatar;
        this.ivAvatar = ivAvatar;
        this.cameraShortcut = cameraShortcut;
        this.ivLike = ivLike;
        this.ivPic = ivPic;
        this.lottieLike = lottieLike;
        this.lottieLoading = lottieLoading;
        this.picCover = picCover;
        this.tvViewAll = tvViewAll;
        this.tvCommentName = tvCommentName;
        this.tvComment = tvComment;
        this.tvLikeNames = tvLikeNames;
        this.tvLikeCount = tvLikeCount;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.videoPlayer = videoPlayer;
        this.commentListExpand = commentListExpand;
        this.likeGroup = likeGroup;
        this.likeMoreClick = likeMoreClick;
    }

    @NonNull
    @Override
    public View getRoot() {
        // This returns the same rootLayout reference on every call and never inflates or looks up
        // a view.
        return rootLayout;
    }
}
