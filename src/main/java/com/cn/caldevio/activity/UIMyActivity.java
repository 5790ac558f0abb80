/*
 * Runs a list screen hosted inside a parent activity. Its rows open account and language screens,
 * launch a share sheet, clear the image disk cache behind an in-layout confirmation panel, or
 * check for a newer app version. The version check runs on a DoHttpler worker thread, which posts
 * the parsed result to the main-thread handler; the handler compares version names and either
 * opens showUpdateDialog, which enqueues the download, or posts message 21 for an up-to-date
 * toast. The "lgageType" preference, held in type, picks fonts and text for the adapter and cache
 * panel, while MyLanguage's value picks labels for the update dialog and the back-key toast. A
 * "com.cn.data.my" broadcast rebuilds the adapter; the receiver is registered once in onResume and
 * unregistered in onDestroy.
 */
package com.cn.caldevio.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.UIMyAdapter;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.ResultUpdateBean;
import com.cn.caldevio.myview.MyButton;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.onekeyshare.OnekeyShare;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.FileUtils;
import com.cn.caldevio.utils.GetFileSizeUtil;
import com.cn.caldevio.utils.SaveBitmap;
import com.cn.caldevio.utils.UCNTVUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UIMyActivity extends BaseActivity implements OnClickListener {

	/**
	 * Used both as DoHttpler's state and as the handler's what value for update results, so the
	 * two must stay equal.
	 */
	private static final int UPDATESIGN = 1;
	/**
	 * Equals the what value, 10, that the cache-clearing threads send to hide the confirmation
	 * panel.
	 */
	private static final int CACHE = 10;
	private UIMyAdapter adapter;
	private ListView my_listview;
	/**
	 * Row titles read from R.array.my_titles_wei in initData and handed to every adapter this
	 * class builds.
	 */
	private List<String> my_titles_wei;
	private List<Integer> my_imgs;
	private MyTextView tv_my_title, tv_my_title_wei;
	private boolean flag = true;
	/**
	 * Progress overlay shown while a version check runs; its visibility also serves as the
	 * in-flight flag that row 7 tests.
	 */
	View version_anim;
	/**
	 * updateYes, updateNo and updateTypeVal are filled by updateVersionDialogText and read by
	 * showUpdateDialog for its button labels and title.
	 */
	private String updateYes;
	private String updateNo;
	private String updateTypeVal;
	private File file;
	private String fileSize;
	private LinearLayout layout_sraech;
	private RelativeLayout layout_title;
	private TextView menuTxt;
	private LinearLayout biao_ti;
	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the activity
	 * (the main thread); worker threads post here so that view changes happen on that thread. Its
	 * what values are 1 for update results, 10 for hiding the cache panel and 21 for the
	 * up-to-date toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATESIGN:
				ResultUpdateBean updateBeanResult = (ResultUpdateBean) msg.obj;
				// A null result from the fetch skips all comparison and only reaches the overlay
				// hide below.
				if (updateBeanResult != null) {
					String localVersionName = getVersionName();
					Log.d("localVersionName", "---localVersionName---"
							+ updateBeanResult + localVersionName);
					if (localVersionName != null) {
						// With both data and status null there is nothing to compare, so only the
						// overlay is hidden.
						if (updateBeanResult.getData() == null
								&& updateBeanResult.getStatus() == null) {
							version_anim.setVisibility(View.GONE);
						} else {
							// Only a status equal to "success", ignoring case and surrounding
							// spaces, goes on to the version comparison; any other status ends
							// with the overlay hidden and no message.
							if ("success".equalsIgnoreCase(updateBeanResult
									.getStatus().trim())) {
								Log.d("localVersionName", "---localVersionName---"
										+ localVersionName
										+ ":"
										+ updateBeanResult.getData()
												.getVersionsName());
								// Compares with string inequality, not by order: local "2.1"
								// against server " 2.0 " (trimmed to "2.0") differ, so the update
								// dialog is still offered.
								if (!localVersionName.equals(updateBeanResult
										.getData().getVersionsName().trim())) {
									// The message text is chosen by type; "0" and any unrecognised
									// value produce the same text.
									String update = "";
									if (type.equals("0")) {
										update = "ھازىر CALDEVIO نۇسخىسىدا يېڭىلىش بار"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\nنۇسخىسىغا يېڭىلامسىز؟";
									} else if (type.equals("1")) {
										update = "hazir UYNTVnusxisida yéngilish bar"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\nnusxisigha yéngilamsiz？";
									} else if (type.equals("2")) {
										update = "һaзирUYNTVнусхисидa йеңилиш бaр"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\nнусхисиғa йеңилaмсиз？";
									} else {
										update = "ھازىر CALDEVIO نۇسخىسىدا يېڭىلىش بار"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\nنۇسخىسىغا يېڭىلامسىز؟";
									}
									// Passes the server's download URL; the dialog's title and
									// button labels come from fields that updateVersionDialogText
									// refreshed when row 7 was tapped.
									showUpdateDialog(updateBeanResult.getData()
											.getVersionsUrl(),
											update);

								} else {
									// Equal versions post 21 instead; that message is handled
									// after this one returns, once the overlay has already been
									// hidden below.
									Message msge = Message.obtain();
									msge.what = 21;
									handler.sendMessage(msge);
								}
							}
						}
					}

				}
				// Runs after every branch above, so the overlay clears whatever the outcome and
				// row 7 can start another check.
				version_anim.setVisibility(View.GONE);
				break;
			// Sent by the cache-clearing worker threads once clearDiskCache returns; hiding the
			// panel here keeps the view change on the main thread.
			case 10:
				dialog.setVisibility(View.GONE);
				break;
			case 21:
				version_anim.setVisibility(View.GONE);
				if (type.equals("0")) {
					Toast.makeText(UIMyActivity.this, "ھازىرقىسى ئەڭ يېڭى نۇسخىسى",
							Toast.LENGTH_LONG).show();
				} else if (type.equals("1")) {
					Toast.makeText(UIMyActivity.this, "hazirqisi eng yéngi nusxisi",
							Toast.LENGTH_LONG).show();
				} else if (type.equals("2")) {
					Toast.makeText(UIMyActivity.this, "һaзирқиси әң йеңи нусхиси",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(UIMyActivity.this, "جاڭا نۇسقاسىن ٴتۇسىرۋ",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * An in-layout confirmation panel, not a system dialog, shared by every branch of Clearache;
	 * tapping its background hides it.
	 */
	private LinearLayout dialog;
	private MyTextView dialog_title;
	private MyButton yes;
	private MyButton no;
	private MyTextView tv_toast;
	/**
	 * Rebuilds the adapter so that rows pick up a changed "lgageType" without leaving the screen.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadViewVal();
		}
	};
	/**
	 * Keeps the receiver from being registered again on each onResume; onDestroy checks it so it
	 * never unregisters a receiver that was not registered.
	 */
	private boolean flagReg = false;
	/**
	 * Language code read from "lgageType" with default "0"; it is refreshed in onResume, by the
	 * receiver, and before the cache panel opens.
	 */
	private String type;

	/**
	 * Builds a new adapter instead of updating the old one because type is only passed in at
	 * construction.
	 */
	private void reloadViewVal() {
		type = sp.getString("lgageType", "0");
		adapter = new UIMyAdapter(this, my_titles_wei, type);
		my_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * initView must run before any code touches the list, overlay or panel views. initData fills
	 * the titles that onResume's adapter needs. cacheInSD writes the "share_icon" image that the
	 * share row later reads back by the same name.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uimy_listview);
		// 查找ID
		initView();
		// 初始化数据
		initData();
		cacheInSD();
		updateVersionDialogText();
		ListViewItemListener();
	}
	/**
	 * Decodes the bundled share icon and saves it as "share_icon"; the share row passes
	 * SaveBitmap.getFile("share_icon") as the image path, so this must run before any share.
	 */
	private void cacheInSD() {
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.android_share_icon);
		SaveBitmap.savePic(bitmap,"share_icon");
	}
	private void ListViewItemListener() {
		my_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Switches on the row position: 1 opens the account screen, 2 the language screen,
				// 3 sharing, 5 cache clearing, 6 the about screen and 7 the version check.
				// Positions without a case fall to default and do nothing.
				switch (position) {
				case R.id.my_set_clearcahe:
				case 5:
					// Re-read here so the panel matches a language change made since the last
					// onResume.
					type=sp.getString("lgageType", "0");
					Clearache(type);
					break;

					//个人信息
				case 1:
					Intent authIntent = new Intent(UIMyActivity.this,AccountActivity.class);
					startActivity(authIntent);
					break;
				//设置
				case 2:
					Intent fontIntent = new Intent(UIMyActivity.this,LanguageSetActivity.class);
					// Adds the integer extra "type" with value 1 to the language screen intent.
					fontIntent.putExtra("type", 1);
					startActivity(fontIntent);
					break;
				//分享
				case 3:
					 OnekeyShare oks = new OnekeyShare();
					 oks.setTitle("مەن CALDEVIO تېرمىنالىنى ئىشلىتىۋاتىمەن،");
					 oks.setNotification(R.drawable.andriod_icon,"分享");
					 
		              String text="مەن CALDEVIO تېرمىنالىنى ئىشلىتىۋاتىمەن،\nhttp://uyghur.ixtato.cn/shipin/mobile/index.shtml?id=ARTI1410925772238541";
		            
		              oks.setText(text.trim());
		            
		              // The image path points at the file that cacheInSD saved in onCreate.
		              oks.setImagePath(SaveBitmap.getFile("share_icon").toString());//确保SDcard下面存在此张图片
		              oks.setTitleUrl("http://caldevio.ixtato.cn");
		              oks.setUrl("http://uyghur.ixtato.cn/shipin/mobile/index.shtml?id=ARTI1410925772238541");
		              oks.disableSSOWhenAuthorize();
		              oks.show(UIMyActivity.this);
					break;
				//关于我们
				case 6:
					Intent aboutIntent = new Intent(UIMyActivity.this,AboutActivity.class);
					startActivity(aboutIntent);
					break;
				//检测版本
				case 7:
					updateVersionDialogText();
					// A visible overlay means a check is already in flight, so repeated taps do
					// not start parallel threads; the handler hides it when the result arrives.
					if (version_anim.getVisibility() != View.VISIBLE) {
						version_anim.setVisibility(View.VISIBLE);
						DoHttpler doHttpler = new DoHttpler(
								UPDATESIGN );
						doHttpler.start();
				}
					break;
				default:
					break;
				}
			}

			// Measures the directory at Constant.cache and formats the size; any exception yields
			// "0M" instead of propagating.
			public String getFileSize() {
				String size;
				try {
					size = GetFileSizeUtil.getInstance().FormetFileSize(GetFileSizeUtil.getInstance().getFileSize(new File(Constant.cache)));
				}catch (Exception e){
					e.printStackTrace();
					size = "0M";
				}
				return size;
			}

			// Shows the confirmation panel with a custom toast ready. The branches differ in
			// fonts, texts and which button confirms: for "0" and unknown values the yes button
			// clears, while for "1" and "2" the no button clears and the yes button closes.
			// Listeners are reassigned on every call, so only the latest branch's handlers are
			// active.
			private void Clearache(String type) {
				Typeface fontAlb=Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf");
				Typeface fontSlfLd=Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf");
				View toast_view = LayoutInflater.from(UIMyActivity.this).inflate(R.layout.toast, null);
				final Toast toast = new Toast(UIMyActivity.this);
				toast.setView(toast_view);
				tv_toast = (MyTextView) toast_view.findViewById(R.id.toast);
				if (type.equals("0")) {
					dialog.setVisibility(View.VISIBLE);
					dialog_title.setTypeface(fontAlb);
					dialog_title.setText("ئىچكى ساقلىغۇچتىكى ھۆججەتنى ئۆچۈرەمسىز؟ "
							+ getImageFileSize());
					yes.setTypeface(fontAlb);
					no.setTypeface(fontAlb);
					yes.setText(R.string.alb_yes);
					no.setText(R.string.alb_no);
					dialog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clears on a worker thread because deleting disk files can block;
							// exceptions are swallowed, so if clearing throws, message 10 is never
							// sent and the panel stays visible.
							Thread thread = new Thread() {
								@Override
								public void run() {
										try {
												SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
													Message msg = Message.obtain();
													msg.what = 10;
													handler.sendMessage(msg);
											}catch (Exception e){}
								}
							};
							thread.start();
							// The toast and adapter refresh run right after the thread starts,
							// before clearing has finished.
							tv_toast.setText("تازىلاش تاماملاندى");
							toast.show();
							adapter.notifyDataSetChanged();
						}
					});
					no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
				} else if (type.equals("1")) {
					dialog.setVisibility(View.VISIBLE);
					dialog_title.setTypeface(fontSlfLd);
					dialog_title.setText("ichki saqlighuchtiki höjjetni öchüremsiz? "
							+ getImageFileSize());
					yes.setTypeface(fontSlfLd);
					no.setTypeface(fontSlfLd);
					no.setText(R.string.ld_yes);
					yes.setText(R.string.ld_no);
					dialog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
					// In this branch the no button carries the clearing action, and the yes button
					// below only closes the panel.
					no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Thread thread = new Thread() {
								@Override
								public void run() {
										try {
												SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
													Message msg = Message.obtain();
													msg.what = 10;
													handler.sendMessage(msg);
											}catch (Exception e){}
								}
							};
							thread.start();

							tv_toast.setText("tazilash tamamlandi");
							toast.show();
							adapter.notifyDataSetChanged();
						}
					});
					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
				} else if (type.equals("2")) {
					dialog.setVisibility(View.VISIBLE);
					dialog_title.setTypeface(fontSlfLd);
					dialog_title.setText("ички сaқлиғучтики һөжжәтни өчүрәмсиз? "
							+ getImageFileSize());
					yes.setTypeface(fontSlfLd);
					no.setTypeface(fontSlfLd);
					no.setText(R.string.slf_yes);
					yes.setText(R.string.slf_no);
					dialog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
					// As in the previous branch, the no button clears the cache and the yes button
					// below only closes the panel.
					no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Thread thread = new Thread() {
								@Override
								public void run() {
										try {
												SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
													Message msg = Message.obtain();
													msg.what = 10;
													handler.sendMessage(msg);
											}catch (Exception e){}
								}
							};
							thread.start();
							tv_toast.setText("тaзилaш тaмaмлaнди");
							toast.show();
							adapter.notifyDataSetChanged();
						}
					});
					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
				} else {
					// Unrecognised type values take the same fonts, texts and button roles as "0".
					dialog.setVisibility(View.VISIBLE);
					dialog_title.setTypeface(fontAlb);
					dialog_title.setText("ئىچكى ساقلىغۇچتىكى ھۆججەتنى ئۆچۈرەمسىز؟ "
							+ getImageFileSize());
					yes.setTypeface(fontAlb);
					no.setTypeface(fontAlb);
					yes.setText(R.string.alb_yes);
					no.setText(R.string.alb_no);
					dialog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Thread thread = new Thread() {
								@Override
								public void run() {
										try {
												SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
													Message msg = Message.obtain();
													msg.what = 10;
													handler.sendMessage(msg);
											}catch (Exception e){}
								}
							};
							thread.start();
							tv_toast.setText("تازىلاش تاماملاندى");
							toast.show();
							adapter.notifyDataSetChanged();
						}
					});
					no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.setVisibility(View.GONE);
						}
					});
				}
			}
		});
	}

	/**
	 * Copies the title strings out of the typed array and the image values out of an int array
	 * into the two lists.
	 */
	private void initData() {
		Resources res = getResources();
		my_titles_wei = new ArrayList<String>();
		my_imgs = new ArrayList<Integer>();
		TypedArray arr_wei = res.obtainTypedArray(R.array.my_titles_wei);
		int i = 0;

		for (i = 0; i < arr_wei.length(); i++) {
			my_titles_wei.add(arr_wei.getString(i));
		}

		int[] imgs = res.getIntArray(R.array.my_imgs);
		for (i = 0; i < imgs.length; i++) {
			my_imgs.add(imgs[i]);
		}
	}

	/**
	 * Runs on every resume: it resets the parent's shared header, re-reads type and rebuilds the
	 * adapter so a language change made on another screen shows up.
	 */
	protected void onResume() {
		super.onResume();
		initParentView();
		type=sp.getString("lgageType", "0");
		adapter = new UIMyAdapter(this, my_titles_wei,type);
		my_listview.setAdapter(adapter);
		if (!flagReg) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cn.data.my");
			registerReceiver(broadcastReceiver, intentFilter);
			flagReg = true;
		}
	}

	/**
	 * Measures the app cache directory, subtracts 62 and formats the result; on any exception it
	 * returns null, which the panel title then shows as the text null.
	 */
	private String getImageFileSize() {
		String size;
		try {
			file = FileUtils.getFile(getCacheDir().getPath());
			size = FileUtils.FormetFileSize(FileUtils.getFileSize(file)-62);
		}catch (Exception e){
			e.printStackTrace();
			size = null;
		}
		return size;

	}
	/**
	 * Looks up views in the parent activity's layout, so this activity must be hosted inside one.
	 * It shows the title bar with the centre logo and hides the search bar, the text title and the
	 * menu text. It also sets menuTxt, which onPause relies on.
	 */
	private void initParentView() {
		layout_sraech = (LinearLayout) getParent().findViewById(
				R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(
				R.id.layout_title);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		TextView centerTitle = (TextView) getParent().findViewById(
				R.id.title_center);
		menuTxt = (TextView) getParent().findViewById(R.id.main_menu);
		menuTxt.setVisibility(View.INVISIBLE);
		ImageView centerLogo = (ImageView) getParent().findViewById(
				R.id.logo_center_img);
		centerLogo.setVisibility(View.VISIBLE);
		centerTitle.setVisibility(View.GONE);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// menuTxt is assigned in initParentView during onResume, which the lifecycle runs before
		// any onPause.
		menuTxt.setVisibility(View.INVISIBLE);
	}

	private void initView() {
		my_listview = (ListView) findViewById(R.id.my_listview);
		version_anim = findViewById(R.id.loading_progress_background);
		dialog = (LinearLayout) findViewById(R.id.dialog);
		dialog_title = (MyTextView) findViewById(R.id.dialog_title);
		yes = (MyButton) findViewById(R.id.yes);
		no = (MyButton) findViewById(R.id.no);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Implements double-back exit. With a first press at 10000 ms the time is stored and a toast
	 * is shown; a second press at 11500 ms (difference 1500, under 2000) exits the app and clears
	 * the "config" preferences, while one at 12500 ms (difference 2500) only shows the toast again
	 * and stores the new time. Returning true on the first press keeps the activity from
	 * finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey = false;
		long nowDate = 0;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nowDate = new Date().getTime();
			if (nowDate - mLastBackTime < 2000) {
				App.exitApp();
				getSharedPreferences("config", Context.MODE_PRIVATE)
						.edit().clear().commit();
				isKey = super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = nowDate;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(this, R.string.alb_back, getResources()
							.getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(this, R.string.lading_back, getResources()
							.getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					Toast.makeText(UIMyActivity.this, R.string.slf_back,
							Toast.LENGTH_SHORT).show();
				} else {
					UCNTVUtils.showToast(this, R.string.alb_back, getResources()
							.getAssets());
				}
				isKey = true;
			}
		} else {
			isKey = super.onKeyDown(keyCode, event);
		}
		return isKey;
	}

	/**
	 * Starting at 0 means the first press compares against the epoch, so it never counts as a
	 * double press.
	 */
	private long mLastBackTime = 0;
	

	/**
	 * The inflated layout has two confirm buttons in left and right containers. For "alb" and
	 * unrecognised MyLanguage values only the right side and the update_title_alb view are used;
	 * for "slf" and "lading" only the left side and update_title. Both confirm buttons start the
	 * same download.
	 */
	public void showUpdateDialog(final String urlVal, String updateContent) {
		View viewDialog = LayoutInflater.from(UIMyActivity.this).inflate(
				R.layout.alert_dialog, null);
		final Dialog dialog = new Dialog(UIMyActivity.this, R.style.myDialogTheme);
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
		Button dialogCancel = (Button) viewDialog
				.findViewById(R.id.cancel_but);
		RelativeLayout leftLayout = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_left);
		RelativeLayout rightLayout = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_right);
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			
			dialogTitlealb.setText(updateTypeVal);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		} else {
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		}
		
		dialogContent.setText(updateContent);
		// Both confirm buttons get the same label, so whichever side is visible reads correctly.
		dialogLeftsure.setText(updateYes);
		dialogRightsure.setText(updateYes);
		dialogCancel.setText(updateNo);
		dialogCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialogRightsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes first, then the download is enqueued on a separate thread.
				dialog.dismiss();
				try {
					// The system DownloadManager performs the transfer itself, over Wi-Fi or
					// mobile data, and lists it in the Downloads UI; this thread only enqueues the
					// request.
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							Request request = new Request(uri);
							request.setAllowedNetworkTypes(Request.NETWORK_WIFI|Request.NETWORK_MOBILE);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
							
							// The "sid" preferences are cleared before saving, so they hold only
							// the most recent download id under "siid".
							SharedPreferences sid = getSharedPreferences("sid", Context.MODE_PRIVATE);
							Editor edit2 = sid.edit();
							edit2.clear();
							edit2.putLong("siid", id);
							edit2.commit();
							}catch (Exception e){
								e.printStackTrace();
							}

						}
					}).start();
						} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Same action as the right button; which of the two is reachable depends on the language
		// branch above.
		dialogLeftsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							Request request = new Request(uri);
							request.setAllowedNetworkTypes(Request.NETWORK_WIFI|Request.NETWORK_MOBILE);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
							
							SharedPreferences sid = getSharedPreferences("sid", Context.MODE_PRIVATE);
							Editor edit2 = sid.edit();
							edit2.clear();
							edit2.putLong("siid", id);
							edit2.commit();
							}catch (Exception e){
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
	protected void onDestroy() {
		super.onDestroy();
		// Without the flagReg check, unregistering a receiver that onResume never registered would
		// throw IllegalArgumentException.
		if (flagReg && broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Worker thread for network requests whose first constructor argument selects the job; it must
	 * be an Integer, or the cast fails, and an empty argument list throws on the index. Only
	 * UPDATESIGN does any work.
	 */
	class DoHttpler extends Thread {

		private int state;

		public DoHttpler(Object... params) {
			this.state = (Integer) params[0];
		}

		@Override
		public void run() {
			switch (state) {
			case UPDATESIGN:
				// A blocking call to Constant.updateInterface made off the main thread; a null
				// result is handled by the handler's null check.
				ResultUpdateBean updateBeanResult = JsonTools
						.updateResult(Constant.updateInterface);
				Message msg = handler.obtainMessage();
				msg.obj = updateBeanResult;
				msg.what = UPDATESIGN;
				// The one-second delay keeps the overlay on screen for at least that long, even
				// when the response comes back quickly.
				handler.sendMessageDelayed(msg, 1000);
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Resolves the update dialog's title and button labels from MyLanguage's value, with
	 * unrecognised values using the "alb" strings; it runs in onCreate and again before each
	 * check, so a language change is picked up.
	 */
	private void updateVersionDialogText() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			updateYes = getResources().getString(R.string.alb_yes);
			updateNo = getResources().getString(R.string.alb_no);
			updateTypeVal = getResources().getString(R.string.weiyu_type_update);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = getResources().getString(R.string.hayu_type_update);
			updateYes = getResources().getString(R.string.slf_yes);
			updateNo = getResources().getString(R.string.slf_no);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = getResources().getString(R.string.lading_type_update);
			updateYes = getResources().getString(R.string.ld_yes);
			updateNo = getResources().getString(R.string.ld_no);
		} else {
			updateYes = getResources().getString(R.string.alb_yes);
			updateNo = getResources().getString(R.string.alb_no);
			updateTypeVal = getResources().getString(R.string.weiyu_type_update);
		}
	}
	
}
