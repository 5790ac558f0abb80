/*
 * Callbacks a top navigation bar invokes for its scan and add buttons.
 */
package com.cn.caldevio.listener;

public interface TopNavigationListener {
    /**
     * 扫一扫监听
     */
    void onSacnClickListener();

    /**
     * 增加
     */
    void onAddClickListener();
}
