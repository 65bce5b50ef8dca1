/*
 * Keeps one data observer registered on whichever adapter is current and recomputes the empty
 * state after each change, insert or remove notification, each setAdapter call and each
 * setEmptyView call. Visibility and the selection callback are only updated once both an adapter
 * and an empty view have been set.
 */
package com.cyralin.eastsports.schedulemodule.helper.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;

/**
 * RecyclerView that switches to an empty view when the adapter has no items. It also tells a
 * listener whether LabelHolder.selectedTeams holds anything.
 */
public class RecyclerViewWithEmptyView extends RecyclerView {

    private View emptyView;
    private SelectChangeListener selectChangeListener;

    /**
     * Only full changes, inserts and removals are handled here; item-change and move notifications
     * leave the visibility and the callback as they are.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public RecyclerViewWithEmptyView(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateEmptyState() {
        // Until both the empty view and an adapter are set, nothing happens, and the listener is
        // not called either.
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            // INVISIBLE rather than GONE keeps the list's space reserved in the layout while the
            // empty view shows.
            setVisibility(emptyViewVisible ? INVISIBLE : VISIBLE);

            // The callback depends only on the shared LabelHolder.selectedTeams collection and not
            // on this adapter's item count: true when it has at least one entry, false otherwise.
            if (LabelHolder.selectedTeams.size() <= 0) {
                if(selectChangeListener!=null){
                    selectChangeListener.onChanged(false);
                }
            } else {
                if(selectChangeListener!=null){
                    selectChangeListener.onChanged(true);
                }
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter is unregistered first so its later notifications can no longer toggle
        // this view.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // The state is recomputed at once because the new adapter may already be empty, or may be
        // null.
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;

        updateEmptyState();
    }

    public void setOnSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public interface SelectChangeListener {
        void onChanged(boolean isChaned);
    }
}
