package locket.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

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
     * The root always comes first. dividerView is typed as a plain View, so any view type fits
     * there. getRoot returns only the ConstraintLayout.
     */
    public ActivityMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View dividerView,
            @NonNull CustomTabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {

        this.rootView = rootView;
        this.dividerView = dividerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
