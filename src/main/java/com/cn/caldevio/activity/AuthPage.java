/*
 * Shows and changes the sign-in state of ShareSDK social platforms through a list of check boxes.
 * The constructor starts the SDK and fills each box from its matching platform. platformShare then
 * either starts sign-in or asks whether to remove the account. Sign-in results come back through
 * the SDK callbacks and are posted as messages to handleMessage, where a success refreshes every
 * box. The platform list and the box list are matched by index and kept by reference.
 */
package com.cn.caldevio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckedTextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;
import java.util.List;

public class AuthPage implements PlatformActionListener, Handler.Callback {
	private Context context;
	/**
	 * Read by index alongside list, so list must hold at least as many boxes as there are
	 * platforms.
	 */
	private List<Platform> platforms;// 平台集合
	private List<CheckedTextView> list;// 选择框集合
	
	private Activity activity;

	/**上下文 平台集合 选择框集合*/
	public AuthPage(Context context, List<Platform> platforms,
			List<CheckedTextView> list) {
		this.context = context;
		this.platforms = platforms;
		this.list = list;
		ShareSDK.initSDK(this.context);
		complteAuth();
	}

	/**刷新各平台的授权状态*/
	private void complteAuth() {
		// A null platform leaves its box untouched. A valid platform is checked and labeled with
		// its stored nickname; a nickname that is null, empty or the text "null" falls back to the
		// resource name from getName. A platform that is not signed in is unchecked and labeled
		// with its raw platform name.
		for (int i = 0; i < platforms.size(); i++) {
			Platform plat = platforms.get(i);
			
			if (plat != null) {
				if (plat.isValid()) {
					list.get(i).setChecked(true);
					String name = plat.getDb().get("nickname");
					
					if (name != null && name.length() > 0
							&& !"null".equals(name)) {
					} else {
						name = getName(plat);
					}
					list.get(i).setText(name);
				} else {
					list.get(i).setChecked(false);
					list.get(i).setText(plat.getName());
				}
			}

		}
	}

	/**获得平台名称**/
	private String getName(Platform plat) {
		if (plat == null) {
			return "";
		}

		String name = plat.getName();
		if (name == null) {
			return "";
		}

		// The platform name is used as the key of a string resource, and the returned id goes
		// straight to getString.
		int resId = R.getStringRes(context, plat.getName());
		name = context.getString(resId);

		return name;
	}

