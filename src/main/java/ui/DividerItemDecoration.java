/*
 * Draws the theme's list divider below and to the right of every RecyclerView child, and reserves
 * room for it in the item offsets. onDraw paints the dividers in two passes over the visible
 * children. getItemOffsets uses the grid or staggered span count to work out whether an item sits
 * in the last row or column, so that edge items skip one of the two gaps. Both methods use the
 * single drawable read from the theme in the constructor.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so the divider is read at index 0.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled right after the drawable is taken and is not read again.
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The horizontal bar runs one divider width past the right margin, so it also covers
            // the corner where it meets the vertical bar.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }


        final int childCount2 = parent.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The vertical bar spans the child's height including margins and sits just right of
            // its right margin.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Stays -1 for any other layout manager, but the row and column tests below use it only
        // under the same grid checks.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        // Requires an attached adapter, because getAdapter() is dereferenced without a check.
        int items = parent.getAdapter().getItemCount();
        boolean isLastRow = false;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Marks positions from the start of the last row onward, e.g. 10 items in 3 spans
            // start at 9 and 9 items in 3 spans at 6.
            isLastRow = itemPosition >= (items - 1) / spanCount * spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grids reuse the grid formula for the last row.
                isLastRow = itemPosition >= (items - 1) / spanCount * spanCount;
            } else {
                // In a horizontal staggered grid, a position that ends a span group counts as the
                // last row. For example, with 2 spans, position 3 gives 4 % 2 == 0.
                isLastRow = (itemPosition + 1) % spanCount == 0;
            }
        }

        // A last-row item reserves only the right gap, since no row follows it.
        if (isLastRow) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            boolean isLastColumn = false;
            RecyclerView.LayoutManager manager2 = parent.getLayoutManager();
            if (manager2 instanceof GridLayoutManager) {
                // For example, with 3 spans, position 5 gives 6 % 3 == 0, which is the last
                // column, so only the bottom gap is reserved.
                isLastColumn = (itemPosition + 1) % spanCount == 0;
            } else if (manager2 instanceof StaggeredGridLayoutManager) {
                if (((StaggeredGridLayoutManager) manager2).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    isLastColumn = ((itemPosition + 1) % spanCount) == 0;
                } else {
                    // In a horizontal staggered grid the roles swap, and the last-row formula
                    // marks the last column.
                    isLastColumn = itemPosition >= (items - 1) / spanCount * spanCount;
                }
            }

            if (isLastColumn) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                // A linear layout manager matches neither grid check, so each of its items takes
                // both gaps.
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            }
        }
    }
}
