/*
 * Sets up an ItemTouchHelper so RecyclerView rows can be reordered by long-press dragging up or
 * down, with swiping turned off. Each step of a drag passes the source and target adapter
 * positions to the adapter's onItemMove. The dragged row is tinted light gray while held and set
 * back to white on release. After the drop, clearView notifies the drag listener so the caller can
 * act on the final order.
 */
package com.minedex.dmportal.main.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 *  RecyclerView条目拖拽控制
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ElevatorSortingAdapter mAdapter;//适配器

    /**
     * May be null, in which case the end of a drag is simply not reported.
     */
    private final OnDragListener mDragListener;//拖拽监听器回调接口（在拖拽结束时触发）

    public SimpleItemTouchHelperCallback(ElevatorSortingAdapter adapter, OnDragListener dragListener) {
        mAdapter = adapter;
        mDragListener = dragListener;
    }

    /**
     * 设置支持的拖拽方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags means no swipe direction is accepted, so onSwiped is not expected to
        // run.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖拽回调，在这里进行条目数据的交换
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so dragging continues from
        // the new position.
        return true;
    }

    /**
     * 拖拽响应生效
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is reported when a drag ends, and the holder can be null then; clearView
        // does the reset instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);//拖拽添加背景灰色
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 清除所有动作
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // White undoes the gray tint from onSelectedChanged before the listener is told the drag
        // is over.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        // 拖拽结束，添加拖拽结束回调
        if (mDragListener != null) {
            mDragListener.onDragEnd();
        }
    }

    /**
     * 不支持滑动事件。默认返回true
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 默认为false： 长按事件不执行拖动动作。
     * 添加覆盖，让拖拽生效。
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * 滑动删除时回调，未使用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
