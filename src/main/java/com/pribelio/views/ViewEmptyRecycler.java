/*
 * Keeps one data observer attached to whatever adapter the list holds. setAdapter moves it off the
 * old adapter and onto the new one, then calls onChanged once by hand so the observer reacts to
 * the new adapter, or to none, without waiting for a data event.
 */
package com.pribelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.view.EmptyViewObserver;

/**
 * A RecyclerView that shows emptyView instead of itself while its adapter has no items.
 */
public class ViewEmptyRecycler extends RecyclerView {

    public View emptyView;
    /**
     * Built once per view with this list and reused across adapters. Unregistering first in
     * setAdapter matters because RecyclerView's observable throws IllegalStateException when an
     * observer is registered twice, as setting the same adapter again would do.
     */
    public final EmptyViewObserver observer = new EmptyViewObserver(this);

    public ViewEmptyRecycler(Context context) {
        super(context);
    }

    public ViewEmptyRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewEmptyRecycler(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        observer.onChanged();
    }
}
