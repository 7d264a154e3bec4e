/*
 * Wraps one ConstraintLayout and its seventeen child views so callers can reach the views through
 * typed final fields instead of looking each one up by id. The static bind method is the only
 * place shown that builds an instance. It finds each child under the given root by resource id, in
 * the same order as the constructor parameters, and then wraps the root. If any lookup fails, bind
 * throws and reports the id of the first view it could not find, and no partial binding is ever
 * returned.
 */
package locket.live.databinding;

import android.view.View;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import locket.live.R;
import locket.live.ui.history.view.NestedScrollableHost;

/**
 * An instance always holds a non-null reference for every field when it comes from bind, because
 * bind builds one only after all seventeen lookups succeed.
 */
public final class LayoutCmtInputBinding implements ViewBinding {

    /**
     * This is the view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NestedScrollableHost topHost;

    @NonNull
    public final NestedScrollableHost bottomHost;

    /**
     * bind fills this field from the view with id R.id.send_tip, not from an id that matches the
     * field's name, so a change to that id in the layout must also be made in bind.
     */
    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final AppCompatEditText replyField;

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

    @NonNull
    public final AppCompatEditText etCmt;

    @NonNull
    public final AppCompatImageView ivRemove;

    @NonNull
    public final AppCompatImageView ivSend;

    @NonNull
    public final RecyclerView rvEmoji;

    @NonNull
    public final NestedScrollableHost emojiShortWrapper;

    @NonNull
    public final Group groupEmojiShort;

    /**
     * The constructor only stores its arguments. Callers that already hold the views can skip
     * bind, but then no view is checked for null.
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
            @NonNull RecyclerView stickerList,
            @NonNull AppCompatEditText etCmt,
            @NonNull AppCompatImageView ivRemove,
            @NonNull AppCompatImageView ivSend,
            @NonNull RecyclerView rvEmoji,
            @NonNull NestedScrollableHost emojiShortWrapper,
            @NonNull Group groupEmojiShort) {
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
        this.etCmt = etCmt;
        this.ivRemove = ivRemove;
        this.ivSend = ivSend;
        this.rvEmoji = rvEmoji;
        this.emojiShortWrapper = emojiShortWrapper;
        this.groupEmojiShort = groupEmojiShort;
    }


    /**
     * This returns the stored root without any further lookup, so it is cheap to call repeatedly.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * This walks a fixed chain of lookups, and each one must return non-null before the next one
     * runs. The first lookup that misses jumps out of the labeled block with id still holding the
     * id it failed on. For example, if the layout has no view with id emoji_button, the five
     * lookups before it succeed, the break leaves id equal to R.id.emoji_button, and the eleven
     * lookups after it never run.
     */
    @NonNull
    public static LayoutCmtInputBinding bind(@NonNull View rootView) {
        // This is declared outside the labeled block so its last value is still in scope after a
        // break, where it names the missing view.
        int id;
        // A break out of this block means some required view was not found; a normal exit is
        // impossible, because the block ends in a return.
        missingId: {
            // id must be set before each lookup, because after a break it is the only record of
            // which lookup failed.
            id = R.id.top_host;
            // ViewBindings.findChildViewById searches under rootView for a view with this id and
            // returns null when none exists; the result is inferred to the declared type with no
            // check.
            NestedScrollableHost topHost = ViewBindings.findChildViewById(rootView, id);
            if (topHost == null) break missingId;
            id = R.id.bottom_host;
            NestedScrollableHost bottomHost = ViewBindings.findChildViewById(rootView, id);
            if (bottomHost == null) break missingId;
            id = R.id.send_tip;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;
            id = R.id.reply_field;
            AppCompatEditText replyField = ViewBindings.findChildViewById(rootView, id);
            if (replyField == null) break missingId;
            id = R.id.input_group;
            Group inputGroup = ViewBindings.findChildViewById(rootView, id);
            if (inputGroup == null) break missingId;
            id = R.id.emoji_button;
            AppCompatImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
            if (emojiButton == null) break missingId;
            id = R.id.sticker_button;
            AppCompatImageView stickerButton = ViewBindings.findChildViewById(rootView, id);
            if (stickerButton == null) break missingId;
            id = R.id.photo_button;
            AppCompatImageView photoButton = ViewBindings.findChildViewById(rootView, id);
            if (photoButton == null) break missingId;
            id = R.id.send_button;
            AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) break missingId;
            id = R.id.emoji_list;
            RecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
            if (emojiList == null) break missingId;
            id = R.id.sticker_list;
            RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
            if (stickerList == null) break missingId;
            id = R.id.et_cmt;
            AppCompatEditText etCmt = ViewBindings.findChildViewById(rootView, id);
            if (etCmt == null) break missingId;
            id = R.id.iv_remove;
            AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) break missingId;
            id = R.id.iv_send;
            AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) break missingId;
            id = R.id.rv_emoji;
            RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
            if (rvEmoji == null) break missingId;
            id = R.id.emoji_short_wrapper;
            NestedScrollableHost emojiShortWrapper = ViewBindings.findChildViewById(rootView, id);
            if (emojiShortWrapper == null) break missingId;
            id = R.id.group_emoji_short;
            Group groupEmojiShort = ViewBindings.findChildViewById(rootView, id);
            if (groupEmojiShort == null) break missingId;
            // The cast means rootView must itself be a ConstraintLayout; any other root passes
            // every id check and then fails here with a ClassCastException.
            return new LayoutCmtInputBinding((ConstraintLayout) rootView, topHost, bottomHost, inputField,
                    replyField, inputGroup, emojiButton, stickerButton, photoButton,
                    sendButton, emojiList, stickerList, etCmt, ivRemove, ivSend, rvEmoji,
                    emojiShortWrapper, groupEmojiShort);
        }
        // getResourceName turns the numeric id into its full resource name in package:type/entry
        // form, so the message names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // This is thrown as a NullPointerException, so callers must catch that type to recover
        // from a layout that lacks one of the required ids.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
