/*
 * Shows the splash screen and uses its delay to sync data before moving to the next screen.
 * onCreate starts DownloadService and immediately fires three channel-list requests on plain
 * threads (LanguageType 3, 5 and 4). After 2000 ms it also requests ad-position data, or shows a
 * language-specific toast and moves on when offline. Every worker thread reports back through
 * mHandler with a message code, so database writes, preference writes and navigation all run on
 * the main thread. The "lading" channel result triggers getAdData, which publishes the valid ads
 * to App. Navigation picks the main table, guide or font screen from two SPHelper flags.
 */
package com.cn.caldevio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.AdBean;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.GuangGaoBean;
import com.cn.caldevio.model.GuangGaoResult;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.ProItemData;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.parser.ParserProMainData;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.service.DownloadService;
import com.cn.caldevio.utils.SPHelper;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据给定的读取网址，解析在数据库中，完成以后跳转到下一个页面
 */
public class SplashActivity extends BaseActivity {
	private TextView mVersionIdText;
	private ImageView mLoadImage;
	private Bitmap bmp;
	/**
	 * Message codes used as msg.what for mHandler; each background request posts exactly one of
	 * them, and the switch below dispatches on them.
	 */
	private static final int SPLASH_NUM_ONE = 0x00001;
	private static final int JIEMUDAN = 0x00002;
	private static final int POINTSINGALB = 0x00003;
	private static final int POINTSINGSLF = 0x00005;
	private static final int POINTSINGLADING = 0x00004;
	/**
	 * Inputs to ParserProMainData.getProMap in the JIEMUDAN branch; proMap receives its result,
	 * keyed by schedule identifier.
	 */
	private String proString;
	private String zbUrl;
	private HashMap<String, ArrayList<ProItemData>> proMap;
	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and every case below runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// In the image path this code arrives twice: first with the ad result in msg.obj, then
			// 2000 ms later with obj null, which falls through to the navigation block.
			case SPLASH_NUM_ONE:
				{
					ThreadPools.endThread();
					GuangGaoResult guangGao = (GuangGaoResult) msg.obj;
					// Only the first GuangGaoBean's phone12807 value is consulted; a result whose
					// data list is empty skips straight to navigation.
					if (guangGao != null && !guangGao.getData().isEmpty()) {
						String phone12807 = ((GuangGaoBean) guangGao.getData().get(0))
								.getPhone12807();
						if (phone12807 != null && phone12807.length() != 0) {

							UCNTVUtils.getLoadImage(getCacheDir().getPath(),
									phone12807, new ImageView(
											SplashActivity.this));

							// The cached file name is the last URL segment including its slash,
							// e.g. ".../img/a.jpg" reads Constant.cache + "/a.jpg"; decodeFile
							// yields null when that file is not present yet, so no image is shown
							// but the delay still runs.
							bmp = BitmapFactory.decodeFile(Constant.cache
									+ phone12807.substring(phone12807
											.lastIndexOf("/"), phone12807
											.length()));
							if (bmp != null) {
								// The image replaces the splash only under the same flag pair that
								// leads to the main table, scaled to the display size so it fills
								// the screen.
								if(SPHelper.getInstence().getHasSetFont() && SPHelper.getInstence().getIsShowGuidePage()){
									bmp = Bitmap.createScaledBitmap(bmp,
											displayWidth, displayHeight, true);
									mLoadImage.setImageBitmap(bmp);
									mVersionIdText.setVisibility(View.GONE);
								}
							}
							// The shown image stays 2000 ms; then the message without a result
							// navigates below.
							mHandler.sendEmptyMessageDelayed(SPLASH_NUM_ONE, 2000);
							// Clearing the field drops only this activity's reference; the
							// ImageView keeps the bitmap it was given.
							if (bmp != null) {
								bmp = null;
							}
							break;
						} else {
							// An empty image path navigates at once, without the 2000 ms display
							// wait.
							Intent mainTableIntent = new Intent(
									SplashActivity.this,
									UIMainTableActivity.class);
							SPHelper instence = SPHelper.getInstence();
							boolean hasSetFont = instence.getHasSetFont();
							boolean isShowGuidePage = instence.getIsShowGuidePage();
							// Both flags true goes to the main table; guide flag false goes to
							// GuideActivity whatever the font flag; guide true with font false
							// goes to SetFontActivity. finish() keeps Back from returning to the
							// splash.
							if(hasSetFont && isShowGuidePage){
								startActivity(mainTableIntent);
							}else{
								if(!isShowGuidePage){
									startActivity(new Intent(SplashActivity.this,GuideActivity.class));
								}else{
									startActivity(new Intent(SplashActivity.this,SetFontActivity.class));
									
								}
							}
							SplashActivity.this.finish();
							break;
						}
					}
					// This navigation runs for a null or empty result, 2000 ms after an image path.
					Intent mainTableIntent = new Intent(SplashActivity.this,
							UIMainTableActivity.class);
					SPHelper instence = SPHelper.getInstence();
					boolean hasSetFont = instence.getHasSetFont();
					boolean isShowGuidePage = instence.getIsShowGuidePage();
					if(hasSetFont && isShowGuidePage){
						startActivity(mainTableIntent);
					}else{
						if(!isShowGuidePage){
							startActivity(new Intent(SplashActivity.this,GuideActivity.class));
						}else{
							startActivity(new Intent(SplashActivity.this,SetFontActivity.class));
						}
					}
					SplashActivity.this.finish();
				}
				break;
			// Builds today's schedule per key and stores it in SharedPreferences under that key as
			// {"key":[{brief,content,timeperiod,title},...]}; jmd gets the trimmed key while
			// preferences use the untrimmed one.
			case JIEMUDAN:

