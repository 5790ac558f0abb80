/*
 * Keeps a static list of the activities handed to addActivity, and exitApp finishes each of them
 * in the order they were added before ending the whole process with System.exit.
 */
package com.cn.caldevio.activity;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ExitMyApplication extends Application {


	/**
	 * Static, so every caller shares one list; nothing here removes entries, so an activity stays
	 * listed until exitApp runs.
	 */
	private static List<Activity> list = new LinkedList<Activity>();
	// LinkedList以链表的方式实现了List（序列）接口
	private static ExitMyApplication instance;

	private ExitMyApplication() {
	}

	public static ExitMyApplication getInstance() { // 单例模式中获取唯一的类的实例
		if (instance == null) { // 判断类实例是否存在，不存在就新建一个
			instance = new ExitMyApplication();
		}
		return instance;
	}

	public static void addActivity(Activity activity) { // 添加所创建的Activity

		list.add(activity);
	}

	public static void exitApp() { // 退出应用
		for (Activity activity : list) { // 遍历类，关闭所有类
			activity.finish();
		}

		System.gc(); // 进行垃圾回收
		System.exit(0); // 退出应用
	}

}
