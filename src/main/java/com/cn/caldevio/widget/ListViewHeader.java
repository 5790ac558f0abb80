/*
 * Pull-to-refresh header whose visible part is a container inflated from listview_header and added
 * with height 0. Its owner grows or shrinks the container through setVisiableHeight. It moves the
 * header between the normal, ready and refreshing states through setState, which swaps the arrow
 * for a progress bar and sets the hint text.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cn.caldevio.R;

/**
 * 下拉刷新的头布局
 * 
 */
public class ListViewHeader extends LinearLayout {

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private AlbTextView mHintTextView;
	private ProgressBar mProgressBar;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;
	/**
	 * Length of each arrow rotation, in milliseconds.
	 */
	private final int ROTATE_ANIM_DURATION = 180;

	public final static int STATE_NORMAL = 0;// 普通
	public final static int STATE_READY = 1;// 释放刷新
	public final static int STATE_REFRESHING = 2;// 刷新中

	/**
	 * setState compares new states against this value to skip a state that is already set.
	 */
	private int mState = STATE_NORMAL;

	public ListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public ListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 头布局的原型是一个LinearLayout，初始可见高度为0
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

		// The container is inflated with no parent, so the params given to addView below decide
		// its size.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_header, null);

		try {
			addView(mContainer, lp);
		} catch (Exception e) {
		}

		// Keeps the container at the bottom of this layout as its height changes.
		setGravity(Gravity.BOTTOM);
		// 获取子控件
		mArrowImageView = (ImageView) this.findViewById(R.id.ivHeaderArrow);
		mHintTextView = (AlbTextView) this.findViewById(R.id.tvHeaderHint);
		mProgressBar = (ProgressBar) this.findViewById(R.id.pbHeaderProgressbar);

		// 箭头向上翻转的动画,围绕自身中心旋转
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The up animation turns the arrow from 0 to -180 degrees about its centre.
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		// fillAfter是否保持旋转之后的动画
		mRotateUpAnim.setFillAfter(true);

		// Reverse turn, from -180 back to 0, also held at its end angle.
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
	}

	/**
	 * 根据状态，显示不同的控件
	 */
	public void setState(int state) {
		// Asking for the current state again returns here and leaves the views and hint text as
		// they are.
		if (state == mState) {
			return;
		}

		// Only the refreshing state shows the progress bar; the other states show the arrow.
		if (state == STATE_REFRESHING) {
			mArrowImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}

		switch (state) {
		case STATE_NORMAL:// 普通
			// 刚从释放刷新的状态切换为普通状态
			if (mState == STATE_READY) {
			}

			// 从刷新中的状态过来
			if (mState == STATE_REFRESHING) {
			}
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:// 释放刷新
			if (mState != STATE_READY) {
				mHintTextView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:// 刷新中
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		// Set last, so the checks above compare against the previous state.
		mState = state;
	}

	/**
	 * 设置头布局可见高度，负数按0处理
	 */
	public void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		// The container's params height is set directly; the new size shows after the next layout
		// pass.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	/**
	 * 获取当期头布局可见高度
	 */
	public int getVisiableHeight() {
		// Returns the laid-out height, which can lag a value just passed to setVisiableHeight
		// until layout runs.
		return mContainer.getHeight();
	}
}
