/*
 * Inflates the activity_edit_crop layout and collects ten of its child views, including a
 * CropImageView and a LoadingView, into public final fields behind a ConstraintLayout root.
 * inflate produces the view tree, optionally attaches it to a parent, and passes it to bind. bind
 * looks up each view by resource id in a fixed order and either builds the binding or throws on
 * the first id it cannot find. Callers then reach the views through the fields and the tree
 * through getRoot.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.photo.edit.crop.view.CropImageView;
import locket.live.ui.views.LoadingView;

public final class ActivityEditCropBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconButton;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * One declaration covers two TextView fields, each filled from its own constructor parameter.
     */
    @NonNull
    public final TextView titleText, descriptionText;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDone;

    @NonNull
    public final AppCompatTextView tvReset;

    @NonNull
    public final AppCompatTextView tvRotate;

    /**
     * Stores the given views as they are. Lookup and the missing-view check happen in bind, not
     * here.
     */
    public ActivityEditCropBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconButton, @NonNull CropImageView cropImageView, @NonNull AppCompatImageView iconView, @NonNull LoadingView loadingView, @NonNull TextView titleText, @NonNull TextView descriptionText,
            @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDone,
            @NonNull AppCompatTextView tvReset,
            @NonNull AppCompatTextView tvRotate) {
        this.rootView = rootView;
        this.iconButton = iconButton;
        this.cropImageView = cropImageView;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.ivBack = ivBack;
        this.ivDone = ivDone;
        this.tvReset = tvReset;
        this.tvRotate = tvRotate;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityEditCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than the parent.
        // Attaching, when asked, happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditCropBinding bind(@NonNull View rootView) {
        // id always holds the resource id being looked up. When a lookup fails and control breaks
        // out of the labelled block, it names the first missing view.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. For example, if icon_view is
            // absent, icon_button and crop_image_view are found, id is left at R.id.icon_view, and
            // the error names that id.
            id = R.id.icon_button;
            AppCompatImageView iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) break missingId;
            id = R.id.crop_image_view;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) break missingId;
            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.iv_done;
            AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) break missingId;
            id = R.id.tv_reset;
            AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) break missingId;
            id = R.id.tv_rotate;
            AppCompatTextView tvRotate = ViewBindings.findChildViewById(rootView, id);
            if (tvRotate == null) break missingId;
            // Reached only when all ten lookups succeed. The root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ActivityEditCropBinding((ConstraintLayout) rootView, iconButton, cropImageView, iconView,
                    loadingView, titleText, descriptionText, ivBack, ivDone, tvReset,
                    tvRotate);
        }
        // getResourceName turns the numeric id into its full resource name in package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException carrying that name, never as a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
