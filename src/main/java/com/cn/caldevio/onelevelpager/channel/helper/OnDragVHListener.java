package com.cn.caldevio.onelevelpager.channel.helper;

/**
 * item滑动状态改变回调接口
 */

public interface OnDragVHListener {
    /**
     * item被选中
     */
    void onItemSelected();

    /**
     * item结束
     */
    void onItemFinish();
}
