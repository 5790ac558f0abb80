/*
 * Completes a WeChat sign-in from the code passed to login by chaining three network requests and
 * then saving the account locally. login fetches a URL on a worker thread and posts the parsed
 * reply to mHandler. Each handler case starts the next request only when the previous reply
 * reports error code "0". getIdByToken stores session values from the response headers, and
 * getUserNickName later sends one of them back as a cookie, so the steps must run in this order. A
 * failure posts HANDLER_ERROR, which shows a toast and reports false to the listener; the last
 * step saves the user and reports true.
 */
package com.cn.caldevio.floorpager.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.login.bean.BeanJson;
import com.cn.caldevio.floorpager.login.bean.HttpApi;
import com.cn.caldevio.floorpager.login.bean.HttpHandler;
import com.cn.caldevio.floorpager.login.bean.HttpHeaderHelper;
import com.cn.caldevio.floorpager.login.bean.HttpsUtil;
import com.cn.caldevio.floorpager.login.bean.WeixinId;
import com.cn.caldevio.floorpager.login.bean.WeixinUrl;
import com.cn.caldevio.utils.Logs;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin {
	/**
	 * Set by login and used by the handler for toasts and preference writes; null until login is
	 * called.
	 */
	private Activity context;
	/**
	 * Filled from the nickname reply, or set to "default" when the reply's content has no
	 * nickname; saved at the success step.
	 */
	private String userNickName;
	private String mUserId;
	/**
	 * Sequence id taken from the WeixinId reply; it becomes the userid query value and the saved
	 * user id.
	 */
	String userSeqId;
	OnLoginListener onLoginListener;
	/**
	 * The handler switches on these codes, so all four must stay distinct: the chain uses 0 to 2
	 * and success uses 404.
	 */
	private static final int MSG_LOGIN_IN_SUCCESS = 404;
	private static final int HANDLER_ERROR = 0;
	private static final int HANDLER_GET_URL_BY_TOKEN = HANDLER_ERROR + 1;
	private static final int HANDLER_GET_SEQUID = HANDLER_GET_URL_BY_TOKEN + 1;

	/**
	 * Receives true once the user is saved and false after an error message; it may be left unset
	 * because both calls are null-checked.
	 */
	interface OnLoginListener {
		void afterLogin(boolean isSuccess);
	}

	/**
	 * Runs the login steps in order: token url, user id, nickname, then saves the user.
	 */
	Handler mHandler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that constructs this object,
		// which must have one. So these cases, and the getIdByToken and getUserNickName calls they
		// make, run on that thread rather than on the worker threads.
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			switch (msg.what) {
			case HANDLER_ERROR:
				ToastTools.showShort(context, "登录出错");
				if (onLoginListener != null)
					onLoginListener.afterLogin(false);
				break;
			case HANDLER_GET_URL_BY_TOKEN:
				Logs.d("malus", "has get token");
				// A null bean from BeanJson fails the instanceof check, so an unreadable first
				// reply ends in HANDLER_ERROR.
				if (obj != null && obj instanceof WeixinUrl) {
					WeixinUrl weixinUrl = (WeixinUrl) obj;
					// Only error code "0" moves on; the URL in the reply is then requested to
					// obtain the user's sequence id.
					if (weixinUrl.getErrorCode().equals("0")) {
						String url = weixinUrl.getUrl();
						Logs.d("malus", "get id by token");
						getIdByToken(url);
					} else {
						mHandler.sendEmptyMessage(HANDLER_ERROR);
					}
				} else {
					mHandler.sendEmptyMessage(HANDLER_ERROR);
				}
				break;
			case HANDLER_GET_SEQUID:
				Logs.d("malus", "has get id");
				if (obj != null && obj instanceof WeixinId) {
					WeixinId weixinId = (WeixinId) obj;
					if (weixinId.getErrorCode().equals("0")) {
						// Must be set before getUserNickName, which builds its query from it, and
						// before the success step saves it.
						userSeqId = weixinId.getUser_seq_id() ;
						Logs.d("malus", "get nickname by id");
						getUserNickName();
					} else {
						mHandler.sendEmptyMessage(HANDLER_ERROR);
					}
				} else {
					mHandler.sendEmptyMessage(HANDLER_ERROR);
				}
				break;
			case MSG_LOGIN_IN_SUCCESS:
				Logs.d("malus", "has get id");
				Logs.d("malus", "weixin success");
				// Together with the verifycode saved in getIdByToken, this writes the three values
				// that AccHelper.isLogin checks.
				AccHelper.saveUser(AppContext.getInstance(), userNickName, userSeqId);
				AccHelper.saveFromPlatform(AppContext.getInstance(), "此账号通过微信登录");
				// Stored in seconds: integer division turns 12345678 ms into 12345, dropping the
				// 678 ms.
				AccHelper.saveUserLoginTime(context , System.currentTimeMillis()/1000);
				if (onLoginListener != null)
					onLoginListener.afterLogin(true);
				break;
			}
		}
	};

	public void login(Activity context, String code) {
		this.context = context;
		// The URL is built on the calling thread and captured as final by the worker, which
		// performs the blocking GET.
		final String url = getUrl(code);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// HttpApi returns null on a network error or a non-200 status; a null bean from
				// parsing then fails the handler's type check and becomes HANDLER_ERROR.
				String urlString = HttpApi.sendDataByHttpClientGet(url);
				WeixinUrl weixinUrl = BeanJson.getWeixinUrl(urlString);
				Message msg = new Message();
				msg.what = HANDLER_GET_URL_BY_TOKEN;
				msg.obj = weixinUrl;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void getIdByToken(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpParams params = new HttpParams();
					// URLEncoder.encode leaves letters and underscores as they are, so both header
					// values go out unchanged; encode declares a checked exception, which is why
					// this sits in a try.
					params.putHeaders("Referer", URLEncoder.encode("CNTV_APP_CBOX", "UTF-8"));
					params.putHeaders("User-Agent", URLEncoder.encode("cbox_moblile", "UTF-8"));
					// enqueue returns at once and the callbacks run later, so this worker thread
					// ends right after queuing and replies reach the handler only as messages.
					HttpTools.get(url, String.class, params).enqueue(new component.net.retrofit.Callback<String>() {
								@Override
								public void onResponse(Call<String> call, Response<String> response) {
									try {
										 
										// A reply with a null body is reported as an error, so the
										// listener still hears about it.
										if (response.body()!= null) {
											// Each session value from the headers is kept twice:
											// in AppContext's static fields for this process and
											// in preferences so it persists.
											Headers headers = response.headers();
											if (headers != null) {
												String JSESSIONID = HttpHeaderHelper.parseAttribute(headers, "JSESSIONID");
												AppContext.JSESSIONID = JSESSIONID;
												AccHelper.saveJsessionId(context, JSESSIONID);

												String verifycode = HttpHeaderHelper.parseAttribute(headers, "verifycode");
												AppContext.verifycode = verifycode;
												// saveVerifycode commits before it returns, so
												// getUserNickName can already read this value from
												// preferences when the next message arrives.
												AccHelper.saveVerifycode(context, verifycode);

												String uct = HttpHeaderHelper.parseAttribute(headers, "uct");
												AppContext.uct = uct;
												AccHelper.saveUct(context, uct);
											}
											Message msg = mHandler.obtainMessage(HANDLER_GET_SEQUID);
											// getWeixinId returns null for a body it cannot parse,
											// and the handler turns that null into an error.
											msg.obj = BeanJson.getWeixinId(response.body());
											mHandler.sendMessage(msg);
										} else {
											mHandler.sendEmptyMessage(HANDLER_ERROR);
										}
									 
									} catch (Exception e) {
										e.printStackTrace();
									} 
								}

				                @Override
								public void onFailure(Call<String> call, Throwable t) {
					                Message msg = mHandler.obtainMessage(HANDLER_ERROR);
									mHandler.sendMessage(msg);	 
								}
				            });

				} catch (Exception e) {
					// Reached if building or queuing the request throws, so the listener still
					// gets false.
					Message msg = mHandler.obtainMessage(HANDLER_ERROR);
					mHandler.sendMessage(msg);	
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getUserNickName() {
		String loginUrl = (String) AppContext.getBasePath().get("userinfo_url");
		String client = (String) AppContext.getBasePath().get("mark_url");
		String uc_client = (String) AppContext.getBasePath().get("uc_client");
		// loginUrl is used as the query prefix, so it must already end with ? or &. For example,
		// with uc_client X and userSeqId 42 the query ends in
		// client=X&method=user.getNickNameAndFace&userid=42.
		String url = loginUrl + "client=" + uc_client + "&method=user.getNickNameAndFace&userid=" + userSeqId;
		try {
			HttpsUtil httpsUtil = new HttpsUtil(context);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Referer", URLEncoder.encode(client, "UTF-8"));
			headers.put("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));
			// The cookie carries the verifycode that getIdByToken saved in the previous step.
			headers.put("Cookie", "verifycode=" + AccHelper.getVerifycode(context));
			CookieStore cookieStore = new BasicCookieStore();
			httpsUtil.get(url, headers, cookieStore, new HttpHandler.HttpCallBack() {
				@Override
				public void onSuccess(String result) {
					JSONObject jo;
					try {
						jo = NBSJSONObjectInstrumentation.init(result);

						// getString throws JSONException when code, or error on the failure
						// branch, is missing; the catch below then turns the reply into
						// HANDLER_ERROR.
						if (jo.getString("code").equals("0")) {
							if (jo.has("content")) {
								JSONObject contentJSONObject = jo.getJSONObject("content");
								// A content object without a nickname still succeeds and saves the
								// name "default". Without any content object, userNickName keeps
								// its previous value and no head image is saved.
								if (contentJSONObject.has("nickname")) {
									 userNickName = contentJSONObject.getString("nickname");
								 
								}else{
									userNickName = "default";
								}
								if (contentJSONObject.has("userface")) {
									AccHelper.saveHeadImgUrl(context, contentJSONObject.getString("userface"));
								}
							}
							// The user id is read from the top level of the reply, not from
							// content, and only when it is present.
							if (jo.has("usrid")) {
								mUserId = jo.getString("usrid");
 
							}
							// Posted only after userNickName is set, so the success step saves the
							// new name.
							mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
						} else {
							String codeErrorString = jo.getString("error");
							Message msg = mHandler.obtainMessage(HANDLER_ERROR);
							// The server's error text is attached as msg.obj.
							msg.obj = codeErrorString;
							mHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						mHandler.sendEmptyMessage(HANDLER_ERROR);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Message msg = mHandler.obtainMessage(HANDLER_ERROR);
					mHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			Message msg = mHandler.obtainMessage(HANDLER_ERROR);
			mHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

  private String getUrl(String code) {
    // from is the same mark_url base-path value that getUserNickName sends as the Referer; the
    // code passes through RegService.enc before it is appended.
    String from = (String) AppContext.getBasePath().get("mark_url");
    return "https://oauth.passport.example/OauthClientWeixin/OAuthMobileWeixinServlet.do?code=" + RegService.enc(code) + "&appid=WECHAT_APP_ID_PLACEHOLDER&from=" + from;
  }

	/**
	 * Set this before calling login so that both outcomes are delivered.
	 */
	public void setOnLoginListener(OnLoginListener onLoginListener) {
		this.onLoginListener = onLoginListener;
	}
}
