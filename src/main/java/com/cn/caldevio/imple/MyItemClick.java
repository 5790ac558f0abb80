/*
 * Handles taps on the sliding side menu's list: each position closes the menu and then opens an
 * account, history, favourites, upload, language or about screen, starts a share, shows the
 * clear-cache dialog, or runs a version check. The constructor's init builds the clear-cache
 * dialog and the update popup once, reads the language type from the given preferences, and saves
 * the share icon, so later clicks reuse those objects. The version check runs on a DoHttpler
 * worker thread that posts its parsed result to the handler. The handler compares that result with
 * the installed version name and then shows either a download dialog or a toast, dismissing the
 * waiting popup. Cache clearing likewise runs on a new thread and posts CACHE to close its dialog.
 */
package com.cn.caldevio.imple;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.AboutActivity;
import com.cn.caldevio.activity.AccountActivity;
import com.cn.caldevio.activity.CollectListActivity;
import com.cn.caldevio.activity.HistoryRecoActivity;
import com.cn.caldevio.activity.LanguageSetActivity;
import com.cn.caldevio.floorpager.upload.UploadActivity;
import com.cn.caldevio.adapter.UIMyAdapter;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.ResultUpdateBean;
import com.cn.caldevio.myview.MyButton;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.onekeyshare.OnekeyShare;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.FileUtils;
import com.cn.caldevio.utils.GetFileSizeUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.SaveBitmap;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;

/**
 * 侧滑菜单条目点击事件
 */
public class MyItemClick implements OnItemClickListener {
	/**
	 * Used as a plain Context and also cast to Activity in toUpdate to find the popup's anchor
	 * view, so a listener that can reach position 8 must be given an Activity.
	 */
	private Context context;
	private SlidingMenu slidingMenu;
	/**
	 * Read here only for the "lgageType" key, defaulting to "0"; that value picks the text branch
	 * in the update handler and in the clear-cache dialog.
	 */
	private SharedPreferences sp;
	private UIMyAdapter adapter;
	private LinearLayout dialog;
	private MyTextView dialog_title;
	/**
	 * Buttons of the one shared clear-cache layout; Clearache replaces their labels, fonts and
	 * listeners on every call, so the language in effect at the last call decides what each button
	 * does.
	 */
	private MyButton yes, no;
	private File file;
	private LinearLayout layout_sraech;
	private LinearLayout biao_ti;
	private RelativeLayout layout_title;
	private Dialog clearDialog;
	private MyTextView tv_toast, tv_my_title, tv_my_title_wei;
	private LinearLayout clearDialogLayout;
	private TextView menuTxt;
	/**
	 * isFromSliding only chooses which view id anchors the update popup in toUpdate.
	 */
	private boolean flag = true, isFromSliding = false;// isFromSliding
														// 判断是否从滑动的侧边栏跳转，如果是就为true
	private final static int UPDATESIGN = 1;
	/**
	 * Message codes for the handler: UPDATESIGN (1) carries a version-check result, CACHE (10)
	 * closes the clear-cache dialog, and the literal 21 means the installed version matches the
	 * server's.
	 */
	private final static int CACHE = 10;
	/**
	 * Cached copy of "lgageType", set in init and refreshed in toClear but not in toUpdate, so the
	 * update texts use the value from construction or from the last cache clear.
	 */
	private String type;
	/**
	 * 升级相关
	 */
	private PopupWindow updatePopupWindow;
	/**
	 * Labels and title for the update dialog, filled by updateVersionDialogText; toUpdate calls
	 * that before the check so showUpdateDialog finds them set.
	 */
	private String updateYes, updateNo, updateTypeVal;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this object and
	 * runs handleMessage there; the worker threads below post to it instead of touching views
	 * themselves.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case UPDATESIGN:

				// If the worker produced no bean, obj is null and every nested check below falls
				// through to dismissing the popup.
				ResultUpdateBean updateBeanResult = (ResultUpdateBean) msg.obj;

