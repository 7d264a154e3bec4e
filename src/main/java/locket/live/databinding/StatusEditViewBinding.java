package locket.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for the status editor, with the input row, undo and redo toolbar, sticker sheet
 * container, preset pager and option buttons.
 */
public final class StatusEditViewBinding implements ViewBinding {

    /**
     * The FrameLayout returned by getRoot; containerViewEditor and containerStickerBottomSheet are
     * separate FrameLayouts.
     */
    @NonNull public final FrameLayout rootView;

    /**
     * A plain TextView, unlike the AppCompatTextView used for viewShowSticker.
     */
    @NonNull public final TextView txtCharacterCount;

    @NonNull public final AppCompatImageView backButton;

    @NonNull public final AppCompatImageView iconSend;

    @NonNull public final AppCompatImageView img1;

    @NonNull public final FrameLayout containerViewEditor;

    @NonNull public final AppCompatImageView imgCountry;

    @NonNull public final LinearLayoutCompat containerInputMessage;

    @NonNull public final AppCompatImageView micButton;

    /**
     * One of two AppCompatEditText fields; txtUrl is the other, so use the field name, not the
     * type, to pick one.
     */
    @NonNull public final AppCompatEditText input;

    @NonNull public final AppCompatImageView moreButton;

    @NonNull public final AppCompatImageView redo;

    @NonNull public final AppCompatImageView save;

    @NonNull public final AppCompatEditText txtUrl;

    @NonNull public final AppCompatImageView stickerButton;

    @NonNull public final LinearLayoutCompat toolbarLayout;

    @NonNull public final AppCompatImageView textButton;

    @NonNull public final AppCompatImageView undo;

    @NonNull public final AppCompatImageView actionButton;

    @NonNull public final FrameLayout containerStickerBottomSheet;

    @NonNull public final TextView txtName;

    @NonNull public final LinearLayoutCompat bottomLayout;

    @NonNull public final FrameLayout containerCitySmallSelected;

    @NonNull public final LinearLayoutCompat optionsLayout;

    @NonNull public final ConstraintLayout containerPresetViewHolder;

    /**
     * ViewPager2 is held in its own field, separate from the ConstraintLayout viewRecycleView.
     */
    @NonNull public final ViewPager2 viewPager;

    @NonNull public final ConstraintLayout viewRecycleView;

    @NonNull public final AppCompatTextView viewShowSticker;

    public StatusEditViewBinding(@NonNull FrameLayout rootView,
                                 @NonNull TextView txtCharacterCount,
                                 @NonNull AppCompatImageView backButton,
                                 @NonNull AppCompatImageView iconSend, @NonNull AppCompatImageView img1,
                                 @NonNull FrameLayout containerViewEditor,
                                 @NonNull AppCompatImageView imgCountry,
                                 @NonNull LinearLayoutCompat containerInputMessage,
                                 @NonNull AppCompatImageView micButton, @NonNull AppCompatEditText input,
                                 @NonNull AppCompatImageView moreButton,
                                 @NonNull AppCompatImageView redo, @NonNull AppCompatImageView save,
                                 @NonNull AppCompatEditText txtUrl,
                                 @NonNull AppCompatImageView stickerButton,
                                 @NonNull LinearLayoutCompat toolbarLayout,
                                 @NonNull AppCompatImageView textButton,
                                 @NonNull AppCompatImageView undo,
                                 @NonNull AppCompatImageView actionButton,
                                 @NonNull FrameLayout containerStickerBottomSheet,
                                 @NonNull TextView txtName, @NonNull LinearLayoutCompat bottomLayout,
                                 @NonNull FrameLayout containerCitySmallSelected,
                                 @NonNull LinearLayoutCompat optionsLayout,
                                 @NonNull ConstraintLayout containerPresetViewHolder,
                                 @NonNull ViewPager2 viewPager,
                                 @NonNull ConstraintLayout viewRecycleView,
                                 @NonNull AppCompatTextView viewShowSticker) {
        // Each argument is stored as is, with no lookup or validation.
        this.rootView = rootView;
        this.txtCharacterCount = txtCharacterCount;
        this.backButton = backButton;
        this.iconSend = iconSend;
        this.img1 = img1;
        this.containerViewEditor = containerViewEditor;
        this.imgCountry = imgCountry;
        this.containerInputMessage = containerInputMessage;
        this.micButton = micButton;
        this.input = input;
        this.moreButton = moreButton;
        this.redo = redo;
        this.save = save;
        this.txtUrl = txtUrl;
        this.stickerButton = stickerButton;
        this.toolbarLayout = toolbarLayout;
        this.textButton = textButton;
        this.undo = undo;
        this.actionButton = actionButton;
        this.containerStickerBottomSheet = containerStickerBottomSheet;
        this.txtName = txtName;
        this.bottomLayout = bottomLayout;
        this.containerCitySmallSelected = containerCitySmallSelected;
        this.optionsLayout = optionsLayout;
        this.containerPresetViewHolder = containerPresetViewHolder;
        this.viewPager = viewPager;
        this.viewRecycleView = viewRecycleView;
        this.viewShowSticker = viewShowSticker;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
