/*
 * Counts down a number of seconds on a background timer and fires a listener when it reaches zero.
 * start() launches a daemon Timer that recomputes the remaining seconds (mEndTime) from its start
 * moment every 200 ms. stop() saves that remainder into mTotalTime, so the next start() resumes
 * from it. close() cancels the task once zero is reached.
 */
package com.cn.caldevio.utils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ClickTimer {

	private TimerTask mTimerTask;
	private Timer mTimer;
	private int mTotalTime;
	int mEndTime;

	boolean isPause;

	private OnTimeEndListener onTimeEndListener;

	public interface OnTimeEndListener {

		public void onTimeEnd();
	}

	public ClickTimer(int time) {
		mTotalTime = time;

	}

	public void start() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		isPause = false;

		// 获取系统时间
		final Calendar calendar = Calendar.getInstance();
		// The time is kept in whole seconds, so the remaining time drops in one-second steps even
		// though the task runs every 200 ms.
		final long createTime = calendar.getTimeInMillis() / 1000;

		mTimerTask = new TimerTask() {
			public void run() {
				Calendar calendar = Calendar.getInstance();
				// 获取现在时间
				long currentTime = calendar.getTimeInMillis() / 1000;
				// 获得时间差
				long time = currentTime - createTime;
				// 赋值给结束时间
				mEndTime = mTotalTime - (int) time;

				if (mEndTime <= 0) {
					if (onTimeEndListener != null) {
						// This runs on the Timer's own thread, not the UI thread.
						onTimeEndListener.onTimeEnd();
					}
					close();
				}
			}
		};
		mTimer = new Timer(true);
		mTimer.scheduleAtFixedRate(mTimerTask, 0, 200);
	}

	public void stop() {
		// 赋值给结束时间
		mTotalTime = mEndTime;

		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		
		isPause = true;

	}

	public void setTime(int time) {
		mTotalTime = time;
	}

	public void close() {
		mTimer = null;
		if (mTimerTask != null)
			mTimerTask.cancel();
		mTimerTask = null;
	}

	public void setOnTimeEndListener(OnTimeEndListener onTimeEndListener) {
		this.onTimeEndListener = onTimeEndListener;
	}
}
