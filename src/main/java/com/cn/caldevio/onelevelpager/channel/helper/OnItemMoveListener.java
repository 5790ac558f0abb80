package com.cn.caldevio.onelevelpager.channel.helper;

/**
 * recycleview的item移动数据交换接口
 */

public interface OnItemMoveListener {
    /**
     * 当ItemTouchHelper.Callback回调onMove方法时
     *
     * @param fromPosition 开始的位置
     * @param toPosition   结束的位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
