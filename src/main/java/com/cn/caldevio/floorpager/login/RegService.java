package com.cn.caldevio.floorpager.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.bean.HttpHandler;
import com.cn.caldevio.floorpager.login.bean.HttpsUtil;

import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the registration service shared by the registration and phone-binding forms: the
 * picture code (its JSESSIONID cookie ties the later requests to it), the SMS code, and a GET
 * (or a POST of one form field) whose text answer goes to a callback on the main thread.
 */
final class RegService {
    static final String CAPTCHA_URL = "https://reg.ixtato.cn/simple/verificationCode.action";
    static final String SMS_URL = "https://reg.ixtato.cn/regist/getVerifiCode.action?method=getRequestVerifiCodeM";
    static final String MOBILE_REG_URL = "https://reg.ixtato.cn/regist/mobileRegist.do?method=saveMobileRegisterM";
    static final String EMAIL_REG_URL = "https://reg.ixtato.cn/api/register.action";
    static final String FROM = "http://cbox_mobile.regclientuser.ixtato.cn";

    private RegService() {
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Loads a new picture code into the view. */
    static void loadCaptcha(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(CAPTCHA_URL).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                    if (cookies != null) {
                        for (String c : cookies) {
                            String pair = c.split(";")[0];
                            if (pair.startsWith("JSESSIONID=")) {
                                AppContext.JSESSIONID = pair.substring("JSESSIONID=".length());
                            }
                        }
                    }
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "reg-captcha").start();
    }

    /** GETs the address with the session cookie; the text answer (or failure) reaches the callback on the main thread. */
    static void get(final String url, HttpHandler.HttpCallBack callBack) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", enc(FROM));
        headers.put("Cookie", "JSESSIONID=" + AppContext.JSESSIONID + "; verifycode=" + AppContext.verifycode);
        new HttpsUtil(AppContext.getInstance()).get(url, headers, null, callBack);
    }

    /** POSTs one form field (a password stays out of the address) with the session cookie; the answer reaches the callback as with get. */
    static void post(String url, String name, String value, final HttpHandler.HttpCallBack callBack) {
        HttpParams form = new HttpParams();
        form.put(name, value);
        form.putHeaders("Referer", enc(FROM));
        form.putHeaders("Cookie", "JSESSIONID=" + AppContext.JSESSIONID + "; verifycode=" + AppContext.verifycode);
        HttpTools.post(url, form, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                callBack.onFailure(new IOException(strMsg), errorNo, strMsg);
            }
        });
    }
}
