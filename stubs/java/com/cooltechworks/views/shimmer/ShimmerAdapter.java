// Stand-in for com.cooltechworks.views.shimmer.ShimmerAdapter (ShimmerRecyclerView by
// cooltechworks, not served by Maven Central): the adapter of placeholder rows a
// ShimmerRecyclerView shows while loading.
package com.cooltechworks.views.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerAdapter.ShimmerViewHolder> {

    private static final int PLACEHOLDER_COLOR = 0xFFE6E6E6;
    private static final int PLACEHOLDER_HEIGHT_DP = 72;
    private static final int PLACEHOLDER_MARGIN_DP = 8;

    private final int layout;
    private final int itemCount;

    /** layout: the placeholder row's layout, or 0 for a grey bar; itemCount: how many rows. */
    public ShimmerAdapter(int layout, int itemCount) {
        this.layout = layout;
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public ShimmerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layout != 0) {
            return new ShimmerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
        float density = parent.getResources().getDisplayMetrics().density;
        View bar = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, Math.round(PLACEHOLDER_HEIGHT_DP * density));
        int margin = Math.round(PLACEHOLDER_MARGIN_DP * density);
        params.setMargins(margin, margin, margin, margin);
        bar.setLayoutParams(params);
        bar.setBackgroundColor(PLACEHOLDER_COLOR);
        return new ShimmerViewHolder(bar);
    }

    @Override
    public void onBindViewHolder(@NonNull ShimmerViewHolder holder, int position) {
        // Placeholder rows carry no data: every row looks the same.
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public static class ShimmerViewHolder extends RecyclerView.ViewHolder {
        ShimmerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
