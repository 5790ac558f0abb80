/*
 * Runs the sign-in screen, with password login through DataRepository and third-party login
 * through the Weibo, WeChat and QQ SDKs. Clicks, network callbacks and SDK callbacks post message
 * codes to one Handler, and that Handler runs each next step, so every flow is a chain of
 * messages. Password login goes MSG_LGOIN_IN_GET_NICKNAME → HANDLER_GETUSERNAME → nickname request
 * → MSG_LOGIN_IN_SUCCESS, which saves the user and finishes. QQ login goes through BaseUiListener
 * and tecentLoginByToken to HANDLER_GET_TECENT_SEQ_ID_SUCCESS and then joins the same nickname
 * path. Weibo and WeChat hand the token or code to SinaLogin and WeChatLogin. Session cookies
 * (JSESSIONID, uct, verifycode) are copied into AppContext statics and persisted with AccHelper,
 * and later steps read the shared fields mUserSeqId and qqflag.
 */
package com.cn.caldevio.floorpager.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.login.bean.BeanJson;
import com.cn.caldevio.floorpager.login.bean.HttpHeaderHelper;
import com.cn.caldevio.floorpager.login.bean.TecentLoginAuthResp;
import com.cn.caldevio.floorpager.login.bean.TecentLoginGetSeq;
import com.cn.caldevio.utils.Logs;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;
import com.ixtato.play.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import component.net.Call;
import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login state shared between the asynchronous steps and reacts to clicks on its own
 * views through onClick.
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    /**
     * Codes 300–304 drive the third-party and nickname steps, 400–402 report password and nickname
     * results, and 500 is a silent error. Each code is a msg.what that mHandler dispatches on.
     */
    private static final int HANDLER_GET_TECENT_SEQ_ID_SUCCESS = 300;

    private static final int HANDLER_SINATHREAD = 301;
    private static final int HANDLER_WEIXINTHREAD = 302;
    private static final int HANDLER_QQTHREAD = 303;
    //获取用户昵称
    private static final int HANDLER_GETUSERNAME = 304;
    private static final int HANDLER_ERROR = 500;
    private static final int MSG_LOGIN_IN_SUCCESS = 400;
    private static final int MSG_LOGIN_IN_ERROR = 401;
    /**
     * Posted only after a password login response with errType "0"; its handler marks the login
     * source and starts the nickname step.
     */
    private static final int MSG_LGOIN_IN_GET_NICKNAME = 402;

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call.
     * Both alternative layouts must contain every id listed here.
     */
    @BindView(R.id.right_tv)
    AlbTextView mRightTv;
    @BindView(R.id.title_tv)
    AlbTextView mTitleTv;
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.etYongHU)
    AlbEditText mUserLoginNameEditText;
    @BindView(R.id.etMiMa)
    AlbEditText mUserLoginPassEditText;
    @BindView(R.id.txCard)
    AlbTextView mCard;
    @BindView(R.id.btnDenglu)
    AlbButton mBtnDenglu;
    @BindView(R.id.phone_forgot_pwd)
    AlbTextView mForgotPwd;
    @BindView(R.id.register)
    AlbTextView mRegister;
    @BindView(R.id.third_party)
    AlbTextView mThird;
    @BindView(R.id.acc_login_sina)
    LinearLayout weiboLayout;
    @BindView(R.id.acc_login_tecent)
    LinearLayout mAccLoginTecent;
    @BindView(R.id.acc_login_weix)
    LinearLayout mAccLoginWeix;
    @BindView(R.id.acc_login_server)
    View loginServer;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.progress_layout)
    LinearLayout mProgressLayout;

    /**
     * "1" marks a QQ login and "2" marks a password login. getUserNickName reads it to pick the
     * login-source text it saves, and any other value, including null, takes the password-login
     * text.
     */
    private String qqflag;
    private Context mContext;
    Tencent mTencent;
    private String mUserNameString;
    private String mPassWordString;
    /**
     * Set from the password response field user_seq_id or from the QQ seq response. It is sent as
     * userid in the nickname query and saved with the user.
     */
    private String mUserSeqId;
    /**
     * Kept as a field so onActivityResult can forward the Weibo authorization result to the same
     * handler that started it.
     */
    private SsoHandler mSsoHandler;
    private String mTxLogin;
    private String mTxPermit;
    private String mTxRegist;
    private String mTxForgot;
    private String mTxThird;
    private String mHintName;
    private String mHintPwd;
    private String mNickName;
    private String mUserId;
    /**
     * Written by the QQ token callback and read on the main thread when
     * HANDLER_GET_TECENT_SEQ_ID_SUCCESS is handled.
     */
    private TecentLoginGetSeq mTecentLoginGetSeq;
    private TecentLoginAuthResp mTecentLoginAuthResp;
    private String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "alb" language picks its own layout, and every other language value uses the default
        // layout.
        setContentView("alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_login_alb : R.layout.activity_login);
        ButterKnife.bind(this);
        // mContext must be set before initView, because initView reads all its strings through it.
        mContext = this;
        initView();
    }

    /**
     * Saves the user only while the progress view and context are still present, but it always
     * finishes the activity. The result code was already set to 202 by HANDLER_GETUSERNAME.
     */
    private void handleLoginInSuccess() {
        if (mProgressLayout != null && mContext != null) {
            mProgressLayout.setVisibility(View.GONE);
            saveUserInfoToPreference();
        }
        finish();
    }

    /**
     * The new thread only posts HANDLER_GETUSERNAME, so the request itself starts when the main
     * thread handles that message.
     */
    private void handleGetUserNickName() {
        Thread thread = new Thread(new GetNickNameRunnable());
        thread.start();

    }

    private class GetNickNameRunnable implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_GETUSERNAME);
        }
    }

    /**
     * Asks for the nickname and face of mUserSeqId. On code "0" it posts MSG_LOGIN_IN_SUCCESS and
     * stores the nickname, the face URL and the login source. Any other code, or a transport
     * failure, posts MSG_LOGIN_IN_ERROR with a text to show.
     */
    private void getUserNickName() {
        try {

            String loginUrl = AppContext.getBasePath().get("userinfo_url");
            String client = AppContext.getBasePath().get("mark_url");
            String uc_client = AppContext.getBasePath().get("uc_client");
            // The query string is appended directly, so the userinfo_url base must already end
            // with its own separator. With userid 123 the URL ends
            // "...&method=user.getNickNameAndFace&userid=123".
            String url = loginUrl + "client=" + uc_client + "&method=user.getNickNameAndFace&userid=" + mUserSeqId;
            HttpParams params = new HttpParams();
            // Referer and User-Agent are URL-encoded. The Cookie header carries the verifycode
            // taken from an earlier login response.
            params.putHeaders("Referer", URLEncoder.encode(client, "UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode("EXAMPLE_APP_CLIENT_MOBILE", "UTF-8"));
            params.putHeaders("Cookie", "verifycode=" + AppContext.verifycode);
            HttpTools.post(url, params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Any code other than "0" goes to the error branch. A body that is not
                        // JSON, or has no code key, throws JSONException, which is caught below.
                        if (jo.getString("code").equals("0")) {
                            mHandler.sendEmptyMessage(MSG_LOGIN_IN_SUCCESS);

                            if (jo.has("content")) {
                                JSONObject contentJSONObject = jo.getJSONObject("content");

                                if (contentJSONObject.has("nickname")) {
                                    mNickName = contentJSONObject.getString("nickname");
                                    // qqflag is "1" only after the QQ seq step, so both password
                                    // login and an unset flag save the password-login label.
                                    if ("1".equals(qqflag)) {
                                        //登录来源
                                        AccHelper.saveFromPlatform(mContext, "此账号通过QQ登录");

                                    } else {
                                        AccHelper.saveFromPlatform(mContext, "此账号通过Example通行证登录");
                                    }
                                } else {
                                    // The literal "default" is stored as the nickname when content
                                    // has no nickname key.
                                    mNickName = "default";
                                }

                                if (contentJSONObject.has("userface")) {
                                    headImg = contentJSONObject.getString("userface");
                                    AccHelper.saveHeadImgUrl(mContext, headImg);
                                }
                                // This save happens only when the response has a content object,
                                // so a bare code "0" leaves the stored nickname unchanged.
                                AccHelper.saveNickName(AppContext.getInstance(), mNickName);
                            }
                        } else {
                            // The server's error text is what the MSG_LOGIN_IN_ERROR handler shows
                            // in the toast.
                            String codeErrorString = jo.getString("error");
                            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                            msg.obj = codeErrorString;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                    // Every transport failure shows the same generic system-error string, whatever
                    // errorNo says.
                    msg.obj = mContext.getResources().getString(R.string.zh_system_error_wei);
                    mHandler.sendMessage(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Every path must reach onClickEventExit once, so the early returns below call it
        // themselves before leaving.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back_iv:
                // Result 203 marks a back exit, and login success flows use 202.
                setResult(203);
                mProgressLayout.setVisibility(View.GONE);
                this.finish();
                break;
            case R.id.btnDenglu:
                // Checked before the input checks, so with no network the fields are not read or
                // shaken.
                if (!NetworkUtils.isAvailable(mContext)) {
                    ToastTools.showShort(mContext, "网络无法连接，请检查网络设置");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Short-circuit evaluation means an empty name stops here: only the name field
                // shakes and the password is not read. Both checks also copy the field text into
                // mUserNameString and mPassWordString for goLogin.
                if (checkUserName() && checkUserPassword()) {
                    mProgressLayout.setVisibility(View.VISIBLE);
                    // goLogin runs on a worker thread, and its result comes back only through
                    // mHandler messages.
                    new Thread(new LoginHandler()).start();
                } else {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            case R.id.phone_forgot_pwd:
                WebViewActivity.launch(mContext, "找回密码", Uri.parse("https://reg.example/forgetPassword/findPassword.jsp").toString());
                break;
            case R.id.register:
                // Registration replaces the content of container_login with RegPhoneFragment and
                // changes the title. The activity stays open.
                getSupportFragmentManager().beginTransaction().replace(R.id.container_login, new RegPhoneFragment()).commit();
                mTitleTv.setText(mTxRegist);
                break;
            case R.id.acc_login_sina:
                // Each third-party button starts a thread that only posts a message, so the SDK
                // calls themselves run on the Handler's thread.
                new Thread(new LoginSinaHandler()).start();
                break;
            case R.id.acc_login_tecent:
                new Thread(new LoginQQHandler()).start();
                break;
            case R.id.acc_login_weix:
                new Thread(new LoginWeixinHandler()).start();

                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * An IOException from goLogin is only printed, and no error message is posted for it.
     */
    private class LoginHandler implements Runnable {
        @Override
        public void run() {
            try {
                goLogin();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This and the two runnables below each post a single message code and do nothing else.
     */
    private class LoginSinaHandler implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_SINATHREAD);
        }
    }

    private class LoginWeixinHandler implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_WEIXINTHREAD);
        }
    }

    private class LoginQQHandler implements Runnable {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_QQTHREAD);
        }
    }

    /**
     * Under "china" the plain string resources are used directly. Every other language reads the
     * *_a variants and passes them through LanguageSwitchUtil.getSwiStringSimple. The texts are
     * then applied, and this activity becomes the click listener of the seven clickable views.
     */
    protected void initView() {
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTxLogin = mContext.getResources().getString(R.string.login_in);
            mTxPermit = mContext.getResources().getString(R.string.traffic_permit);
            mHintName = mContext.getResources().getString(R.string.input_user_name);
            mHintPwd = mContext.getResources().getString(R.string.input_user_password);
            mTxForgot = mContext.getResources().getString(R.string.forgot_pwd);
            mTxRegist = mContext.getResources().getString(R.string.register);
            mTxThird = mContext.getResources().getString(R.string.third_login);
        } else {
            mTxLogin = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.login_in_a));
            mTxPermit = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.traffic_permit_a));
            mHintName = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.input_user_name_a));
            mHintPwd = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.input_user_password_a));
            mTxForgot = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.forgot_pwd_a));
            mTxRegist = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.register_a));
            mTxThird = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.third_login_a));
        }
        mTitleTv.setText(mTxLogin);
        mCard.setText(mTxPermit);
        mUserLoginNameEditText.setHint(mHintName);
        mUserLoginPassEditText.setHint(mHintPwd);
        mBtnDenglu.setText(mTxLogin);
        mForgotPwd.setText(mTxForgot);
        mRegister.setText(mTxRegist);
        mThird.setText(mTxThird);
        mForgotPwd.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mBtnDenglu.setOnClickListener(this);
        mAccLoginTecent.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        mAccLoginWeix.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat authorization code comes back in the static Constant.respCode, set outside
        // this class after the SDK returns. A non-empty value is exchanged through WeChatLogin,
        // and success finishes with result 202.
        if (!TextUtils.isEmpty(Constant.respCode)) {
            WeChatLogin weChatLogin = new WeChatLogin();
            weChatLogin.login(this, Constant.respCode);
            weChatLogin.setOnLoginListener(new WeChatLogin.OnLoginListener() {
                @Override
                public void afterLogin(boolean loginSuccess) {
                    if (loginSuccess) {
                        mProgressLayout.setVisibility(View.GONE);
                        LoginActivity.this.setResult(202);
                        LoginActivity.this.finish();

                    } else {
                        ToastTools.showShort(LoginActivity.this, "登录失败");
                        mProgressLayout.setVisibility(View.GONE);

                    }
                }
            });
            // Cleared after use so a later resume does not send the same code again.
            Constant.respCode = null;
        } else {
            // Returning with no code, for example after leaving the QQ or Weibo screen, hides the
            // progress view.
            mProgressLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Counts failed login calls for goLogin's retry rule: the first and second failures retry at
     * once, and the third (failCount 3) posts the error. That allows three attempts in a row.
     */
    private int failCount = 0;

    /**
     * Sends mUserNameString and mPassWordString, which checkUserName and checkUserPassword must
     * have filled. Results come back only as mHandler messages.
     */
    public void goLogin() throws IOException {
        try {
            DataRepository.login(mUserNameString, mPassWordString)
                    .enqueue(new component.net.retrofit.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                String data = response.body();
                                // An empty body is treated as a system error and skips the cookie
                                // parsing below.
                                if (data == null) {
                                    Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                                    msg.obj = AppContext.getInstance().getResources().getString(R.string.zh_system_error_wei);
                                    mHandler.sendMessage(msg);
                                    return;
                                }
                                JSONObject jo = new JSONObject(data);
                                // errType "0" is success. Both ids are optional, and mUserSeqId
                                // keeps its old value when user_seq_id is absent.
                                if (jo.getString("errType").equals("0")) {

                                    if (jo.has("user_seq_id")) {
                                        mUserSeqId = jo.getString("user_seq_id");
                                    }

                                    if (jo.has("usrid")) {
                                        mUserId = jo.getString("usrid");
                                    }
                                    /*手机登录成功后获取用户昵称*/
                                    mHandler.sendEmptyMessage(MSG_LGOIN_IN_GET_NICKNAME);

                                } else {
                                    String codeString = jo.getString("errMsg");
                                    Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                                    msg.obj = codeString;
                                    mHandler.sendMessage(msg);
                                }
                                // Cookies are read even when the login failed. A header
                                // "JSESSIONID=abc; Path=/" splits on ";" into "JSESSIONID=abc" and
                                // " Path=/". The leading space keeps attribute names from
                                // matching, and "abc" is stored in AppContext and preferences.
                                for (String cookString : response.headers().values("Set-Cookie")) {
                                    String[] cookies = cookString.split(";");
                                    for (String cookie : cookies) {
                                        if (cookie.contains("=")) {
                                            String[] tmpCookie = cookie.split("=");
                                            // String.split drops trailing empty strings, so
                                            // "name=" gives one element and is skipped. For
                                            // "a=b=c" only "b" is kept.
                                            if (tmpCookie.length > 1) {
                                                if (tmpCookie[0].equals("JSESSIONID")) {
                                                    AppContext.JSESSIONID = tmpCookie[1];
                                                    AccHelper.saveJsessionId(mContext, tmpCookie[1]);
                                                }
                                                if (tmpCookie[0].equals("uct")) {
                                                    AppContext.uct = tmpCookie[1];
                                                    AccHelper.saveUct(mContext, tmpCookie[1]);
                                                }
                                                if (tmpCookie[0].equals("verifycode")) {
                                                    AppContext.verifycode = tmpCookie[1];
                                                    AccHelper.saveVerifycode(mContext, tmpCookie[1]);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call,
                                              Throwable t) {
                            try {
                                failCount++;
                                if (failCount < 3) {
                                    // The retry reuses the same credential fields and the same
                                    // callback logic, so the counter keeps growing across
                                    // attempts.
                                    goLogin();
                                } else {
                                    Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
                                    msg.obj = AppContext.getInstance().getResources().getString(R.string.zh_system_error_wei);
                                    mHandler.sendMessage(msg);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call, not network
            // failures, which arrive in onFailure.
            Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
            msg.obj = getResources().getString(R.string.zh_system_error_wei);
            mHandler.sendMessage(msg);
            if (e != null) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mSsoHandler != null) {
            // Only a Weibo login that was started creates mSsoHandler, so other results skip this
            // call.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);//微博登录回调
        }
        // Every result is also offered to the QQ SDK. A QQ login result reaches
        // BaseUiListener.onComplete through this call.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());//qq登陆获取返回值
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the inputs and the held credentials when the activity is destroyed.
        mUserLoginNameEditText = null;
        mUserLoginPassEditText = null;
        mNickName = null;
        mPassWordString = null;
        mUserNameString = null;
    }

    /**
     * Created as a field initializer on the main thread, so it binds to the main Looper and every
     * case below may touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The nickname thread only queues HANDLER_GETUSERNAME behind this message, so
                // qqflag and mUserSeqId are set below before getUserNickName runs.
                case HANDLER_GET_TECENT_SEQ_ID_SUCCESS:
                    handleGetUserNickName();
                    AccHelper.saveFromPlatform(mContext, "此账号通过QQ登录");
                    if (AppContext.cookieStore != null) {
                        try {
                            // Only logs that a cookie store exists and does not read from it.
                            Logs.e(TAG, "cookie store present");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    qqflag = "1";
                    //qq登录时获得的用户标志
                    mUserSeqId = mTecentLoginGetSeq.getUser_seq_id();

                    break;

                // Starts Weibo authorization. On success the access token goes to SinaLogin, and
                // its afterLogin finishes with result 202 whether or not loginSuccess is true.
                // Cancel and failure only hide the progress view.
                case HANDLER_SINATHREAD:
                    try {
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mSsoHandler = new SsoHandler(LoginActivity.this);
                        mSsoHandler.authorize(new WbAuthListener() {
                            @Override
                            public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
                                mProgressLayout.setVisibility(View.VISIBLE);
                                //成功
                                SinaLogin sinaLogin = new SinaLogin(LoginActivity.this);
                                sinaLogin.setOnLoginListener(new SinaLogin.OnLoginListener() {
                                    @Override
                                    public void afterLogin(boolean loginSuccess) {
                                        LoginActivity.this.setResult(202);
                                        mProgressLayout.setVisibility(View.GONE);
                                        LoginActivity.this.finish();
                                    }
                                });
                                sinaLogin.login(oauth2AccessToken.getToken());
                            }

                            @Override
                            public void cancel() {//点击取消
                                mProgressLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                                mProgressLayout.setVisibility(View.GONE);
                                Log.e(TAG, wbConnectErrorMessage.getErrorMessage());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgressLayout.setVisibility(View.GONE);
                    }
                    break;
                // Sends a WeChat auth request with scope snsapi_userinfo. The reply is not handled
                // here: it comes back as Constant.respCode and is processed in onResume.
                // Constant.login is set to true before and after the request.
                case HANDLER_WEIXINTHREAD:
                    try {
                        mProgressLayout.setVisibility(View.VISIBLE);
                        Constant.login = true;
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
                            mProgressLayout.setVisibility(View.GONE);
                            ToastTools.showShort(mContext, "请安装新版本客户端！");
                            // This break leaves the switch case, so an app that is missing or too
                            // old never gets registered or asked.
                            break;
                        }
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);
                        Constant.login = true;
                    } catch (Exception e) {
                        mProgressLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
                // Creates the QQ instance and calls login only when there is no valid session.
                // Results arrive in BaseUiListener, either directly or through onActivityResult.
                case HANDLER_QQTHREAD:
                    try {
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);// 这里的APP_ID请换成你应用申请的APP_ID
                        if (!mTencent.isSessionValid()) {
                            mTencent.login(LoginActivity.this, "all", new BaseUiListener());
                        }
                    } catch (Exception e) {
                        mProgressLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    break;
                // Result 202 is set before the nickname request completes, so the later finish in
                // handleLoginInSuccess returns 202.
                case HANDLER_GETUSERNAME:
                    getUserNickName();
                    LoginActivity.this.setResult(202);
                    break;
                case MSG_LOGIN_IN_SUCCESS:
                    handleLoginInSuccess();
                    // The login time is stored in whole seconds, so 12345 ms would be saved as 12.
                    AccHelper.saveUserLoginTime(mContext, System.currentTimeMillis() / 1000);
                    break;
                case MSG_LOGIN_IN_ERROR:
                    mProgressLayout.setVisibility(View.GONE);
                    // msg.obj must be a String, and every sender of this code puts a String there.
                    ToastTools.showShort(mContext, (String) msg.obj);
                    break;
                case MSG_LGOIN_IN_GET_NICKNAME:
                    //手机号码登录成功
                    qqflag = "2";
                    handleGetUserNickName();
                    break;
                case HANDLER_ERROR:
                    // Used by the QQ token path, and it hides the progress view without showing
                    // any text.
                    mProgressLayout.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Copies the password into mPassWordString. An empty value shakes the field and returns false,
     * and any exception while reading also returns false.
     */
    private boolean checkUserPassword() {
        boolean flag = false;
        try {
            mPassWordString = mUserLoginPassEditText.getText().toString();
            if (mPassWordString == null || "".equals(mPassWordString)) {
                shakeViewToNotifyUser(mUserLoginPassEditText);
            } else {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    private void saveUserInfoToPreference() {
        // After a QQ login the name and password are whatever the fields last held, which may be
        // null if they were never checked.
        AccHelper.saveUser(AppContext.getInstance(), mNickName, mUserSeqId, mUserNameString, mPassWordString);
    }

    /**
     * Same rule as checkUserPassword, applied to the user name field and mUserNameString.
     */
    private boolean checkUserName() {
        boolean flag = false;
        try {
            mUserNameString = mUserLoginNameEditText.getText().toString();
            if (mUserNameString == null || "".equals(mUserNameString)) {
                shakeViewToNotifyUser(mUserLoginNameEditText);
            } else {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    private void shakeViewToNotifyUser(View view) {
        // Moves the view 0 to 15 px to the right. CycleInterpolator(3) turns that into three
        // back-and-forth swings within 300 ms, about 100 ms each.
        Animation shake = new TranslateAnimation(0, 15, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(300);
        view.startAnimation(shake);
    }

    /**
     * Receives QQ SDK results, both from mTencent.login and from Tencent.onActivityResultData. A
     * non-empty JSON object starts the token exchange in tecentLoginByToken.
     */
    @NBSInstrumented
    public class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // A null result hides the progress view. An empty JSON object returns below and leaves
            // the progress view as it is.
            if (o == null) {
                mProgressLayout.setVisibility(View.GONE);
            } else {
                JSONObject response = (JSONObject) o;
                if (response != null) {
                    if (response.length() == 0) {
                        return;
                    }
                    Logs.d(TAG, "onComplete------QQ");


                    // The SDK object is turned into a string and parsed into TecentLoginAuthResp,
                    // which supplies the access token.
                    mTecentLoginAuthResp = BeanJson.getTecentLoginAuthResp(!(response instanceof JSONObject) ? response.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) response));
                    tecentLoginByToken();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            mProgressLayout.setVisibility(View.GONE);
            Logs.e(TAG, "onError:" + uiError.toString());
        }

        @Override
        public void onCancel() {
            mProgressLayout.setVisibility(View.GONE);
            Logs.d(TAG, "onCancel");
        }
    }

    /**
     * Exchanges the QQ access token for a site session. It builds a GET URL with the encoded
     * token, app id and from value, stores the JSESSIONID, verifycode and uct cookies from the
     * reply headers, then parses the body. errType "0" posts HANDLER_GET_TECENT_SEQ_ID_SUCCESS and
     * anything else posts HANDLER_ERROR. Nothing happens when no auth response was parsed.
     */
    private void tecentLoginByToken() {
        if (mTecentLoginAuthResp != null) {
            String path = "https://oauth.passport.example/OAuthQzoneClient/OAuthQZoneAppClientServlet.do";
            String from = AppContext.getBasePath().get("mark_url");
            StringBuilder sb = new StringBuilder();
            sb.append(path)
                    .append("?")
                    .append("access_token=").append(RegService.enc(mTecentLoginAuthResp.getAccess_token()))
                    .append("&").append("appid=YOUR_QQ_APP_ID")
                    .append("&").append("from=");
            try {
                // If encoding fails, the URL still goes out with an empty from= value.
                sb.append(URLEncoder.encode(from, "UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // Only the base path is logged, so the access token in the query is not written to the
            // log.
            Logs.d(TAG, "url:" + path);
            try {
                HttpParams params = new HttpParams();
                params.putHeaders("Referer", URLEncoder.encode(from, "UTF-8"));
                params.putHeaders("User-Agent", URLEncoder.encode("EXAMPLE_APP_CLIENT_MOBILE", "UTF-8"));
                HttpTools.get(sb.toString(),String.class,params)
                        .enqueue(new component.net.retrofit.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // A null body posts no message at all. Header parsing runs only when a
                            // body exists.
                            if (response.body() != null) {
                                Headers headers = response.headers();
                                if (headers != null) {
                                    // Each of the three values is stored in AppContext and
                                    // preferences as HttpHeaderHelper returns it, including when
                                    // the header is absent.
                                    String JSESSIONID = HttpHeaderHelper.parseAttribute(headers,
                                            "JSESSIONID");
                                    AppContext.JSESSIONID = JSESSIONID;
                                    AccHelper.saveJsessionId(mContext, JSESSIONID);
                                    String verifycode = HttpHeaderHelper.parseAttribute(headers, "verifycode");
                                    AppContext.verifycode = verifycode;
                                    AccHelper.saveVerifycode(mContext, verifycode);
                                    String uct = HttpHeaderHelper.parseAttribute(headers, "uct");
                                    AppContext.uct = uct;
                                    AccHelper.saveUct(mContext, uct);
                                }

                                mTecentLoginGetSeq = BeanJson.getTecentLoginGetSeq(response.body());
                                if (mTecentLoginGetSeq != null) {
                                    // The seq object is kept in mTecentLoginGetSeq so the
                                    // HANDLER_GET_TECENT_SEQ_ID_SUCCESS case can read its
                                    // user_seq_id.
                                    if (mTecentLoginGetSeq.getErrType().equals("0")) {
                                        mHandler.sendEmptyMessage(HANDLER_GET_TECENT_SEQ_ID_SUCCESS);
                                        AccHelper.saveFromPlatform(mContext, "此账号通过QQ登录");
                                    } else {
                                        mHandler.sendEmptyMessage(HANDLER_ERROR);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(HANDLER_ERROR);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network failure only hides the progress view, and the user sees no
                        // message.
                        Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                        mHandler.sendMessage(msg);

                    }
                });


            } catch (Exception e) {
                // Catches errors raised while building the request or its headers, and handles
                // them like a network failure.
                Message msg = mHandler.obtainMessage(HANDLER_ERROR);
                mHandler.sendMessage(msg);

                e.printStackTrace();
            }
        }
    }
}
