/*
 * Shows a channel tab view built from a remote JSON channel list merged with channels saved in a
 * local database, inside a parent activity whose title bar it adjusts. initData checks
 * connectivity and starts a background fetch, and the worker posts the parsed list (or null) to
 * the main-thread handler. The handler reconciles that list with the saved one, stores the result
 * and builds the tab view at index 0 of the frame. The selector screen, a broadcast or a tap on
 * the no-network image each tear down or retry and call initData again, and pressing back twice
 * within two seconds exits the app.
 */
package com.cn.caldevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.LiveSum;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.myview.LiveChinaTabView;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.UCNTVUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class UIChinaActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the channel selector; onActivityResult only acts on this code together with
	 * RESULT_OK.
	 */
	private static final int FOR_ACTIVIY_RESULT=2;
	/**
	 * Message code the fetch thread sets so the handler knows the message carries the channel
	 * list.
	 */
	private static final int HANDLE_GET_SUM_CHANNEL = 1;
	private static final String HTTP_SUM_CHANNEL_URL = "http://app.tvchannels.example/special/weiyu/peizhi/jingdianzhibolist01/index.json";

	/**
	 * Latest list parsed from the server; null until a fetch succeeds, and it is what the
	 * add-channel button hands to the selector.
	 */
	List<LiveSum> chinaSums;

	// views
	private LinearLayout layout_sraech;
	private RelativeLayout layout_title;
	private TextView menuText, netTxt;
	LiveChinaTabView liveChinaTabView;
	FrameLayout mainFragmentLayout;
	private ImageView notNetImg, liveChannelImg;
	private LoadingDialog lodingLayout;

	/**
	 * True until the receiver is registered in the first onResume; onDestroy unregisters only once
	 * this is false.
	 */
	private boolean isfirstReg=true;
	/**
	 * Created on the main thread, so messages from the fetch thread are handled where views may be
	 * touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLE_GET_SUM_CHANNEL:
				// A null object means the request returned nothing or the body failed to parse;
				// that case falls to the else branch and shows the retry image.
				if (msg.obj != null) {
					chinaSums = (List<LiveSum>) msg.obj;
					if (lodingLayout.getVisibility() == View.VISIBLE) {
						lodingLayout.setVisibility(View.GONE);
					}
					// An empty list hides the loader and builds no tab view.
					if (chinaSums != null && chinaSums.size() > 0) {
						DBSqliteDao db = new DBSqliteDao(UIChinaActivity.this);
						List<LiveSum> findChinaSums = db
								.findChinaList();
						// 合并保存本地频道
						if (findChinaSums != null && findChinaSums.size() > 0) {

							// 如果本地数据库中已添加频道全部已删除，数据库也删除该频道
							for (int i = 0; i < findChinaSums.size(); i++) {
								// Removes saved channels whose title is missing from the server
								// list; for example, saved [A,B,C] against server [A,C,D,E]
								// deletes B and leaves [A,C].
								LiveSum finChinaSum = findChinaSums.get(i);
								boolean isFind = false;

								for (int j = 0; j<chinaSums.size(); j++) {
									if (finChinaSum.title
											.equals(chinaSums.get(j).title)) {
										isFind = true;
									}
								}

								if (!isFind) {
									int delectliveChinaChannel = db.delectliveChinaChannel(finChinaSum.title);
									// The entry leaves the in-memory list only when the delete
									// call returns zero or more; stepping i back keeps the index
									// on the element that shifted into slot i.
									if(delectliveChinaChannel >=0){
										findChinaSums.remove(i);
										i--;
									}
								}
							}
							
							//如果已添加频道数小于4条，就添加一些默认推荐频道
							if (findChinaSums.size() < 4){
								// Tops the list up with server entries flagged isshowi "1" that
								// are not yet present, stopping as soon as it holds four;
								// continuing the example with D and E flagged, [A,C] becomes
								// [A,C,D,E], which is then written to the database.
								for (int i = 0; i < chinaSums.size(); i++) {
									if(chinaSums.get(i).isshowi.equals("1")){
										LiveSum isshowchinaSum = chinaSums.get(i);
										
										boolean isFind = false;
										for (int j = 0; j < findChinaSums.size(); j++) {
											if (isshowchinaSum.title.equals(findChinaSums.get(j).title)) {
												isFind = true;
												break;
											}
										}
										if (!isFind) {
											findChinaSums.add(chinaSums.get(i));
										}
									}
									
									// The list is written back only when it reaches four here; if
									// flagged entries run out first, the longer list is shown but
									// this branch does not store it.
									if(findChinaSums.size()>=4){
										db.addChinnelList(findChinaSums); 
										break;
									}
								}
								
							}
							
							addLiveChinaView(findChinaSums);

						} else {// 第一次显示时，显示推荐频道
							// With nothing saved, every flagged server entry becomes the initial
							// selection, is shown and is stored.
							List<LiveSum> firstSum = new LinkedList<LiveSum>();
							for (int i = 0; i < chinaSums.size(); i++) {
								if (chinaSums.get(i).isshowi.equals("1")) {
									firstSum.add(chinaSums.get(i));
								}
							}
							addLiveChinaView(firstSum);
							db.addChinnelList(firstSum);
						}
					}
				} else {
					// Reached when the fetch gave no usable list, so the user gets the image that
					// retries on tap.
					lodingLayout.setVisibility(View.GONE);
					notNetImg.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Inserts the tab view at index 0 of the frame, which onActivityResult relies on when it
	 * removes index 0 before reloading, and wires the add-channel button inside it to this
	 * activity's onClick.
	 */
	private void addLiveChinaView(List<LiveSum> chinaSums) {
		liveChinaTabView = new LiveChinaTabView(UIChinaActivity.this,
				chinaSums);
		liveChinaTabView.initData();
		mainFragmentLayout.addView(liveChinaTabView.getContentView(),0);
		liveChannelImg=(ImageView) liveChinaTabView.getContentView().findViewById(R.id.live_china_add_channel);
		liveChannelImg.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uichina);
		initView();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FOR_ACTIVIY_RESULT && resultCode == RESULT_OK) {
			// The selector's chosen channels replace the saved list, and initData then reloads and
			// re-merges them with the server list.
			List<LiveSum> liveChinaAllTablist = (List<LiveSum>) data.getExtras().getSerializable("RESUTL_TABLIST_STRING");
			mainFragmentLayout.removeViewAt(0);
			DBSqliteDao db=new DBSqliteDao(UIChinaActivity.this);
			db.addChinnelList(liveChinaAllTablist);
			initData();
		}
	}

	private void initView() {
		mainFragmentLayout = (FrameLayout) findViewById(R.id.live_china_main_fragment);
		notNetImg = (ImageView) findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		notNetImg.setOnClickListener(this);
	}

	/**
	 * Runs the network request off the main thread and always posts exactly one message, whose
	 * object is the parsed list or null.
	 */
	private void getHttpChinaSum() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String getString = HttpApi
						.sendDataByHttpClientGet(HTTP_SUM_CHANNEL_URL);
				List<LiveSum> mSums = null;
				if (getString != null) {
					try {
						mSums = gson(getString);
					} catch (JsonSyntaxException e) {
						// an answer that is not the list is handled like no answer
						e.printStackTrace();
					}
				}

				Message message = Message.obtain();
				message.what = HANDLE_GET_SUM_CHANNEL;
				message.obj = mSums;

				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Parses a JSON array into LiveSum objects; malformed input throws JsonSyntaxException, which
	 * the caller catches.
	 */
	private List<LiveSum> gson(String gsonString) {
		Gson gson = new Gson();
		List<LiveSum> list = gson.fromJson(gsonString,
				new TypeToken<List<LiveSum>>() {
				}.getType());
		return list;
	}

	/**
	 * When offline it shows a toast and the retry image without fetching; otherwise it shows the
	 * loader until the handler receives the result.
	 */
	private void initData() {
		
		if (!CommonUtils.isConnected(UIChinaActivity.this)) {
			CommonUtils.not_netToast(UIChinaActivity.this);

			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);

		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);

			getHttpChinaSum();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_net_image:
			initData();
			break;
			
		case R.id.live_china_add_channel:
			Intent intent=new Intent(UIChinaActivity.this,LiveChinaSelectChannelActivity.class);
			// The full server list goes to the selector, not the saved subset; it is null if no
			// fetch has succeeded yet.
			intent.putExtra("LiveChinaAllTablist", (Serializable)chinaSums);
			startActivityForResult(intent, FOR_ACTIVIY_RESULT);
			
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		initParentView();
		
		// The flag keeps repeated resumes from registering the receiver more than once.
		if(isfirstReg){
			IntentFilter intentFilter    =    new IntentFilter();  
			intentFilter.addAction("com.cn.data.livechina");
			registerReceiver(broadcastReceiver,    intentFilter); 
			isfirstReg=false;
		}
		
		
	}

	/**
	 * Reaches into the hosting parent activity's layout, so this activity must run inside one;
	 * each resume shows the logo title bar and hides search, centre title, menu text and the
	 * window_h view.
	 */
	private void initParentView() {

		layout_sraech = (LinearLayout) getParent().findViewById(
				R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(
				R.id.layout_title);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		TextView title_center = (TextView) getParent().findViewById(
				R.id.title_center);
		ImageView logo_center = (ImageView) getParent().findViewById(
				R.id.logo_center_img);
		logo_center.setVisibility(View.VISIBLE);
		logo_center.setImageResource(R.drawable.logo);
		title_center.setVisibility(View.GONE);
		menuText = (TextView) getParent().findViewById(R.id.main_menu);
		menuText.setVisibility(View.INVISIBLE);

		getParent().findViewById(R.id.window_h).setVisibility(View.INVISIBLE);
	}
	private long mLastBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = new Date().getTime();
			// The first press always toasts because mLastBackTime starts at 0; presses at 10,000
			// ms and 11,500 ms differ by 1,500, under 2,000, so the second exits, while a press at
			// 12,500 ms after one at 10,000 only toasts and restarts the window.
			if ((currentTime - mLastBackTime) < (2 * 1000)) {
				App.exitApp();
				// Exiting also clears the "config" preferences file.
				SharedPreferences preferences = getSharedPreferences("config",
						0);
				preferences.edit().clear().commit();
				result = super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = currentTime;
				// Picks the back-hint text by language code; any code other than the three listed
				// falls back to the alb string.
				if ("alb".equals(MyLanguage.getInstance().getLgage()))
					UCNTVUtils.showToast(UIChinaActivity.this, R.string.alb_back,getResources().getAssets());
				else if ("lading".equals(MyLanguage.getInstance().getLgage()))
					UCNTVUtils.showToast(UIChinaActivity.this,
							R.string.lading_back,getResources().getAssets());
				else if ("slf".equals(MyLanguage.getInstance().getLgage()))
					Toast.makeText(UIChinaActivity.this, R.string.slf_back, Toast.LENGTH_SHORT).show();
				else
					UCNTVUtils.showToast(UIChinaActivity.this,
							R.string.alb_back,getResources().getAssets());
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!isfirstReg&&broadcastReceiver!=null)
			unregisterReceiver(broadcastReceiver);
	}
	
	/**
	 * A broadcast only triggers a reload once a tab view exists; it removes the current view first
	 * so the reload does not stack a second one.
	 */
	private BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(liveChinaTabView!=null){
				mainFragmentLayout.removeView(liveChinaTabView.getContentView());
				initData();
			}
		}
	};
}
