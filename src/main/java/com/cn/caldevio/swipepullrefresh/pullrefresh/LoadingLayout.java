package com.cn.caldevio.swipepullrefresh.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.caldevio.R;

/**
 * 下拉刷新的头部 / 上拉加载的底部：状态文字和上次更新时间
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView mImage;
	private final TextView mLabel;
	private final TextView mSubLabel;
	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;

	/**
	 * header chooses the pull-to-refresh strings, otherwise the footer strings.
	 */
	LoadingLayout(Context context, boolean header) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mImage = new ImageView(context);
		// The image and the time line start hidden. They appear only once a drawable or a
		// non-empty time is set.
		mImage.setVisibility(GONE);
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		mSubLabel = new TextView(context);
		mSubLabel.setGravity(Gravity.CENTER);
		mSubLabel.setVisibility(GONE);
		addView(mImage);
		addView(mLabel);
		addView(mSubLabel);
		mPullLabel = context.getString(header ? R.string.pull_to_refresh_pull_label
				: R.string.pull_to_refresh_footer_pull_label);
		mRefreshingLabel = context.getString(header ? R.string.pull_to_refresh_refreshing_label
				: R.string.pull_to_refresh_footer_refreshing_label);
		mReleaseLabel = context.getString(header ? R.string.pull_to_refresh_release_label
				: R.string.pull_to_refresh_footer_release_label);
		// A new layout starts in the pull state.
		reset();
	}

	void reset() {
		mLabel.setText(mPullLabel);
	}

	void pullToRefresh() {
		mLabel.setText(mPullLabel);
	}

	void releaseToRefresh() {
		mLabel.setText(mReleaseLabel);
	}

	void refreshing() {
		mLabel.setText(mRefreshingLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// A null or empty label hides the row so that it takes no space.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mImage.setImageDrawable(drawable);
		// A null drawable hides the image.
		mImage.setVisibility(drawable == null ? GONE : VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		// Only stores the text. The visible label changes at the next reset, pullToRefresh,
		// releaseToRefresh or refreshing call.
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
		mSubLabel.setTypeface(tf);
	}
}