				try {
					SharedPreferences.Editor editor=sp.edit();
					proMap = ParserProMainData
							.getProMap(proString, zbUrl);
					Set<Map.Entry<String, ArrayList<ProItemData>>> entrySet = proMap
							.entrySet();
					Iterator<Map.Entry<String, ArrayList<ProItemData>>> ito = entrySet
							.iterator();
					while (ito.hasNext()) {
						Map.Entry<String, ArrayList<ProItemData>> entry = ito.next();
						String key = entry.getKey();
						jmd.add(key.trim()); // 将所有的节目单标示放到集合里面
						ArrayList<ProItemData> value = entry.getValue();
						ArrayList<ProItemData> xq = new ArrayList<ProItemData>();
						Iterator<ProItemData> itor = value.iterator();
						// Converts Calendar's Sunday=1..Saturday=7 into Monday=1..Sunday=7 so it
						// can be compared with brief: Sunday 1 becomes 8, minus 1 gives "7";
						// Monday 2 minus 1 gives "1".
						int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
						if(day==1){
							day=8;
						}
						while (itor.hasNext()) {
							// Matching items are copied field by field into new objects, so the
							// stored JSON holds only these four fields.
							ProItemData data = new ProItemData();
							ProItemData next = itor.next();
							if(String.valueOf(day-1).equals(next.getBrief())){
								data.setBrief(next.getBrief());
								data.setContent(next.getContent());
								data.setTimeperiod(next.getTimeperiod());
								data.setTitle(next.getTitle());
								xq.add(data);
							}
						}
						try {
							JSONObject obj = new JSONObject();
							JSONArray arr = new JSONArray();
							for(int i=0;i<xq.size();i++){
								JSONObject itme = new JSONObject();
								ProItemData proItemData = xq.get(i);
								itme.put("brief", proItemData.getBrief());
								itme.put("content", proItemData.getContent());
								itme.put("timeperiod", proItemData.getTimeperiod());
								itme.put("title", proItemData.getTitle());
								arr.put(i, itme);
							}
							obj.put(key, arr);
							editor.putString(key, obj.toString());
							// commit() writes synchronously once per key; keys handled before a
							// failure stay saved.
							editor.commit();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Syncs the "alb" channel list: existing channel types are updated, new ones are
			// inserted with sign "2" and order "0", then stored "alb" rows that the server no
			// longer lists are removed.
			case POINTSINGALB:

				@SuppressWarnings("unchecked")
				List<ChannelBean> listPointModel = (List<ChannelBean>) msg.obj;
				// A null or empty server list returns before any database work, so stored channels
				// are neither updated nor pruned.
				if (listPointModel == null || listPointModel.size() == 0) {
					return;
				}
				DBSqliteDao db = new DBSqliteDao(SplashActivity.this);

				for (ChannelBean model : listPointModel) {
					if (model != null) {
						// 查询模型是否是存在
						boolean findPointByLcn = db.findPointByLaguAndType(
								"alb", model.getChannelType().trim());
						if (findPointByLcn) {

							model.setLanguage("alb");
							db.updatePoint(model);
						} else {
							model.setSign("2");
							model.setOrder("0");
							model.setLanguage("alb");
							db.addPoint(model);
						}
					}
				}
				// The pruning pass reads back what is stored for "alb" after the upsert loop, so
				// rows inserted just now are compared as well and always match.
				List<ChannelBean> listDBChannel = db
						.findAllPointByLang("alb");
				if (listDBChannel == null || listDBChannel.size() == 0) {
					return;
				}
				for (ChannelBean cBean : listDBChannel) {
					int sign = 0;
					// sign counts server entries with the same trimmed channel type; e.g. stored
					// types [A,B] against server [A] gives sign 0 for B, which is deleted.
					// Deletion is keyed by channel type alone.
					for (ChannelBean model : listPointModel) {
						if (model.getChannelType().trim()
								.equals(cBean.getChannelType().trim())) {
							sign++;
						}
					}

					if (sign <= 0) {
						// 删除多余的频道
						db.deletePointByType(cBean.getChannelType().trim());
					}
				}
				break;
			// Same upsert-and-prune sequence as the "alb" case, applied to the "slf" language key.
			case POINTSINGSLF:
				@SuppressWarnings("unchecked")
				List<ChannelBean> listPointSLF = (List<ChannelBean>) msg.obj;
				if (listPointSLF == null || listPointSLF.size() == 0) {
					return;
				}
				DBSqliteDao db1 = new DBSqliteDao(SplashActivity.this);

				for (ChannelBean model : listPointSLF) {
					if (model != null) {
						// 查询模型是否是存在
						boolean findPointByLcn = db1.findPointByLaguAndType(
								"slf", model.getChannelType().trim());
						if (findPointByLcn) {

							model.setLanguage("slf");
							db1.updatePoint(model);
						} else {
							model.setSign("2");
							model.setOrder("0");
							model.setLanguage("slf");
							db1.addPoint(model);
						}
					}
				}
				List<ChannelBean> listDBChannel1 = db1
						.findAllPointByLang("slf");
				if (listDBChannel1 == null || listDBChannel1.size() == 0) {
					return;
				}
				for (ChannelBean cBean : listDBChannel1) {
					int sign = 0;
					for (ChannelBean model : listPointSLF) {
						if (model.getChannelType().trim()
								.equals(cBean.getChannelType().trim())) {
							sign++;
						}
					}

					if (sign <= 0) {
						// 删除多余的频道
						db1.deletePointByType(cBean.getChannelType().trim());
					}
				}
				break;
			// Unlike the other two cases, this one has no early return, so getAdData runs even
			// when the "lading" list is null or empty; ads load only once this message arrives.
			case POINTSINGLADING:
				@SuppressWarnings("unchecked")
				List<ChannelBean> listPointLAD = (List<ChannelBean>) msg.obj;

				if (listPointLAD != null && listPointLAD.size() != 0) {
					DBSqliteDao db2 = new DBSqliteDao(SplashActivity.this);
					for (ChannelBean model : listPointLAD) {
						if (model != null) {
							// 查询模型是否是存在
							boolean findPointByLcn = db2.findPointByLaguAndType(
									"lading", model.getChannelType().trim());
							if (findPointByLcn) {

								model.setLanguage("lading");
								db2.updatePoint(model);
							} else {
								model.setSign("2");
								model.setOrder("0");
								model.setLanguage("lading");
								db2.addPoint(model);
							}
						}
					}
					List<ChannelBean> listDBChannel2 = db2
							.findAllPointByLang("lading");
					if (listDBChannel2 != null && listDBChannel2.size() != 0) {
						for (ChannelBean cBean : listDBChannel2) {
							int sign = 0;
							for (ChannelBean model : listPointLAD) {
								if (model.getChannelType().trim()
										.equals(cBean.getChannelType().trim())) {
									sign++;
								}
							}

							if (sign <= 0) {
								// 删除多余的频道
								db2.deletePointByType(cBean.getChannelType().trim());
							}
						}
					}
				}

				// 下载广告数据
				getAdData();

				break;
			default:
				break;
			}
		};
	};
	private SelfFinalBitmap fb;

