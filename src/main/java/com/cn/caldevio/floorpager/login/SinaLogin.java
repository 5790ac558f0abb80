/*
 * Logs a user in by turning an access token into a stored account through three network steps
 * chained by messages to a Handler. login starts getLoginUrl, which fetches and parses a login URL
 * on a background thread; the handler passes that URL to getIdByToken, which requests it, keeps
 * three header values and posts the parsed id; the handler then stores userSeqId and calls
 * getUserNickName, whose success posts the final message that saves the user and tells the
 * listener. A failure in any step posts HANDLER_ERROR, which reports false to the listener and
 * shows a toast. userSeqId, userNickName and the saved verifycode carry state from one step to the
 * next, so the steps work only in this order.
 */
package com.cn.caldevio.floorpager.login;

import android.annotation.SuppressLint;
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
import com.cn.caldevio.floorpager.login.bean.SinaId;
import com.cn.caldevio.floorpager.login.bean.SinaUrl;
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

/** 新浪微博 **/
@SuppressLint("handlerLeak")
public class SinaLogin {
    /** handler 处理错误 **/
    private static final int HANDLER_ERROR = 0;
    /** handler 根据token获取开放平台url **/
    private static final int HANDLER_GET_URL_BY_TOKEN = 1;
    /** handler 根据TOKEN获取专用的seqId **/
    private static final int HANDLER_GET_SEQUID = 2;

    /**
     * Message code for the last step; its value only has to differ from the other three codes
     * handled below.
     */
    private static final int MSG_LOGIN_IN_SUCCESS = 404;// 开放平台登录成功
    /**
     * Set when the id response reports success, then used in the nickname request URL and saved on
     * success.
     */
    private String userSeqId;
    /**
     * Taken from the nickname response, or "default" when that response has no nickname.
     */
    private String userNickName;
    /**
     * Set from the usrid field of the nickname response when it is present.
     */
    private String mUserId;
    private Activity activity;

    /**
     * May stay null; each notification checks for null before calling it.
     */
    public  OnLoginListener onLoginListener;

