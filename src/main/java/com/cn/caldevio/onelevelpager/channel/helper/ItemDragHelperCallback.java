/*
 * Connects ItemTouchHelper to the channel editor. Drags are allowed in four directions on grids
 * and only up and down on other layouts, and only between rows of the same view type. Each
 * accepted move is passed to the adapter through OnItemMoveListener, and the dragged row is told
 * when it is picked up and dropped through OnDragVHListener. Long-press drag and swipe are both
 * off, so a drag begins only when the adapter calls startDrag.
 */
package com.cn.caldevio.onelevelpager.channel.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 频道拖动排序：只在同一类条目之间拖动，交换交给适配器（OnItemMoveListener），
 * 选中/松手时通知条目（OnDragVHListener）；拖动由适配器在编辑状态下发起
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid a neighbour can sit beside the row as well as above or below it, so left and
        // right are allowed too.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // A swipe mask of 0 means rows can never be swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 不同类型（标题与频道、我的与其他）之间不能交换
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // If the adapter does not implement OnItemMoveListener, nothing is reordered but the move
        // is still reported as done.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle, that is a drag, marks the held row as selected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Turned off so long presses on headers or other channels never start a drag;
        // ChannelAdapter starts drags itself.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
