/*
 * Signs the user in, either with a username and password or through a third-party account, then
 * shows the logged-in panel and saves the user to the "user_info" preferences. Network calls run
 * on plain worker threads. They report back only by posting what-codes to mHandler, so every view
 * change happens on the main thread. Password login goes goLogin, then MSG_LGOIN_IN_GET_NICKNAME,
 * then getUserTicket, then MSG_LOGIN_IN_SUCCESS. WeChat and Weibo first trade their code or token
 * for a login URL, fetch that URL to get a user_seq_id, and then join the same nickname step. QQ
 * skips the URL step. Worker threads write shared fields (mUserSeqId, mNickName) and the App
 * cookie statics, which later steps read.
 */
package com.cn.caldevio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;

import com.cn.caldevio.floorpager.upload.UploadActivity;
import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.keyboard.KeyboardUtil;
import com.cn.caldevio.model.WeiXinLoginGetUserId;
import com.cn.caldevio.model.WeixinGetLoginUrl;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.onekeyshare.ShareCore;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.ErrorToast;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.Ly;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 关于用户行为需要后台登陆验证，以及用户信息同步问题
 * 
 */
@SuppressLint("HandlerLeak")
public class AccountActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Authorizable ShareSDK platforms, excluding custom ones, filled by initData and handed to
	 * AuthPage.
	 */
	private List<Platform> platforms;
	/**
	 * Checked views for authorizable platforms, but only the Sina, Facebook, Twitter and VK names
	 * add an entry. Its positions match platforms only when every authorizable platform is one of
	 * those four.
	 */
	private List<CheckedTextView> list;
	/**
	 * Built in onCreate after initData, because it needs the filled platforms and list. The
	 * Facebook, Twitter, VK and Sina clicks authorize through it.
	 */
	private AuthPage authPage;

	private ImageView img_back, img_back_left, iv_s;
	private Button loading;

	private CheckedTextView ctvFace, ctvTwitter, ctvVK, ctvSina;
	private TextView forget, phone, mms, email, sanfangtishi;
	private EditText username, password;

	private LinearLayout mLoginInlayout, mLoginOutlayout, sanfangLayout;
	private View forget_regiter_tishi, register_layout;
	private TextView mUserNickNameTextView;

	/**
	 * Filled by checkUserName on the main thread and read by goLogin on a worker. Third-party
	 * login sets it to null, so the saved "user_seq_account" becomes null for those users.
	 */
	private String mUserNameString;
	private String mPassWordString;
	/**
	 * mUserSeqId is written either by goLogin or by otherLoginNickNameByUserid, and getUserTicket
	 * puts it in the nickname request.
	 */
	private String mUserSeqId, mUserId;
	/**
	 * Set by getUserTicket on a worker thread, then shown and saved by handleLoginInSuccess on the
	 * main thread.
	 */
	private String mNickName;
	private KeyboardUtil usernameUtil;
	private KeyboardUtil passwordUtil;
	/**
	 * Full-screen loading overlay. It is shown when a request starts and hidden on an error
	 * message, or in saveUserInfoToPreference on success.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Sent URL-encoded as the User-Agent header by getWeiXinWeiBoUserId.
	 */
	private final static String USERAGENT = "CNTV_APP_CLIENT_CALDEVIO_MOBILE";
	/**
	 * URL-encoded as the from/cntv_from parameter and the Referer of the third-party requests.
	 * goLogin and getUserTicket shadow it with their own local FROM.
	 */
	private final static String FROM = "http://caldevio.regclientuser.ixtato.cn";
	/**
	 * what-codes for mHandler. Worker threads post them and handleMessage branches on them.
	 */
	private final static int MSG_LOGIN_IN_SUCCESS = 400;
	private final static int MSG_LOGIN_IN_ERROR = 401;
	private final static int MSG_LGOIN_IN_GET_NICKNAME = 402;
	private final static int MSG_HANDLER_LGOIN_GET_LOGIN_URL = 403;
	private final static int MSG_HANDLER_LGOIN_WEIXIN_WEIBO_QQ_GET_USER_ID = 404;
	private final static int MSG_HANDLER_LGOIN_ERRO_TOAST = 405;

	private static final long CLICK_DELAY_TIME = 2000;// 点击间隔时间

	/**
	 * The "user_info" preferences. A "nicknm" of "username" means logged out: onCreate tests for
	 * it and the logout button writes it.
	 */
	SharedPreferences spt;
	private View weixin_login;
	private View qq_login;
	private View weibo_login;
	/**
	 * Made anew on every Weibo click. onActivityResult must forward to it, or the SSO result never
	 * reaches AuthListener.
	 */
	SsoHandler mSsoHandler;

	/******** qqlogin  *****/
	Tencent mTencent;
	/**
	 * Made on each QQ click and also passed to Tencent.onActivityResultData, which delivers the QQ
	 * login result to it.
	 */
	IUiListener qqLoginBaseUiListener;
	/**
	 * Language type from "lgageType". "0", "1" and "2" pick the layout and logout label, and any
	 * other value uses the "0" layout. It is also passed to ErrorToast and AuthPage.
	 */
	private String type;
	private String mTicket;

	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs on the UI
	 * thread. This is why workers may touch views only by posting here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Final step of both login paths: getUserTicket has already filled mNickName.
			if (msg.what == MSG_LOGIN_IN_SUCCESS) {// 登陆成功

				handleLoginInSuccess();

			} else if (msg.what == MSG_LOGIN_IN_ERROR) {
				// 登陆错误
				loadingDialog.setVisibility(View.GONE);

				// obj is the server's "error" text, a goLogin errType code, or the system error
				// string.
				showMessageToUser((String) msg.obj);

			} else if (msg.what == MSG_LGOIN_IN_GET_NICKNAME) {
				// Shared nickname step, reached from goLogin and from otherLoginNickNameByUserid.
				handleGetUserNickName();
			} else if (msg.what == MSG_HANDLER_LGOIN_GET_LOGIN_URL) {
				// WeChat/Weibo step two. The parsed reply counts only when errorCode is "0" and
				// url is non-empty. That URL is then fetched to obtain the user id.
				if (msg.obj != null && msg.obj instanceof WeixinGetLoginUrl) {
					WeixinGetLoginUrl loginUrl = ((WeixinGetLoginUrl) msg.obj);
					if (loginUrl.getErrorCode().equals("0")
							&& !TextUtils.isEmpty(loginUrl.getUrl())) {
						getWeiXinWeiBoUserId(loginUrl.getUrl());

					} else {
						sendLoginError();

					}

				} else {
					sendLoginError();
				}
			} else if (msg.what == MSG_HANDLER_LGOIN_WEIXIN_WEIBO_QQ_GET_USER_ID) {
				// Step shared by WeChat, Weibo and QQ. A non-empty user_seq_id continues to the
				// nickname fetch. Anything else ends in the error message.
				if (msg.obj != null && msg.obj instanceof WeiXinLoginGetUserId) {
					WeiXinLoginGetUserId weixinUserId = ((WeiXinLoginGetUserId) msg.obj);
					if (!TextUtils.isEmpty(weixinUserId.getUser_seq_id())) {
						otherLoginNickNameByUserid(weixinUserId
								.getUser_seq_id());
					} else {
						sendLoginError();
					}
				} else {
					sendLoginError();
				}
			} else if (msg.what == MSG_HANDLER_LGOIN_ERRO_TOAST) {
				// Generic error path. It toasts the text and hides the loading overlay.
				if (msg.obj != null && msg.obj instanceof String) {
					String toast = ((String) msg.obj);
					CommonUtils.toast_string(AccountActivity.this, toast);

					loadingDialog.setVisibility(View.GONE);

				}

			} else {
				super.handleMessage(msg);
			}

		}
	};

	/**
	 * Only posts a message, so any worker thread can call it. The toast is shown later on the main
	 * thread.
	 */
	private void sendLoginError() {

		Message msg = mHandler.obtainMessage(MSG_HANDLER_LGOIN_ERRO_TOAST);
		msg.obj = LanguageSwitchUtil.getSwiStringSimple(getResources()
				.getString(R.string.system_error_wei));
		mHandler.sendMessage(msg);
	}

	/**
	 * 响应登录成功消息
	 */
	private void handleLoginInSuccess() {

		// Swaps the login form for the logged-in panel and hides the register and third-party
		// rows. The same views are restored by the logout button.
		mLoginInlayout.setVisibility(View.GONE);
		mLoginOutlayout.setVisibility(View.VISIBLE);
		mUserNickNameTextView.setText(mNickName);
		forget_regiter_tishi.setVisibility(View.GONE);
		register_layout.setVisibility(View.GONE);// 隐藏账号登录注册

		// Saving may finish the activity, depending on the intent extras.
		saveUserInfoToPreference();

		// 隐藏第三方登录
		sanfangtishi.setVisibility(View.GONE);// 第三方登录隐藏
		sanfangLayout.setVisibility(View.GONE);// 第三方登录隐藏

	}

	/**
	 * 提示用户错误信息
	 */
	private void showMessageToUser(String messageString) {

		// messageString may be a raw errType code from goLogin, or a ready error text.
		ErrorToast.emaiError(this, type, messageString);

	}

	/**
	 * 响应获取nickname消息
	 * 
	 */
	private void handleGetUserNickName() {

		// Despite its name, GetTicketRunnable runs getUserTicket, which fetches the nickname for
		// mUserSeqId.
		Thread thread = new Thread(new GetTicketRunnable());
		thread.start();
	}

	private class GetNickNameRunnable implements Runnable {

		public void run() {

		}
	}

	/**
	 * 保存用户信息到默认路径
	 */
	private void saveUserInfoToPreference() {

		// The loading overlay is closed here, not in handleLoginInSuccess.
		if (loadingDialog.getVisibility() == View.VISIBLE) {
			loadingDialog.setVisibility(View.GONE);
		}

		// Each key is committed on its own, synchronously. The saved nickname is what onCreate
		// checks next time to show the logged-in panel. The stored password is removed.
		spt.edit().putString("nicknm", mNickName).commit();
		spt.edit().putString("user_seq_id", mUserSeqId).commit();
		spt.edit().putString("user_seq_account", mUserNameString).commit();
		spt.edit().remove("user_seq_password").commit();

		// 三方登录成功后，此token过期
		spt.edit().putString("expires_in", null).commit();
		spt.edit().putString("lastgetaccess", null).commit();

		// "upload", "collect" and "history" open that page and close this one. Any other value, or
		// no extra, leaves this screen open.
		if (getIntent().getStringExtra("toWhere") != null) {
			if (getIntent().getStringExtra("toWhere").equals("upload")) {
				Intent intent = new Intent(this, UploadActivity.class);
				startActivity(intent);
				finish();
			} else if (getIntent().getStringExtra("toWhere").equals("collect")) {
				Intent intent = new Intent(this, CollectListActivity.class);
				startActivity(intent);
				finish();
			} else if (getIntent().getStringExtra("toWhere").equals("history")) {
				Intent intent = new Intent(this, HistoryRecoActivity.class);
				startActivity(intent);
				finish();
			}
		}
		// Callers that opened login from media playback get the activity closed right after
		// saving.
		if (getIntent().getBooleanExtra("frommediaplay", false)) {
			finish();
		}
	}

	/****** 跳转用户页的码 ****/
	private class GetTicketRunnable implements Runnable {

		/**
		 * Only the encoding exception reaches here. getUserTicket turns its own network and JSON
		 * failures into sendLoginError.
		 */
		public void run() {

			try {
				getUserTicket();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private class LoginHandler implements Runnable {

		/**
		 * URL-encoding in goLogin happens before its try block, so an encoding failure surfaces
		 * here as an IOException.
		 */
		public void run() {
			try {

				goLogin();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
	}

	/**
	 * WeChat authorization comes back as a new intent carrying a "respcode" extra, which starts
	 * getWXLoginUrl. setIntent replaces the intent, so saveUserInfoToPreference then reads toWhere
	 * and frommediaplay from this new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		setIntent(intent);
		if (getIntent() != null && getIntent().getStringExtra("respcode") != null) {
			getWXLoginUrl(getIntent().getStringExtra(
					"respcode"));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. ShareSDK must be initialised before initData lists its platforms. type
		// must be set before initView, which picks the logout label from it. initData must run
		// before AuthPage is built.
		super.onCreate(savedInstanceState);

		// 初始化shareSDK
		ShareSDK.initSDK(this);

		spt = getSharedPreferences("user_info", 0);
		// "username" is the logged-out default. Any other stored nickname counts as a signed-in
		// user.
		String userName = spt.getString("nicknm", "username");
		spt.getString("user_seq_id", "0");
		type = sp.getString("lgageType", "0");
		if (type.equals("0")) {
			setContentView(R.layout.account);
		} else if (type.equals("1")) {
			setContentView(R.layout.account_ha);
		} else if (type.equals("2")) {
			setContentView(R.layout.account_la);
		} else {
			setContentView(R.layout.account);
		}
		initView();
		initData();
		setBackShow();
		authPage = new AuthPage(this, platforms, list);

		// 判断当前是否有登陆
		if (!userName.equals("username")) {
			mLoginInlayout.setVisibility(View.GONE);
			mLoginOutlayout.setVisibility(View.VISIBLE);
			sanfangtishi.setVisibility(View.GONE);// 第三方登录隐藏
			sanfangLayout.setVisibility(View.GONE);// 第三方登录隐藏
			mUserNickNameTextView.setText(userName);

			forget_regiter_tishi.setVisibility(View.GONE);
			register_layout.setVisibility(View.GONE);// 隐藏账号登录注册
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Forwards the result to both the Weibo SSO handler and the QQ SDK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO认证时需要获取activity的结果
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// qq onactivity result
		Tencent.onActivityResultData(requestCode, resultCode, data,
				qqLoginBaseUiListener);

	}

	/**
	 * QQ path. The QQ access token is sent straight to the passport servlet, whose JSON reply
	 * already holds the user id. Unlike WeChat and Weibo, there is no login-URL step.
	 */
	private void getQQLoginUserId(final String access_token) {

		Ly.i("getQQLoginUserId");
		if (isConnected()) {
			loadingDialog.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String url = "https://oauth.passport.ixtato.cn/OAuthQzoneClient/OAuthQZoneAppClientServlet.do?appid="
								+ Constant.QQ_APP_ID
								+ "&from="
								+ URLEncoder.encode(FROM, "UTF-8")
								+ "&access_token=" + URLEncoder.encode(access_token, "UTF-8");

						Ly.i("url==" + url);
						HttpGet httpRequest = new HttpGet(url);
						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpResponse httpResponse = httpClient
								.execute(httpRequest);

						Ly.i("code==="
								+ httpResponse.getStatusLine().getStatusCode());
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

							CookieStore cookieStore = httpClient
									.getCookieStore();
							List<Cookie> cookies = cookieStore.getCookies();
							// Any "verifycode" cookie is kept in App.verifycode and in the
							// preferences, because getUserTicket later sends it as a Cookie
							// header.
							int count = cookies.size();
							for (int i = 0; i < count; i++) {
								Cookie cookie = cookies.get(i);
								if ("verifycode".equals(cookie.getName())) {
									App.verifycode = cookie.getValue();
									SharedPreferences userInfo = getSharedPreferences(
											"user_info", 0);
									SharedPreferences.Editor editor = userInfo.edit();
									editor.putString("verifycode",
											cookie.getValue()).commit();
								}
							}
							String strResult = EntityUtils
									.toString(httpResponse.getEntity());
							// EntityUtils.toString returns null when the response has no entity.
							// That case ends in the error message.
							if (strResult != null) {

								Ly.i("qq strResult=" + strResult);
								WeiXinLoginGetUserId qqLoginRetuserId = JsonTools
										.stringToBean(strResult,
												WeiXinLoginGetUserId.class);
								Message msg = Message.obtain();
								msg.what = MSG_HANDLER_LGOIN_WEIXIN_WEIBO_QQ_GET_USER_ID;
								msg.obj = qqLoginRetuserId;
								mHandler.sendMessage(msg);
							} else {
								sendLoginError();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			CommonUtils.not_netToast(this);
		}
	}

	/**
	 * Third-party entry into the nickname step. Name and password are cleared so the saved account
	 * is null, and mUserSeqId is set for getUserTicket.
	 */
	private void otherLoginNickNameByUserid(String user_seq_id_thr) {
		mUserNameString = null;
		mPassWordString = null;
		mUserSeqId = user_seq_id_thr;
		handleGetUserNickName();
		loadingDialog.setVisibility(View.VISIBLE);

	}

	/**
	 * The field img_back holds the view R.id.img_back_right, and img_back_left holds
	 * R.id.img_back. "0" shows the right-hand one and "1" or "2" the left-hand one. Other values
	 * leave the layout defaults.
	 */
	private void setBackShow() {
		String type = sp.getString("lgageType", "0");
		if (type.equals("0")) {
			img_back.setVisibility(View.VISIBLE);
			img_back_left.setVisibility(View.INVISIBLE);
		} else if (type.equals("1")) {
			img_back.setVisibility(View.INVISIBLE);
			img_back_left.setVisibility(View.VISIBLE);
		} else if (type.equals("2")) {
			img_back.setVisibility(View.INVISIBLE);
			img_back_left.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Receives the QQ login result as a JSONObject. An empty object returns silently. A missing
	 * access_token makes getString throw, and that is only printed. An empty token posts the error
	 * message.
	 */
	private class QQLoginBaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object arg0) {
			if (arg0 != null) {
				JSONObject jsonResponse = (JSONObject) arg0;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					return;
				}

				try {
					String access_token = jsonResponse
							.getString("access_token");
					if (!TextUtils.isEmpty(access_token)) {
						getQQLoginUserId(access_token);
					} else {
						sendLoginError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Ly.i("qq login success==" + arg0.toString());
			}
		}

		/**
		 * Errors and cancels are only logged, so no message reaches the user.
		 */
		@Override
		public void onError(UiError arg0) {
			Ly.i("qq login error");
		}

		@Override
		public void onCancel() {
			Ly.i("qq login onCancel");
		}

	}

	/**
	 * Weibo SSO callback. It is reached through mSsoHandler.authorizeCallBack in onActivityResult.
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onCancel() {

			Ly.i("weibo AuthListener cancel");
		}

		@Override
		public void onComplete(Bundle values) {

			Ly.i("weibo AuthListener onComplete");
			Oauth2AccessToken mAccessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// An empty token is ignored, so no request and no message follow.
			String accessToken = mAccessToken.getToken();
			if (!TextUtils.isEmpty(accessToken)) {
				getWeiboLoginUrl(accessToken);
			}

		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			Ly.i("weibo AuthListener onWeiboException");
		}

	}

	/**
	 * 微博登录获取登录地址
	 * 
	 * @param accessToken
	 * 
	 */
	private void getWeiboLoginUrl(final String accessToken) {
		// Weibo step one. The SDK token is URL-encoded and sent via HttpApi. A non-null reply is
		// parsed into WeixinGetLoginUrl and posted as MSG_HANDLER_LGOIN_GET_LOGIN_URL. For
		// example, a token "a b" is sent as "a+b".
		if (isConnected()) {
			loadingDialog.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String url = "https://oauth.passport.ixtato.cn/OAuthSinaClient/OAuthSinaAppServlet.do?cntv_from="
								+ URLEncoder.encode(FROM, "UTF-8")
								+ "&accesstoken=" + URLEncoder.encode(accessToken, "UTF-8");
						String loginUrlString = HttpApi.sendDataByHttpClientGet(url);

						if (loginUrlString != null) {
							WeixinGetLoginUrl loginUrl = JsonTools
									.stringToBean(loginUrlString,
											WeixinGetLoginUrl.class);
							Message msg = Message.obtain();
							msg.what = MSG_HANDLER_LGOIN_GET_LOGIN_URL;
							msg.obj = loginUrl;
							mHandler.sendMessage(msg);
						} else {
							sendLoginError();
						}
						Ly.i("url=" + url);
						Ly.i("loginUrlString=" + loginUrlString);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			}).start();
		} else {
			CommonUtils.not_netToast(this);
		}

	}

	/**
	 * 微信登录获取登录地址
	 * 
	 */
	private void getWXLoginUrl(final String respCode) {
		// WeChat step one. It works like getWeiboLoginUrl, but sends the WeChat app id and the
		// authorization code from onNewIntent.
		if (isConnected()) {
			loadingDialog.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String url = "https://oauth.passport.ixtato.cn/OauthClientWeixin/OAuthMobileWeixinServlet.do?from="
								+ URLEncoder.encode(FROM, "UTF-8")
								+ "&appid="
								+ Constant.WEI_XIN_APP_ID
								+ "&code="
								+ URLEncoder.encode(respCode, "UTF-8");
						String loginUrlString = HttpApi.sendDataByHttpClientGet(url);

						if (loginUrlString != null) {
							WeixinGetLoginUrl loginUrl = JsonTools
									.stringToBean(loginUrlString,
											WeixinGetLoginUrl.class);
							Message msg = Message.obtain();
							msg.what = MSG_HANDLER_LGOIN_GET_LOGIN_URL;
							msg.obj = loginUrl;
							mHandler.sendMessage(msg);
						} else {
							sendLoginError();
						}
						Ly.i("url=" + url);
						Ly.i("loginUrlString=" + loginUrlString);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			}).start();
		} else {
			CommonUtils.not_netToast(this);
		}

	}

	/**
	 * Step two for WeChat and Weibo. It fetches the login URL the server returned, keeps the
	 * verifycode cookie, and parses the body into a user id for mHandler. The overlay was already
	 * shown in step one.
	 */
	private void getWeiXinWeiBoUserId(final String weiBoLoginUrl) {
		if (isConnected()) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					String url = weiBoLoginUrl;
					HttpGet httpRequest = new HttpGet(url);
					try {
						httpRequest.addHeader("Referer",
								URLEncoder.encode(FROM, "UTF-8"));
						httpRequest.addHeader("User-Agent",
								URLEncoder.encode(USERAGENT, "UTF-8"));

						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpResponse httpResponse = httpClient
								.execute(httpRequest);

						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							CookieStore cookieStore = httpClient
									.getCookieStore();
							List<Cookie> cookies = cookieStore.getCookies();
							int count = cookies.size();
							for (int i = 0; i < count; i++) {
								Cookie cookie = cookies.get(i);
								if ("verifycode".equals(cookie.getName())) {
									App.verifycode = cookie.getValue();

									SharedPreferences userInfo = getSharedPreferences(
											"user_info", 0);
									SharedPreferences.Editor editor = userInfo.edit();
									editor.putString("verifycode",
											cookie.getValue()).commit();
								}

							}
							String strResult = EntityUtils
									.toString(httpResponse.getEntity());

							if (strResult != null) {
								Ly.i("strResult=" + strResult);
								WeiXinLoginGetUserId weixinUserId = JsonTools
										.stringToBean(strResult,
												WeiXinLoginGetUserId.class);

								Message msg = Message.obtain();
								msg.what = MSG_HANDLER_LGOIN_WEIXIN_WEIBO_QQ_GET_USER_ID;
								msg.obj = weixinUserId;
								mHandler.sendMessage(msg);
							} else {

								sendLoginError();
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}).start();
		} else {
			CommonUtils.not_netToast(this);
			// Hides the overlay that step one left visible.
			loadingDialog.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化界面view
	 */
	private void initView() {

		// The two back images are cross-wired: img_back holds R.id.img_back_right and
		// img_back_left holds R.id.img_back. onClick finishes on either id.
		img_back = (ImageView) findViewById(R.id.img_back_right);
		img_back_left = (ImageView) findViewById(R.id.img_back);
		iv_s = (ImageView) this.findViewById(R.id.account_iv_s);
		loading = (Button) this.findViewById(R.id.loading);

		forget = (TextView) this.findViewById(R.id.forgetPassword);
		forget_regiter_tishi = this
				.findViewById(R.id.forgetPassword_register_tishi);
		register_layout = this.findViewById(R.id.register_layout);

		phone = (TextView) this.findViewById(R.id.phone);
		mms = (TextView) this.findViewById(R.id.mms);
		email = (TextView) this.findViewById(R.id.email);

		ctvFace = (CheckedTextView) this.findViewById(R.id.ctvFace);
		ctvTwitter = (CheckedTextView) this.findViewById(R.id.ctvTwitter);
		ctvVK = (CheckedTextView) this.findViewById(R.id.ctvVK);
		ctvSina = (CheckedTextView) this.findViewById(R.id.ctvSina);

		username = (EditText) this.findViewById(R.id.username);
		password = (EditText) this.findViewById(R.id.password);

		mLoginInlayout = (LinearLayout) this.findViewById(R.id.loginlayout);
		mLoginOutlayout = (LinearLayout) this.findViewById(R.id.logoutlayout);
		mUserNickNameTextView = (TextView) this.findViewById(R.id.userEmail);
		weixin_login = this.findViewById(R.id.weixin_login);
		qq_login = this.findViewById(R.id.qq_login);
		weibo_login = this.findViewById(R.id.weibo_login);

		// Label texts come from LanguageSwitchUtil.
		TextView weixinTextView = (TextView) findViewById(R.id.weixin_login_txt);
		weixinTextView.setText(LanguageSwitchUtil.getSwiStringSimple(this,
				R.string.weixin_login));

		TextView qqTextView = (TextView) findViewById(R.id.qq_login_txt);
		qqTextView.setText(LanguageSwitchUtil.getSwiStringSimple(this,
				R.string.qq_login));

		TextView weiboTextView = (TextView) findViewById(R.id.weibo_login_txt);
		weiboTextView.setText(LanguageSwitchUtil.getSwiStringSimple(this,
				R.string.weibo_login));

		sanfangtishi = (TextView) this.findViewById(R.id.sanfang_login_tishi);
		sanfangLayout = (LinearLayout) this
				.findViewById(R.id.sanfang_login_layout);
		sanfangtishi.setText(LanguageSwitchUtil
				.getSwiStringSimple(getResources().getString(R.string.sanfeng_login)));

		loading.setOnClickListener(this);
		forget.setOnClickListener(this);
		phone.setOnClickListener(this);
		mms.setOnClickListener(this);
		email.setOnClickListener(this);
		img_back.setOnClickListener(this);
		img_back_left.setOnClickListener(this);
		ctvFace.setOnClickListener(this);
		ctvTwitter.setOnClickListener(this);
		ctvVK.setOnClickListener(this);
		ctvSina.setOnClickListener(this);

		weixin_login.setOnClickListener(this);// 微信登录
		qq_login.setOnClickListener(this);// QQ登陆
		weibo_login.setOnClickListener(this);// 微博登录

		// 注销按钮
		Button dengchu = (Button) this.findViewById(R.id.btnDengchu);
		// The logout label follows the same language type as the layout.
		if (type.equals("0")) {
			dengchu.setText(R.string.info_quxiao_wei);
		} else if (type.equals("1")) {
			dengchu.setText(R.string.info_quxiao_ha);
		} else if (type.equals("2")) {
			dengchu.setText(R.string.info_quxiao_la);
		} else {
			dengchu.setText(R.string.info_quxiao_wei);
		}

		// Logout writes the same "username" nickname and "userid" id that onCreate treats as
		// logged out. It also clears verifycode and the token-expiry keys, then shows the login
		// form again.
		dengchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spt.edit().putString("user_seq_account", null).commit();
				spt.edit().putString("user_seq_password", null).commit();

				mLoginInlayout.setVisibility(View.VISIBLE);
				username.setText("");
				password.setText("");
				Log.d("取消登录", "取消登录");
				mLoginOutlayout.setVisibility(View.GONE);
				// This local sp opens the same "user_info" file as spt, so both sets of writes
				// land in one place.
				SharedPreferences sp = getSharedPreferences("user_info", 0);
				sp.edit().putString("nicknm", "username").commit();
				sp.edit().putString("user_seq_id", "userid").commit();
				sp.edit().putString("verifycode", null).commit();
				// 三方登录成功后，此token过期
				sp.edit().putString("expires_in", null).commit();
				sp.edit().putString("lastgetaccess", null).commit();

				sp.edit().putString("user_seq_account", null).commit();
				sp.edit().putString("user_seq_password", null).commit();

				// 显示账号登录
				forget_regiter_tishi.setVisibility(View.VISIBLE);
				register_layout.setVisibility(View.VISIBLE);// 显示账号登录注册

				// 显示第三方登录
				sanfangtishi.setVisibility(View.VISIBLE);
				sanfangLayout.setVisibility(View.VISIBLE);

			}
		});

		loadingDialog = (LoadingDialog) findViewById(R.id.loadingDialog);
		// Setting a click listener makes the overlay clickable, so taps on it are consumed instead
		// of reaching the form beneath.
		loadingDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		loadingDialog.setVisibility(View.GONE);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		platforms = new ArrayList<Platform>();
		list = new ArrayList<CheckedTextView>();
		// A platform is kept only when it is not a CustomPlatform and ShareCore says it can
		// authorize. Its checked view is added only for the four known names.
		Platform[] platformList = ShareSDK.getPlatformList(this);
		platforms = new ArrayList<Platform>();
		if (platformList != null) {
			for (Platform platform2 : platformList) {
				String name = platform2.getName();

				if (!(platform2 instanceof CustomPlatform)
						&& ShareCore.canAuthorize(platform2.getContext(), name)) {
					if (name.equals("SinaWeibo")) {
						list.add(ctvSina);
					}
					if (name.equals("Facebook")) {
						list.add(ctvFace);
					}
					if (name.equals("Twitter")) {
						list.add(ctvTwitter);
					}
					if (name.equals("VKontakte")) {
						list.add(ctvVK);
					}

					platforms.add(platform2);
				}
			}
		}
	}

	private void removeCookie(Context context) {

		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onClick(View v) {
		// Click dispatch for every view registered in initView.
		switch (v.getId()) {

		case R.id.img_back:// 返回键
			finish();
			break;
		case R.id.img_back_right://
			finish();
			break;
		case R.id.loading:// 登录按钮
			Log.d("登录", "登录");
			// The && short-circuits. An empty username shakes only that field, and the password is
			// not read, so mPassWordString keeps its previous value.
			if (checkUserName() && checkUserPassword()) {

				// 先判断网络是否能用

				if (!isConnected()) {
					CommonUtils.not_netToast(this);
				} else {
					// Hides the keyboard before the overlay appears and the login thread starts.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// 显示加载框
					loadingDialog.setVisibility(View.VISIBLE);
					Thread thread = new Thread(new LoginHandler());
					thread.start();

				}
			}
			break;
		case R.id.forgetPassword:// 忘记密码
			Intent intent = new Intent(this, PasswordForgtActivity.class);
			startActivity(intent);
			break;
		case R.id.phone:// 电话注册
			Intent phoneIntent = new Intent(this, PhoneRegActivity.class);
			startActivity(phoneIntent);
			break;
		case R.id.mms:
			Intent messageIntent = new Intent(this, MessageRegActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.email:
			Intent emailIntent = new Intent(this, EmailRegActivity.class);
			startActivity(emailIntent);
			break;
		// Forces a fresh authorization each time rather than reusing a cookie.
		case R.id.ctvFace:
			// 强制重新授权
			ShareSDK.removeCookieOnAuthorize(true);
			authPage.platformShare(Facebook.NAME, ctvFace, type);
			break;
		case R.id.ctvTwitter:
			ShareSDK.removeCookieOnAuthorize(true);
			authPage.platformShare(Twitter.NAME, ctvTwitter, type);
			break;
		case R.id.ctvVK:
			ShareSDK.removeCookieOnAuthorize(true);
			authPage.platformShare(VKontakte.NAME, ctvVK, type);
			break;
		case R.id.ctvSina:
			// 强制重新授权
			ShareSDK.removeCookieOnAuthorize(true);
			authPage.platformShare(SinaWeibo.NAME, ctvSina, type);
			break;
		case R.id.weixin_login:

			// WeChat login needs the app installed and supporting the API. The authorization code
			// is consumed in onNewIntent, from a respcode extra.
			IWXAPI wxApi = WXAPIFactory.createWXAPI(this,
					Constant.WEI_XIN_APP_ID, true);
			boolean appInstalled = wxApi.isWXAppInstalled();
			if (appInstalled && wxApi.isWXAppSupportAPI()) {

				// 将该app注册到微信
				wxApi.registerApp(Constant.WEI_XIN_APP_ID);
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_caldevio";
				wxApi.sendReq(req);

			} else {
				CommonUtils
						.toast_string(this, R.string.please_install_weixin);
			}

			break;

		// If a QQ session is already valid, nothing is started.
		case R.id.qq_login:
			mTencent = Tencent.createInstance(Constant.QQ_APP_ID, this);
			qqLoginBaseUiListener = new QQLoginBaseUiListener();
			if (!mTencent.isSessionValid()) {
				mTencent.login(this, "all", qqLoginBaseUiListener);
			}
			break;
		// Starts Weibo SSO. The result comes back through onActivityResult to AuthListener.
		case R.id.weibo_login:
			AuthInfo mWeiboAuth = new AuthInfo(this, Constant.WEIBO_APP_KEY,
					Constant.WEIBO_REDIRECT_URL, Constant.WEIBO_SCOPE);
			mSsoHandler = new SsoHandler(this, mWeiboAuth);
			mSsoHandler.authorize(new AuthListener());

			break;
		default:
			break;
		}
	}

	// 删除当前账户所有授权到本地的第三方信息
	private void removeSinaAccount(Platform platform) {
		if (platform.isValid()) {
			Ly.i("platform.isValid==true");
			ShareSDK.removeCookieOnAuthorize(true);
			platform.removeAccount();
			ctvSina.setChecked(false);
		}

	}

	/**
	 * Runs on a worker thread. It asks for the nickname of mUserSeqId, sending App.verifycode as a
	 * cookie. Code "0" sets mNickName from content.nickname, or "default" when that key is
	 * missing. Without content, the old value stays. Success is then posted.
	 */
	private void getUserTicket() throws UnsupportedEncodingException {

		final String FROM = "http://cbox_mobile.regclientuser.ixtato.cn";
		String url = "http://my.ixtato.cn/intf/napi/api.php?client=cbox_mobile&method=user.getNickName&userid="
				+ mUserSeqId;

		HttpGet httpRequest = new HttpGet(url);
		try {
			httpRequest.addHeader("Referer", URLEncoder.encode(FROM, "UTF-8"));

			httpRequest.addHeader("User-Agent",
					URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));

			httpRequest.addHeader("Cookie", "verifycode=" + App.verifycode);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出响应字符串
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());

				JSONObject jo = new JSONObject(strResult);
				if (jo.getString("code").equals("0")) {

					if (jo.has("content")) {

						JSONObject contentJSONObject = jo
								.getJSONObject("content");

						if (contentJSONObject.has("nickname")) {
							mNickName = contentJSONObject.getString("nickname");
						} else {
							mNickName = "default";
						}

					}

					mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
				} else {

					// A non-zero code posts the server's "error" text to showMessageToUser.
					String codeErrorString = jo.getString("error");
					Message msg = mHandler
							.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = codeErrorString;

					mHandler.sendMessage(msg);
				}

			} else {
				// A non-200 status posts the raw system error string, not the LanguageSwitchUtil
				// version used by sendLoginError.
				Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
				msg.obj = getResources().getString(R.string.system_error_wei);
				mHandler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendLoginError();
		} catch (Exception e) {
			// IO and JSON failures, including a non-JSON body, end in the generic error message.
			e.printStackTrace();
			sendLoginError();
		}
	}

	/**
	 * 登录提交方法
	 * 
	 * @throws IOException
	 */
	private void goLogin() throws IOException {

		// The local FROM is both the endpoint and the from parameter. Name and password go as
		// URL-encoded query parameters.
		final String FROM = "https://reg.ixtato.cn/login/login.action";

		String url = FROM + "?username="
				+ URLEncoder.encode(mUserNameString, "UTF-8") + "&password="
				+ URLEncoder.encode(mPassWordString, "UTF-8") + "&service=client_transaction" + "&from="
				+ URLEncoder.encode(FROM, "UTF-8");
		HttpGet httpRequest = new HttpGet(url);
		try {
			httpRequest.addHeader("Referer", URLEncoder.encode(FROM, "UTF-8"));
			httpRequest.addHeader("User-Agent",
					URLEncoder.encode("CNTV_APP_CLIENT_CYNTV_MOBILE", "UTF-8"));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出响应字符串
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());

				// 取出响应的cookie
				// Apache开源库的httpClient直接提供了解析cookie的API
				CookieStore cookieStore = httpClient.getCookieStore();
				List<Cookie> cookies = cookieStore.getCookies();
				int count = cookies.size();
				// JSESSIONID, verifycode and uct are kept in App statics. getUserTicket relies on
				// verifycode being set here first.
				for (int i = 0; i < count; i++) {
					Cookie cookie = cookies.get(i);
					if ("JSESSIONID".equals(cookie.getName())) {
						App.JSESSIONID = cookie.getValue();
					} else if ("verifycode".equals(cookie.getName())) {
						App.verifycode = cookie.getValue();
					} else if ("uct".equals(cookie.getName())) {
						App.uct = cookie.getValue();
					}
				}

				JSONObject jo = new JSONObject(strResult);
				Log.i("goLogin  jo", "---goLogin  jo---" + jo);
				// errType "0" means success. user_seq_id feeds the nickname request. Any other
				// errType is passed on as the message text.
				if (jo.getString("errType").equals("0")) {
					if (jo.has("user_seq_id")) {
						mUserSeqId = jo.getString("user_seq_id");

					}
					if (jo.has("usrid")) {
						mUserId = jo.getString("usrid");
						Log.i("mUserSeqId", "---mUserSeqId---" + mUserId);
					}

					mHandler.sendEmptyMessage(MSG_LGOIN_IN_GET_NICKNAME);
				} else {

					String codeString = jo.getString("errType");

					Message msg = mHandler
							.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = codeString;

					mHandler.sendMessage(msg);

				}

			} else {
				Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
				msg.obj = getResources().getString(R.string.system_error_wei);
				mHandler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendLoginError();
		} catch (Exception e) {
			e.printStackTrace();
			sendLoginError();
		}
	}

	/**
	 * 用户名检查
	 */
	private boolean checkUserName() {

		// An empty field shakes the EditText and returns false, which blocks the login.
		boolean result = false;

		mUserNameString = username.getText().toString();
		if (mUserNameString == null || "".equals(mUserNameString)) {
			shakeViewToNotifyUser(username);
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 用户密码检查
	 */
	private boolean checkUserPassword() {
		// Same rule as checkUserName, applied to the password field.
		boolean result = false;
		mPassWordString = password.getText().toString();
		if (mPassWordString == null || "".equals(mPassWordString)) {
			shakeViewToNotifyUser(password);
		} else {
			result = true;
		}

		return result;
	}

	private void shakeViewToNotifyUser(View view) {
		// Moves the view 15 px right. CycleInterpolator(3) swings it between -15 and +15 px three
		// times within 300 ms, about 100 ms per swing, before it returns to rest.
		Animation tremblement = new TranslateAnimation(0, 15f, 0, 0);
		tremblement.setInterpolator(new CycleInterpolator(3));
		tremblement.setDuration(300);
		view.startAnimation(tremblement);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {

		case R.id.username:

			break;
		case R.id.password:
			break;
		}
		return false;
	}

	/**
	 * Every finish, including the redirects in saveUserInfoToPreference and the back images, plays
	 * the slide-out transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);

	}

}
