/*
 * Drives a recommendation page made of a header carousel of big images that advances by itself, a
 * list of channel sections, and a footer grid of xiyou items that open a player. Network fetches
 * run on pool threads and post their results to mHandler. The handler caches list items in the
 * local database, rebuilds the channel sections from it, and fills the carousel and its dot
 * indicators. A single-thread scheduler created in onResume and shut down in onPause, and also on
 * pager touch, advances currentItem; handler1 applies that index on the main thread, and
 * MyPageChangeListener keeps currentItem, the caption and the dots in step.
 */
package com.cn.caldevio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.activity.UIMainTableActivity;
import com.cn.caldevio.adapter.MyViewPagerAdapter;
import com.cn.caldevio.adapter.PointListViewAdapter;
import com.cn.caldevio.adapter.XiYouGridAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.FirstList;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointResult;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.model.XiYouResult;
import com.cn.caldevio.myview.MyGridView;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.myview.XListView;
import com.cn.caldevio.myview.XListView.IXListViewListener;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements IXListViewListener so the list's pull-down gesture calls onRefresh; pull-load is
 * switched off in onCreateView and onLoadMore does nothing.
 */
public class PointFragment extends BaseFragment implements IXListViewListener {
	private ViewPager headViewPager;// 头部滑动试图
	private View headView;// 头部布局
	private View footView;// 底部布局
	private XListView recomm_lv;// 主页listview
	private MyTextView viewpagerText;// ViewPager中间轮播文字
	private RadioGroup dotGroupButton;// viewpager 点点点
	/**
	 * Index of the carousel page, written by ScrollTask on the scheduler thread and by
	 * onPageSelected on the main thread, and read by handler1.
	 */
	private int currentItem = 0;// 当前view所在的位置
	private String[] titles;// 图片下面的标题
	private ArrayList<ImageView> imageViews;// 封装图片的List集合
	private ArrayList<FirstList> itemListList;// 封装第一页所有数据
	/**
	 * Replaced by a new executor on each resume and each touch release, since an executor that has
	 * been shut down accepts no further tasks.
	 */
	private ScheduledExecutorService scheduledExecutorService;// 线程池
	private PointResult pointResult;// 该页所需要的所有数据
	private RelativeLayout netLayout;
	private MyViewPagerAdapter bigImageAdapter;// 滚动图适配器
	private PointListViewAdapter pointListViewAdapter;// 竖排显示的listview适配器
	private XiYouResult xiyouResult;// 戏游的实体
	private View xiyouMore;// 戏游栏目简介
	private View xiyouMoreTwo;// 戏游栏目简介2
	private RelativeLayout juheMoreLayout;// 聚合更多
	private RelativeLayout juheMoreLayoutTwo;// 聚合更多2
	private MyGridView xiyouGridView;// 戏游GridView
	private XiYouGridAdapter xiYouAdapter;// 戏游适配器
	private View loadLayout;// 加载进度布局

	private DBSqliteDao dbSql;// 数据库存储操作
	/**
	 * POINTMAINSIGN carries a PointResult or null, NOSIGN ends a pull-down refresh, XIYOUSIGN
	 * carries a XiYouResult, and MSG_CLICK re-enables grid clicks.
	 */
	private static final int POINTMAINSIGN = 1;// 推荐页横竖版图文数据
	private static final int NOSIGN = 2;// 下拉刷新
	private static final int XIYOUSIGN = 3;// 戏游

	/**
	 * Debounce flag for grid clicks: a click clears it and MSG_CLICK sets it again one second
	 * later, so a second tap within that second is ignored.
	 */
	private Boolean mCanClickBoolean = true;
	private static final int MSG_CLICK = 5;
	
