/*
 * Gives each RecyclerView item equal side and bottom spacing, and double top spacing for the first
 * row.
 */
package app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int columnCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            columnCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Positions below the span count form the first row: with spacing 8 and 3 columns, items 0
        // to 2 get a top of 16, while other layout managers count as one column, so only item 0
        // does.
        outRect.top = (parent.getChildLayoutPosition(view) < columnCount) ? spacing * 2 : 0;
    }
}
