/*
 * Runs a web login in a WebView picked by the "value" intent extra, with a loading overlay shown
 * until a page finishes. Each page start checks the cookies for the URL being loaded. When both
 * userSeqId and verifycode appear, it saves verifycode to the "user_info" preferences and returns
 * the userSeqId value to the caller under KEY_USER_ID with RESULT_OK, then finishes.
 */
package com.cn.caldevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.caldevio.R;
import com.cn.caldevio.myview.LoadingDialog;

public class WebviewActivity extends Activity {
	private WebView webview;
	private static final String QQ_URL = "https://oauth.passport.ixtato.cn/OAuthQzoneClient/OAuthQZoneClientServlet.do?method=login&cntv_callback=my&display=json";
	private static final String KAIXIN_URL = "https://oauth.passport.ixtato.cn/OAuthKaixinClient/connect/index.jsp?cntv_callback=my";
	private static final String RR_URL = "https://oauth.passport.ixtato.cn/OAuthRenRenClient/OAuthRenRenClientServlet.do?method=login&cntv_callback=my";
	public static final String ACODE_URL = "https://api.xiyou.ixtato.cn/oauth2/authorize?display=json&client_id=100&response_type=token&redirect_uri=http%3A%2F%2Fstatic.xiyou.ixtato.cn%2Fflash%2Foauth2%2Fconnector.html";
	private AccountActivity account;
	private LoadingDialog lodingLayout;
	public static final String KEY_USER_ID = "123";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.webview);
		webview = (WebView) findViewById(R.id.webview);
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		// The overlay starts visible, and the empty click listener below swallows taps on it until
		// onPageFinished hides it.
		lodingLayout.setVisibility(View.VISIBLE);
		// 拦截点击，加载中不响应
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// Only the three matched strings load a page; any other value loads nothing, so the
		// overlay stays up.
		String value = getIntent().getStringExtra("value");

		if (value.equals("qqlogin")) {
			webview.loadUrl(QQ_URL);
		} else if (value.equals("kaixinlogin")) {
			webview.loadUrl(KAIXIN_URL);
		} else if (value.equals("renrenlogin")) {
			webview.loadUrl(RR_URL);
		}
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				 // onPageFinished fires for every page and redirect, and the check hides the
				 // overlay on the first of them.
				 if(lodingLayout.getVisibility()==View.VISIBLE){
					 lodingLayout.setVisibility(View.GONE);
				 }
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				CookieManager cookieManager = CookieManager.getInstance();
				// getCookie returns every cookie for the URL as one "name=value; name=value"
				// string.
				String cookieStr = cookieManager.getCookie(url);
				String[] splituid = null;
				Log.i("LoginTag", "Cookies present = " + (cookieStr != null));
				// 登录成功后cookie中带有userSeqId和verifycode
				if (cookieStr != null && cookieStr.contains("userSeqId") && cookieStr.contains("verifycode")) {
					// Entries after the first keep a leading space, but contains() still matches.
					// For example, "a=1; userSeqId=42; verifycode=x9" yields " userSeqId=42",
					// which splits into [" userSeqId", "42"].
					String[] split = cookieStr.split(";");
						for(int i=0;i<split.length;i++){
							 if(split[i].contains("userSeqId")){
								splituid = split[i].split("=");
							}
							 if(split[i].contains("verifycode")){
								 if(split[i]!=null){
									 String [] splitvcode=split[i].split("=");
									 // "verifycode=" splits into a single element because trailing
									 // empty strings are dropped, so an empty value is not stored.
									 if(splitvcode.length>=2){
										 SharedPreferences code = getSharedPreferences("user_info",MODE_PRIVATE);
											SharedPreferences.Editor edit2 = code.edit();
											edit2.putString("verifycode", splitvcode[1]).commit();
									 }
								 }
							}
						}
							// Checking in onPageStarted returns as soon as the redirect that
							// carries the cookies begins, before that page renders.
							Intent intent=new Intent();
							// Index 1 is the text between the first and second "=", so a value
							// containing "=" is cut at that point.
							intent.putExtra(KEY_USER_ID, splituid[1]);
							setResult(RESULT_OK, intent);
							finish();
							return;
				}
				Log.i("LoginTag", "==null:");
			}

		});

	}
}
