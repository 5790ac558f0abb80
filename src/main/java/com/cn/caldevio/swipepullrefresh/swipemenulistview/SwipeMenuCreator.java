/*
 * Callback interface whose create method receives a SwipeMenu to fill in.
 */
package com.cn.caldevio.swipepullrefresh.swipemenulistview;

public interface SwipeMenuCreator {

	public abstract void create(SwipeMenu menu);

}
