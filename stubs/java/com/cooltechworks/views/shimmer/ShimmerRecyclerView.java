// Stand-in for com.cooltechworks.views.shimmer.ShimmerRecyclerView (ShimmerRecyclerView by
// cooltechworks, not served by Maven Central): a RecyclerView that, while loading, shows rows of
// placeholders (a ShimmerAdapter) in place of its own adapter, without the shimmer animation.
//
// Layout attributes, read by name so no styleable is needed: shimmer_demo_layout (the layout of a
// placeholder row; without it a plain grey bar), shimmer_demo_child_count (rows, default 10). A
// layout that sets them needs them declared in res/values/attrs.xml.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    /** Whether the list takes scroll gestures; the app sets it by reflection, off while loading. */
    private boolean mCanScroll = true;

    private Adapter<?> actualAdapter;
    private ShimmerAdapter shimmerAdapter;

    public ShimmerRecyclerView(Context context) {
        super(context);
        init(null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int layout = 0;
        int count = 10;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("shimmer_demo_layout".equals(name)) layout = attrs.getAttributeResourceValue(i, 0);
                else if ("shimmer_demo_child_count".equals(name)) count = attrs.getAttributeIntValue(i, count);
            }
        }
        shimmerAdapter = new ShimmerAdapter(layout, count);
    }

    /** Shows the placeholder rows, keeping the current adapter to bring back. */
    public void showShimmerAdapter() {
        if (!(getAdapter() instanceof ShimmerAdapter)) actualAdapter = getAdapter();
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(shimmerAdapter);
    }

    /** Brings back the adapter that was shown before the placeholders. */
    public void hideShimmerAdapter() {
        setAdapter(actualAdapter);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mCanScroll && super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mCanScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mCanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mCanScroll && super.onTouchEvent(event);
    }
}
