/*
 * Process-wide list of activities that can be finished together. Callers add and remove entries,
 * and ActivityListclear finishes the live ones and empties the list.
 */
package com.cn.zalsavex;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class ActitvityManageUtil {
	private List<Activity> mActivityList =new ArrayList<Activity>();
	public static ActitvityManageUtil mManageUtil;
	/**
	 * Creates the single instance lazily, taking the lock only while it is still null.
	 */
	public static ActitvityManageUtil getInstance(){
		if(mManageUtil==null){
			synchronized (ActitvityManageUtil.class) {
				if(mManageUtil==null){
					mManageUtil = new ActitvityManageUtil();
				}
			}
		}
		return mManageUtil;
	}
	/**
	 * Null activities are ignored, and the same activity may be added more than once.
	 */
	public void addActivity(Activity activity){
		if(activity!=null&&mActivityList!=null){
			mActivityList.add(activity);
		}
	}
	/**
	 * Removes one occurrence only, so an activity added twice stays listed once.
	 */
	public void removeActivity(Activity activity){
		if(activity!=null&&mActivityList!=null&&mActivityList.contains(activity))
			mActivityList.remove(activity);
	}
	public void ActivityListclear(){
		if(mActivityList!=null&&mActivityList.size()>0){
			// Any destroyed, finishing or null entry is skipped; later entries are still
			// finished and the list is cleared.
			for(Activity activity :mActivityList){
				// isDestroyed exists only from API 17, so older devices skip this check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                	if(activity.isDestroyed()) {
                		continue;
                	}
                }
                if(activity==null ||activity.isFinishing()){
                    continue;
                }
                activity.finish();
			}
			mActivityList.clear();	
		}
	}
	public int getActivitySize(){
		return mActivityList==null?0:mActivityList.size();
	}
}
