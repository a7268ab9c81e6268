/*
 * Runnable that tells the adapter, reached through the callback's outer activity, that its data
 * changed, so the list redraws.
 */
package app.ui.listeners;

import com.pribelio.ui.TrimMergeActivity;

public final class AdapterRefreshRunnable implements Runnable {
    public final TrimMergeActivity.AdapterCallback  adapter;

    public AdapterRefreshRunnable(TrimMergeActivity.AdapterCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.outer.adapter.notifyDataSetChanged();
    }
}
