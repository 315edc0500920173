/*
 * A vertical, non-reversed LinearLayoutManager. Each smooth scroll builds a new
 * LinearSmoothScroller that stops only when the target item's top edge lines up with the list's
 * top.
 */
package com.eldedex.androidcomm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表，smoothScrollToPosition 时把目标项滚到列表顶部。
 */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START aligns the target's top with the RecyclerView's top. The default
                // snap would stop at whichever edge first brings the item into view.
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
