/*
 * Wraps one private SharedPreferences file, "mySharePreference", in a static singleton that stores
 * three flags. Each flag is only ever set to one value. init(Context) must run before getInstence,
 * which otherwise throws IllegalStateException. Each later init replaces both the instance and the
 * shared sp.
 */
package com.cn.caldevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作SharedPreferences帮助类，单例模式
 */
public class SPHelper {
	static SPHelper sHelper = null;
	static Context context;
	
	static SharedPreferences sp ;
	
	private SPHelper(Context context) {
		super();
		SPHelper.context = context;
		sp = context.getSharedPreferences("mySharePreference", Context.MODE_PRIVATE);
	}
	
	public static SPHelper getInstence(){
		if(sHelper == null)
			throw new IllegalStateException("must init SPHelper before use it.");
		return sHelper;
	}
	
	public static void init(Context context){
		sHelper = new SPHelper(context);
	}
	public void setWhenFirstClickMedia(){
		
	}
	/**
	 * Defaults to true until hasClickMedia writes false. commit writes synchronously on the
	 * calling thread.
	 */
	public boolean isFirstMedia(){
		return sp.getBoolean("isFirstMedia", true);
	}
	public void hasClickMedia(){

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirstMedia", false);
		editor.commit();
	}
	
	public boolean getHasSetFont(){
		return sp.getBoolean("hasSetFont", false);
	}
	public void hasSetFont(){

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("hasSetFont", true);
		editor.commit();
	}
	
	public boolean getIsShowGuidePage(){
		return sp.getBoolean("hasShowGuidePage", false);
	}
	public void setHaveShowGuidePage(){

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("hasShowGuidePage", true);
		editor.commit();
	}

	
}
