package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, the report icon and the inner report container.
 */
public final class ReportRealViewBinding implements ViewBinding {

    @NonNull public final LinearLayoutCompat rootView;

    @NonNull public final AppCompatImageView reportIcon;

    @NonNull  public final LinearLayoutCompat reportContainer;

    /**
     * The first and last arguments are both LinearLayoutCompat; swapping them compiles and changes
     * what getRoot returns.
     */
    public ReportRealViewBinding(@NonNull LinearLayoutCompat rootView,
                                 @NonNull AppCompatImageView reportIcon,
                                 @NonNull LinearLayoutCompat reportContainer) {
        this.rootView = rootView;
        this.reportIcon = reportIcon;
        this.reportContainer = reportContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
