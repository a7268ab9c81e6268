/*
 * Shows the recycler's empty view and hides the list when its adapter has no items, and does the
 * reverse otherwise, each time the adapter reports a full data change.
 */
package app.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.views.ViewEmptyRecycler;

public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    public final ViewEmptyRecycler recyclerView;

    public EmptyViewObserver(final ViewEmptyRecycler recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without an adapter or an empty view, visibility is left untouched.
        if (adapter == null || recyclerView.emptyView == null)
            return;

        if (adapter.getItemCount() == 0) {
            recyclerView.emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
