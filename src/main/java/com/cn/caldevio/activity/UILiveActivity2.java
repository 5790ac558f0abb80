/*
 * Builds the live TV tab view from a remote JSON channel list, reconciled with channels stored
 * through findTVSumsList and addTVLiveList, inside a parent activity whose header it reconfigures.
 * initData either shows the retry image when offline or starts a worker thread whose single
 * message reaches the main-thread handler with the parsed list or null. The handler prunes stale
 * saved channels, tops the list up with flagged recommendations and inserts the tab view at frame
 * index 0. Selector results, the "com.cn.data.live" broadcast and retry taps all rebuild through
 * initData.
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
import com.cn.caldevio.myview.LiveTVTabView;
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

public class UILiveActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Server list from the last successful fetch; handed to the TV selector and null before any
	 * fetch succeeds.
	 */
	List<LiveSum> tvLiveSums;
	private static final int HANDLE_GET_SUM_CHANNEL=1;
	private static final String HTTP_SUM_CHANNEL_URL="http://app.tvchannels.example/special/weiyu/peizhi/zhibolist01/index.json";
	private static final int FOR_ACTIVIY_RESULT=2;
	
	
	// views
	private LinearLayout layout_sraech;
	private RelativeLayout layout_title;
	private TextView menuText,netTxt;
	LiveTVTabView liveChinaTabView;
	FrameLayout mainFragmentLayout;
	private ImageView notNetImg,liveChannelImg;
	private LoadingDialog lodingLayout;
	
	/**
	 * Registration flag for broadcastReceiver; onDestroy unregisters only after onResume has
	 * cleared it.
	 */
	private boolean isfirstReg=true;
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLE_GET_SUM_CHANNEL:
				// Null comes from a failed request or an unparseable body and leads to the retry
				// image; a non-null but empty list only hides the loader.
				if(msg.obj!=null){
					tvLiveSums=(List<LiveSum>) msg.obj;
					if(lodingLayout.getVisibility()==View.VISIBLE){
						lodingLayout.setVisibility(View.GONE);
					} 
					if(tvLiveSums!=null&&tvLiveSums.size()>0){
						DBSqliteDao db = new DBSqliteDao(UILiveActivity2.this);
						List<LiveSum> findTvSums = db.findTVSumsList();
						// 合并保存本地频道
						if (findTvSums != null && findTvSums.size() > 0) {

							// 如果本地数据库中已添加频道全部已删除，数据库也删除该频道
							for (int i = 0; i < findTvSums.size(); i++) {
								// Each saved title not found anywhere in the server list is
								// deleted from the database; saved [X,Y] against server [Y,Z]
								// removes X.
								LiveSum finChinaSum = findTvSums.get(i);
								boolean isFind = false;

								for (int j = 0; j<tvLiveSums.size(); j++) {
									if (finChinaSum.title
											.equals(tvLiveSums.get(j).title)) {
										isFind = true;
									}
								}

								if (!isFind) {
									int delectliveChinaChannel = db.delectliveTVChannel(finChinaSum.title);
									// Removal from the local list depends on the delete result
									// being zero or more, and i is decremented so the next
									// element, now at i, is not skipped.
									if(delectliveChinaChannel >=0){
										findTvSums.remove(i);
										i--;
									}
								}
							}
							
							
							
							//如果已添加频道数小于4条，就添加一些默认推荐频道
							if(findTvSums.size()<4){
								// Walks the server list adding flagged (isshowi "1") channels not
								// already present; from the example, [Y] with Z, W and V flagged
								// grows to [Y,Z,W,V] and is saved at that point.
								for (int i = 0; i < tvLiveSums.size(); i++) {
									if(tvLiveSums.get(i).isshowi.equals("1")){
										LiveSum isshowchinaSum = tvLiveSums.get(i);
										
										boolean isFind = false;
										for (int j = 0; j < findTvSums.size(); j++) {
											if (isshowchinaSum.title.equals(findTvSums.get(j).title)) {
												isFind = true;
												break;
											}
										}
										if (!isFind) {
											findTvSums.add(tvLiveSums.get(i));
										}
									}
									
									// This test runs after every server entry, flagged or not, so
									// the loop stops and saves on the first entry that brings the
									// count to four; a list left under four is displayed without
									// being saved here.
									if(findTvSums.size()>=4){
										db.addTVLiveList(findTvSums); 
										break;
									}
								}
								
							}
							
							addTVLiveView(findTvSums);
						} else {// 第一次显示时，显示推荐频道
							// First run with no stored channels: all flagged server entries are
							// shown and saved as the starting set.
							List<LiveSum> firstSum = new LinkedList<LiveSum>();
							for (int i = 0; i < tvLiveSums.size(); i++) {
								if (tvLiveSums.get(i).isshowi.equals("1")) {
									firstSum.add(tvLiveSums.get(i));
								}
							}
							addTVLiveView(firstSum);
							db.addTVLiveList(firstSum);
						}
						
					}
				} else {
					lodingLayout.setVisibility(View.GONE);
					notNetImg.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = new Date().getTime();
			// A second back press within 2,000 ms of the last recorded one exits and clears the
			// "config" preferences; a gap of 1,800 ms exits, while a gap of 2,300 ms shows the
			// hint and restarts the window.
			if ((currentTime - mLastBackTime) < (2 * 1000)) {
				App.exitApp();
				SharedPreferences preferences = getSharedPreferences("config",
						0);
				preferences.edit().clear().commit();
				result = super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = currentTime;
				// Unrecognised language codes fall back to the alb hint string.
				if ("alb".equals(MyLanguage.getInstance().getLgage()))
					UCNTVUtils.showToast(UILiveActivity2.this, R.string.alb_back,getResources().getAssets());
				else if ("lading".equals(MyLanguage.getInstance().getLgage()))
					UCNTVUtils.showToast(UILiveActivity2.this,
							R.string.lading_back,getResources().getAssets());
				else if ("slf".equals(MyLanguage.getInstance().getLgage()))
					Toast.makeText(UILiveActivity2.this, R.string.slf_back, Toast.LENGTH_SHORT).show();
				else
					UCNTVUtils.showToast(UILiveActivity2.this,
							R.string.alb_back,getResources().getAssets());
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	private long mLastBackTime = 0;
	/**
	 * Putting the view at index 0 lets onActivityResult remove it with removeViewAt(0); the
	 * add-channel button inside it is routed to onClick.
	 */
	private void addTVLiveView(List<LiveSum> chinaSums) {
		liveChinaTabView = new LiveTVTabView(this,
				chinaSums);
		liveChinaTabView.initData();
		mainFragmentLayout.addView(liveChinaTabView.getContentView(),0);
		liveChannelImg=(ImageView) liveChinaTabView.getContentView().findViewById(R.id.live_tv_add_channel);
		liveChannelImg.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
		
		initView();
		initData();
	}
	
	private void initView() {
		mainFragmentLayout = (FrameLayout) findViewById(R.id.live_main_fragment);
		notNetImg = (ImageView) findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		notNetImg.setOnClickListener(this);
	}
	
	/**
	 * Offline gives a toast and the retry image with no request; online shows the loader and then
	 * runs the fetch.
	 */
	private void initData() {
		if (!CommonUtils.isConnected(UILiveActivity2.this)) {
			CommonUtils.not_netToast(UILiveActivity2.this);
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpLiveSum();
		}
	}
	
	/**
	 * The worker thread always sends one message; a parse error is caught and yields a null
	 * object, just like no response.
	 */
	private void getHttpLiveSum() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String getString=HttpApi.sendDataByHttpClientGet(HTTP_SUM_CHANNEL_URL);
				List<LiveSum> mSums=null;
				if(getString!=null){
					try {
						mSums=gson(getString);
					} catch (JsonSyntaxException e) {
						// an answer that is not the list is handled like no answer
						e.printStackTrace();
					}
				}
					
				Message message=Message.obtain();
				message.what=HANDLE_GET_SUM_CHANNEL;
				message.obj=mSums;
					
				handler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * Converts a JSON array body into a list of LiveSum; the TypeToken supplies the generic
	 * element type Gson needs.
	 */
	private List<LiveSum> gson(String gsonString){
		Gson gson=new Gson();
		
		List<LiveSum> list=gson.fromJson(gsonString, new TypeToken<List<LiveSum>>(){}.getType());
		
		return list;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initParentView();
		// Registering only while the flag is true keeps later resumes from adding the receiver
		// twice.
		if(isfirstReg){
			IntentFilter intentFilter    =    new IntentFilter();  
			intentFilter.addAction("com.cn.data.live");
			registerReceiver(broadcastReceiver,    intentFilter); 
			isfirstReg=false;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!isfirstReg)
			unregisterReceiver(broadcastReceiver);
	}
	/**
	 * Dereferences getParent(), so this screen must be embedded in a parent activity; each resume
	 * shows the logo header and hides search, centre title, menu text and window_h.
	 */
	private void initParentView() {

		layout_sraech = (LinearLayout) getParent().findViewById(
				R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(
				R.id.layout_title);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		TextView title_center=(TextView) getParent().findViewById(R.id.title_center);
		ImageView logo_center=(ImageView) getParent().findViewById(R.id.logo_center_img);
		logo_center.setVisibility(View.VISIBLE);
		logo_center.setImageResource(R.drawable.logo);
		title_center.setVisibility(View.GONE);
		menuText = (TextView) getParent().findViewById(R.id.main_menu);
		menuText.setVisibility(View.INVISIBLE);
		
		getParent().findViewById(R.id.window_h).setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_net_image:
			initData();
			break;
			
		case R.id.live_tv_add_channel:
			Intent intent=new Intent(this,LiveTVSelectChannelActivity.class);
			// Sends the whole server list, not the saved subset, to the selector.
			intent.putExtra("LiveChinaAllTablist", (Serializable)tvLiveSums);
			startActivityForResult(intent, FOR_ACTIVIY_RESULT);
			break;

		default:
			break;
		}
	}
	/**
	 * Ignored until a tab view exists; otherwise removes the current view before reloading so
	 * views do not pile up in the frame.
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FOR_ACTIVIY_RESULT && resultCode == RESULT_OK) {
			// Stores the selector's chosen list and reloads, which merges it with the server list
			// again before the new tab view is added.
			List<LiveSum> liveChinaAllTablist = (List<LiveSum>) data.getExtras().getSerializable("RESUTL_TABLIST_STRING");
			mainFragmentLayout.removeViewAt(0);
			DBSqliteDao db=new DBSqliteDao(UILiveActivity2.this);
			db.addTVLiveList(liveChinaAllTablist);
			initData();
		}
	}
	
}