    public SinaLogin(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns at once; the result reaches the caller only through onLoginListener.afterLogin.
     */
    public void login(String token) {
        this.getLoginUrl(token);
    }

    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that creates
     * this object, so the listener calls and the toast below run on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Object obj = msg.obj;

            switch (msg.what) {
                // Any failing step ends here; the message's obj is ignored, so error text attached
                // by a sender is not shown.
                case HANDLER_ERROR:
                    Logs.d("sinaweibo====", "HANDLER_ERROR");
                    if(onLoginListener != null)
                    {
                    	onLoginListener.afterLogin(false);
                    }
                    ToastTools.showShort(activity, "登录出错");
                    break;
                case HANDLER_GET_URL_BY_TOKEN:
                    Logs.d("sinaweibo====", "HANDLER_GET_URL_BY_TOKEN");
                    // BeanJson may return something other than a SinaUrl; any such result, and any
                    // error code other than "0", is turned into a new error message, so the error
                    // branch runs on a later pass of this handler.
                    if (obj != null && obj instanceof SinaUrl) {
                        SinaUrl sinaUrl = (SinaUrl) obj;
                        Logs.d("sinaweibo====", "sinaurl:" + sinaUrl.toString());
                        if (sinaUrl.getErrorCode().equals("0")) {
                            String url = sinaUrl.getUrl();
                            getIdByToken(url);
                        } else {
                            Message message = mHandler.obtainMessage(HANDLER_ERROR);
                            mHandler.sendMessage(message);
                        }
                    } else {
                        Logs.d("sinaweibo====", "sinaurl error");
                        Message message = mHandler.obtainMessage(HANDLER_ERROR);
                        mHandler.sendMessage(message);
                    }
                    break;
                case HANDLER_GET_SEQUID:
                    Logs.d("sinaweibo====", "HANDLER_GET_SEQUID");
                    if (obj != null && obj instanceof SinaId) {
                        SinaId sinaId = (SinaId) obj;
                        Logs.d("sinaweibo====", "sinaid " + sinaId.toString());
                        if (sinaId.getErrorCode().equals("0")) {
                            // Must be stored before getUserNickName runs, because that method
                            // builds its URL from this field.
                            userSeqId = sinaId.getUser_seq_id();
                            getUserNickName();
                        } else {
                            Message message = mHandler.obtainMessage(HANDLER_ERROR);
                            mHandler.sendMessage(message);
                        }
                    } else {
                        Logs.d("sinaweibo====", "sinaid error");
                        Message message = mHandler.obtainMessage(HANDLER_ERROR);
                        mHandler.sendMessage(message);
                    }
                    break;
                case MSG_LOGIN_IN_SUCCESS:
                    Logs.d("sinaweibo====", "MSG_LOGIN_IN_SUCCESS");
                    // The login time is saved in seconds: 12,345 ms becomes 12, since the integer
                    // division drops the remainder.
                    AccHelper.saveUser(AppContext.getInstance(), userNickName, userSeqId);
                    AccHelper.saveFromPlatform(AppContext.getInstance(), "此账号通过新浪微博登录");
                    AccHelper.saveUserLoginTime(AppContext.getInstance(),System.currentTimeMillis() / 1000);
                    if(onLoginListener != null)
                    {
                    	onLoginListener.afterLogin(true);
                    }
                    break;

            }

        }
    };
    /**
     * Runs a blocking GET on a new thread, because Android does not allow network calls on the
     * main thread. The result is posted even when parsing fails, and the handler treats anything
     * that is not a SinaUrl as an error.
     */
    private void getLoginUrl(final String token) {
        Logs.e("sinaweibo====", "goLoginUrl");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlString = HttpApi.sendDataByHttpClientGet(getUrl(token));
                SinaUrl sinaUrl = BeanJson.getSinaUrl(urlString);

                Message msg = new Message();
                msg.what = HANDLER_GET_URL_BY_TOKEN;
                msg.obj = sinaUrl;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 根据token拼接登录url
     * @param token
     * @return
     */
    private String getUrl(String token) {
        // The same mark_url value fills both cntv_from and from, unencoded. Only the token goes
        // through RegService.enc before it is appended.
        String from = (String) AppContext.getBasePath().get("mark_url");
        return "https://oauth.passport.example/OAuthSinaClient/OAuthSinaAppServlet.do?cntv_from=" + from + "&from="
                + from + "&accesstoken=" + RegService.enc(token);
    }

    /**
     * enqueue is asynchronous, so this thread only starts the request; the callbacks below post
     * the outcome to the handler.
     */
    private void getIdByToken(final String url) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpParams params = new HttpParams();
                    params.putHeaders("Referer", "http://client.passport.example");
                    params.putHeaders("User-Agent", "CNTV_APP_CLIENT-CBOX");
                    HttpTools.get(url, String.class, params).
                            enqueue(new component.net.retrofit.Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call,
                                                       Response<String> response) {

                                    try {
                                        // A null body is reported as an error. Missing headers do
                                        // not stop the step; the id is still parsed from the body.
                                        if (response.body() != null) {

                                            Headers headers = response.headers();
                                            // Each header value is written both to a static
                                            // AppContext field and to storage through AccHelper.
                                            // The stored verifycode is read back by
                                            // getUserNickName for its Cookie header.
                                            if (headers != null) {
                                                String JSESSIONID = HttpHeaderHelper.parseAttribute(headers, "JSESSIONID");
                                                AppContext.JSESSIONID = JSESSIONID;
                                                AccHelper.saveJsessionId(activity, JSESSIONID);

                                                String verifycode = HttpHeaderHelper.parseAttribute(headers, "verifycode");
                                                AppContext.verifycode = verifycode;
                                                AccHelper.saveVerifycode(activity, verifycode);

                                                String uct = HttpHeaderHelper.parseAttribute(headers, "uct");
                                                AppContext.uct = uct;
                                                AccHelper.saveUct(activity, uct);

                                            }
                                            // getSinaId may return a value that is not a SinaId;
                                            // the HANDLER_GET_SEQUID branch checks the type before
                                            // using it.
                                            Message msg = mHandler.obtainMessage(HANDLER_GET_SEQUID);
                                            msg.obj = BeanJson.getSinaId(response.body());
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
                    // Catches exceptions raised while the request is built or enqueued, before any
                    // callback exists to report them.
                    Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * 获取用户名和头像
     */
    private void getUserNickName() {
        // The parts are joined with no separator, so userinfo_url must already end in "?" or "&".
        // With "U?", uc_client "c" and userSeqId "42" the URL is
        // "U?client=c&method=user.getNickNameAndFace&userid=42".
        String loginUrl = (String) AppContext.getBasePath().get("userinfo_url");
        String uc_client = (String) AppContext.getBasePath().get("uc_client");
        String client = "http://mobile.passport.example";
        String url = loginUrl + "client=" + uc_client + "&method=user.getNickNameAndFace&userid=" + userSeqId;

        try {
            HttpsUtil httpsUtil = new HttpsUtil(activity);
            Map<String, String> headers = new HashMap<String, String>();
            // The Referer and User-Agent values are URL-encoded before they are sent.
            headers.put("Referer", URLEncoder.encode(client, "UTF-8"));
            headers.put("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));
            // Depends on getIdByToken having saved verifycode earlier in the same login.
            headers.put("Cookie", "verifycode=" + AccHelper.getVerifycode(activity));
            // Each call starts with a new, empty cookie store, so no cookies carry over between
            // requests.
            CookieStore cookieStore = new BasicCookieStore();
            httpsUtil.get(url, headers, cookieStore, new HttpHandler.HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jo = null;
                    try {
                        jo = NBSJSONObjectInstrumentation.init(result);
                        // Only a code of "0" counts as success. A missing content object leaves
                        // userNickName as it was, and a missing nickname becomes "default".
                        if (jo.getString("code").equals("0")) {
                            if (jo.has("content")) {
                                JSONObject contentJSONObject = jo.getJSONObject("content");
                                if (contentJSONObject.has("nickname")) {
                                    userNickName = contentJSONObject
                                            .getString("nickname");
                                } else {
                                    userNickName = "default";
                                }
                                if (contentJSONObject.has("userface")) {
                                    // The face URL is saved here, before the final message, and
                                    // only when the response includes it.
                                    AccHelper.saveHeadImgUrl(
                                            activity,
                                            contentJSONObject
                                                    .getString("userface"));
                                }
                            }
                            if (jo.has("usrid")) {
                                mUserId = jo.getString("usrid");
                            }
                            // Success is posted whether or not content or usrid were present.
                            mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);
                        } else {// 请求失败
                            // The error text goes into msg.obj, which the HANDLER_ERROR branch
                            // does not read.
                            String codeErrorString = jo.getString("error");
                            Message msg = mHandler
                                    .obtainMessage(HANDLER_ERROR);
                            msg.obj = codeErrorString;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo,
                                      String strMsg) {
                    // Any transport failure ends the login with the same generic error as the
                    // other steps.
                    Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            // Catches exceptions raised while the headers or the request are set up.
            Message msg = mHandler.obtainMessage(HANDLER_ERROR);
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * 登录回调接口
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        // The field is also public, so it can be assigned directly; calling this setter is
        // equivalent.
        this.onLoginListener = onLoginListener;
    }
    /**
     * Package-private, so code that implements it has to be in this package.
     */
    interface OnLoginListener {
        /**
         * 登陆后
         * @param isSuccess 是否成功*/
        void afterLogin(boolean isSuccess);
    }
}
