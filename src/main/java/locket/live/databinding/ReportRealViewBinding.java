/*
 * Inflates or wraps the report_real_view tree: a LinearLayoutCompat root with an
 * AppCompatImageView and a second LinearLayoutCompat. Both inflate overloads delegate to bind,
 * which checks report_icon then report_container and throws naming the first one absent.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import locket.live.R;

public final class ReportRealViewBinding implements ViewBinding {

    @NonNull public final LinearLayoutCompat rootView;

    @NonNull public final AppCompatImageView reportIcon;

    @NonNull  public final LinearLayoutCompat reportContainer;

    /**
     * rootView and reportContainer share a type, so the compiler will not flag them swapped; bind
     * passes the cast root first.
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

    @NonNull
    public static ReportRealViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportRealViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the view is added afterwards only
        // when requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.report_real_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportRealViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.report_icon;
            AppCompatImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) break missingId;
            id = R.id.report_container;
            LinearLayoutCompat reportContainer = ViewBindings.findChildViewById(rootView, id);
            if (reportContainer == null) break missingId;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself, so reportContainer is always a different view from the root cast here.
            return new ReportRealViewBinding((LinearLayoutCompat) rootView, reportIcon, reportContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
