// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.listener.OnItemDragListener
// (the 2.x API is not served by any registry here): told when a row drag starts, moves and ends.
// Positions are data positions (header rows not counted).
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
