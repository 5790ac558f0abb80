package com.cn.caldevio.threadimple;

/**
 * 多线程返回数据到UI线程——通过回调，此接口定义了一个回调方法，其具体实现放在UI线程里面
 */
public interface ThreadCallback {

	/**
	 * 工作线程返回json数据到UI线程
	 * @param json 反映json数据的字符串
	 */
	public void callBack(String json);

}
