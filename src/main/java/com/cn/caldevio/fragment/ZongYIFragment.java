/*
 * Hosts one channel's tab pages: a ViewPager with a NewsPageAdapter and a TabPageIndicator, both
 * over the shared list mtagListP. When online, onViewCreated binds the adapter and getHttpData
 * fetches the channel's tags on a new thread. The fetched tags are stamped with channel data and
 * posted to handler. When that list is non-empty, the handler replaces mtagListP's contents with
 * it, puts a featured tab built from the channel itself at index 0, and refreshes the adapter and
 * indicator. channelBean is saved in the instance state and restored in onCreate.
 */
package com.cn.caldevio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.adapter.NewsPageAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.myview.TabPageIndicator;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ZongYIFragment extends BaseFragment implements View.OnClickListener{
	private ViewPager mViewPager;
	private NewsPageAdapter mAdapter;
	private ArrayList<PointTagModel> mtagListP;
	private String centerTitle;
	ChannelBean channelBean;
	private static final String fTag = "NewsMainTabActivity";
	private long mBackTime = -1;
	private static final long DIFF_DEFAULT_BACK_TIME = 2 * 1000;
	private ImageView notNetImg;
	private View mUpdateView;
	TabPageIndicator indicator ;
	private static final int TAGSIGN = 0x01;// 获取tag
	private LoadingDialog loadingDialog;

	@SuppressLint("ValidFragment")
	public ZongYIFragment(){

	}
	/**
	 * The no-argument constructor leaves channelBean and mtagListP null until onCreate restores them
	 * from saved state.
	 */
	public ZongYIFragment(ChannelBean channelBean) {
		// The list is created once, so the adapter built in onViewCreated and the handler's clear
		// and addAll calls all work on the same list object.
		mtagListP = new ArrayList<PointTagModel>();
		this.channelBean = channelBean;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the bean comes back from the bundle. The tag list starts empty and is
		// refilled by the fetch in onViewCreated.
		if (savedInstanceState != null) {
			channelBean = (ChannelBean) savedInstanceState.getSerializable("channelBean");
			mtagListP = new ArrayList<PointTagModel>();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("channelBean", channelBean);
	}

	/**
	 * Skips the tab text refresh on the first resume, right after the indicator was bound in
	 * onViewCreated; every later resume refreshes the tab titles.
	 */
	private boolean isFirstResume = true;
	@Override
	public void onResume() {
		super.onResume();
		MyTextView centerTitle =
				(MyTextView) getActivity().getParent().findViewById(R.id.title_center);
		ImageView logo_center_img =(ImageView) getActivity().getParent().findViewById(R.id.logo_center_img);
		logo_center_img.setVisibility(View.GONE);
		centerTitle.setVisibility(View.VISIBLE);
		// channelBean must already be set here, either by the constructor or from saved state. The
		// title is passed through LanguageSwitchUtil before it is shown.
		String title = channelBean.getTitle().trim();



		String swiTitle = LanguageSwitchUtil.getSwiStringSimple(title);
		if (title != null && title.length() > 0) {
			centerTitle.setText(swiTitle);
		}
		centerTitle.init();
		centerTitle.setGravity(Gravity.CENTER);
		if (!isFirstResume) {
			indicator.updataTabText();
		}else{
			isFirstResume = false;
		}

	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View firstView=inflater.inflate(R.layout.zongyi_page, null);
		mViewPager =(ViewPager) firstView.findViewById(R.id.zongyi_viewpager);
		indicator = (TabPageIndicator) firstView.findViewById(R.id.indicator);
		// Keeps up to 8 pages alive on each side of the current one, so they are not recreated
		// while swiping.
		mViewPager.setOffscreenPageLimit(8);
		loadingDialog =(LoadingDialog) firstView.findViewById(R.id.loadingDialog);
		// The empty listener makes the loading view clickable, so it consumes taps instead of
		// passing them to the views beneath it.
		loadingDialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		loadingDialog.setVisibility(View.VISIBLE);
		notNetImg = (ImageView) firstView.findViewById(R.id.not_net_image);
		notNetImg.setOnClickListener(this);
		return firstView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		//Tab 导航对应的adater
		mAdapter = new NewsPageAdapter(getChildFragmentManager(),mtagListP);
		mViewPager.setAdapter(mAdapter);
		indicator.setViewPager(mViewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int mPageIndex;// 记录当前位置
			public void onPageSelected(int arg0) {
				if(mAdapter != null){
					mAdapter = null;
				}

			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (arg1 == 0 || arg2 == 0) {
					return;
				}
				if (mPageIndex == 0) {
					// 从第一页开始向第二页滑动
					int sIndex = mPageIndex + 1;

				} else if (mPageIndex == arg0) {
					// 从第二页开始向右滑动至第一页
					int sIndex = mPageIndex + 1;

				}

			}
			// State 0 is idle and state 1 is dragging. In both cases mPageIndex records the page
			// shown at that moment.
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
					case 0:
						int mTag = mViewPager.getCurrentItem();
						if (mTag != mPageIndex) {
							mPageIndex = mTag;
						}
						break;

					case 1:
						mPageIndex = mViewPager.getCurrentItem();
						break;

					default:
						break;
				}
			}
		});


		// When online, shows the loader and fetches the tags. When offline, shows the not-net
		// image, and a tap on it retries through onClick.
		if (isConnected()){
			loadingDialog.setVisibility(View.VISIBLE);
			notNetImg.setVisibility(View.GONE);

			getHttpData();
		}else{
			CommonUtils.not_netToast(getActivity());
			loadingDialog.setVisibility(View.GONE);
			notNetImg.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mAdapter != null){
			mAdapter = null;
		}
	}
	private Handler handler= new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Messages that arrive after the fragment is detached are dropped, because
			// getResources and the views need an attached fragment.
			if (!isAdded()) return;
			switch (msg.what) {
				case TAGSIGN:// 下载title
					loadingDialog.setVisibility(View.GONE);
					// A null or empty list leaves mtagListP unchanged, so the existing tabs stay,
					// but the adapter and indicator are still notified.
					ArrayList<PointTagModel> mtagListP = (ArrayList<PointTagModel>) msg.obj;
					if (mtagListP != null && mtagListP.size() != 0) {
						/*
						 * 添加精选模块
						 */
						ZongYIFragment.this.mtagListP.clear();
						ZongYIFragment.this.mtagListP.addAll(mtagListP);
						// The featured tab takes the channel's own URLs and title with sign 1,
						// while fetched tags carry sign 2.
						PointTagModel pModel = new PointTagModel();
						pModel.setStUrl(channelBean.getStUrl().trim());
						LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.point_jingxuan_alb));
						pModel.setTitle(getResources().getString(R.string.point_jingxuan_alb));
						pModel.setUrl(channelBean.getUrl().trim());
						pModel.setSign(1);
						pModel.setPointUrl(channelBean.getUrl().trim());
						pModel.setChannelTitle(channelBean.getTitle().trim());
						pModel.setChannelType(channelBean.getChannelType().trim());
						pModel.setPageType(channelBean.getPageType());
						ZongYIFragment.this.mtagListP.add(0, pModel);
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					indicator.notifyDataSetChanged();
					break;
				default:
					break;
			}

		};
	};
	/**
	 * 频道的tag列表
	 */
	public void getHttpData() {
		// On failure or no tags this thread posts no list, so the handler only hides the loading
		// dialog.
		new Thread(new Runnable() {
			public void run() {
				/**
				 * 频道标签拿取数据
				 */
				String dbString = HttpApi.sendDataByHttpClientGet(channelBean
						.getTagurl());
				// A null body, or one containing errcode, counts as a failure.
				if (dbString == null || dbString.contains("errcode")) {
					handler.sendEmptyMessage(TAGSIGN);
					return;
				}
				ArrayList<PointTagModel> mtagListVal = JsonTools
						.pointTagResult(dbString);
				if (mtagListVal == null || mtagListVal.size() == 0) {
					handler.sendEmptyMessage(TAGSIGN);
					return;
				} else {
					// Each fetched tag takes the channel's URLs and type and is marked with sign 2
					// before the list goes to the main thread.
					for (int i = 0; i < mtagListVal.size(); i++) {
						PointTagModel pModel = mtagListVal.get(i);
						pModel.setStUrl(channelBean.getStUrl());
						pModel.setPointUrl(channelBean.getUrl());
						pModel.setChannelType(channelBean.getChannelType().trim());
						pModel.setSign(2);
					}
					Message msg = handler.obtainMessage();
					msg.obj = mtagListVal;
					msg.what = TAGSIGN;
					handler.sendMessage(msg);
				}

			}
		}).start();

	}


	/**
	 * Handles only the not-net image. When online it hides the image, shows the loader and fetches
	 * again; when offline it repeats the no-network toast and the image stays.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.not_net_image:
				if (isConnected()) {
					loadingDialog.setVisibility(View.VISIBLE);
					notNetImg.setVisibility(View.GONE);
					getHttpData();
				}else{
					CommonUtils.not_netToast(getActivity());
				}
				break;

			default:
				break;
		}
	}
}