	/**
	 * 检测上传服务
	 */
	private void checkUploadService() {
		// The intent carries the extra "checkHashMap" with the same string as its value; starting
		// an already running service delivers a new start command rather than a second instance.
		Intent intent = new Intent(SplashActivity.this, DownloadService.class);
		intent.putExtra("checkHashMap", "checkHashMap");
		startService(intent);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		checkUploadService();
		/**
		 * 加载url图片
		 */
		fb = SelfFinalBitmap.create(SplashActivity.this);

		// These prints only log storage state and paths; nothing else reads them.
		String state = Environment.getExternalStorageState();
		System.out.println(state);

		System.out.println(Environment.getDataDirectory().getPath());
		System.out.println(Environment.getDownloadCacheDirectory().getPath());
		System.out.println(Environment.getExternalStorageDirectory().getPath());
		System.out.println(Environment.getRootDirectory().getPath());

		// The saved language code defaults to "alb" and is put in the MyLanguage singleton, which
		// selects the toast strings used below.
		String lgage = sp.getString(Constant.language, "alb");
		MyLanguage.getInstance().setLgage(lgage);
		mLoadImage = (ImageView) findViewById(R.id.splash_image);
		mVersionIdText = (TextView) findViewById(R.id.splash_version_id);
		mVersionIdText.setText(getVersion());

		// Connectivity is checked again when the delayed task runs, not at onCreate time; the ad
		// request runs in the ThreadPool task and reports back with SPLASH_NUM_ONE.
		mLoadImage.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isConnected()) {
					// 开启一个线程请求广告位接口数据
					ThreadPools.startThread(new ThreadPool() {
						public void start() {
							String backVal = HttpApi
									.sendDataByHttpClientGet(Constant.ggUrl);
							GuangGaoResult guangGao = JsonTools
									.guangGaoResult(backVal);
							if (mHandler != null) {
								Message message = mHandler.obtainMessage();
								message.obj = guangGao;
								message.what = SPLASH_NUM_ONE;
								mHandler.sendMessage(message);
							}
						}
					});

				} else {
					// Only the codes "alb", "lading" and "slf" show a toast; any other code skips
					// the message but still navigates below.
					if ("alb".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils
								.showToast(SplashActivity.this,
										R.string.alb_net_wrong, getResources()
												.getAssets());
					} else if ("lading".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils
								.showToast(SplashActivity.this,
										R.string.lad_net_wrong, getResources()
												.getAssets());
					} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils
								.showToast(SplashActivity.this,
										R.string.slf_net_wrong, getResources()
												.getAssets());
					}
					// Without an ad request, a message without a result moves the splash on.
					if (mHandler != null) {
						mHandler.sendEmptyMessage(SPLASH_NUM_ONE);
					}

				}

			}
		}, 2000);

		// The three channel requests differ only in LanguageType: 3 reports as POINTSINGALB, 5 as
		// POINTSINGSLF, 4 as POINTSINGLADING. They run concurrently, so their messages can arrive
		// in any order.
		if (isConnected()) {

			@SuppressWarnings("unused")
			long currentTimeMillis = System.currentTimeMillis();

			// Declared final so the anonymous thread can capture it.
			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("api", Constant.dbUrl));
			pair.add(new BasicNameValuePair("LanguageType", "3"));
			new Thread() {
				public void run() {

					try {
						String pointString = HttpApi.sendDataByHttpClientGet(
								Constant.wordsChangeUrl, pair);
						List<ChannelBean> listPointModel = JsonTools
								.pointModelResult(pointString);
						Message msg = Message.obtain();
						msg.what = POINTSINGALB;
						msg.obj = listPointModel;
						// A failed request or parse is caught and logged, and then no message is
						// sent for this language.
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();

		} else {
			// Offline, each of the three blocks shows the same toast, so the message can appear up
			// to three times.
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.alb_net_wrong,
						getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.lad_net_wrong,
						getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.slf_net_wrong,
						getResources().getAssets());
			}

		}

		/**
		 * 获取slf频道的标示
		 */
		if (isConnected()) {

			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("api", Constant.dbUrl));
			pair.add(new BasicNameValuePair("LanguageType", "5"));
			new Thread() {
				public void run() {
					try {
						String pointString = HttpApi.sendDataByHttpClientGet(
								Constant.wordsChangeUrl, pair);
						List<ChannelBean> listPointModel = JsonTools
								.pointModelResult(pointString);
						Message msg = Message.obtain();
						msg.what = POINTSINGSLF;
						msg.obj = listPointModel;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();

		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.alb_net_wrong,
						getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.lad_net_wrong,
						getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.slf_net_wrong,
						getResources().getAssets());
			}

		}

		/**
		 * 获取lading频道的标示
		 */
		if (isConnected()) {

			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("api", Constant.dbUrl));
			pair.add(new BasicNameValuePair("LanguageType", "4"));
			new Thread() {
				public void run() {
					try {
						String pointString = HttpApi.sendDataByHttpClientGet(
								Constant.wordsChangeUrl, pair);
						List<ChannelBean> listPointModel = JsonTools
								.pointModelResult(pointString);
						Message msg = Message.obtain();
						msg.what = POINTSINGLADING;
						msg.obj = listPointModel;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();

		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.alb_net_wrong,
						getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.lad_net_wrong,
						getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(SplashActivity.this, R.string.slf_net_wrong,
						getResources().getAssets());
			}

		}

	}

	/*
	 * 从广告位接口获取后台广告数据
	 */
	private void getAdData() {
		// Keeps ads whose valid flag is not "0" and reverses their order before publishing; e.g.
		// server [A, B(valid "0"), C] becomes [C, A]. A null parse result publishes an empty list.
		if (isConnected()) {
			new Thread() {
				public void run() {
					try {
						String adData = HttpApi
								.sendDataByHttpClientGet(Constant.AD_URL);
						List<AdBean> adBeans = JsonTools.getAdBeanList(adData);
						List<AdBean> newBeans = new ArrayList<>();
						if (adBeans != null) {
							for (AdBean adBean : adBeans) {
								if (!adBean.getValid().equals("0")) {
									newBeans.add(adBean);
								}
							}
						}
						Collections.reverse(newBeans);
						// The list is published from this worker thread, not from the main thread.
						App.setAdBeanList(newBeans);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();

		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(this, R.string.alb_net_wrong, getResources()
						.getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(this, R.string.lad_net_wrong, getResources()
						.getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(this, R.string.slf_net_wrong, getResources()
						.getAssets());
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Fields are cleared before super.onDestroy. Nulling mHandler stops the ad thread from
		// posting; a pending navigation is dropped.
		clearObject();
		super.onDestroy();
	}

	/**
	 * Releases references held by this activity; the null checks do not change the outcome, since
	 * each field ends up null either way.
	 */
	private void clearObject() {
		if (mVersionIdText != null) {
			mVersionIdText = null;
		}
		if (mLoadImage != null) {
			mLoadImage = null;
		}
		if (bmp != null)
			bmp = null;
		if (proString != null) {
			proString = null;
		}
		if (zbUrl != null) {
			zbUrl = null;
		}
		if (fb != null) {
			fb = null;
		}
		if (proMap != null) {
			proMap = null;
		}
		if (mHandler != null) {
			// Only SPLASH_NUM_ONE messages are removed; channel messages already queued still
			// reach the handler object after the field is nulled.
			mHandler.removeMessages(SPLASH_NUM_ONE);
			mHandler = null;
		}
	}
}
