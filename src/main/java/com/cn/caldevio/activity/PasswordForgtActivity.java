/*
 * Loads the fixed password recovery page in a WebView with JavaScript on, covers it with a loading
 * view until a page finishes, and slides out to the right when closed.
 */
package com.cn.caldevio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.utils.LanguageSwitchUtil;

/**
 * 忘记密码：在网页中找回通行证密码
 */
public class PasswordForgtActivity extends BaseActivity {

	/** 通行证找回密码页 */
	public static final String FIND_PASSWORD_URL = "https://reg.ixtato.cn/forgetPassword/findPassword.jsp";

	/**
	 * A view of the layout, not a window; only its visibility is changed.
	 */
	private LoadingDialog lodingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_forget);
		ImageView back = (ImageView) findViewById(R.id.img_back_right);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.password_forget_title);
		title.setText(LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.password_forget_title)));
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		lodingLayout.setVisibility(View.VISIBLE);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs for every finished page, but the cover is only shown once, in onCreate.
				lodingLayout.setVisibility(View.GONE);
			}
		});
		webview.loadUrl(FIND_PASSWORD_URL);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide animation replaces the default exit transition;
		// the back arrow and the back key both reach it.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
