// Stand-in for xyz.sangcomz.indicatordecorator.IndicatorItemDecoration (IndicatorDecorator by
// sangcomz, not served by Maven Central): draws a row of page dots centred under a RecyclerView's
// items, the dot of the first fully visible item in the active colour.
package xyz.sangcomz.indicatordecorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import xyz.sangcomz.indicatordecorator.shape.CircleIndicator;

public class IndicatorItemDecoration extends RecyclerView.ItemDecoration {

    private CircleIndicator indicatorShape = new CircleIndicator();

    public void setIndicatorShape(CircleIndicator indicatorShape) {
        this.indicatorShape = indicatorShape;
    }

    /** Each item leaves room below it for the dots. */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = bandHeight();
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) return;
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            active = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (active == RecyclerView.NO_POSITION) active = layoutManager.findFirstVisibleItemPosition();
        }
        float step = indicatorShape.getOuterRadius() * 2 + indicatorShape.getRadius() * 2;
        float startX = parent.getWidth() / 2f - step * (count - 1) / 2f;
        float y = parent.getHeight() - bandHeight() / 2f;
        for (int i = 0; i < count; i++) {
            indicatorShape.draw(canvas, startX + step * i, y, i == active);
        }
    }

    private int bandHeight() {
        return Math.round(indicatorShape.getOuterRadius() * 2 + indicatorShape.getRadius() * 4);
    }
}
