/*
 * Inflates activity_walkie_talkie and binds thirty-one child views under a root of the custom
 * SwipeBackLayoutCustom type. The views include a second SwipeBackLayoutCustom found by id, a
 * LottieAnimationView, two RecyclerViews, control rows and FrameLayout groups. The three-argument
 * inflate builds the tree and passes it to bind, which resolves each id in a fixed order. bind
 * either constructs the binding or throws NullPointerException with the first missing id's name.
 * The root is stored in swipeBackLayout, and getRoot returns that field.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import locket.live.R;
import locket.live.ui.photo.walkietalkie.SwipeBackLayoutCustom;

public final class ActivityWalkieTalkieBinding implements ViewBinding {
    /**
     * The root view itself. bind casts the inflated root to this type, so the layout's root must
     * be a SwipeBackLayoutCustom.
     */
    @NonNull
    public final SwipeBackLayoutCustom swipeBackLayout;

    /**
     * Seven image-view fields share one declaration. Each has its own required id in bind.
     */
    @NonNull
    public final AppCompatImageView closeButton, micButton, sendButton, cancelButton, recordIcon, pauseIcon, playIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Four text fields in one declaration, each with a separate lookup.
     */
    @NonNull
    public final AppCompatTextView titleText, subtitleText, timerText, hintText;

    /**
     * leftControls, rightControls and bottomBar are LinearLayoutCompat rows found by
     * left_controls, right_controls and bottom_bar.
     */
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

    /**
     * A separate SwipeBackLayoutCustom below the root, found by nested_swipe_layout. It is not the
     * object held in swipeBackLayout.
     */
    @NonNull
    public final SwipeBackLayoutCustom nestedSwipeLayout;

    /**
     * Requires a LottieAnimationView under walkie_talkie_lottie. A view of another class there
     * makes bind's assignment throw ClassCastException.
     */
    @NonNull
    public final LottieAnimationView walkieTalkieLottie;

    @NonNull
    public final AppCompatImageView backView;

    @NonNull
    public final RecyclerView rvSendTo;

    @NonNull
    public final AppCompatTextView tvHelp;

    @NonNull
    public final AppCompatTextView tvSurvey;

    @NonNull
    public final AppCompatImageView walkieTalkieIndictor;

    @NonNull
    public final AppCompatImageView functionIcon;

    @NonNull
    public final AppCompatTextView functionDes;

    /**
     * recordingGroup and functionGroup are FrameLayouts with their own ids, recording_group and
     * function_group.
     */
    @NonNull
    public final FrameLayout recordingGroup, functionGroup;

    /**
     * Typed as plain View, so any view class under the stub id satisfies the lookup. bind still
     * requires it to exist.
     */
    @NonNull
    public final View stub;

    /**
     * Parameters follow bind's lookup order, not field order. Many share AppCompatImageView or
     * AppCompatTextView, so a reordering would compile yet bind views to the wrong fields.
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
                                        @NonNull LottieAnimationView walkieTalkieLottie,
            @NonNull AppCompatImageView backView,
            @NonNull RecyclerView rvSendTo,
            @NonNull AppCompatTextView tvHelp,
            @NonNull AppCompatTextView tvSurvey,
            @NonNull AppCompatImageView walkieTalkieIndictor,
            @NonNull AppCompatImageView functionIcon,
            @NonNull AppCompatTextView functionDes,
            @NonNull FrameLayout recordingGroup,
            @NonNull FrameLayout functionGroup,
            @NonNull View stub) {

        // Plain assignments. The non-null state of each field depends on bind having checked every
        // lookup first.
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
        this.walkieTalkieLottie = walkieTalkieLottie;
        this.backView = backView;
        this.rvSendTo = rvSendTo;
        this.tvHelp = tvHelp;
        this.tvSurvey = tvSurvey;
        this.walkieTalkieIndictor = walkieTalkieIndictor;
        this.functionIcon = functionIcon;
        this.functionDes = functionDes;
        this.recordingGroup = recordingGroup;
        this.functionGroup = functionGroup;
        this.stub = stub;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root held in swipeBackLayout; this class has no rootView field.
        return this.swipeBackLayout;
    }

    @NonNull
    public static ActivityWalkieTalkieBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalkieTalkieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root itself for bind. Attaching, when asked, needs
        // a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_walkie_talkie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWalkieTalkieBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break out of the block leaves it at the failing view's id.
        int id;
        missingId: {
            // Lookups stop at the first null. For example, if nested_swipe_layout is missing, the
            // sixteen earlier lookups succeed, id is R.id.nested_swipe_layout, and the fourteen
            // after it are skipped.
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.mic_button;
            AppCompatImageView micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) break missingId;
            id = R.id.send_button;
            AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) break missingId;
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.timer_text;
            AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) break missingId;
            id = R.id.left_controls;
            LinearLayoutCompat leftControls = ViewBindings.findChildViewById(rootView, id);
            if (leftControls == null) break missingId;
            id = R.id.right_controls;
            LinearLayoutCompat rightControls = ViewBindings.findChildViewById(rootView, id);
            if (rightControls == null) break missingId;
            id = R.id.cancel_button;
            AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.preview_container;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) break missingId;
            id = R.id.bottom_bar;
            LinearLayoutCompat bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.overlay_container;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) break missingId;
            id = R.id.nested_swipe_layout;
            // findChildViewById searches below rootView, so this lookup finds a nested
            // SwipeBackLayoutCustom and not the root, even though both share the type.
            SwipeBackLayoutCustom nestedSwipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (nestedSwipeLayout == null) break missingId;
            id = R.id.record_icon;
            AppCompatImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
            if (recordIcon == null) break missingId;
            id = R.id.pause_icon;
            AppCompatImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
            if (pauseIcon == null) break missingId;
            id = R.id.play_icon;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) break missingId;
            id = R.id.walkie_talkie_lottie;
            LottieAnimationView walkieTalkieLottie = ViewBindings.findChildViewById(rootView, id);
            if (walkieTalkieLottie == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.rv_send_to;
            RecyclerView rvSendTo = ViewBindings.findChildViewById(rootView, id);
            if (rvSendTo == null) break missingId;
            id = R.id.tv_help;
            AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) break missingId;
            id = R.id.tv_survey;
            AppCompatTextView tvSurvey = ViewBindings.findChildViewById(rootView, id);
            if (tvSurvey == null) break missingId;
            id = R.id.walkie_talkie_indictor;
            AppCompatImageView walkieTalkieIndictor = ViewBindings.findChildViewById(rootView, id);
            if (walkieTalkieIndictor == null) break missingId;
            id = R.id.function_icon;
            AppCompatImageView functionIcon = ViewBindings.findChildViewById(rootView, id);
            if (functionIcon == null) break missingId;
            id = R.id.function_des;
            AppCompatTextView functionDes = ViewBindings.findChildViewById(rootView, id);
            if (functionDes == null) break missingId;
            id = R.id.recording_group;
            FrameLayout recordingGroup = ViewBindings.findChildViewById(rootView, id);
            if (recordingGroup == null) break missingId;
            id = R.id.function_group;
            FrameLayout functionGroup = ViewBindings.findChildViewById(rootView, id);
            if (functionGroup == null) break missingId;
            id = R.id.stub;
            View stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) break missingId;
            // Reached only when all thirty-one views are found. The root cast throws
            // ClassCastException unless the layout root is a SwipeBackLayoutCustom.
            return new ActivityWalkieTalkieBinding((SwipeBackLayoutCustom) rootView, closeButton, contentLayout,
                    micButton, sendButton, titleText, subtitleText, timerText,
                    leftControls, rightControls, cancelButton, previewContainer, bottomBar,
                    headerLayout, recyclerView, hintText, overlayContainer,
                    nestedSwipeLayout, recordIcon, pauseIcon, playIcon, walkieTalkieLottie,
                    backView, rvSendTo, tvHelp, tvSurvey, walkieTalkieIndictor,
                    functionIcon, functionDes, recordingGroup, functionGroup, stub);
        }
        // getResourceName supplies the failed id's resource name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