	/**
	 * Bound to the looper of the thread that creates the fragment; pool threads post here so that
	 * all view work runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case POINTMAINSIGN:// 推荐页数据
				try {
					// The try guards against loadLayout having been set to null by onDestroyView
					// when a late result arrives.
					loadLayout.setVisibility(View.GONE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// A null result means there was no network or the request or the parse failed, and
				// brings back the retry layout.
				pointResult = (PointResult) msg.obj;
				if (pointResult == null) {
					netLayout.setVisibility(View.VISIBLE);
					recomm_lv.setVisibility(View.GONE);
				} else {
					// Drops the previous section list before rebuilding it, so a retry does not
					// append to the old sections.
					if (itemListList != null) {
						itemListList.clear();
						itemListList = null;
					}

					itemListList = new ArrayList<FirstList>();
					// dbSql is created in onCreateView; without it the result is stored but
					// nothing is shown.
					if (dbSql != null) {
						if (pointResult != null && pointResult.getData() != null) {
							if (pointResult.getData().getItemList() != null && pointResult.getData().getItemList().size() > 0) {
								// Replaces the cached first page by deleting the old rows and
								// adding each PointBean, then clears the in-memory item list,
								// because the sections below are read back from the database. If
								// the response has no items, the old cached rows stay and are
								// shown.
								dbSql.deleteFirstPage();
								for (PointBean poBean : pointResult.getData().getItemList()) {
									dbSql.addFirstPage(poBean);
								}

								pointResult.getData().getItemList().clear();
							}
						}

						// Channel rows are looked up with the fixed arguments "alb" and "2", and
						// each channel can yield one section.
						List<ChannelBean> listCBean = dbSql.findAllPoint("alb", "2");// 取出数据库中的栏目类型

						if (listCBean.size() != 0) {

							for (ChannelBean cBean : listCBean) {
								// Channels with a blank type are skipped, and so are channels with
								// no cached rows. Example: three channels where one has no rows
								// yield two sections.
								if (cBean.getChannelType().trim().length() != 0) {
									FirstList first = new FirstList();
									ArrayList<PointBean> listPointBean = (ArrayList<PointBean>) dbSql.findAllFirstPoint(cBean.getChannelType().trim());

									if (listPointBean.size() != 0) {
										first.setChannelType(cBean.getChannelType());
										first.setItemList(listPointBean);
										first.setChannelTitle(cBean.getTitle());
										itemListList.add(first);
									}
								}
							}
						}

						// getActivity() is null once the fragment is detached, and in that case
						// nothing is built.
						if (getActivity() != null) {
							pointListViewAdapter = new PointListViewAdapter(getActivity(), itemListList, displayWidth, displayHeight);
							pointListViewAdapter.setLoadinLayout(loadLayout);

							try {
								recomm_lv.setAdapter(pointListViewAdapter);
								headViewPager.setOffscreenPageLimit(1);

								// Appends one placeholder image per big image. Any exception here,
								// such as a null big-image list, is caught so that the section
								// adapter set above stays in place.
								for (int i = 0; i < pointResult.getData().getBigImage().size(); i++) {
									ImageView imageView = new ImageView(getActivity());
									imageView.setImageResource(R.drawable.unload_bg3);
									imageView.setScaleType(ScaleType.CENTER_CROP);

									try {
										imageViews.add(imageView);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							if (pointResult != null && pointResult.getData() != null && pointResult.getData().getBigImage() != null) {
								// The carousel adapter is set only when there is at least one big
								// image; addLayout still runs for an empty list and then creates
								// zero pages and zero dots.
								if (pointResult.getData().getBigImage().size() != 0) {
									bigImageAdapter = new MyViewPagerAdapter(imageViews, getActivity(), pointResult.getData().getBigImage(), "0");
									headViewPager.setAdapter(bigImageAdapter);
									bigImageAdapter.setLoadinLayout(loadLayout);
								}

								// Order matters here: addLayout fills titles with placeholder
								// text, and the loop right after overwrites them with the real
								// titles that onPageSelected and onResume display.
								addLayout(pointResult.getData().getBigImage());
								// Keeps every page alive offscreen, so a carousel of 5 images
								// keeps all 5 views.
								headViewPager.setOffscreenPageLimit(pointResult.getData().getBigImage().size());

								titles = new String[pointResult.getData().getBigImage().size()];
								for (int i = 0; i < titles.length; i++) {
									titles[i] = pointResult.getData().getBigImage().get(i).getTitle();
								}

								// The dots are rebuilt a second time after addLayout, and
								// removeAllViews keeps their count equal to the number of big
								// images. Dot i gets id i and tag i; dot 0 starts with the
								// selected drawable dot_n and the others with dot_c.
								dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);
								dotGroupButton.removeAllViews();

								for (int i = 0; i < pointResult.getData().getBigImage().size(); i++) {
									RadioButton view = new RadioButton(getActivity());
									view.setId(i);
									if (i == 0) {
										view.setButtonDrawable(R.drawable.dot_n);
									} else {
										view.setButtonDrawable(R.drawable.dot_c);
									}

									// Dot size in pixels is 30 by 40 on a display exactly 1080
									// wide, and 20 by 30 on any other width.
									if (displayWidth == 1080) {
										LayoutParams params = new LayoutParams(30, 40);
										view.setLayoutParams(params);
									} else {
										LayoutParams params = new LayoutParams(20, 30);
										view.setLayoutParams(params);
									}
									view.setTag(Integer.valueOf(i));
									dotGroupButton.addView(view);
								}
							}
						}
					}
				}

				break;

			case NOSIGN:// 下拉刷新下来
				// Fetches nothing; it hides the overlay, returns the carousel to page 0 and stops
				// the list's refresh and load-more indicators.
				loadLayout.setVisibility(View.GONE);

				if (headViewPager != null) {
					headViewPager.setCurrentItem(0);
				}

				recomm_lv.stopLoadMore();
				recomm_lv.stopRefresh();

				break;

			case XIYOUSIGN:// 戏游
				xiyouResult = (XiYouResult) msg.obj;
				// A result that is null or has no data leaves the grid as it was.
				if (xiyouResult != null && xiyouResult.getData().size() != 0) {
					if (getActivity() != null) {
						xiYouAdapter = new XiYouGridAdapter(getActivity(), xiyouResult.getData(), displayWidth, displayHeight);
						try {
							xiyouGridView.setAdapter(xiYouAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				break;
			// Falls through to default, which only breaks.
			case MSG_CLICK:
				mCanClickBoolean = true;
			default:
				break;
			}
		}
	};

	/**
	 * Exposes the header carousel to code outside this fragment.
	 */
	public ViewPager getPager() {
		return this.headViewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {// 开启线程定时滚动
		super.onResume();
		attachOnTopLogoClick();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 两秒后开始，每五秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
		// The logo and title belong to the parent activity's layout, so the activity must have a
		// parent here.
		TextView centerTitle = (TextView) getActivity().getParent().findViewById(R.id.title_center);
		ImageView centerLogo = (ImageView) getActivity().getParent().findViewById(R.id.logo_center_img);
		centerLogo.setVisibility(View.VISIBLE);
		centerLogo.setImageResource(R.drawable.logo);
		centerTitle.setVisibility(View.GONE);
		initXiyoutTitleLayout();

		// Restores the caption of the page the pager shows. titles stays null until the first
		// result arrives, so no caption is set before then.
		if (viewpagerText != null && headViewPager != null && titles != null) {
			CharSequence currentCharSequence = titles[headViewPager.getCurrentItem()];
			if (currentCharSequence != null) {
				viewpagerText.setText(LanguageSwitchUtil.getSwiStringSimple(currentCharSequence.toString()));
			}
		}
	}

	/**
	 * Makes a tap on the parent's centre logo scroll the list back to the top. The method returns
	 * early only when there is no parent activity or the logo view is not found.
	 */
	private void attachOnTopLogoClick() {
		Activity parent = getActivity().getParent();
		if (parent == null && !(parent instanceof UIMainTableActivity)) {
			return;
		}
		View view = parent.findViewById(R.id.logo_center_img);
		if (view == null) {
			return;
		}
		view.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Ignores taps before the list exists, after onDestroyView sets recomm_lv to null,
				// or while the adapter is missing or empty.
				if (recomm_lv == null) {
					return;
				}
				if (recomm_lv.getAdapter() == null) {
					return;
				}
				if (recomm_lv.getAdapter().getCount() <= 0) {
					return;
				}
				recomm_lv.smoothScrollToPosition(0);
			}
		});
	}

	@Override
	public void onPause() {// 停止线程定时滚动
		super.onPause();
		// Stops further ScrollTask runs; a step already posted to handler1 is still applied.
		scheduledExecutorService.shutdown();
	}

	/**
	 * Picks which of the two footer "more" layouts is shown from the current language. "lading"
	 * and "slf" show the second one, while "alb" and any other value show the first; both layouts
	 * open the same page.
	 */
	private void initXiyoutTitleLayout() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			juheMoreLayout.setVisibility(View.VISIBLE);
			juheMoreLayoutTwo.setVisibility(View.GONE);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			juheMoreLayout.setVisibility(View.GONE);
			juheMoreLayoutTwo.setVisibility(View.VISIBLE);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			juheMoreLayout.setVisibility(View.GONE);
			juheMoreLayoutTwo.setVisibility(View.VISIBLE);
		} else {
			juheMoreLayout.setVisibility(View.VISIBLE);
			juheMoreLayoutTwo.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// headView and footView are inflated on their own and attached to the list further down,
		// so their children are looked up on those views and not on firstView.
		View firstView = inflater.inflate(R.layout.juhe_page, null);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.first_listview_header, null);
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.juhe_foot_page, null);

		recomm_lv = (XListView) firstView.findViewById(R.id.first_listview);
		juheMoreLayout = (RelativeLayout) footView.findViewById(R.id.juhe_foot_more_layout);
		juheMoreLayoutTwo = (RelativeLayout) footView.findViewById(R.id.juhe_foot_more_layout_two);
		xiyouMore = (View) footView.findViewById(R.id.juhe_foot_more_view);
		xiyouMoreTwo = (View) footView.findViewById(R.id.juhe_foot_more_view_two);
		xiyouGridView = (MyGridView) footView.findViewById(R.id.juhe_foot_listview_item_gridview);
		initXiyoutTitleLayout();

		headViewPager = (ViewPager) headView.findViewById(R.id.first_fragment_viewpager);
		LayoutParams params1 = headViewPager.getLayoutParams();
		params1.width = displayWidth;
		// A 16:9 height computed with integer division: a width of 1080 gives 1080/16 = 67, times
		// 9 = 603 pixels, and a width of 720 gives 45 times 9 = 405.
		params1.height = (displayWidth / 16) * 9;

		viewpagerText = (MyTextView) headView.findViewById(R.id.first_tv_title);
		imageViews = new ArrayList<ImageView>();
		dbSql = new DBSqliteDao(getActivity());
		netLayout = (RelativeLayout) firstView.findViewById(R.id.juhe_relative_loadview);

		loadLayout = firstView.findViewById(R.id.loading_progress_background);
		// An empty click listener makes the loading overlay clickable, so taps on it are consumed
		// instead of reaching the list beneath it.
		loadLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		netLayout.setOnClickListener(new OnClickListener() {// 当网络第一次加载失败时：点击刷新
			@Override
			public void onClick(View arg0) {
				// The retry hides the prompt, shows the list and the overlay, and fetches through
				// Constant.wordsChangeUrl with Constant.mainUrl passed as the "api" parameter. Its
				// result goes through the same POINTMAINSIGN handling as the first load. When
				// offline, a toast is shown only for the three known language codes.
				if (isConnected()) {
					netLayout.setVisibility(View.GONE);
					recomm_lv.setVisibility(View.VISIBLE);
					loadLayout.setVisibility(View.VISIBLE);

					sp.getString("lgageType", "0");
					final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("api", Constant.mainUrl));

					ThreadPools.startThread(new ThreadPool() {
						@Override
						public void start() {
							String backVal = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair);
							PointResult pointResult = JsonTools.pointResult(backVal);

							Message msg = mHandler.obtainMessage();
							msg.obj = pointResult;
							msg.what = POINTMAINSIGN;
							mHandler.sendMessage(msg);
						}
					});
				} else {
					if ("alb".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
					} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
					} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
					}
				}
			}
		});

		loadLayout.setVisibility(View.VISIBLE);

		// Sets the "click_" preference and broadcasts "android.intent.action.menu" with pointval
		// "juhesign" and channelType "100". It then replaces the R.id.full_view container with a
		// new XiYouFragment2 tagged "xiyouFragment".
		juheMoreLayoutTwo.setOnClickListener(new OnClickListener() {// 进入戏游页
					@Override
					public void onClick(View arg0) {
						Editor edit = sp.edit();
						edit.putBoolean("click_", true);
						edit.commit();

						Intent intnet = new Intent("android.intent.action.menu");
						intnet.putExtra("pointval", "juhesign");
						intnet.putExtra("channelType", "100");
						getActivity().sendBroadcast(intnet);

						FragmentManager manager = getActivity().getSupportFragmentManager();
						FragmentTransaction transaction = manager.beginTransaction();
						XiYouFragment2 xiyouFragment = new XiYouFragment2();
						transaction.replace(R.id.full_view, xiyouFragment, "xiyouFragment");
						transaction.commit();
					}
				});

		// Does the same steps as the layout above; which of the two is visible depends on the
		// language.
		juheMoreLayout.setOnClickListener(new OnClickListener() {// 进入戏游页
			@Override
			public void onClick(View arg0) {
				Editor edit = sp.edit();
				edit.putBoolean("click_", true);
				edit.commit();

				Intent intnet = new Intent("android.intent.action.menu");
				intnet.putExtra("pointval", "juhesign");
				intnet.putExtra("channelType", "100");
				getActivity().sendBroadcast(intnet);

				FragmentManager manager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				XiYouFragment2 xiyouFragment = new XiYouFragment2();
				transaction.replace(R.id.full_view, xiyouFragment, "xiyouFragment");
				transaction.commit();
			}
		});

		xiyouGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// The first tap clears the flag and schedules MSG_CLICK for 1000 ms later;
				// removeMessages runs first so that only one re-enable is ever pending.
				if (!mCanClickBoolean){
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK,1000);
				XiYouPlayModel xiyouModel = (XiYouPlayModel) parent.getItemAtPosition(position);
				if (xiyouModel != null) {
					Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
					// The play id serves as both the channel id and the vid, flag 100 and rate 201
					// are fixed values, and the title, id and thumbnail path are trimmed before
					// use.
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);// 设置等级
					videoInfo.setTitle(xiyouModel.getTitle().trim());
					videoInfo.setChannelId(xiyouModel.getPlayid().trim());
					videoInfo.setVid(xiyouModel.getPlayid().trim());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("pid", xiyouModel.getPlayid().trim());
					intent.putExtra("shareTitle", xiyouModel.getTitle().trim());
					intent.putExtra("shareImgUrl", xiyouModel.getThumbpath().trim());
					intent.putExtra("shareUrl", xiyouModel.getPlaylink());
					intent.putExtra("xiyou", true);
					intent.putExtra("xiyouModel", xiyouModel);
					intent.putExtra("newshareurl", xiyouModel.getPlaylink());
					intent.putExtra("channelType", "100");

					// The play link is also stored in the "shareadd" preference before the player
					// opens.
					Editor edit = sp.edit();
					edit.putString("shareadd", xiyouModel.getPlaylink());
					edit.commit();
					// The player is started only after the history lookup supplies the "position"
					// extra.
					toCheckVideoHistory(xiyouModel.getPlayid().trim(), intent);
				}
			}
		});

		// The carousel header and the xiyou footer scroll with the list; the section adapter is
		// set later, when POINTMAINSIGN arrives.
		recomm_lv.addHeaderView(headView);
		recomm_lv.addFooterView(footView);
		// The refresh label shows the time the view was built, as month-day hour:minute.
		recomm_lv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
		// Only pull-down refresh is enabled, and it calls back into onRefresh on this fragment.
		recomm_lv.setPullLoadEnable(false);
		recomm_lv.setPullRefreshEnable(true);
		recomm_lv.setXListViewListener(PointFragment.this);
		recomm_lv.setDivider(null);
		recomm_lv.setCacheColorHint(Color.TRANSPARENT);// 设置拖动、点击等事件背景颜色透明

		headViewPager.setOnPageChangeListener(new MyPageChangeListener());
		// Touching the pager stops the auto scroll so it does not fight the user's drag; lifting
		// the finger or a cancel starts a fresh executor, whose first step again comes two seconds
		// later.
		headViewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 按下
				case MotionEvent.ACTION_MOVE:// 移动
					// 停止滚动
					scheduledExecutorService.shutdown();
					break;
				case MotionEvent.ACTION_UP:// 抬起
				case MotionEvent.ACTION_CANCEL:// 取消
					// 开始滚动
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
					break;
				default:
					break;
				}
				// Returning false leaves the event to the pager, so swiping still works.
				return false;
			}
		});

		return firstView;
	}
	
	/**
	 * 检查要播放的当前视频是否有上次的播放历史，有则从上次播放的历史位置开始播放，否则从头开始播放
	 */
	public void toCheckVideoHistory(String vid, final Intent intent) {
		// The overlay stays visible while the lookup runs.
		loadLayout.setVisibility(View.VISIBLE);
		String user_id = CommonUtils.getUserId(getActivity());
		// Without a user id, no lookup is made and playback starts at "0". With a user id, the
		// thread receives the user id and vid, and its callback string becomes the position. The
		// callback is dropped if the fragment has been detached by the time it runs.
		if (user_id != null) {
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {

				@Override
				public void callBack(String callback) {
					if (getActivity() == null) {
						return;
					}
					toStartActivity(callback, intent);
					loadLayout.setVisibility(View.GONE);
				}

			});
			checkPlayHistoryPostionThread.execute(new String[] { user_id, vid });
		} else {
			toStartActivity("0", intent);
			loadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Synchronized and null-checked: a null position from the lookup means the player is not
	 * opened, though the caller still hides the overlay.
	 */
	private synchronized void toStartActivity(String playPosition, Intent getIntent) {
		if (getIntent != null && playPosition != null) {
			getIntent.putExtra("position", playPosition);
			startActivity(getIntent);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Both requests start only after the view exists, because their handler branches write
		// into views found in onCreateView.
		getHttpData();
		getXiYouHttpData();
	}

	private void getXiYouHttpData() {
		// When offline, no grid request is made, the grid stays empty, and a toast is shown only
		// for "alb", "lading" or "slf".
		if (isConnected()) {
			sp.getString("lgageType", "0");

			ThreadPools.startThread(new ThreadPool() {
				@Override
				public void start() {
					// The response is parsed on the pool thread and posted as XIYOUSIGN; a null
					// parse result is posted as well, and the handler ignores it.
					String backVal = HttpApi.sendDataByHttpClientGet("http://api.video-partner.example/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=352&sortby=new&pagenum=1&pagesize=4&format=json");// 戏游第一页数据
					XiYouResult xiyouResult = JsonTools.xiyouResult(backVal);

					Message msg = mHandler.obtainMessage();
					msg.obj = xiyouResult;
					msg.what = XIYOUSIGN;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
			}
		}
	}

	public void getHttpData() {// 联网获取数据
		if (isConnected()) {
			ThreadPools.startThread(new ThreadPool() {
				@Override
				public void start() {
					// The first load requests Constant.mainUrl directly, unlike the retry path,
					// which goes through Constant.wordsChangeUrl.
					String backVal = HttpApi.sendDataByHttpClientGet(Constant.mainUrl);

					PointResult pointResult = JsonTools.pointResult(backVal);// 解析大图数据
					// A null parse result is logged and sent on with no result, so the loading
					// overlay is hidden and the retry prompt is shown.
					if (pointResult == null) {
						// 空数据处理
						UCNTVUtils.myLogD("null data", "返回空数据");
						mHandler.sendEmptyMessage(POINTMAINSIGN);
					} else {
						Message msg = mHandler.obtainMessage();
						msg.obj = pointResult;
						msg.what = POINTMAINSIGN;
						mHandler.sendMessage(msg);
					}
				}
			});
		} else {
			// When offline, an empty POINTMAINSIGN is sent at once, so the handler hides the
			// overlay and shows the retry prompt.
			mHandler.sendEmptyMessage(POINTMAINSIGN);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
			}
		}
	}

	/**
	 * Builds placeholder carousel pages and dots for the list's size, or for 7 when the list is
	 * null; the placeholders for a null list use FIT_XY instead of CENTER_CROP. imageViews is
	 * replaced by a new list on each call, and that list is what ScrollTask counts.
	 */
	private void addLayout(List<PointBean> list) {// 初始化轮播图片及指示点
		if (list != null) {
			headViewPager.setOffscreenPageLimit(list.size());// 设置viewpager的预加载数量
			titles = new String[list.size()];
			for (int i = 0; i < titles.length; i++) {
				// Placeholder titles read "current view is0", "current view is1" and so on; the
				// POINTMAINSIGN handler overwrites them after this call.
				titles[i] = "current view is" + i;
			}

			headViewPager.setOffscreenPageLimit(list.size());
			imageViews = new ArrayList<ImageView>();
			dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);

			for (int i = 0; i < list.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.unload_bg3);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}

			dotGroupButton.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				RadioButton view = new RadioButton(getActivity());
				view.setId(i);

				if (i == 0) {
					view.setButtonDrawable(R.drawable.dot_n);
				} else {
					view.setButtonDrawable(R.drawable.dot_c);
				}

				if (displayWidth == 1080) {
					LayoutParams params = new LayoutParams(30, 40);
					view.setLayoutParams(params);
				} else {
					LayoutParams params = new LayoutParams(20, 30);
					view.setLayoutParams(params);
				}
				view.setTag(Integer.valueOf(i));
				dotGroupButton.addView(view);
			}
		} else {
			titles = new String[7];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = "current view is" + i;
			}

			headViewPager.setOffscreenPageLimit(7);
			imageViews = new ArrayList<ImageView>();
			dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);

			for (int i = 0; i < 7; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.unload_bg3);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageViews.add(imageView);
			}

			dotGroupButton.removeAllViews();
			for (int i = 0; i < 7; i++) {
				RadioButton view = new RadioButton(getActivity());
				view.setId(i);

				if (i == 0) {
					view.setButtonDrawable(R.drawable.dot_n);
				} else {
					view.setButtonDrawable(R.drawable.dot_c);
				}

				if (displayWidth == 1080) {
					LayoutParams params = new LayoutParams(30, 40);
					view.setLayoutParams(params);
				} else {
					LayoutParams params = new LayoutParams(20, 30);
					view.setLayoutParams(params);
				}
				view.setTag(Integer.valueOf(i));
				dotGroupButton.addView(view);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Shows the overlay and posts NOSIGN after one second. No data is fetched again, so a
		// pull-down only ends the gesture and returns the carousel to page 0.
		loadLayout.setVisibility(View.VISIBLE);
		Message msg = mHandler.obtainMessage();
		msg.what = NOSIGN;
		mHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * Left empty, since pull-load is switched off in onCreateView.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Runs on the scheduler thread every five seconds and only computes the next index, then hands
	 * it to handler1, because the ViewPager must be changed on the main thread.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (headViewPager) {
				// Advances the carousel index on the executor thread, wrapping to 0 after the last
				// image. Example: 5 images, index 4 becomes (4+1)%5 = 0. The step is skipped while
				// there are no images yet.
				if (imageViews.isEmpty()) {
					return;
				}
				currentItem = (currentItem + 1) % imageViews.size();
				// Posts an empty message; handler1 reads currentItem when it runs, so it applies
				// the latest value.
				handler1.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Setting the item fires onPageSelected, which updates the caption and the dots and writes
	 * currentItem back.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			headViewPager.setCurrentItem(currentItem);
		}
	};

	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Keeps currentItem in step with swipes, so the next automatic step continues from the
		 * page the user chose. Example: moving from page 2 to page 3 sets dot 2 back to dot_c,
		 * sets dot 3 to dot_n, and stores 3 in oldPosition.
		 */
		@Override
		public void onPageSelected(int position) {
			currentItem = position;

			String viewpagerTextTitle = titles[position];

			// The caption is converted with LanguageSwitchUtil using mode 2 for "lading" and mode
			// 1 for "slf"; any other language shows the title unchanged.
			if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				viewpagerTextTitle = LanguageSwitchUtil.getSwitchStr(viewpagerTextTitle, 2);
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				viewpagerTextTitle = LanguageSwitchUtil.getSwitchStr(viewpagerTextTitle, 1);
			}

			viewpagerText.setText(viewpagerTextTitle);

			((RadioButton) dotGroupButton.getChildAt(oldPosition)).setButtonDrawable(R.drawable.dot_c);
			((RadioButton) dotGroupButton.getChildAt(position)).setButtonDrawable(R.drawable.dot_n);
			oldPosition = position;
		}

		/**
		 * Scroll state and scroll offsets are not used.
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	/**
	 * Index of the dot currently drawn as selected; onPageSelected swaps it and then updates this
	 * field.
	 */
	private int oldPosition = 0;// 记录上一次点的位置

	/**
	 * Clears the view references and data lists. A pending pull-down refresh message is removed;
	 * other handler messages or scroll tasks that arrive after this still read fields that are now
	 * null.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandler.removeMessages(NOSIGN);

		if (itemListList != null) {
			itemListList.clear();
			itemListList = null;
		}

		titles = null;

		if (dotGroupButton != null) {
			dotGroupButton.removeAllViews();
			dotGroupButton = null;
		}

		juheMoreLayout = null;
		xiyouMore = null;
		xiyouGridView = null;
		xiYouAdapter = null;

		if (xiyouResult != null) {
			xiyouResult.getData().clear();
			xiyouResult = null;
		}

		bigImageAdapter = null;
		loadLayout = null;
		pointListViewAdapter = null;

		if (headViewPager != null) {
			// Removes the page views from the pager but keeps the pager reference.
			headViewPager.removeAllViews();
		}

		if (imageViews != null) {
			imageViews.clear();
			imageViews = null;
		}

		recomm_lv = null;

		// Clears the result's lists in place before dropping the reference.
		if (pointResult != null) {
			if (pointResult.getData() != null) {
				if (pointResult.getData().getBigImage() != null) {
					pointResult.getData().getBigImage().clear();
				}

				if (pointResult.getData().getItemList() != null) {
					pointResult.getData().getItemList().clear();
				}
			}
			pointResult = null;
		}
	}
}
