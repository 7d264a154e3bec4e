/*
 * Binds the dialog_brush layout to typed final fields so callers can reach the brush view, the
 * size seek bar, the brush list and the five tool icons without repeated findViewById calls.
 * inflate builds the view tree and hands its root to bind. bind looks up eight child views by id
 * in a fixed order and passes them, with the root, to the constructor, which only stores them. If
 * any lookup finds nothing, bind throws NullPointerException naming that id, so a binding either
 * holds every view or is never created.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import locket.live.R;
import locket.live.ui.photo.edit.painter.brush.BrushView;

public final class DialogBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BrushView brushView;

    @NonNull
    public final AppCompatImageView colorIcon;

    @NonNull
    public final AppCompatImageView eraserIcon;

    @NonNull
    public final AppCompatImageView redoIcon;

    @NonNull
    public final AppCompatImageView sizeIcon;

    @NonNull
    public final AppCompatImageView undoIcon;

    @NonNull
    public final AppCompatSeekBar sizeSeekBar;

    @NonNull
    public final RecyclerView brushList;

    /**
     * Parameters follow the lookup order in bind, not the field declaration order. The five
     * AppCompatImageView parameters share one type, so swapping two of them still compiles and
     * leaves those fields pointing at the wrong icons.
     */
    public DialogBrushBinding(@NonNull ConstraintLayout rootLayout, @NonNull BrushView brushView,
            @NonNull AppCompatImageView sizeIcon, @NonNull AppCompatImageView colorIcon,
            @NonNull AppCompatImageView eraserIcon, @NonNull AppCompatImageView undoIcon,
            @NonNull AppCompatImageView redoIcon, @NonNull RecyclerView brushList,
            @NonNull AppCompatSeekBar sizeSeekBar) {
        this.rootLayout = rootLayout;
        this.brushView = brushView;
        this.colorIcon = colorIcon;
        this.eraserIcon = eraserIcon;
        this.redoIcon = redoIcon;
        this.sizeIcon = sizeIcon;
        this.undoIcon = undoIcon;
        this.sizeSeekBar = sizeSeekBar;
        this.brushList = brushList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogBrushBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is left detached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBrushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, so the returned view is the layout root rather
        // than the parent, while passing parent still lets the inflater derive layout params from
        // it. Attaching is then done by addView, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_brush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBrushBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding the id that
        // failed. Only reaching the return statement skips the throw below.
        missingId: {
            id = R.id.brush_view;
            BrushView brushView = ViewBindings.findChildViewById(rootView, id);
            if (brushView == null) break missingId;
            id = R.id.size_icon;
            AppCompatImageView sizeIcon = ViewBindings.findChildViewById(rootView, id);
            if (sizeIcon == null) break missingId;
            id = R.id.color_icon;
            AppCompatImageView colorIcon = ViewBindings.findChildViewById(rootView, id);
            if (colorIcon == null) break missingId;
            id = R.id.eraser_icon;
            AppCompatImageView eraserIcon = ViewBindings.findChildViewById(rootView, id);
            if (eraserIcon == null) break missingId;
            id = R.id.undo_icon;
            AppCompatImageView undoIcon = ViewBindings.findChildViewById(rootView, id);
            if (undoIcon == null) break missingId;
            id = R.id.redo_icon;
            AppCompatImageView redoIcon = ViewBindings.findChildViewById(rootView, id);
            if (redoIcon == null) break missingId;
            id = R.id.brush_list;
            RecyclerView brushList = ViewBindings.findChildViewById(rootView, id);
            if (brushList == null) break missingId;
            id = R.id.size_seek_bar;
            AppCompatSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (sizeSeekBar == null) break missingId;
            // Casts the root to ConstraintLayout, so binding a view of any other type throws
            // ClassCastException even when all eight children were found.
            return new DialogBrushBinding((ConstraintLayout) rootView, brushView, sizeIcon, colorIcon,
                    eraserIcon, undoIcon, redoIcon, brushList, sizeSeekBar);
        }
        // Turns the numeric id into its resource name in package:type/entry form. For example, if
        // only size_seek_bar is absent, the message ends with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
