/*
 * Inflates activity_note and binds twenty-eight child views into public final fields over a
 * ConstraintLayout root. They include image buttons, a note edit text, containers, two
 * RecyclerViews, a ScrollView, a constraint Group and text views. The three-argument inflate
 * creates the tree and passes it to bind, which looks up every id in a fixed sequence. bind either
 * builds the binding or throws NullPointerException naming the first id not found. Views are then
 * reached only through the fields and getRoot, and nothing is looked up after construction.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class ActivityNoteBinding implements ViewBinding {
    /**
     * One declaration holds eight image-view fields. statusIcon is among them, though the
     * constructor receives it late in its parameter list, after dateText.
     */
    @NonNull
    public final AppCompatImageView backButton, sendButton, deleteButton, shareButton, pinButton, editButton, favoriteButton, statusIcon;

    @NonNull
    public final LinearLayoutCompat actionBar;

    @NonNull
    public final TextView titleText;

    /**
     * A ConstraintLayout Group is found by id like any other child, so the layout must contain a
     * view with the content_group id.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final AppCompatEditText noteEditText;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Distinct from rootView: it is found by the content_layout id beneath the root, not taken
     * from the root itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * recyclerView and rvSendTo are two separate RecyclerViews, looked up under recycler_view and
     * rv_send_to respectively.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView dateText;

    /**
     * backView is separate from backButton. Each has its own required id, back_view and
     * back_button.
     */
    @NonNull
    public final AppCompatImageView backView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView ivExpand;

    /**
     * note0, note1 and note2 are three separate required views. Each has its own lookup, and any
     * one missing aborts the bind.
     */
    @NonNull
    public final AppCompatImageView note0;

    @NonNull
    public final AppCompatImageView note1;

    @NonNull
    public final AppCompatImageView note2;

    @NonNull
    public final FrameLayout noteParent;

    @NonNull
    public final RecyclerView rvSendTo;

    @NonNull
    public final AppCompatTextView tvSend;

    @NonNull
    public final AppCompatTextView tvSurvey;

    /**
     * Parameters follow bind's lookup order rather than field order. Many share
     * AppCompatImageView, so swapping two of them would still compile but bind the wrong views;
     * keep this order in step with bind.
     */
    public ActivityNoteBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView backButton,
                                @NonNull LinearLayoutCompat actionBar,
                                @NonNull TextView titleText,
                                @NonNull Group contentGroup,
                                @NonNull AppCompatImageView sendButton,
                                @NonNull AppCompatImageView deleteButton,
                                @NonNull AppCompatImageView shareButton,
                                @NonNull AppCompatImageView pinButton,
                                @NonNull AppCompatImageView editButton,
                                @NonNull AppCompatImageView favoriteButton,
                                @NonNull AppCompatEditText noteEditText,
                                @NonNull FrameLayout headerContainer,
                                @NonNull FrameLayout footerContainer,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull RecyclerView recyclerView,
                                @NonNull ScrollView scrollView,
                                @NonNull AppCompatTextView dateText,
                                @NonNull AppCompatImageView statusIcon,
            @NonNull AppCompatImageView backView,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView ivExpand,
            @NonNull AppCompatImageView note0,
            @NonNull AppCompatImageView note1,
            @NonNull AppCompatImageView note2,
            @NonNull FrameLayout noteParent,
            @NonNull RecyclerView rvSendTo,
            @NonNull AppCompatTextView tvSend,
            @NonNull AppCompatTextView tvSurvey) {
        // Assignments only. The non-null state of every field comes from the checks bind runs
        // before it calls this constructor.
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.contentGroup = contentGroup;
        this.sendButton = sendButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.pinButton = pinButton;
        this.editButton = editButton;
        this.favoriteButton = favoriteButton;
        this.noteEditText = noteEditText;
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.dateText = dateText;
        this.statusIcon = statusIcon;
        this.backView = backView;
        this.iconImage = iconImage;
        this.ivExpand = ivExpand;
        this.note0 = note0;
        this.note1 = note1;
        this.note2 = note2;
        this.noteParent = noteParent;
        this.rvSendTo = rvSendTo;
        this.tvSend = tvSend;
        this.tvSurvey = tvSurvey;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent, so the root gets no layout parameters from a
        // parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the next lines so the value passed to bind is the layout root. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoteBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup so the error message below always reports the view
        // that failed.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first null. For example, with pin_button
            // absent, the seven lookups before it succeed, id is R.id.pin_button, and no later
            // view is searched.
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.action_bar;
            LinearLayoutCompat actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.content_group;
            // findChildViewById's generic result is cast to the variable's type, so a view of
            // another class under this id fails with ClassCastException rather than a null result.
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) break missingId;
            id = R.id.send_button;
            AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) break missingId;
            id = R.id.delete_button;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) break missingId;
            id = R.id.share_button;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) break missingId;
            id = R.id.pin_button;
            AppCompatImageView pinButton = ViewBindings.findChildViewById(rootView, id);
            if (pinButton == null) break missingId;
            id = R.id.edit_button;
            AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) break missingId;
            id = R.id.favorite_button;
            AppCompatImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) break missingId;
            id = R.id.note_edit_text;
            AppCompatEditText noteEditText = ViewBindings.findChildViewById(rootView, id);
            if (noteEditText == null) break missingId;
            id = R.id.header_container;
            FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) break missingId;
            id = R.id.footer_container;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.date_text;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) break missingId;
            id = R.id.status_icon;
            AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.iv_expand;
            AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) break missingId;
            id = R.id.note0;
            AppCompatImageView note0 = ViewBindings.findChildViewById(rootView, id);
            if (note0 == null) break missingId;
            id = R.id.note1;
            AppCompatImageView note1 = ViewBindings.findChildViewById(rootView, id);
            if (note1 == null) break missingId;
            id = R.id.note2;
            AppCompatImageView note2 = ViewBindings.findChildViewById(rootView, id);
            if (note2 == null) break missingId;
            id = R.id.note_parent;
            FrameLayout noteParent = ViewBindings.findChildViewById(rootView, id);
            if (noteParent == null) break missingId;
            id = R.id.rv_send_to;
            RecyclerView rvSendTo = ViewBindings.findChildViewById(rootView, id);
            if (rvSendTo == null) break missingId;
            id = R.id.tv_send;
            AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) break missingId;
            id = R.id.tv_survey;
            AppCompatTextView tvSurvey = ViewBindings.findChildViewById(rootView, id);
            if (tvSurvey == null) break missingId;
            // Reached only when all twenty-eight lookups return views. rootView is cast to
            // ConstraintLayout, throwing ClassCastException for any other root type.
            return new ActivityNoteBinding((ConstraintLayout) rootView, backButton, actionBar, titleText,
                    contentGroup, sendButton, deleteButton, shareButton, pinButton,
                    editButton, favoriteButton, noteEditText, headerContainer,
                    footerContainer, contentLayout, recyclerView, scrollView, dateText,
                    statusIcon, backView, iconImage, ivExpand, note0, note1, note2,
                    noteParent, rvSendTo, tvSend, tvSurvey);
        }
        // getResourceName yields the full name of the failed id, which becomes the suffix of the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