				if (updateBeanResult != null) {

					// getVersionName returns "" rather than null when the package lookup fails, so
					// this check does not stop the comparison; an empty local name differs from
					// any non-empty server name and leads to the update dialog.
					String localVersionName = getVersionName();
					Log.d("localVersionName", "---localVersionName---"
							+ updateBeanResult + localVersionName);

					if (localVersionName != null) {

						if (updateBeanResult.getData() != null
								&& updateBeanResult.getStatus() != null) {

							// Only a "success" status, in any letter case and with surrounding
							// spaces trimmed, goes on; any other status just closes the popup.
							if ("success"
									.equalsIgnoreCase(updateBeanResult
											.getStatus().trim())) {

								Log.d("localVersionName",
										"---localVersionName---"
												+ localVersionName + ":"
												+ updateBeanResult.getData()
														.getVersionsName());

								// Any difference counts as an update, not only a higher number:
								// local "1.2" against server " 1.1 " trims to "1.1", differs, and
								// opens the dialog. Only the server value is trimmed.
								if (!localVersionName
										.equals(updateBeanResult.getData()
												.getVersionsName().trim())) {

									String update = "";
									// The message is built per language type: "0", "1" and "2"
									// each wrap the server version name in their own wording, and
									// any other value reuses the "0" text.
									if (type.equals("0")) {
										update = "\u06be\u0627\u0632\u0649\u0631 UYNTV \u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u062f\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0649\u0634 \u0628\u0627\u0631"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\n\u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u063a\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0627\u0645\u0633\u0649\u0632\u061f";
									} else if (type.equals("1")) {
										update = "hazir UYNTVnusxisida y\u00e9ngilish bar"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\nnusxisigha y\u00e9ngilamsiz\uff1f";
									} else if (type.equals("2")) {
										update = "\u04bba\u0437\u0438\u0440CALDEVIO\u043d\u0443\u0441\u0445\u0438\u0441\u0438\u0434a \u0439\u0435\u04a3\u0438\u043b\u0438\u0448 \u0431a\u0440"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\n\u043d\u0443\u0441\u0445\u0438\u0441\u0438\u0493a \u0439\u0435\u04a3\u0438\u043ba\u043c\u0441\u0438\u0437\uff1f";
									} else {
										update = "\u06be\u0627\u0632\u0649\u0631 UYNTV \u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u062f\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0649\u0634 \u0628\u0627\u0631"
												+ "\nCALDEVIO V"
												+ updateBeanResult.getData()
														.getVersionsName()
												+ "\n\u0646\u06c7\u0633\u062e\u0649\u0633\u0649\u063a\u0627 \u064a\u06d0\u06ad\u0649\u0644\u0627\u0645\u0633\u0649\u0632\u061f";
									}
									// The URL goes to DownloadManager only if the user confirms in
									// the dialog built by showUpdateDialog.
									showUpdateDialog(updateBeanResult.getData()
											.getVersionsUrl(), update);

								} else {
									// Re-posts to this same handler with code 21 rather than
									// toasting inline, so the up-to-date path goes through the
									// shared per-language toast code.
									Message msge = Message.obtain();
									msge.what = 21;
									handler.sendMessage(msge);
								}
							}
						}
					}
				}
				// Runs for every UPDATESIGN result, whether or not a dialog was opened, so the
				// waiting popup is closed on each outcome.
				updatePopupWindow.dismiss();
				break;
			// 清除缓存完成,关闭对话框
			case CACHE:
				// Posted by the clearing threads after SelfFinalBitmap returns; if clearing
				// throws, the exception is swallowed and no CACHE message is sent.
				clearDialog.dismiss();
				break;
			// 已是最新版本
			case 21:
				updatePopupWindow.dismiss();
				// Same language-type branches as the update text, except that the fallback toast
				// has its own text instead of repeating the "0" one.
				if (type.equals("0")) {
					Toast.makeText(context, "\u06be\u0627\u0632\u0649\u0631\u0642\u0649\u0633\u0649 \u0626\u06d5\u06ad \u064a\u06d0\u06ad\u0649 \u0646\u06c7\u0633\u062e\u0649\u0633\u0649",
							Toast.LENGTH_LONG).show();
				} else if (type.equals("1")) {
					Toast.makeText(context, "hazirqisi eng y\u00e9ngi nusxisi",
							Toast.LENGTH_LONG).show();
				} else if (type.equals("2")) {
					Toast.makeText(context, "\u04bba\u0437\u0438\u0440\u049b\u0438\u0441\u0438 \u04d9\u04a3 \u0439\u0435\u04a3\u0438 \u043d\u0443\u0441\u0445\u0438\u0441\u0438",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "\u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649\u0646 \u0674\u062a\u06c7\u0633\u0649\u0631\u06cb",
							Toast.LENGTH_LONG).show();
				}
				break;

			}
		}

	};

	/**
	 * 构造函数
	 */
	public MyItemClick(Context context, SlidingMenu menu,
			SharedPreferences info, boolean isFromSliding) {
		this.sp = info;
		this.context = context;
		this.slidingMenu = menu;
		this.isFromSliding = isFromSliding;
		// init reads sp and context, so it has to run after the assignments above.
		init();
	}

	/**
	 * 清除缓存相关的控件，事件监听初始化
	 */

	private void init() {
		// ShareSDK is initialised here, before toShare can build a OnekeyShare.
		ShareSDK.initSDK(context);
		
		// The clear-cache layout and dialog are created once and reused; each Clearache call only
		// changes their texts, fonts and listeners before showing.
		clearDialogLayout = (LinearLayout) View.inflate(context,
				R.layout.include_clearcache, null);
		yes = (MyButton) clearDialogLayout.findViewById(R.id.yes);
		no = (MyButton) clearDialogLayout.findViewById(R.id.no);
		dialog_title = (MyTextView) clearDialogLayout
				.findViewById(R.id.dialog_title);
		// Wrapping the context in a ContextThemeWrapper applies the AlertDialogCustom style to the
		// built dialog.
		Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
				context, R.style.AlertDialogCustom));
		builder.setView(clearDialogLayout);
		clearDialog = builder.create();
		clearDialog.setCanceledOnTouchOutside(true);

		View updatepopupView = View.inflate(context,
				R.layout.popup_update_view, null);
		// measure(0, 0) passes an UNSPECIFIED spec both ways, letting the view compute its natural
		// size for the wrap-content popup.
		updatepopupView.measure(0, 0);
		updatePopupWindow = new PopupWindow(updatepopupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		updatePopupWindow.setOutsideTouchable(true);
		updatePopupWindow.setFocusable(true);
		// Defaults to "0" when no language type has been saved.
		type = sp.getString("lgageType", "0");

		/* 设置侧边栏分享图标，图片保存在sdcard中key=“share_icon” */
		cacheInSD();
	}

	/**
	 * 设置分享图标,图片保存到sdcard中key="share_icon"
	 */
	private void cacheInSD() {
		// 缓存图片，放在sdcard上，share_icon
		SaveBitmap.savePic(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.android_share_icon), "share_icon");
	}

	/**
	 * 登陆、注册、修改个人资料 fromWhere：有值为从侧边栏“我的历史”、“我的收藏”或上传中各自传过来的参数 没值为普通的从“我的界面”的跳转到登陆、注册、修改个人资料
	 */
	private void toAccount(String fromWhere) {
		// 跳转Activity
		Intent authIntent = new Intent(context, AccountActivity.class);
		// fromWhere is null for the plain account entry and "history", "collect" or "upload" when
		// a login-gated item sent the user here; AccountActivity receives it under the key
		// "toWhere".
		authIntent.putExtra("toWhere", fromWhere);
		context.startActivity(authIntent);
	}

	/**
	 * 跳转到语言选择窗口
	 */
	private void toLanguageSetting() {
		Intent fontIntent = new Intent(context, LanguageSetActivity.class);
		fontIntent.putExtra("type", 1);// 跳入语言选择窗口
		context.startActivity(fontIntent);
	}

	/**
	 * 将电视台相关内容分享至各社交平台
	 */
	private void toShare() {
		// Builds a one-key share with fixed title, text and link; the image path points at the
		// share_icon file written by cacheInSD during init, so the share relies on that save.
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("\u0645\u06d5\u0646 UYNTV \u062a\u06d0\u0631\u0645\u0649\u0646\u0627\u0644\u0649\u0646\u0649 \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u06cb\u0627\u062a\u0649\u0645\u06d5\u0646\u060c");
		oks.setNotification(R.drawable.andriod_icon, "分享");
		oks.setText("\u0645\u06d5\u0646 UYNTV \u062a\u06d0\u0631\u0645\u0649\u0646\u0627\u0644\u0649\u0646\u0649 \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u06cb\u0627\u062a\u0649\u0645\u06d5\u0646\u060c\nhttp://video.example/shipin/mobile/index.shtml?id=ARTI1410925772238541"
				.trim());
		oks.setImagePath(SaveBitmap.getFile("share_icon").toString());
		oks.setTitleUrl("http://app.example");
		oks.setUrl("http://video.example/shipin/mobile/index.shtml?id=ARTI1410925772238541");
		oks.disableSSOWhenAuthorize();
		if (context != null) { // 在这里传入弹出视图的parent
			oks.show(context);
		}
	}

	/**
	 * 清楚缓存，按语言环境弹出提示框
	 */
	private void toClear() {
		// Re-reads the language type before showing so a change made since construction takes
		// effect; the refreshed value also replaces the field the update handler reads.
		type = sp.getString("lgageType", "0");
		Clearache(type);
	}

	/**
	 * 关于
	 */
	private void toVersionDetial() {
		Intent aboutIntent = new Intent(context, AboutActivity.class);
		context.startActivity(aboutIntent);
	}

	/**
	 * 版本升级
	 */
	private void toUpdate() {
		// Must run before the check starts so the dialog labels exist by the time the handler
		// calls showUpdateDialog.
		updateVersionDialogText();
		// The popup needs an anchor from the current Activity's layout: tab_id when opened from
		// the sliding menu, activity_my_id otherwise.
		if (isFromSliding) {
			updatePopupWindow.showAtLocation(
					(View) ((Activity) context).findViewById(R.id.tab_id),
					Gravity.CENTER, 0, 0);
		} else {
			updatePopupWindow.showAtLocation(
					(View) ((Activity) context).findViewById(R.id.activity_my_id),
					Gravity.CENTER, 0, 0);
		}
		// Argument 1 selects the version-check branch of DoHttpler; the popup stays up until the
		// handler dismisses it.
		new DoHttpler(1).start();
	}

	/**
	 * 上传本地视频
	 */
	private void toUploadVideo() {
		Intent intent = new Intent(context, UploadActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 点击事件统一集中处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the menu's order; every branch toggles the menu first so it closes
		// before the next screen or dialog opens, and an unknown position only toggles.
		switch (position) {
		case 0:
			slidingMenu.toggle();
			toAccount(null);
			break;
		case 1:
			// 如果没登录时不能点击“我的历史”，应该弹出“请先登陆”
			slidingMenu.toggle();
			// Logged-out is detected when "nicknm" is absent from "user_info", because the lookup
			// then returns the placeholder "username"; positions 2 and 3 use the same test.
			SharedPreferences spuser = context.getSharedPreferences(
					"user_info", context.MODE_PRIVATE);
			String nicknm_his = spuser.getString("nicknm", "username");
			if(nicknm_his.equals("username")){
				CommonUtils.toast_string(
						context,
						LanguageSwitchUtil.getSwiStringSimple(context
								.getResources().getString(R.string.login_first)));
				// Passes "history" as fromWhere so the account screen gets the item that required
				// login.
				toAccount("history");
			}else {
				// 启动“我的历史”
				Intent intent = new Intent(context,HistoryRecoActivity.class);
				context.startActivity(intent);
			}
			
			break;
		case 2:
			slidingMenu.toggle();
			
			// 如果没登录时不能点击“我的收藏”，应该弹出“请先登陆”
			SharedPreferences spcol = context.getSharedPreferences(
					"user_info", context.MODE_PRIVATE);
			String nicknm_col = spcol.getString("nicknm", "username");
			if(nicknm_col.equals("username")){
				CommonUtils.toast_string(
						context,
						LanguageSwitchUtil.getSwiStringSimple(context
								.getResources().getString(R.string.login_first)));
				toAccount("collect");
			}else {
				// 启动“我的收藏”
				Intent intent = new Intent(context,
						CollectListActivity.class);
				context.startActivity(intent);
			}
			
			break;
		case 3:
			slidingMenu.toggle();
			
			SharedPreferences spcol1 = context.getSharedPreferences(
					"user_info", context.MODE_PRIVATE);
			String nicknm_col1 = spcol1.getString("nicknm", "username");
			if(nicknm_col1.equals("username")){
				CommonUtils.toast_string(
						context,
						LanguageSwitchUtil.getSwiStringSimple(context
								.getResources().getString(R.string.login_first)));
				// Upload uses the same login gate, tagged "upload"; a logged-in user goes straight
				// to UploadActivity.
				toAccount("upload");
			}else {
				toUploadVideo();
			}
			
			break;
		case 4:
			slidingMenu.toggle();
			toLanguageSetting();
			break;
		case 5:
			slidingMenu.toggle();
			toShare();
			break;
		case 6:
			slidingMenu.toggle();
			toClear();
			break;
		case 7:
			slidingMenu.toggle();
			toVersionDetial();
			break;
		case 8:
			slidingMenu.toggle();
			// Needs an Activity context and an anchor view in the current layout; see toUpdate.
			toUpdate();
			break;
		default:
			slidingMenu.toggle();
			break;
		}
	}

	/**
	 * Measures the directory at Constant.cache and formats its size; any exception while measuring
	 * or formatting gives "0M" instead.
	 */
	public String getFileSize() {
		String size = "";
		try {
			size = GetFileSizeUtil.getInstance().FormetFileSize(
					GetFileSizeUtil.getInstance().getFileSize(
							new File(Constant.cache)));
		} catch (Exception e) {
			e.printStackTrace();
			size = "0M";
		}
		return size;
	}

	/**
	 * 按语言类型弹出清理缓存提示框
	 * 
	 * @param type
	 *            三种语言类型
	 */
	@SuppressWarnings("deprecation")
	private void Clearache(String type) {
		// 维语字体
		final Typeface fontAlb = Typeface
				.createFromAsset(context.getResources().getAssets(),
						"fonts/ALKATIPBasmaTom.ttf");
		// 哈语字体
		final Typeface fontSlfLd = Typeface
				.createFromAsset(context.getResources().getAssets(),
						"fonts/Arial.ttf");

		// A toast with a custom view is built on each call; its text is set inside the click
		// handlers just before it is shown.
		final Toast toast = new Toast(context);
		View toast_view = LayoutInflater.from(context).inflate(R.layout.toast,
				null);
		toast.setView(toast_view);
		tv_toast = (MyTextView) toast_view.findViewById(R.id.toast);

		// Shown before its texts are filled; the updates below run on this same thread before any
		// tap can be handled.
		clearDialog.show();

		// For "0" and unknown types the yes button clears and no closes; for "1" and "2" the roles
		// and labels are crossed, so in every branch the button showing the *_yes string is the
		// one that clears.
		if (type.equals("0")) {
			dialog_title.setTypeface(fontAlb);// 设置字体显示
			dialog_title.setText("\u0626\u0649\u0686\u0643\u0649 \u0633\u0627\u0642\u0644\u0649\u063a\u06c7\u0686\u062a\u0649\u0643\u0649 \u06be\u06c6\u062c\u062c\u06d5\u062a\u0646\u0649 \u0626\u06c6\u0686\u06c8\u0631\u06d5\u0645\u0633\u0649\u0632\u061f "
					+ getImageFileSize());
			yes.setTypeface(fontAlb);
			no.setTypeface(fontAlb);
			yes.setText(R.string.alb_yes);
			no.setText(R.string.alb_no);

			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// 三个缓存都消除
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								// Type "0" clears every cache through clearCache, whereas the
								// other branches call clearDiskCache only.
								SelfFinalBitmap.create(context).clearCache();// 释放所有缓存
								Message msg = Message.obtain();
								msg.what = CACHE;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					// The success toast appears as soon as the thread starts, not when clearing
					// ends; the dialog closes only when CACHE reaches the handler.
					thread.start();
					tv_toast.setText("\u062a\u0627\u0632\u0649\u0644\u0627\u0634 \u062a\u0627\u0645\u0627\u0645\u0644\u0627\u0646\u062f\u0649");
					toast.show();
				}
			});

			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});

		} else if (type.equals("1")) {
			dialog_title.setTypeface(fontSlfLd);// 设置字体显示
			dialog_title.setText("ichki saqlighuchtiki h\u00f6jjetni \u00f6ch\u00fcremsiz? "
					+ getImageFileSize());
			yes.setTypeface(fontSlfLd);
			no.setTypeface(fontSlfLd);
			// Crossed labels: no shows the ld_yes text and runs the clearing, while yes shows
			// ld_no and only closes the dialog.
			no.setText(R.string.ld_yes);
			yes.setText(R.string.ld_no);

			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								SelfFinalBitmap.create(context).clearDiskCache();// 释放硬盘缓存
								Message msg = Message.obtain();
								msg.what = CACHE;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();
					tv_toast.setText("tazilash tamamlandi");
					toast.show();
				}
			});

			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						clearDialog.dismiss();
				}
			});
		} else if (type.equals("2")) {
			dialog_title.setTypeface(fontSlfLd);// 设置字体显示
			dialog_title.setText("\u0438\u0447\u043a\u0438 \u0441a\u049b\u043b\u0438\u0493\u0443\u0447\u0442\u0438\u043a\u0438 \u04bb\u04e9\u0436\u0436\u04d9\u0442\u043d\u0438 \u04e9\u0447\u04af\u0440\u04d9\u043c\u0441\u0438\u0437? "
					+ getImageFileSize());
			yes.setTypeface(fontSlfLd);
			no.setTypeface(fontSlfLd);
			// Same crossed labels as type "1", using the slf strings.
			no.setText(R.string.slf_yes);
			yes.setText(R.string.slf_no);

			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								SelfFinalBitmap.create(context).clearDiskCache();// 释放硬盘缓存
								Message msg = Message.obtain();
								msg.what = CACHE;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();
					tv_toast.setText("\u0442a\u0437\u0438\u043ba\u0448 \u0442a\u043ca\u043c\u043ba\u043d\u0434\u0438");
					toast.show();
				}
			});

			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});

		} else {// 默认为维语环境
			// Unknown types reuse the "0" texts and fonts, but here the yes button clears only the
			// disk cache.
			dialog_title.setTypeface(fontAlb);// 设置字体显示
			dialog_title.setText("\u0626\u0649\u0686\u0643\u0649 \u0633\u0627\u0642\u0644\u0649\u063a\u06c7\u0686\u062a\u0649\u0643\u0649 \u06be\u06c6\u062c\u062c\u06d5\u062a\u0646\u0649 \u0626\u06c6\u0686\u06c8\u0631\u06d5\u0645\u0633\u0649\u0632\u061f "
					+ getImageFileSize());
			yes.setTypeface(fontAlb);
			no.setTypeface(fontAlb);
			yes.setText(R.string.alb_yes);
			no.setText(R.string.alb_no);

			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								SelfFinalBitmap.create(context).clearDiskCache();// 释放硬盘缓存
								Message msg = Message.obtain();
								msg.what = CACHE;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();
					tv_toast.setText("\u062a\u0627\u0632\u0649\u0644\u0627\u0634 \u062a\u0627\u0645\u0627\u0645\u0644\u0627\u0646\u062f\u0649");
					toast.show();
				}
			});

			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});
		}
	}

	/**
	 * 版本升级中的文字显示为相应选择的语言
	 */
	private void updateVersionDialogText() {
		// 维语
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			// Chooses strings by MyLanguage's current code rather than the stored lgageType used
			// elsewhere here; "alb" and any unrecognised code share one set, while "slf" and
			// "lading" each have their own.
			updateYes = context.getResources().getString(R.string.alb_yes);
			updateNo = context.getResources().getString(R.string.alb_no);
			updateTypeVal = context.getResources().getString(
					R.string.weiyu_type_update);
		} // 哈语
		else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = context.getResources().getString(
					R.string.hayu_type_update);
			updateYes = context.getResources().getString(R.string.slf_yes);
			updateNo = context.getResources().getString(R.string.slf_no);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = context.getResources().getString(
					R.string.lading_type_update);
			updateYes = context.getResources().getString(R.string.ld_yes);
			updateNo = context.getResources().getString(R.string.ld_no);
		} else {
			updateYes = context.getResources().getString(R.string.alb_yes);
			updateNo = context.getResources().getString(R.string.alb_no);
			updateTypeVal = context.getResources().getString(
					R.string.weiyu_type_update);
		}
	}

	/**
	 * 获取清除缓存的文件大小
	 */

	private String getImageFileSize() {
		// Measures the app's cache directory through FileUtils and subtracts 62 before formatting;
		// on any exception it returns null, which the caller concatenates into the dialog title as
		// the text "null". The measured directory is kept in the file field.
		String size = null;
		try {
			file = FileUtils.getFile(context.getCacheDir().getPath());
			size = FileUtils.FormetFileSize(FileUtils.getFileSize(file) - 62);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 升级对话框，确认后下载新版本
	 */
	public void showUpdateDialog(final String urlVal, String updateContent) {
		// Builds a new themed Dialog on each call; "alb" and unknown codes show the right-hand
		// confirm button and the alb title, while "slf" and "lading" show the left-hand ones, so
		// exactly one confirm button is visible.
		View viewDialog = LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		TextView dialogTitle = (TextView) viewDialog
				.findViewById(R.id.update_title);
		// 维文升级字体
		TextView dialogTitlealb = (TextView) viewDialog
				.findViewById(R.id.update_title_alb);

		TextView dialogContent = (TextView) viewDialog
				.findViewById(R.id.update_content);
		Button dialogLeftsure = (Button) viewDialog
				.findViewById(R.id.left_sure);
		Button dialogRightsure = (Button) viewDialog
				.findViewById(R.id.right_sure);
		Button dialogCancel = (Button) viewDialog.findViewById(R.id.cancel_but);

		// 下面排版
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
		// updateContent is the per-type message built in the handler; the title text comes from
		// updateTypeVal.
		dialogContent.setText(updateContent);
		dialogLeftsure.setText(updateYes);
		// Both confirm buttons get updateYes and run the same download code, so whichever one is
		// visible behaves the same.
		dialogRightsure.setText(updateYes);
		dialogCancel.setText(updateNo);

		// 取消
		dialogCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定
		dialogRightsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first; the download request is built and queued on a separate
				// thread.
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager;
							downloadManager = (DownloadManager) context
									.getSystemService(context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(
									uri);
							// The download may use mobile data or Wi-Fi, and it is listed in the
							// system Downloads UI.
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
									| DownloadManager.Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								// enqueue returns the download id; clear() drops any id saved by
								// an earlier update, so "sid" holds only this one under "siid",
								// and commit writes synchronously on this worker thread.
								id = downloadManager.enqueue(request);
								SharedPreferences sid = context
										.getSharedPreferences("sid",
												context.MODE_PRIVATE);
								SharedPreferences.Editor edit2 = sid.edit();
								edit2.clear();
								edit2.putLong("siid", id);
								edit2.commit();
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
		// 确定
		dialogLeftsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same download path as the right-hand button, for the "slf" and "lading" layouts.
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager;
							downloadManager = (DownloadManager) context
									.getSystemService(context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(
									uri);
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
									| DownloadManager.Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
								SharedPreferences sid = context
										.getSharedPreferences("sid",
												context.MODE_PRIVATE);
								SharedPreferences.Editor edit2 = sid.edit();
								edit2.clear();
								edit2.putLong("siid", id);
								edit2.commit();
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

	/**
	 * 本地版本名称
	 * 
	 * @return 当前应用的版本名称
	 */
	public String getVersionName() {
		// Reads versionName of this app's own package; if the lookup throws NameNotFoundException
		// the result stays "".
		String version = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Worker thread whose first constructor argument selects the job; only state 1 is handled, and
	 * any other value makes run do nothing.
	 */
	public class DoHttpler extends Thread {
		private int state;

		public DoHttpler(Object... params) {
			// params[0] must be an Integer: an empty call throws ArrayIndexOutOfBoundsException
			// and any other type throws ClassCastException.
			this.state = (Integer) params[0];
		}

		@Override
		public void run() {
			switch (state) {
			case 1:
				// 检查后台是否存在新版本
				ResultUpdateBean updateBeanResult = JsonTools
						.updateResult(Constant.updateInterface);
				// The parsed bean, possibly null, is sent with what 1 and a one-second delay to
				// the handler's UPDATESIGN case, so the popup stays visible at least that long.
				Message msg = handler.obtainMessage();
				msg.obj = updateBeanResult;
				msg.what = 1;
				MyItemClick.this.handler.sendMessageDelayed(msg, 1000);
				break;
			}

		}
	}

}
