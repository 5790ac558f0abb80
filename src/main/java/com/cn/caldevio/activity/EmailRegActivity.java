/*
 * Drives an email sign-up screen: it picks one of three layouts from the stored "lgageType" value,
 * loads a captcha image on a background thread, checks the form locally, then posts the
 * registration on another background thread. Worker threads never touch views; they report to
 * mHandler with code 100 (captcha bytes ready), 102 (error), 103 (success) or 101 (close the
 * screen). The captcha request stores the server's JSESSIONID in App.JSESSIONID, and the
 * registration request sends that value back as a cookie, so it runs in the same session as the
 * captcha last shown. Every error or success loads a new captcha.
 */
package com.cn.caldevio.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.utils.ErrorToast;
import com.alnonia.mobiledissector.MobileAppTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class EmailRegActivity extends BaseActivity {

	private EditText mUserContactEditText, mPassEditText, mRePassEditText,
			mCaptchaEditText;
	/**
	 * Written by the captcha thread, then read on the main thread in handleCaptchaImage once
	 * message 100 arrives.
	 */
	private byte[] mCaptchaBytes;
	private ImageView mCaptchaImageView, img_back_right;
	private LinearLayout mProgressLinearLayout;
	/**
	 * Filled by the check methods on the main thread before the registration thread starts, which
	 * then reads them to build the request.
	 */
	private String mUserContactEditTextString, mPassEditTextString,
			mRePassEditTextString, mCaptchaEditTextString;
	/**
	 * Holds "0", "1" or "2" to pick layouts and strings; any other value falls back to the "0"
	 * variants.
	 */
	private String type;

	/**
	 * Cleared in finish so messages that worker threads post after the screen closes are ignored.
	 */
	private boolean mIsActivityAlive = true;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mIsActivityAlive) {
				if (msg.what == 102) {
					// For 102 the obj is the server's errtype, the string "11" after an exception,
					// or the text from errorInfo; ErrorToast.emaiError gets it as is.
					handleLogInErrorMessage((String) msg.obj);
				} else if (msg.what == 100) {
					handleCaptchaImage();
				} else if (msg.what == 103) {
					handleLogInSuccessMessage((String) msg.obj);
				} else if (msg.what == 101) {
					handleBackToParentMessage();
				}
			}
		}
	};

	private void handleLogInErrorMessage(String obj) {
		ErrorToast.emaiError(EmailRegActivity.this, type, obj);
		resetView();
	}

	/**
	 * Logs a tracker event, hides the progress panel, then closes the screen 200 ms later through
	 * message 101.
	 */
	private void handleLogInSuccessMessage(String obj) {
		MobileAppTracker.trackEvent("Example通行证", "邮箱注册", "账号管理", 0,
				EmailRegActivity.this);
		resetView();
		mHandler.sendEmptyMessageDelayed(101, 200);
	}

	private void handleBackToParentMessage() {
		finish();
	}

	private void handleCaptchaImage() {

		// Turns the raw response body from sendCaptchaHttpMessage into the image shown.
		Drawable mDrawable = HttpApi.byteToDrawable(mCaptchaBytes);
		mCaptchaImageView.setBackgroundDrawable(mDrawable);

	}

	private void resetView() {

		mProgressLinearLayout.setVisibility(View.GONE);
		getCaptchaImage();

	}

	private void showMessageToUser(Context context, String type, String errType) {

		ErrorToast.emaiError(context, type, errType);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the stored language choice, defaulting to "0" when none is saved.
		type = sp.getString("lgageType", "0");
		if (type.equals("0")) {
			setContentView(R.layout.email_reg_wei);
		} else if (type.equals("1")) {
			setContentView(R.layout.email_reg_ha);
		} else if (type.equals("2")) {
			setContentView(R.layout.email_reg_la);
		} else
			setContentView(R.layout.email_reg_wei);
		initView();

		getCaptchaImage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so a first start launches this fetch as well as the
		// one in onCreate.
		getCaptchaImage();
	}

	private void getCaptchaImage() {

		// Each call starts a new thread; earlier fetches are not stopped and each one that
		// succeeds overwrites the image and session id.
		Thread captchaThread = new Thread(new CaptchaRunnable());
		captchaThread.start();

	}

	protected void initView() {
		mProgressLinearLayout = (LinearLayout) findViewById(R.id.progress_container_linear_layout);
		mUserContactEditText = (EditText) findViewById(R.id.email_edit_text);
		mPassEditText = (EditText) findViewById(R.id.email_password_edit_text);
		mRePassEditText = (EditText) findViewById(R.id.email_password_confirm_edit_text);
		mCaptchaImageView = (ImageView) findViewById(R.id.captcha_image_view);
		img_back_right = (ImageView) findViewById(R.id.img_back_right);
		// Tapping the image asks for a new captcha.
		mCaptchaImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCaptchaImage();
			}
		});
		img_back_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCaptchaEditText = (EditText) findViewById(R.id.captcha_edit_text);
		Button commitButton = (Button) findViewById(R.id.commit_button);
		// Checks run in the order name, password, captcha; the first failure shakes its field and
		// stops, and only when all pass is the progress panel shown and the request started.
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isProperlyFilledOut;
				isProperlyFilledOut = checkUserName();
				if (!isProperlyFilledOut) {
					return;
				}
				isProperlyFilledOut = checkPsw();
				if (!isProperlyFilledOut) {
					return;
				}
				isProperlyFilledOut = checkCaptcha();
				if (!isProperlyFilledOut) {
					return;
				}
				mProgressLinearLayout.setVisibility(View.VISIBLE);
				Thread loginThread = new Thread(new RegisterByEmailRunnable());
				loginThread.start();

			}
		});

	}

	private void sendHttpMessageOfMail() throws IOException {

		// The same value is sent both as the addons query parameter and, URL-encoded, as the
		// Referer header.
		String from = "http://mobile-client.registration.example";
		// Email and captcha go in the query string, encoded as UTF-8; the password travels in the
		// form body below instead.
		String uri = "https://reg.portal.example/api/register.action?mailAdd="
				+ URLEncoder.encode(mUserContactEditTextString, "UTF-8")
				+ "&verificationCode="
				+ URLEncoder.encode(mCaptchaEditTextString, "UTF-8")
				+ "&addons=" + URLEncoder.encode(from, "UTF-8");

		HttpPost mHttpPost = new HttpPost(uri);
		mHttpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("passWd", mPassEditTextString)), "UTF-8"));
		try {

			mHttpPost.addHeader("Referer", URLEncoder.encode(from, "UTF-8"));
			mHttpPost.addHeader("User-Agent",
					URLEncoder.encode("EXAMPLE_APP_CLIENT_EXAMPLE_MOBILE", "UTF-8"));
			// Reuses the session id saved by the latest captcha fetch.
			mHttpPost.addHeader("Cookie", "JSESSIONID=" + App.JSESSIONID);

			DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();

			HttpResponse mHttpResponse = mDefaultHttpClient.execute(mHttpPost);

			// Any status other than 200, or a body with no errtype field, is reported with the
			// localized text from errorInfo.
			if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				String requestPersonInfo = EntityUtils.toString(mHttpResponse
						.getEntity());

				// errtype = 0 注册成功
				JSONObject mJsonObject = new JSONObject(requestPersonInfo);
				if (mJsonObject.has("errtype")) {
					String errType = mJsonObject.getString("errtype");

					if ("0".equals(errType)) {

						Message message = mHandler.obtainMessage(103);
						message.obj = successInfo(type);
						mHandler.sendMessage(message);

					} else {
						// Any errtype other than "0" is passed to the handler unchanged.
						Message message = mHandler.obtainMessage(102);
						message.obj = mJsonObject.get("errtype");
						mHandler.sendMessage(message);
					}
				} else {
					// 系统繁忙

					Message message = mHandler.obtainMessage(102);
					message.obj = errorInfo(type);
					mHandler.sendMessage(message);

				}

			} else {
				// 系统繁忙

				Message message = mHandler.obtainMessage(102);
				message.obj = errorInfo(type);
				mHandler.sendMessage(message);

			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			Message message = mHandler.obtainMessage(102);
			message.obj = "11";
			mHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = mHandler.obtainMessage(102);
			message.obj = "11";
			mHandler.sendMessage(message);
		}

	}

	/**
	 * Picks the success text by language, e.g. type "1" gives success_ha and an unknown "5" gives
	 * success_wei.
	 */
	private String successInfo(String type) {
		String s = null;
		if (type.equals("0")) {
			s = getResources().getString(R.string.success_wei);
		} else if (type.equals("1")) {
			s = getResources().getString(R.string.success_ha);
		} else if (type.equals("2")) {
			s = getResources().getString(R.string.success_la);
		} else
			s = getResources().getString(R.string.success_wei);
		return s;
	}

	/**
	 * Same lookup as successInfo but for the busy-system text.
	 */
	private String errorInfo(String type) {
		String s = null;
		if (type.equals("0")) {
			s = getResources().getString(R.string.system_error_wei);
		} else if (type.equals("1")) {
			s = getResources().getString(R.string.system_error_ha);
		} else if (type.equals("2")) {
			s = getResources().getString(R.string.system_error_la);
		} else
			s = getResources().getString(R.string.system_error_wei);
		return s;
	}

	/**
	 * On a 200 reply, stores the first cookie named JSESSIONID, reads the body as the image bytes
	 * and posts 100; on any other status or an exception nothing is posted and the old image
	 * stays.
	 */
	private void sendCaptchaHttpMessage() {

		String uri = "https://reg.portal.example/simple/verificationCode.action";

		HttpGet mHttpGet = new HttpGet(uri);

		try {

			DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();

			HttpResponse mHttpResponse = mDefaultHttpClient.execute(mHttpGet);

			if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				CookieStore mCookieStore = mDefaultHttpClient.getCookieStore();
				List<Cookie> cookies = mCookieStore.getCookies();

				String jsessionid;
				Cookie cookie;
				int size = cookies.size();
				for (int i = 0; i < size; i++) {
					cookie = cookies.get(i);
					if ("JSESSIONID".equals(cookie.getName())) {
						jsessionid = cookie.getValue();
						App.JSESSIONID = jsessionid;
						break;
					}
				}

				mCaptchaBytes = EntityUtils.toByteArray(mHttpResponse
						.getEntity());

				mHandler.sendEmptyMessage(100);

			}

		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void shakeViewToNotifyUser(View weakView) {
		// Moves the view 0 to 15 pixels along x; CycleInterpolator(3) makes that three
		// back-and-forth swings within the 300 ms.
		Animation shakeAnimation = new TranslateAnimation(0, 15, 0, 0);
		Interpolator interpolator = new CycleInterpolator(3);
		shakeAnimation.setInterpolator(interpolator);
		shakeAnimation.setDuration(300);
		weakView.startAnimation(shakeAnimation);
	}

	private boolean checkPsw() {

		mPassEditTextString = mPassEditText.getText().toString();

		// An empty password shakes its own field; a filled one with an empty or different
		// confirmation shakes the confirmation field.
		if (mPassEditTextString == null || "".equals(mPassEditTextString)) {
			shakeViewToNotifyUser(mPassEditText);
			return false;
		}

		mRePassEditTextString = mRePassEditText.getText().toString();

		if (mRePassEditTextString == null || "".equals(mRePassEditTextString)) {
			shakeViewToNotifyUser(mRePassEditText);
			return false;
		}

		if (!mRePassEditTextString.equals(mPassEditTextString)) {
			shakeViewToNotifyUser(mRePassEditText);
			return false;
		}

		return true;

	}

	private boolean checkCaptcha() {

		mCaptchaEditTextString = mCaptchaEditText.getText().toString();

		if (mCaptchaEditTextString == null
				|| "".equals(mCaptchaEditTextString)) {
			shakeViewToNotifyUser(mCaptchaEditText);
			return false;
		}
		return true;
	}

	private boolean checkUserName() {
		// Only empty text is refused; any non-empty text, spaces included, is sent as mailAdd
		// without a format check.
		mUserContactEditTextString = mUserContactEditText.getText().toString();
		if (mUserContactEditTextString == null
				|| "".equals(mUserContactEditTextString)) {
			shakeViewToNotifyUser(mUserContactEditText);
			return false;
		}
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);
		// Set after super.finish so any handler messages still queued, such as a captcha image,
		// are dropped.
		mIsActivityAlive = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUserContactEditText = null;
		mUserContactEditTextString = null;
		mPassEditText = null;
		mPassEditTextString = null;
		mRePassEditText = null;
		mRePassEditTextString = null;
	}

	/**
	 * Runs the registration off the main thread, where Android refuses network calls; IOException
	 * from building the URL or form body is only printed here.
	 */
	private class RegisterByEmailRunnable implements Runnable {

		public RegisterByEmailRunnable() {
			super();
		}

		@Override
		public void run() {

			try {

				sendHttpMessageOfMail();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs the captcha download off the main thread; results come back only through mHandler.
	 */
	private class CaptchaRunnable implements Runnable {

		public CaptchaRunnable() {
			super();
		}

		@Override
		public void run() {

			sendCaptchaHttpMessage();

		}

	}

}
