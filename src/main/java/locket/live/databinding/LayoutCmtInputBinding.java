package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import locket.live.ui.history.view.NestedScrollableHost;

/**
 * View binding for the comment input layout. Instances come from bind, which guarantees every
 * field below was found under the root view.
 */
public final class LayoutCmtInputBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NestedScrollableHost topHost;

    @NonNull
    public final NestedScrollableHost bottomHost;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatEditText replyField;

    /**
     * A ConstraintLayout Group, so its visibility is applied to every view it references.
     */
    @NonNull
    public final Group inputGroup;

    @NonNull
    public final AppCompatImageView emojiButton;

    @NonNull
    public final AppCompatImageView stickerButton;

    @NonNull
    public final AppCompatImageView photoButton;

    @NonNull
    public final AppCompatImageView sendButton;

    @NonNull
    public final RecyclerView emojiList;

    @NonNull
    public final RecyclerView stickerList;

    /**
     * Only stores references; nothing here checks for null. Several neighbouring parameters share
     * a type, so swapped arguments would still compile.
     */
    public LayoutCmtInputBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull NestedScrollableHost topHost,
            @NonNull NestedScrollableHost bottomHost,
            @NonNull AppCompatEditText inputField,
            @NonNull AppCompatEditText replyField,
            @NonNull Group inputGroup,
            @NonNull AppCompatImageView emojiButton,
            @NonNull AppCompatImageView stickerButton,
            @NonNull AppCompatImageView photoButton,
            @NonNull AppCompatImageView sendButton,
            @NonNull RecyclerView emojiList,
            @NonNull RecyclerView stickerList
    ) {
        this.rootLayout = rootLayout;
        this.topHost = topHost;
        this.bottomHost = bottomHost;
        this.inputField = inputField;
        this.replyField = replyField;
        this.inputGroup = inputGroup;
        this.emojiButton = emojiButton;
        this.stickerButton = stickerButton;
        this.photoButton = photoButton;
        this.sendButton = sendButton;
        this.emojiList = emojiList;
        this.stickerList = stickerList;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one missing. The root
     * itself must be a ConstraintLayout or the final cast throws ClassCastException.
     */
    @NonNull
    public static LayoutCmtInputBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id = 2131362021;
        // This view and the next are only checked for presence and are never stored in a field.
        // The cast means a view with this id that is not a ConstraintLayout throws
        // ClassCastException instead of being reported as missing.
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362021) != null) {
            id = 2131362127;
            if (ViewBindings.findChildViewById(rootView, 2131362127) != null) {
                id = 2131362157;
                // The found view is cast to the declared type on assignment, so a view of another
                // type throws ClassCastException here rather than falling through to the
                // missing-view error.
                NestedScrollableHost topHost = ViewBindings.findChildViewById(rootView, 2131362157);
                if (topHost != null) {
                    id = 2131362158;
                    NestedScrollableHost bottomHost = ViewBindings.findChildViewById(rootView, 2131362158);
                    if (bottomHost != null) {
                        id = 2131362175;
                        AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, 2131362175);
                        if (inputField != null) {
                            id = 2131362176;
                            AppCompatEditText replyField = ViewBindings.findChildViewById(rootView, 2131362176);
                            if (replyField != null) {
                                id = 2131362304;
                                Group inputGroup = ViewBindings.findChildViewById(rootView, 2131362304);
                                if (inputGroup != null) {
                                    id = 2131362398;
                                    AppCompatImageView emojiButton = ViewBindings.findChildViewById(rootView,
                                            2131362398);
                                    if (emojiButton != null) {
                                        id = 2131362456;
                                        AppCompatImageView stickerButton = ViewBindings.findChildViewById(rootView,
                                                2131362456);
                                        if (stickerButton != null) {
                                            id = 2131362459;
                                            AppCompatImageView photoButton = ViewBindings.findChildViewById(rootView,
                                                    2131362459);
                                            if (photoButton != null) {
                                                id = 2131362474;
                                                AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView,
                                                        2131362474);
                                                if (sendButton != null) {
                                                    id = 2131362831;
                                                    RecyclerView emojiList = ViewBindings.findChildViewById(rootView,
                                                            2131362831);
                                                    if (emojiList != null) {
                                                        id = 2131362832;
                                                        RecyclerView stickerList = ViewBindings.findChildViewById(rootView,
                                                                2131362832);
                                                        if (stickerList != null) {
                                                            // Reached only when all twelve lookups returned
                                                            // non-null views.
                                                            return new LayoutCmtInputBinding((ConstraintLayout) rootView,
                                                                    topHost, bottomHost, inputField, replyField,
                                                                    inputGroup, emojiButton, stickerButton,
                                                                    photoButton, sendButton, emojiList, stickerList);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is the last one tried, which is the first missing view. For example, if only
        // sendButton is absent, the message names the id set just before that lookup.
        String name = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown deliberately so a layout without a required view fails
        // at bind time, not at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root view that was passed to bind.
        return rootLayout;
    }
}
