/*
 * Builds the app's main screen: a tab host with four tabs, each showing its own activity, inside a
 * sliding menu with a channel list on one side and a secondary list on the other. The stored
 * "lgageType" preference ("0", "1" or "2") sets MyLanguage to "alb", "lading" or "slf". That
 * choice drives the tab order, the icon set, which tab is the home tab and how the update dialog
 * is laid out. On create, a pool thread fetches update info and posts it to mHandler, which may
 * show a dialog that queues a DownloadManager download and saves its id. Menu clicks and two
 * broadcast receivers share statePointFragment, channelPosition and listCBean. They tell tab
 * content what to show by broadcasting "android.intent.action.quest" with a "pointval" extra.
 */
package com.cn.caldevio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.MenuAdapter;
import com.cn.caldevio.adapter.MySecondMenuAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.imple.MyItemClick;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.ResultUpdateBean;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.UCNTVUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;

import java.util.Date;
import java.util.List;

/**
 * Also acts as click listener for the menu footer layouts, as tab-change listener that sets the
 * swipe mode for each tab, and as the menu's close listener, which does nothing.
 */
@SuppressLint("NewApi")
public class UIMainTableActivity extends TabActivity implements
		OnClickListener, OnTabChangeListener, OnClosedListener {

	/**
	 * What-code for the update result; getUpdateData posts the literal 1, which must stay equal to
	 * this value.
	 */
	private static final int UPDATESIGN = 1;
	private SlidingMenu menu;
	private SharedPreferences sp;
	private TabHost tabHost;
	private TabHost.TabSpec newTabOne;
	private TabHost.TabSpec newTabTwo;
	private TabHost.TabSpec newTabThree;
	private TabHost.TabSpec newTabFo;
	/**
	 * Set in onCreate; onResume and onDestroy use their own local editors instead.
	 */
	private SharedPreferences.Editor edit = null;
	private MenuAdapter menuAdapter; // listview adapter
	ListView menuListView, menuSecondMyListView;
	RelativeLayout menulayout;
	private DBSqliteDao dbsql;
	/**
	 * True while the home tab shows the hot-point view rather than one channel. It decides whether
	 * the menu can be swiped open from anywhere above and whether the home tab is drawn activated.
	 */
	private boolean statePointFragment = true; // 这个控制是否显示的是熱點界面
	/**
	 * Index into listCBean of the checked menu row; 0 is always the header row that
	 * initContextView inserts first, which stands for the hot-point view.
	 */
	private int channelPosition = 0;
	private MyReceiver receiver; // 接收熱點類別
	private LinearLayout juHeLinearLayout;
	private RelativeLayout headLayout;
	private LinearLayout leftMenuHeadLayout;
	private LinearLayout leftMenuFootLayout;
	// 更新
	private String updateNo;
	private String updateYes;
	/**
	 * Title and button texts for the update dialog, chosen per language on each showUpdateDialog
	 * call.
	 */
	private String updateTypeVal; // 更新在alert

	// dialog
	Dialog dialog;
	// 更新返回json 数据
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only UPDATESIGN is acted on; any other what-code passes through the switch without
			// effect.
			switch (msg.what) {
			case UPDATESIGN:
				// 更新
				ResultUpdateBean updateBeanResult = (ResultUpdateBean) msg.obj;
				if (updateBeanResult != null) {
					String localVersion = getVersionName();
					// Goes on only if the local version is known, the server sent both data and
					// status, and the status is "success" in any case with surrounding spaces
					// ignored.
					if (localVersion != null
							&& (updateBeanResult.getData() != null && updateBeanResult
									.getStatus() != null)
							&& "success"
									.equalsIgnoreCase(updateBeanResult
											.getStatus().trim())) {
						// 判断版本是否一致，否则更新
						if (!localVersion
								.equals(updateBeanResult.getData()
										.getVersionsName().trim())) {
							// Any difference counts, not only a newer server version: local "2.1"
							// against server "2.0" also fails equals and prompts an update.
							String val;
							// type is refreshed from "lgageType" in onResume; "0", "1" and "2"
							// each pick a message text, and any other value reuses the "0" text.
							if (type.equals("0")) {
								val = "\u06be\u0627\u0632\u0649\u0631 UYNTV \u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u062f\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0649\u0634 \u0628\u0627\u0631\n"
										+ "CALDEVIO V"
										+ updateBeanResult.getData()
												.getVersionsName() + "\n\u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u063a\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0627\u0645\u0633\u0649\u0632\u061f";
							} else if (type.equals("1")) {
								val = "hazir UYNTVnusxisida y\u00e9ngilish bar\n"
										+ "CALDEVIO V"
										+ updateBeanResult.getData()
												.getVersionsName()
										+ "\nnusxisigha y\u00e9ngilamsiz\uff1f";
							} else if (type.equals("2")) {
								val = "\u04bba\u0437\u0438\u0440CALDEVIO\u043d\u0443\u0441\u0445\u0438\u0441\u0438\u0434a \u0439\u0435\u04a3\u0438\u043b\u0438\u0448 \u0431a\u0440\n"
										+ "CALDEVIO V"
										+ updateBeanResult.getData()
												.getVersionsName()
										+ "\n\u043d\u0443\u0441\u0445\u0438\u0441\u0438\u0493a \u0439\u0435\u04a3\u0438\u043ba\u043c\u0441\u0438\u0437\uff1f";
							} else {
								val = "\u06be\u0627\u0632\u0649\u0631 UYNTV \u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u062f\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0649\u0634 \u0628\u0627\u0631\n"
										+ "CALDEVIO V"
										+ updateBeanResult.getData()
												.getVersionsName() + "\n\u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u063a\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0627\u0645\u0633\u0649\u0632\u061f";
							}
							// The server-given URL is kept by the dialog's confirm handlers and
							// used as the download source.
							showUpdateDialog(updateBeanResult.getData()
									.getVersionsUrl(), val);
						} else {
							// 已经是最新版本
							Message msge = Message.obtain();
							msge.what = 21;
							mHandler.sendMessage(msge);
						}
					}
				}
				break;
			}
		}
	};
	private String type;
	private int sign = 0;// 记录是否是点击了熱點tab消息键
	private boolean flagReg = false;

	/**
	 * Registered in onResume for action "com.cn.data". It rebuilds everything that depends on
	 * language: tabs are cleared first so that aadTabItem, which reads the language from
	 * preferences again, adds exactly four new tabs instead of stacking them on the old ones.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			tabHost.clearAllTabs();
			aadTabItem("init");
			Log.e("here", ".....main...broadcast......");
			tabHost.invalidate();
			// initContextView re-finds the menu views and builds a new adapter; removeAllMenuView
			// then drops the field references to header/footer layouts and the adapter, while the
			// views stay in the layout.
			initContextView(); // 初始化主菜单--左側列表
			removeAllMenuView();
		}
	};

	// 获取版本名称
	public String getVersionName() {
		// Returns "" if the package lookup fails, so callers get an empty string rather than null
		// in that case.
		String versionName = "";
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 弹出更新alert
	public void showUpdateDialog(final String urlVal, String updateContent) {

		// Each language has its own set of strings for yes, no and title; any unrecognised
		// language falls back to the "alb" set.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			updateYes = getResources().getString(R.string.alb_yes);
			updateNo = getResources().getString(R.string.alb_no);
			updateTypeVal = getResources()
					.getString(R.string.weiyu_type_update);
		} else if ("slf"
				.equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = getResources().getString(R.string.hayu_type_update);
			updateYes = getResources().getString(R.string.slf_yes);
			updateNo = getResources().getString(R.string.slf_no);
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			updateTypeVal = getResources()
					.getString(R.string.lading_type_update);
			updateYes = getResources().getString(R.string.ld_yes);
			updateNo = getResources().getString(R.string.ld_no);
		} else {
			updateYes = getResources().getString(R.string.alb_yes);
			updateNo = getResources().getString(R.string.alb_no);
			updateTypeVal = getResources()
					.getString(R.string.weiyu_type_update);
		}
		// Inflated with no parent; the dialog is kept in a field so onDestroy can dismiss it if it
		// is still open.
		View viewDialog = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog, null);
		dialog = new Dialog(this, R.style.myDialogTheme);
		TextView dialogTitle = (TextView) viewDialog
				.findViewById(R.id.update_title);
		TextView dialogTitlealb = (TextView) viewDialog
				.findViewById(R.id.update_title_alb);
		TextView dialogContent = (TextView) viewDialog
				.findViewById(R.id.update_content);
		Button dialogLeftsure = (Button) viewDialog
				.findViewById(R.id.left_sure);
		Button dialogRightsure = (Button) viewDialog
				.findViewById(R.id.right_sure);
		Button dialogCancel = (Button) viewDialog.findViewById(R.id.cancel_but);
		RelativeLayout left = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_left);
		RelativeLayout right = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_right);
		// Only one confirm button and its container are shown: the right one with the "alb" title
		// view for "alb" and unknown languages, the left one with the other title view for "slf"
		// and "lading".
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			left.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		} else if ("slf"
				.equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			right.setVisibility(View.GONE);
			left.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			right.setVisibility(View.GONE);
			left.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		} else {
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			left.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		}

		dialogContent.setText(updateContent);
		// Both confirm buttons get the same text, since only the visible one is ever seen.
		dialogLeftsure.setText(updateYes);
		dialogRightsure.setText(updateYes);
		dialogCancel.setText(updateNo);

		// 取消按钮
		dialogCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定按钮
		dialogRightsure.setOnClickListener(new OnClickListener() {
			// Closes the dialog, then queues the download off the main thread; the left confirm
			// button below does exactly the same.
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// 开启线程下载更新包
					new Thread(new Runnable() {
						// Holds the DownloadManager id only long enough to store it in
						// preferences.
						private long id;

						@Override
						public void run() {
							// 下载
							DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							Request request = new Request(uri);
							// Allows the download over both mobile data and Wi-Fi, and lists it in
							// the system downloads screen.
							request.setAllowedNetworkTypes(Request.NETWORK_MOBILE
									| Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								// enqueue returns the id of the queued download; the "sid"
								// preferences are cleared first so only the latest id stays under
								// "siid". If enqueue throws, the error is printed and no id is
								// saved.
								id = downloadManager.enqueue(request);
								// 保存下载id
								SharedPreferences sid = getSharedPreferences("sid",
										MODE_PRIVATE);
								Editor edit = sid.edit();
								edit.clear();
								edit.putLong("siid", id);
								edit.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 确定按钮
		dialogLeftsure.setOnClickListener(new OnClickListener() {
			// Same download flow as the right confirm button, used when the left-hand layout is
			// showing.
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// 开启线程下载更新包
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							// 下载
							DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							Request request = new Request(uri);
							request.setAllowedNetworkTypes(Request.NETWORK_MOBILE
									| Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
								// 保存下载id
								SharedPreferences sid = getSharedPreferences("sid",
										MODE_PRIVATE);
								Editor edit = sid.edit();
								edit.clear();
								edit.putLong("siid", id);
								edit.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dialog.setContentView(viewDialog);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// flagReg keeps repeated resumes from registering broadcastReceiver again; onDestroy
		// unregisters it only when this flag is set.
		if (flagReg == false) {
			Log.e("wang", "...onResume...onResume....");
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cn.data");
			registerReceiver(broadcastReceiver, intentFilter);
			flagReg = true;
		}
		// Read again on every resume so the update message built by mHandler follows the current
		// language setting.
		type = sp.getString("lgageType", "0");
		Editor edit = sp.edit();
		// The "tabhost" flag in "config" is reset to false here and again in onDestroy.
		edit.putBoolean("tabhost", false); // 哪个tab
		edit.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tab_layout);
		// sp must be set before aadTabItem runs, since tab order and language come from its
		// "lgageType" value.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		edit = sp.edit();
		dbsql = new DBSqliteDao(this);
		// MyReceiver listens for "android.intent.action.menu" and is unregistered in onDestroy.
		if (receiver == null) {
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.menu");
			registerReceiver(receiver, filter);
		}
		// Starts the update check early; its result comes back later on the main thread through
		// mHandler.
		getUpdateData();
		// The menu must exist before aadTabItem, because the home tab's intent carries it, the tab
		// click handlers use it, and initContextView passes it to MyItemClick.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT_RIGHT); // 设置左右滑菜单
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	
		// 初始化第一次滑动
		menu.setMenu(R.layout.second_left_menu);
		// Both menu layouts must be attached before aadTabItem, because initContextView finds
		// views from both of them with findViewById.
		menu.setSecondaryMenu(R.layout.left_menu);
		menu.setFadeEnabled(false);
		menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_bg_pic));
		menu.getMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setOnTabChangedListener(this);
		// TabHost.setup is needed before addTab when the host is taken from the layout with
		// findViewById.
		tabHost.setup();
		aadTabItem("init");
	}

	/**
	 * Runs JsonTools.updateResult on a pool thread and posts the result, possibly null, to
	 * mHandler. mHandler was created on the main thread, so the dialog is built there.
	 */
	private void getUpdateData() {

		ThreadPools.startThread(new ThreadPool() {
			@SuppressWarnings("deprecation")
			@Override
			public void start() {
				ResultUpdateBean updateBeanResult = JsonTools
						.updateResult(Constant.updateInterface);
				// The result bean travels in msg.obj; what 1 matches UPDATESIGN.
				Message msg = mHandler.obtainMessage();
				msg.obj = updateBeanResult;
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		});

	}

	// 設置tab 樣式 设置四个按钮
	@SuppressLint("NewApi")
	public void setTabViewState(boolean state) {
		// The home tab is index 3 for "alb" and unknown languages and index 0 for "lading" and
		// "slf", matching the order in which aadTabItem adds the point tab.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			getTabWidget().getChildTabViewAt(3).setActivated(state);
			getTabWidget().getChildTabViewAt(3).setSelected(state);
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			getTabWidget().getChildTabViewAt(0).setActivated(state);
			getTabWidget().getChildTabViewAt(0).setSelected(state);
		} else if ("slf"
				.equals(MyLanguage.getInstance().getLgage())) {
			getTabWidget().getChildTabViewAt(0).setActivated(state);
			getTabWidget().getChildTabViewAt(0).setSelected(state);
		} else {
			getTabWidget().getChildTabViewAt(3).setActivated(state);
			getTabWidget().getChildTabViewAt(3).setSelected(state);
		}
	}

	private void aadTabItem(String tabSignVal) {
		// Tag "1" marks the point tab; onTabChanged relies on that tag, not on the tab's position.
		newTabOne = tabHost.newTabSpec("1");
		newTabTwo = tabHost.newTabSpec("2");
		newTabThree = tabHost.newTabSpec("3");
		newTabFo = tabHost.newTabSpec("4");

		// A null language defaults to "alb" before the stored preference is applied.
		if (MyLanguage.getInstance().getLgage() == null) {
			MyLanguage.getInstance().setLgage("alb");
		}

		// 判断到達那个界面
		String type = sp.getString("lgageType", "0");
		// 首次安装设置为0
		if ("0".equals(type)) {
			// "0" is also the default when nothing is stored; any other stored value leaves
			// MyLanguage unchanged.
			MyLanguage.getInstance().setLgage("alb");
		} else if ("1".equals(type)) {
			MyLanguage.getInstance().setLgage("lading");
		} else if ("2".equals(type)) {
			MyLanguage.getInstance().setLgage("slf");
		}

		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			newTabOne.setIndicator(getTabView(R.drawable.db_chick_icon_alb)); // 設置tab
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_alb));
			newTabThree
					.setIndicator(getTabView(R.drawable.china_chick_icon_alb));
			newTabFo.setIndicator(getTabView(R.drawable.search_chick_icon_alb));
		} else if ("slf".equals(MyLanguage.getInstance()
				.getLgage())) {
			newTabOne.setIndicator(getTabView(R.drawable.db_chick_icon_slf)); // 設置tab
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_slf));
			newTabThree
					.setIndicator(getTabView(R.drawable.china_chick_icon_slf));
			newTabFo.setIndicator(getTabView(R.drawable.search_chick_icon_slf));
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			newTabOne
					.setIndicator(getTabView(R.drawable.db_chick_icon_lading)); // 設置tab
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_lading));
			newTabThree
					.setIndicator(getTabView(R.drawable.china_chick_icon_lading));
			newTabFo.setIndicator(getTabView(R.drawable.search_chick_icon_lading));
		} else {
			newTabOne.setIndicator(getTabView(R.drawable.search_chick_icon_alb)); // 設置tab
			newTabTwo.setIndicator(getTabView(R.drawable.zb_chick_icon_alb));
			newTabThree
					.setIndicator(getTabView(R.drawable.china_chick_icon_alb));
			newTabFo.setIndicator(getTabView(R.drawable.db_chick_icon_alb));
		}

		Intent point = new Intent(this, UIPointActivity.class); // 熱點新聞
		// The point activity receives the SlidingMenu instance under the "menu" extra.
		point.putExtra("menu", menu);
		newTabOne.setContent(point);

		Intent live = new Intent(this, UILiveActivity2.class); // 直播
		newTabTwo.setContent(live);

		Intent china = new Intent(this, UIChinaActivity.class); // 華津
		newTabThree.setContent(china);

		Intent search = new Intent(this, UISearchActivity2.class); // 搜索
		newTabFo.setContent(search);

		// For "alb" the tabs are added in reverse, so the point tab ends up at index 3 and is
		// opened first.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			tabHost.addTab(newTabFo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabOne);
			tabHost.setCurrentTab(3);
			// Replaces the tab's default click so that pressing the home tab also resets it: it
			// broadcasts "maintable", returns to the hot-point state with full-screen swipe, and
			// checks the header row. menuListView is set later in this method by initContextView,
			// before any click can happen.
			getTabWidget().getChildAt(3).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							getTabWidget().getChildTabViewAt(3).setSelected(
									true);
							tabHost.setCurrentTab(3);
							Intent intnet = new Intent(
									"android.intent.action.quest");
							intnet.putExtra("pointval",
									"maintable");
							UIMainTableActivity.this.sendBroadcast(intnet);
							statePointFragment = true; // 重置true,這個控制是否显示的是熱點界面
							menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
							channelPosition = 0; // 这个控制左侧的listView
													// 是否默认第一个选中
							menuListView.setSelection(channelPosition);
							menuListView.setItemChecked(channelPosition, true);
						}
					});
		} else if ("slf"
				.equals(MyLanguage.getInstance().getLgage())) {
			// "slf" and "lading" keep the natural order, so the point tab is index 0 and opened
			// first.
			tabHost.addTab(newTabOne);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabFo);
			tabHost.setCurrentTab(0);
			getTabWidget().getChildAt(0).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							getTabWidget().getChildTabViewAt(0).setSelected(
									true);
							tabHost.setCurrentTab(0);
							Intent intnet = new Intent(
									"android.intent.action.quest");
							intnet.putExtra("pointval",
									"maintable");
							UIMainTableActivity.this.sendBroadcast(intnet);
							statePointFragment = true; // 重置true,這個控制是否显示的是熱點界面
							menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
							channelPosition = 0; // 这个控制左侧的listView
													// 是否默认第一个选中
							menuListView.setSelection(channelPosition);
							menuListView.setItemChecked(channelPosition, true);
						}
					});
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			tabHost.addTab(newTabOne);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabFo);
			tabHost.setCurrentTab(0);
			getTabWidget().getChildAt(0).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							getTabWidget().getChildTabViewAt(0).setSelected(
									true);
							tabHost.setCurrentTab(0);
							Intent intnet = new Intent(
									"android.intent.action.quest");
							intnet.putExtra("pointval",
									"maintable");
							UIMainTableActivity.this.sendBroadcast(intnet);
							statePointFragment = true; // 重置true,這個控制是否显示的是熱點界面
							menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
							channelPosition = 0; // 这个控制左侧的listView
													// 是否默认第一个选中
							menuListView.setSelection(channelPosition);
							menuListView.setItemChecked(channelPosition, true);
						}
					});
		} else {
			tabHost.addTab(newTabFo);
			tabHost.addTab(newTabThree);
			tabHost.addTab(newTabTwo);
			tabHost.addTab(newTabOne);
			tabHost.setCurrentTab(3);
			getTabWidget().getChildAt(3).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							getTabWidget().getChildTabViewAt(3).setSelected(
									true);
							tabHost.setCurrentTab(3);
							Intent intnet = new Intent(
									"android.intent.action.quest");
							intnet.putExtra("pointval",
									"maintable");
							UIMainTableActivity.this.sendBroadcast(intnet);
							statePointFragment = true; // 重置true,這個控制是否显示的是熱點界面
							menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
							channelPosition = 0; // 这个控制左侧的listView
													// 是否默认第一个选中
							menuListView.setSelection(channelPosition);
							menuListView.setItemChecked(channelPosition, true);
						}
					});
		}

		// 初始化页面左侧menu数据
		initContextView();
		// After a rebuild, the home tab's look follows the saved state; if a channel was showing,
		// the home tab is not shown as activated.
		if (statePointFragment) {
			setTabViewState(true);
		} else {
			setTabViewState(false);
		}
	}

	@SuppressWarnings("deprecation")
	private View getTabView(int icon) {
		// Each tab indicator is a tab_icon layout whose image is the given drawable.
		View view = View.inflate(this, R.layout.tab_icon, null);
		ImageView iv_icon = (ImageView) view.findViewById(R.id.ivIcon);
		iv_icon.setImageResource(icon);
		return view;

	}

	// 获取版本号
	public String getVersion() {
		// Same lookup as getVersionName, returning "" if the package is not found.
		String versionName = "";
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns true only when an active network exists, reports connected, and has state CONNECTED;
	 * any exception or missing service gives false.
	 */
	private boolean isConnected() {

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo netInfo = connectivityManager
						.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnected()) {
					if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		} catch (Exception e) {

		}

		return false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the slide animation used for the transition as this activity is paused.
		overridePendingTransition(R.anim.base_push_right_in,
				R.anim.base_push_left_out);
	}

	@Override
	public void onTabChanged(String val) {
		// Tag "1" is the point tab: there the menu can be swiped open from anywhere only while the
		// hot-point view shows. slideMenuSign on App is set to 1 for that tab and 3 for all
		// others.
		if ("1".equals(val)) {
			App.getInstance().slideMenuSign = 1;
			if (statePointFragment) {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			} else {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
		} else {
			App.getInstance().slideMenuSign = 3;
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		if ("alb".equals(MyLanguage.getInstance().getLgage())
				|| "lading".equals(MyLanguage.getInstance()
						.getLgage()) || "slf".equals(MyLanguage.getInstance().getLgage())) {

		} else {

		}
	}

	@Override
	public void onClick(View v) {
		// Used by both footer layouts: it toggles the sliding menu and tells the content screens
		// "mainmenuset".
		Intent intnet = new Intent("android.intent.action.quest");
		intnet.putExtra("pointval", "mainmenuset");
		menu.toggle();
		sendBroadcast(intnet);
	}

	// 关于左边两个listview 删除从新写
	// 清除布局并重新加载
	private void removeAllMenuView() {

		// Removes juHeView as a list header if the list exists, then drops the adapter and layout
		// references; initContextView finds the layouts again on its next call.
		if (menuListView != null) {
			Log.e("error", "....do....listview...here...");
			menuListView.removeHeaderView(juHeView);
		}

		if (menuAdapter != null) {
			menuAdapter = null;
		}

		if (leftMenuHeadLayout != null) {
			leftMenuHeadLayout = null;
		}

		if (leftMenuFootLayout != null) {
			leftMenuFootLayout = null;
		}

		if (juHeLinearLayout != null) {
			juHeLinearLayout = null;
		}

		if (headLayout != null) {
			headLayout = null;
		}
	}

	/*------------------------左边listview 上边的均合 -----------------------*/
	View juHeView;
	private List<ChannelBean> listCBean;

	// 初始化页面左侧menu
	private void initContextView() {

		// Views are looked up anew on every call, so after a rebuild the fields point at the views
		// currently in the layout.
		menulayout = (RelativeLayout) findViewById(R.id.menu_layout_menu); // 左側菜单背景
		menuListView = (ListView) findViewById(R.id.menu_list_view);
		// Single choice mode lets each setItemChecked call move the one highlight instead of
		// adding another.
		menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 不能選中两项
		menuSecondMyListView = (ListView) findViewById(R.id.second_menu_list_view);
		leftMenuHeadLayout = (LinearLayout) findViewById(R.id.left_menu_juhelayout);
		leftMenuFootLayout = (LinearLayout) findViewById(R.id.left_menu_setlayout);
		// 初始化数据
		listCBean = dbsql.findAllPoint("alb", "2");
		ChannelBean xiyouBean = new ChannelBean();
		xiyouBean.setChannelType("100");
		xiyouBean.setTitle("xiyou");
		if (listCBean.size() == 0) {
			listCBean.add(0, xiyouBean);
		} else {
			listCBean.add(1, xiyouBean);
		}

		ChannelBean juheBean = new ChannelBean(); // 添加头
		juheBean.setChannelType("100juhe");
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(
					R.string.point_main_alb));
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			juheBean.setTitle(getResources().getString(
					R.string.point_main_lading));
		} else if ("slf"
				.equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources()
					.getString(R.string.point_main_slf));
		} else {
			juheBean.setTitle(getResources().getString(
					R.string.point_main_alb));
		}
		// The header row of type "100juhe" is always at index 0, which is why channelPosition 0
		// means the hot-point view.
		listCBean.add(0, juheBean);
		if (menuAdapter != null) {
			menuAdapter = null;
		}
		menuAdapter = new MenuAdapter(this, listCBean);
		menuListView.setAdapter(menuAdapter);
		// Keeps the previous channelPosition, so a rebuild leaves the same row index checked.
		menuListView.setItemChecked(channelPosition, true);
		menuListView.setSelection(channelPosition);
		leftMenuFootLayout.setOnClickListener(this);
		findViewById(R.id.second_left_menu_setlayout).setOnClickListener(this);
		// listview item click
		menuListView.setOnItemClickListener(new OnItemClickListener() {
			// Picks one of three actions based on the row's channel type: the header returns to
			// the hot-point view, a channel with no network shows a toast, and a channel with
			// network is opened.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChannelBean channelBean = (ChannelBean) parent
						.getItemAtPosition(position);
				// Rows whose channel type is null or blank are ignored.
				if (channelBean != null
						&& channelBean.getChannelType() != null
						&& channelBean.getChannelType().trim().length() != 0) {
					// Header row: closes the menu and tells content screens "mainmenuheader" to
					// show the hot-point view again, with the home tab activated.
					if (channelBean.getChannelType().equals("100juhe")) { // 處理头部项，跳转到热点界面
						channelPosition = position;
						statePointFragment = true; // 重置true,這個控制是否显示的是熱點界面
						setTabViewState(true); // 設置tab點下後變化
						menu.toggle();
						statePointFragment = true; // 重置true,這個控制是否显示的是熱點界面
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
						Intent intnet = new Intent(
								"android.intent.action.quest");
						intnet.putExtra("pointval",
								"mainmenuheader");
						UIMainTableActivity.this.sendBroadcast(intnet);
					} else if (!isConnected()) {
						menuListView.setItemChecked(channelPosition, true);
						CommonUtils.not_netToast(UIMainTableActivity.this);
					} else {
						// Online channel: closes the menu and turns off full-screen swipe, then
						// sends the chosen ChannelBean with "mainmenuview" so the content screen
						// can switch to it.
						menu.toggle();
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
						// lay out to the mian from juhe
						try {
							// Pauses the calling main thread for 200 ms before the broadcast is
							// sent.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						channelPosition = position; // 选中了设置，并非首页
						statePointFragment = false; // 這個控制是否显示的是熱點界面
						Intent intnet = new Intent(
								"android.intent.action.quest");
						intnet.putExtra("pointval",
								"mainmenuview");
						intnet.putExtra("channelBeanval", channelBean);
						sendBroadcast(intnet);
					}
				}
			}
		});
		
		// The secondary list is built from the raw "lgageType" value; its clicks go to MyItemClick
		// with the menu and preferences.
		MySecondMenuAdapter mysecondMenuAdapter = new MySecondMenuAdapter(
				this, sp.getString("lgageType", "0"));
		menuSecondMyListView.setAdapter(mysecondMenuAdapter);
		menuSecondMyListView.setOnItemClickListener(new MyItemClick(this, menu, sp, true));
	}

	/*
	 * 初始化 menu listview data
	 */
	private void initMenuData() {
		// Builds the same list as initContextView, but also resets to the hot-point state. It runs
		// when MyReceiver gets "channel", so channel edits take effect at once.
		if (listCBean.size() != 0) {
			listCBean.clear();
		}
		listCBean = dbsql.findAllPoint("alb", "2");
		ChannelBean xiyouBean = new ChannelBean();
		xiyouBean.setChannelType("100");
		xiyouBean.setTitle("xiyou");
		if (listCBean.size() == 0) {
			listCBean.add(0, xiyouBean);
		} else {
			listCBean.add(1, xiyouBean);
		}

		ChannelBean juheBean = new ChannelBean(); // 添加头
		juheBean.setChannelType("100juhe");
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(
					R.string.point_main_alb));
		} else if ("lading".equals(MyLanguage.getInstance()
				.getLgage())) {
			juheBean.setTitle(getResources().getString(
					R.string.point_main_lading));
		} else if ("slf"
				.equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources()
					.getString(R.string.point_main_slf));
		} else {
			juheBean.setTitle(getResources().getString(
					R.string.point_main_alb));
		}
		listCBean.add(0, juheBean);
		if (menuAdapter != null) {
			menuAdapter = null;
		}
		menuAdapter = new MenuAdapter(this, listCBean);
		menuListView.setAdapter(menuAdapter);
		// After a channel change the header row is checked and the home tab is activated again.
		channelPosition = 0;
		menuListView.setItemChecked(channelPosition, true);
		statePointFragment = true;
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		setTabViewState(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the "tabhost" flag so the next launch starts from false.
		Editor editor = sp.edit();
		editor.putBoolean("tabhost", false);
		editor.commit();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Dismisses a still-open update dialog so it does not outlive the activity's window.
		if (dialog != null) {
			dialog.dismiss();
		}
		
		// broadcastReceiver is only unregistered if onResume actually registered it.
		if (flagReg == true) {
			if (broadcastReceiver != null) {
				unregisterReceiver(broadcastReceiver);
			}
		}
	}

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
	 * press.
	 */
	private long mLastBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back first closes a visible keyboard_view in the current tab and shows the tab bar
		// again; only otherwise does it count toward exiting.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View keyboard = tabHost.getCurrentView().findViewById(
					R.id.keyboard_view);
			// The keyboard view is looked up in the current tab's view, so tabs without one skip
			// straight to the exit check.
			if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
				keyboard.setVisibility(View.GONE);
				findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
			} else {
				long curTime = new Date().getTime();
				// Two presses under 2000 ms apart exit: a press at 10000 then one at 11500 (1500
				// apart) exits, while one at 12500 (2500 apart) shows the toast again and resets
				// the timer.
				if (curTime - mLastBackTime < 2000) {
					App.exitApp();
					res = super.onKeyDown(keyCode, event);
				} else {
					mLastBackTime = curTime;
					// The toast text follows the language; "slf" uses a plain Toast, the others
					// use UCNTVUtils with the app's assets.
					if ("alb".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(this, R.string.alb_back,
								getResources().getAssets());
					} else if ("lading".equals(MyLanguage
							.getInstance().getLgage())) {
						UCNTVUtils.showToast(this, R.string.lading_back,
								getResources().getAssets());
					} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
						Toast.makeText(this, R.string.slf_back,
								Toast.LENGTH_SHORT).show();
					} else {
						UCNTVUtils.showToast(this, R.string.alb_back,
								getResources().getAssets());
					}
				}
			}
		} else {
			// Keys other than back are handled by the default activity behaviour.
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}


	/**
	 * Nothing happens when the sliding menu closes.
	 */
	@Override
	public void onClosed() {

	}

	/**
	 * Lets other code ask whether the home tab currently shows the hot-point view.
	 */
	public boolean getStatePointFragment() {
		return statePointFragment;
	}

	/**
	 * 負責接受菜单相关广播
	 */
	class MyReceiver extends BroadcastReceiver { // 接收熱點類別
		/**
		 * The "pointval" extra selects the action: "channel" rebuilds the menu list, "juhesign"
		 * switches to the channel state, and "menuclick" opens or closes the menus.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("pointval").trim();
			// Reloads the list from the database and returns to the hot-point view with the header
			// row checked.
			if ("channel".equals(type)) { // 修改左侧menu list
				initMenuData();
			} else if ("juhesign".equals(type)) {
				// Leaves the hot-point state: the home tab is not drawn activated, and swiping
				// from the content is turned off.
				statePointFragment = false; // 這個控制是否显示的是熱點界面
				setTabViewState(false);
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				String channelType = intent
						.getStringExtra("channelType");
				if (channelType != null) {
					// Checks the row whose channel type matches; if several rows match, the last
					// one stays checked. If none match, the check stays where it was.
					for (int i = 0; i < listCBean.size(); i++) {
						if (channelType.equals(listCBean.get(i)
								.getChannelType())) {
							channelPosition = i;
							menuListView.setItemChecked(channelPosition, true); // 选中的
							menuListView.setSelection(channelPosition);
						}
					}
				}
			} else if ("menuclick".equals(type)) {
				// If either menu is open it closes; otherwise the primary menu opens when
				// "pointvalCla" is present, and the secondary menu opens when it is not.
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else if (intent.getStringExtra("pointvalCla") != null) {
					menu.showMenu();
				} else {
					menu.showSecondaryMenu();
				}
				Log.e("wang", "........i...do...here..........");
			}
		}
	}
}
