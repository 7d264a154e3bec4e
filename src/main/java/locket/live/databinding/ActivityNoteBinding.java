package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * contentLayout is a second ConstraintLayout besides rootView. Only rootView is returned by
 * getRoot.
 */
public final class ActivityNoteBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView backButton, sendButton, deleteButton, shareButton, pinButton, editButton, favoriteButton, statusIcon;

    @NonNull
    public final LinearLayoutCompat actionBar;

    @NonNull
    public final TextView titleText;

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

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Eight arguments share AppCompatImageView, so position alone decides the field each one
     * fills. backButton comes second, then send, delete, share, pin, edit and favorite in a run,
     * and statusIcon comes last after dateText. A misplaced one still compiles.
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
                                @NonNull AppCompatImageView statusIcon) {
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
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
