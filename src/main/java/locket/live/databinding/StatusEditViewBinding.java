/*
 * Inflates or wraps the status_edit_view tree and holds a typed reference to its FrameLayout root
 * and to 53 child views: image buttons, edit texts, text views, three ViewPager2 pagers and a
 * range of Frame, Linear and Constraint layouts. Both inflate overloads hand the root to bind,
 * which resolves every child by ID in the same order as the constructor parameters and either
 * returns a complete binding or throws a NullPointerException naming the first ID it could not
 * find. Every field is final and set only in the constructor, so a built binding never changes
 * which views it points at.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import locket.live.R;

public final class StatusEditViewBinding implements ViewBinding {

    /**
     * bind casts the view it is given to this type, so the layout's top element must be a
     * FrameLayout or a subclass of it.
     */
    @NonNull public final FrameLayout rootView;

    /**
     * txtCharacterCount and txtName are plain TextView fields, so the layout may use TextView or
     * any subclass at txt_character_count and txt_name.
     */
    @NonNull public final TextView txtCharacterCount;

    /**
     * Each AppCompatImageView field maps to its own ID; back_button and back_view, for instance,
     * are separate views and both must be present.
     */
    @NonNull public final AppCompatImageView backButton;

    @NonNull public final AppCompatImageView iconSend;

    /**
     * Bound to ID img1; like every field here it is required, and its absence stops bind at the
     * fourth lookup.
     */
    @NonNull public final AppCompatImageView img1;

    /**
     * containerViewEditor is one of eight FrameLayout children, alongside
     * containerStickerBottomSheet, containerCitySmallSelected, bottomBar, emptyStateLayout,
     * previewFrame, statusImgGroupRoot and statusTextLayout; their shared type means constructor
     * order is the only thing keeping them apart.
     */
    @NonNull public final FrameLayout containerViewEditor;

    @NonNull public final AppCompatImageView imgCountry;

    /**
     * containerInputMessage, toolbarLayout, bottomLayout and optionsLayout are LinearLayoutCompat,
     * while bottomPanel, footerLayout, selectFriendGroup and statusDesGroup are plain
     * LinearLayout; each field type must match the class used in the XML or bind's assignment
     * fails.
     */
    @NonNull public final LinearLayoutCompat containerInputMessage;

    @NonNull public final AppCompatImageView micButton;

    /**
     * input, txtUrl, captionInput, imgEditDes and linkInput are the five AppCompatEditText fields,
     * each bound to its own ID in bind.
     */
    @NonNull public final AppCompatEditText input;

    @NonNull public final AppCompatImageView moreButton;

    /**
     * redo and undo bind to IDs redo and undo; undoIcon is a third AppCompatImageView bound
     * separately to undo_icon.
     */
    @NonNull public final AppCompatImageView redo;

    /**
     * save and saveIcon are two AppCompatImageView references with IDs save and save_icon; save is
     * looked up twelfth and save_icon last.
     */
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

    /**
     * containerPresetViewHolder and viewRecycleView are both ConstraintLayout, bound to
     * container_preset_view_holder and view_recycle_view.
     */
    @NonNull public final ConstraintLayout containerPresetViewHolder;

    /**
     * viewPager, pagerView and statusPager are three separate ViewPager2 instances from
     * view_pager, pager_view and status_pager; only the ID distinguishes them.
     */
    @NonNull public final ViewPager2 viewPager;

    @NonNull public final ConstraintLayout viewRecycleView;

    /**
     * viewShowSticker, counterText, tvSend and hintText are the four AppCompatTextView fields,
     * distinct from the two plain TextView ones.
     */
    @NonNull public final AppCompatTextView viewShowSticker;

    /**
     * avatar1, avatar2 and avatar3 come from IDs avatar1 to avatar3 and are looked up
     * consecutively, so the first one absent is the one reported.
     */
    @NonNull

    public final AppCompatImageView avatar1;


    @NonNull


    public final AppCompatImageView avatar2;



    @NonNull



    public final AppCompatImageView avatar3;




    @NonNull




    public final AppCompatImageView backView;





    @NonNull





    public final FrameLayout bottomBar;






    @NonNull






    public final LinearLayout bottomPanel;







    @NonNull







    public final AppCompatEditText captionInput;








    @NonNull








    public final AppCompatTextView counterText;









    @NonNull









    public final FrameLayout emptyStateLayout;










    @NonNull










    public final LinearLayout footerLayout;











    @NonNull











    public final AppCompatEditText imgEditDes;












    @NonNull












    public final ViewPager2 pagerView;













    @NonNull













    public final FrameLayout previewFrame;














    @NonNull














    public final LinearLayout selectFriendGroup;















    /**
     * Typed as plain View, so bind accepts any view class at status_bar; it is the one child with
     * no narrower type.
     */
    @NonNull















    public final View statusBar;
















    @NonNull
















    public final LinearLayout statusDesGroup;

















    @NonNull

















    public final FrameLayout statusImgGroupRoot;


















    @NonNull


















    public final ViewPager2 statusPager;



















    @NonNull



















    public final FrameLayout statusTextLayout;




















    @NonNull




















    public final AppCompatTextView tvSend;





















    @NonNull





















    public final AppCompatImageView undoIcon;






















    /**
     * linkInput and txtUrl are separate AppCompatEditText views from link_input and txt_url; bind
     * requires both.
     */
    @NonNull






















    public final AppCompatEditText linkInput;























    /**
     * hintText is the fiftieth lookup; the three image views declared after it are resolved last.
     */
    @NonNull























    public final AppCompatTextView hintText;
    @NonNull public final AppCompatImageView photo;
    @NonNull public final AppCompatImageView camera;
    @NonNull public final AppCompatImageView saveIcon;
























    /**
     * Takes every reference positionally in field order; many neighbouring parameters share a
     * type, such as the run of AppCompatImageView buttons, so a transposed argument compiles and
     * binds the wrong view. bind passes arguments in this same order.
     */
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
                                 @NonNull AppCompatTextView viewShowSticker,
            @NonNull AppCompatImageView avatar1,
            @NonNull AppCompatImageView avatar2,
            @NonNull AppCompatImageView avatar3,
            @NonNull AppCompatImageView backView,
            @NonNull FrameLayout bottomBar,
            @NonNull LinearLayout bottomPanel,
            @NonNull AppCompatEditText captionInput,
            @NonNull AppCompatTextView counterText,
            @NonNull FrameLayout emptyStateLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull AppCompatEditText imgEditDes,
            @NonNull ViewPager2 pagerView,
            @NonNull FrameLayout previewFrame,
            @NonNull LinearLayout selectFriendGroup,
            @NonNull View statusBar,
            @NonNull LinearLayout statusDesGroup,
            @NonNull FrameLayout statusImgGroupRoot,
            @NonNull ViewPager2 statusPager,
            @NonNull FrameLayout statusTextLayout,
            @NonNull AppCompatTextView tvSend,
            @NonNull AppCompatImageView undoIcon,
            @NonNull AppCompatEditText linkInput,
            @NonNull AppCompatTextView hintText, @NonNull AppCompatImageView photo,
            @NonNull AppCompatImageView camera, @NonNull AppCompatImageView saveIcon) {
        // Assignments only; no check runs here, and the NonNull annotations are not enforced at
        // run time, so a caller other than bind can pass any view, including null.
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
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.backView = backView;
        this.bottomBar = bottomBar;
        this.bottomPanel = bottomPanel;
        this.captionInput = captionInput;
        this.counterText = counterText;
        this.emptyStateLayout = emptyStateLayout;
        this.footerLayout = footerLayout;
        this.imgEditDes = imgEditDes;
        this.pagerView = pagerView;
        this.previewFrame = previewFrame;
        this.selectFriendGroup = selectFriendGroup;
        this.statusBar = statusBar;
        this.statusDesGroup = statusDesGroup;
        this.statusImgGroupRoot = statusImgGroupRoot;
        this.statusPager = statusPager;
        this.statusTextLayout = statusTextLayout;
        this.tvSend = tvSend;
        this.undoIcon = undoIcon;
        this.linkInput = linkInput;
        this.hintText = hintText;
        this.photo = photo;
        this.camera = camera;
        this.saveIcon = saveIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same FrameLayout passed to the constructor, not a child of it.
        return rootView;
    }

    @NonNull
    public static StatusEditViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root's XML layout parameters are not applied; callers
        // embedding the view in a container should prefer the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusEditViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater; inflating detached keeps the return
        // value equal to the layout root rather than parent, and the explicit addView afterwards
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.status_edit_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs every lookup even on freshly inflated views, so a layout file lacking any required
        // ID fails at inflate time rather than on first use.
        return bind(root);
    }

    @NonNull
    public static StatusEditViewBinding bind(@NonNull View rootView) {
        // id holds the ID currently being looked up; it is declared outside the labeled block so
        // the code after the block can still read it when a lookup breaks out.
        int id;
        // The labeled block gives failures a single exit: every null check breaks to the same
        // place, and the only normal way out is the return at the end of the block.
        missingId: {
            id = R.id.txt_character_count;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself, and returns null when nothing matches or the root is not a ViewGroup; in the
            // latter case the very first lookup, txt_character_count, is reported.
            TextView txtCharacterCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCharacterCount == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.icon_send;
            AppCompatImageView iconSend = ViewBindings.findChildViewById(rootView, id);
            if (iconSend == null) break missingId;
            id = R.id.img1;
            AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) break missingId;
            id = R.id.container_view_editor;
            FrameLayout containerViewEditor = ViewBindings.findChildViewById(rootView, id);
            if (containerViewEditor == null) break missingId;
            id = R.id.img_country;
            AppCompatImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
            if (imgCountry == null) break missingId;
            id = R.id.container_input_message;
            LinearLayoutCompat containerInputMessage = ViewBindings.findChildViewById(rootView, id);
            if (containerInputMessage == null) break missingId;
            id = R.id.mic_button;
            AppCompatImageView micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) break missingId;
            id = R.id.input;
            // The declared local type drives the generic return of findChildViewById; if the
            // layout's input element is not an AppCompatEditText, this assignment throws
            // ClassCastException instead of reaching the null check.
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) break missingId;
            id = R.id.more_button;
            AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missingId;
            id = R.id.redo;
            AppCompatImageView redo = ViewBindings.findChildViewById(rootView, id);
            if (redo == null) break missingId;
            id = R.id.save;
            AppCompatImageView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) break missingId;
            id = R.id.txt_url;
            AppCompatEditText txtUrl = ViewBindings.findChildViewById(rootView, id);
            if (txtUrl == null) break missingId;
            id = R.id.sticker_button;
            AppCompatImageView stickerButton = ViewBindings.findChildViewById(rootView, id);
            if (stickerButton == null) break missingId;
            id = R.id.toolbar_layout;
            LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) break missingId;
            id = R.id.text_button;
            AppCompatImageView textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) break missingId;
            id = R.id.undo;
            AppCompatImageView undo = ViewBindings.findChildViewById(rootView, id);
            if (undo == null) break missingId;
            id = R.id.action_button;
            AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.container_sticker_bottom_sheet;
            FrameLayout containerStickerBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (containerStickerBottomSheet == null) break missingId;
            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) break missingId;
            id = R.id.bottom_layout;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) break missingId;
            id = R.id.container_city_small_selected;
            FrameLayout containerCitySmallSelected = ViewBindings.findChildViewById(rootView, id);
            if (containerCitySmallSelected == null) break missingId;
            id = R.id.options_layout;
            LinearLayoutCompat optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) break missingId;
            id = R.id.container_preset_view_holder;
            ConstraintLayout containerPresetViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (containerPresetViewHolder == null) break missingId;
            // Example: if view_pager is missing but all 24 earlier IDs exist, the block breaks
            // here with id equal to R.id.view_pager, and the thrown message ends with that ID's
            // resource name.
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            id = R.id.view_recycle_view;
            ConstraintLayout viewRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (viewRecycleView == null) break missingId;
            id = R.id.view_show_sticker;
            AppCompatTextView viewShowSticker = ViewBindings.findChildViewById(rootView, id);
            if (viewShowSticker == null) break missingId;
            // The lookups from here to save_icon follow the second half of the field list,
            // starting with avatar1; the order in bind, not in the layout file, decides which
            // missing ID is reported first.
            id = R.id.avatar1;
            AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) break missingId;
            id = R.id.avatar2;
            AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) break missingId;
            id = R.id.avatar3;
            AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) break missingId;
            id = R.id.back_view;
            AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) break missingId;
            id = R.id.bottom_bar;
            FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.bottom_panel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) break missingId;
            id = R.id.caption_input;
            AppCompatEditText captionInput = ViewBindings.findChildViewById(rootView, id);
            if (captionInput == null) break missingId;
            id = R.id.counter_text;
            AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) break missingId;
            id = R.id.empty_state_layout;
            FrameLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateLayout == null) break missingId;
            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) break missingId;
            id = R.id.img_edit_des;
            AppCompatEditText imgEditDes = ViewBindings.findChildViewById(rootView, id);
            if (imgEditDes == null) break missingId;
            id = R.id.pager_view;
            ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
            if (pagerView == null) break missingId;
            id = R.id.preview_frame;
            FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) break missingId;
            id = R.id.select_friend_group;
            LinearLayout selectFriendGroup = ViewBindings.findChildViewById(rootView, id);
            if (selectFriendGroup == null) break missingId;
            id = R.id.status_bar;
            // Assigned to a plain View, so no type mismatch can break this lookup; only a missing
            // status_bar ID does.
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) break missingId;
            id = R.id.status_des_group;
            LinearLayout statusDesGroup = ViewBindings.findChildViewById(rootView, id);
            if (statusDesGroup == null) break missingId;
            id = R.id.status_img_group_root;
            FrameLayout statusImgGroupRoot = ViewBindings.findChildViewById(rootView, id);
            if (statusImgGroupRoot == null) break missingId;
            id = R.id.status_pager;
            ViewPager2 statusPager = ViewBindings.findChildViewById(rootView, id);
            if (statusPager == null) break missingId;
            id = R.id.status_text_layout;
            FrameLayout statusTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusTextLayout == null) break missingId;
            id = R.id.tv_send;
            AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) break missingId;
            id = R.id.undo_icon;
            AppCompatImageView undoIcon = ViewBindings.findChildViewById(rootView, id);
            if (undoIcon == null) break missingId;
            id = R.id.link_input;
            AppCompatEditText linkInput = ViewBindings.findChildViewById(rootView, id);
            if (linkInput == null) break missingId;
            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.photo;
            AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) break missingId;
            id = R.id.camera;
            AppCompatImageView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) break missingId;
            id = R.id.save_icon;
            AppCompatImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
            if (saveIcon == null) break missingId;
            // Reached only when all lookups succeeded; the root cast can still throw
            // ClassCastException if the layout's top element is not a FrameLayout, after all 53
            // child lookups have run.
            return new StatusEditViewBinding((FrameLayout) rootView, txtCharacterCount, backButton, iconSend, img1,
                    containerViewEditor, imgCountry, containerInputMessage, micButton,
                    input, moreButton, redo, save, txtUrl, stickerButton, toolbarLayout,
                    textButton, undo, actionButton, containerStickerBottomSheet, txtName,
                    bottomLayout, containerCitySmallSelected, optionsLayout,
                    containerPresetViewHolder, viewPager, viewRecycleView, viewShowSticker,
                    avatar1, avatar2, avatar3, backView, bottomBar, bottomPanel,
                    captionInput, counterText, emptyStateLayout, footerLayout, imgEditDes,
                    pagerView, previewFrame, selectFriendGroup, statusBar, statusDesGroup,
                    statusImgGroupRoot, statusPager, statusTextLayout, tvSend, undoIcon,
                    linkInput, hintText, photo, camera, saveIcon);
        }
        // getResourceName converts the stored int back into a package:type/name string so the
        // message identifies the view; it runs only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of inflate or bind never receive a
        // partially built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
