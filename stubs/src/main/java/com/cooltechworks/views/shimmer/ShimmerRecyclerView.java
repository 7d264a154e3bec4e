// Stand-in for the unserved ShimmerRecyclerView library: a RecyclerView that shows placeholder rows (attrs shimmer_demo_layout, shimmer_demo_child_count) until its real adapter is shown.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private int demoLayout;
    private int demoCount = 10;
    private boolean shimmering;
    private Adapter<?> actualAdapter;

    public ShimmerRecyclerView(Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        int layoutAttr = context.getResources().getIdentifier("shimmer_demo_layout", "attr", context.getPackageName());
        int countAttr = context.getResources().getIdentifier("shimmer_demo_child_count", "attr", context.getPackageName());
        if (layoutAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {layoutAttr});
            demoLayout = a.getResourceId(0, 0);
            a.recycle();
        }
        if (countAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {countAttr});
            demoCount = a.getInt(0, demoCount);
            a.recycle();
        }
    }

    public void showShimmerAdapter() {
        if (shimmering) return;
        actualAdapter = getAdapter();
        shimmering = true;
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        super.setAdapter(new DemoAdapter());
    }

    public void hideShimmerAdapter() {
        if (!shimmering) return;
        shimmering = false;
        super.setAdapter(actualAdapter);
    }

    /** While placeholders show, the adapter is kept and shown by hideShimmerAdapter. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (shimmering) actualAdapter = adapter;
        else super.setAdapter(adapter);
    }

    private class DemoAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (demoLayout != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(demoLayout, parent, false);
            } else {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.setMargins(height / 4, height / 8, height / 4, height / 8);
                view = new View(parent.getContext());
                view.setLayoutParams(lp);
                // A plain gray block with no shimmer animation, whereas the library animates a
                // highlight sweeping across each placeholder row.
                view.setBackgroundColor(0xFFE0E0E0);
            }
            return new ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return demoCount;
        }
    }
}
