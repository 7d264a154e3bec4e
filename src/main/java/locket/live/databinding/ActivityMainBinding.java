/*
 * Inflates activity_main and binds a divider view, a CustomTabLayout and a ViewPager2 under a
 * ConstraintLayout root. bind resolves the three ids in order. On success it passes the root
 * twice, so rootLayout and rootView name one object. On the first missing id it throws
 * NullPointerException with that id's resource name.
 */
package locket.live.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import locket.live.R;
import locket.live.ui.CustomTabLayout;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final View dividerView;

    @NonNull
    public final CustomTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, since bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View dividerView,
            @NonNull CustomTabLayout tabLayout,
            @NonNull ViewPager2 viewPager,
            @NonNull ConstraintLayout rootLayout) {

        this.rootView = rootView;
        this.dividerView = dividerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. The addView below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's id. If view_pager alone is missing, the first two lookups
        // succeed and the error names view_pager.
        int id;
        missingId: {
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = R.id.tab_layout;
            CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            // The root is cast twice, once per field. A non-ConstraintLayout root throws
            // ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, dividerView, tabLayout, viewPager,
                    (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
