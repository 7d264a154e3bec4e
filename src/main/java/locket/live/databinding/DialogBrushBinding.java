package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import locket.live.ui.photo.edit.painter.brush.BrushView;

/**
 * Holds the views of the brush dialog. Every field is final and is set only in the constructor.
 */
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
     * Parameter order differs from field order. The five icons share one type, so passing them in
     * the wrong order still compiles but wires the wrong views.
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
}
