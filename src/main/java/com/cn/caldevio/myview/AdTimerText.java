/*
 * Shows an ad countdown in seconds that the caller can pause, resume and dismiss. The caller sets
 * the length with setTime, then start() runs a background timer whose task works out the remaining
 * seconds from the wall clock and passes them to a Handler, which sets the text on the Handler's
 * thread. stop() saves the remaining seconds back into the total, so a later start() resumes from
 * there. close() hides the parent view and the check button and cancels the task.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AdTimerText extends TextView {
	private Timer mTimer;
	private TimerTask mTimerTask;
	private ImageView mCheckButton;
	/**
	 * Seconds the countdown starts from. start() counts down from this value, and stop()
	 * overwrites it with what is left.
	 */
	private int mTotalTime;
	int mEndTime;
	boolean isPause;
	View mParent;
	private Context context;
	/**
	 * msg.what carries the remaining seconds, and values below 10 get a leading zero: 7 shows as
	 * 07, while 12 shows as 12.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String content;
			if(msg.what < 10){
				content="广告剩余0" + msg.what + "秒";
			} else {
				content="广告剩余" + msg.what + "秒";
			}
			AdTimerText.this.setText(content);

		}
	};

	public AdTimerText(Context context) {
		this(context, null);

	}

	public AdTimerText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public AdTimerText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void start() {
		if(mTimer != null) {
			mTimer.cancel();
		}
		isPause = false;

		Calendar calendar = Calendar.getInstance();
		// Elapsed time is measured in whole seconds from this moment. After a stop(), the next
		// start() takes a fresh moment and counts down from the saved remainder.
		final long createTime = calendar.getTimeInMillis() / 1000;
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Calendar calendar = Calendar.getInstance();
				long currentTime = calendar.getTimeInMillis() / 1000;
				long time = currentTime - createTime;
				mEndTime = mTotalTime - (int) time;
				if(mEndTime <= 0){
					mEndTime = 0;
				}
				// This runs on the timer thread, so the value goes through the handler rather than
				// to setText here. With a total of 15 and 4 s elapsed it sends 11; after 20 s it
				// sends 0.
				handler.sendEmptyMessage(mEndTime);
			}
		};
		mTimer = new Timer(true);
		// The daemon timer fires at once and then every 200 ms, so the shown second changes within
		// a fifth of a second.
		mTimer.scheduleAtFixedRate(mTimerTask,0,200);
		if(mCheckButton != null) {
			mCheckButton.setVisibility(VISIBLE);
		}
	}

	public void stop() {
		mTotalTime = mEndTime;
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		isPause = true;
	}

	public void setTime(int time) {
		mTotalTime = time;
	}

	public void setParentView(View view) {
		mParent = view;
	}

	public void close() {
		if(mParent != null) {
			mParent.setVisibility(GONE);
		}
		if(mCheckButton != null) {
			mCheckButton.setVisibility(GONE);
			mCheckButton = null;
		}
		mTimer = null;
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = null;
		mParent = null;
	}

	public boolean isPause() {
		return isPause;
	}

	public ImageView getmCheckButton() {
		return mCheckButton;
	}

	public void setmCheckButton(ImageView mCheckButton) {
		// A null argument is ignored and leaves the current button in place. Otherwise the image
		// is chosen by language code, with any unlisted code falling back to the "alb" image, and
		// the button stays hidden until start() shows it.
		if(mCheckButton != null) {
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wei_check_ads_alb));
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
				mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wei_check_ads_la));
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wei_check_ads_slf));
			}else{
				mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.wei_check_ads_alb));
			}
			this.mCheckButton = mCheckButton;
			this.mCheckButton.setVisibility(GONE);
		}
	}
}