	/**已授权则询问是否取消授权，否则进行授权*/
	public void platformShare(String platformName,
			final CheckedTextView ctvName, final String type) {
		// A platform that is already signed in goes to the removal dialog. Otherwise single
		// sign-on is allowed, this object is set to receive the result and showUser(null) is
		// called; the outcome arrives through onComplete, onError or onCancel.
		Platform platte = ShareSDK.getPlatform(context, platformName);
		if (platte.isValid()) {
			
			isNegative(platte, ctvName, type);
		} else {
			platte.SSOSetting(true);
			platte.setPlatformActionListener(this);
			platte.showUser(null);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the outcome set by the callbacks below: 1 complete, 2 error, 3 cancel. text
		// is still empty when it is appended, so each toast ends with "at ". Only a completion
		// refreshes the boxes, and returning false marks the message as not fully handled.
		Platform platform = (Platform) msg.obj;
		String text = "";
		switch (msg.arg1) {
		case 1: {
			text = platform.getName() + " completed at " + text;
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

			complteAuth();
		}
			break;
		case 2: {
			text = platform.getName() + " caught error at " + text;
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			text = platform.getName() + " canceled at " + text;
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
			break;
		}

		return false;
	}

	@Override
	public void onCancel(Platform plat, int action) {
		// Each SDK callback puts the outcome code, the action and the platform into a Message, and
		// UIHandler delivers it to handleMessage, so toasts and box updates run there and not on
		// the calling thread.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**窗口显示**/
	public void isNegative(final Platform plat,final CheckedTextView ctvName,String type){
		// The type picks the dialog text: "0" and "1" by exact match, any type ending in "2" the
		// third text set, and any other type the same text as "0". All branches behave the same:
		// the positive button only closes the dialog, and the negative button removes the account.
		if (type.equals("0")) {
			new AlertDialog.Builder(context).setTitle("\u06be\u0648\u0642\u06c7\u0642 \u0628\u06d0\u0631\u0649\u0634\u0646\u0649 \u0626\u06d5\u0645\u06d5\u0644\u062f\u0649\u0646 \u0642\u0627\u0644\u062f\u06c7\u0631\u06c7\u0634")
			.setMessage("\u0628\u0627\u063a\u0644\u0627\u0634\u0646\u0649 \u0626\u06d5\u0645\u06d5\u0644\u062f\u0649\u0646 \u0642\u0627\u0644\u062f\u06c7\u0631\u0627\u0645\u0633\u0649\u0632\u061f")
			.setPositiveButton("\u064a\u0627\u0642", null)
			.setNegativeButton("\u06be\u06d5", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Removes the stored account, asks the SDK to clear cookies on later sign-ins,
					// and wipes all WebView cookies, not only this platform's.
					// CookieSyncManager.createInstance must run before getInstance, which
					// otherwise throws. The box is then unchecked and every box is refreshed from
					// platform state.
					plat.removeAccount();

					ShareSDK.removeCookieOnAuthorize(true);

					CookieSyncManager.createInstance(context);
					CookieSyncManager.getInstance().startSync();

					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();

					ctvName.setChecked(false);
					complteAuth();
				}
			}).show();
		}else if (type.equals("1")) {
			new AlertDialog.Builder(context).setTitle("hoquq b\u00e9rishni emeldin qaldurush")
			.setMessage("baghlashni emeldin qalduramsiz\u061f")
			.setPositiveButton("yaq", null)
			.setNegativeButton("he", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					plat.removeAccount();

					ShareSDK.removeCookieOnAuthorize(true);

					CookieSyncManager.createInstance(context);
					CookieSyncManager.getInstance().startSync();

					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();

					ctvName.setChecked(false);
					complteAuth();
				}
			}).show();
		}else if(type.endsWith("2")){
			new AlertDialog.Builder(context).setTitle("\u04bb\u043e\u049b\u0443\u049b \u0431\u0435\u0440\u0438\u0448\u043d\u0438 \u04d9\u043c\u04d9\u043b\u0434\u0438\u043d \u049ba\u043b\u0434\u0443\u0440\u0443\u0448")
			.setMessage("\u0431a\u0493\u043ba\u0448\u043d\u0438 \u04d9\u043c\u04d9\u043b\u0434\u0438\u043d \u049ba\u043b\u0434\u0443\u0440a\u043c\u0441\u0438\u0437\u061f")
			.setPositiveButton("\u0439a\u049b", null)
			.setNegativeButton("\u04bb\u04d9", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					plat.removeAccount();

					ShareSDK.removeCookieOnAuthorize(true);

					CookieSyncManager.createInstance(context);
					CookieSyncManager.getInstance().startSync();

					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();

					ctvName.setChecked(false);
					complteAuth();
				}
			}).show();
		}else{
			new AlertDialog.Builder(context).setTitle("\u06be\u0648\u0642\u06c7\u0642 \u0628\u06d0\u0631\u0649\u0634\u0646\u0649 \u0626\u06d5\u0645\u06d5\u0644\u062f\u0649\u0646 \u0642\u0627\u0644\u062f\u06c7\u0631\u06c7\u0634")
			.setMessage("\u0628\u0627\u063a\u0644\u0627\u0634\u0646\u0649 \u0626\u06d5\u0645\u06d5\u0644\u062f\u0649\u0646 \u0642\u0627\u0644\u062f\u06c7\u0631\u0627\u0645\u0633\u0649\u0632\u061f")
			.setPositiveButton("\u064a\u0627\u0642", null)
			.setNegativeButton("\u06be\u06d5", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					plat.removeAccount();

					ShareSDK.removeCookieOnAuthorize(true);

					CookieSyncManager.createInstance(context);
					CookieSyncManager.getInstance().startSync();

					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();

					ctvName.setChecked(false);
					complteAuth();
				}
			}).show();
		}
		
		
	}

}
