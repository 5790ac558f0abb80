/*
 * Registers an account by phone in two requests, each run on its own worker thread. The captcha
 * label asks the service to text a code to the number, and the commit button sends the number, the
 * code and the password. Each worker turns the service's text answer into a short result-code
 * string, chosen by how the answer ends, and posts it to mHandler on the main thread. The handler
 * shows that code through ErrorToast together with the stored language type. Only a successful
 * code request starts the resend countdown on the label. The fields are copied into member strings
 * on the click, before the worker thread reads them.
 */
package com.cn.caldevio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.ErrorToast;

import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 短信注册：手机号收取短信验证码，再设置密码完成注册（结果码与手机注册相同，由 ErrorToast 提示）
 */
public class MessageRegActivity extends BaseActivity {

	/**
	 * The what values tell the handler which request answered. Only MSG_GET_SMS_CAPTCHA_SUCCESS
	 * changes the label, and all three end in the same ErrorToast call.
	 */
	private static final int MSG_GET_SMS_CAPTCHA_SUCCESS = 100;
	private static final int MSG_LOGIN_IN_ERROR = 102;
	private static final int MSG_SETTING_PASSWORD_STATUS = 103;

	private EditText mPhoneEditText;
	private EditText mMessageEditText;
	private EditText mInputPasswordEditText;
	private EditText mReInputPasswordEditText;
	private TextView mGetCaptchaMessageTextView;

	private String mPhoneString;
	private String mMessageString;
	private String mPasswordString;
	private String type;
	/**
	 * Cleared in finish. Messages that workers post after that are dropped by the handler, so no
	 * toast or timer starts for a closed screen.
	 */
	private boolean mIsActivityAlive = true;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!mIsActivityAlive) {
				return;
			}
			if (msg.what == MSG_GET_SMS_CAPTCHA_SUCCESS) {
				mGetCaptchaMessageTextView.setEnabled(false);
				// Locks the label for 180 seconds. Each one-second tick shows the whole seconds
				// left, so 42500 ms left shows as 42, and onFinish enables the label again with
				// its original text.
				new CountDownTimer(180 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						mGetCaptchaMessageTextView.setText(String.valueOf(millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						mGetCaptchaMessageTextView.setEnabled(true);
						mGetCaptchaMessageTextView.setText(R.string.message_reg_get_code);
					}
				}.start();
			}
			// 结果码 "0" 成功，其余见 ErrorToast
			ErrorToast.emaiError(MessageRegActivity.this, type, (String) msg.obj);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once, with "0" when nothing is stored. The same value goes with every result code
		// passed to ErrorToast.
		type = sp.getString("lgageType", "0");
		setContentView(R.layout.message_reg);
		mPhoneEditText = (EditText) findViewById(R.id.phone_edit_text);
		mMessageEditText = (EditText) findViewById(R.id.captcha_message_edit_text);
		mInputPasswordEditText = (EditText) findViewById(R.id.input_password_edit_text);
		mReInputPasswordEditText = (EditText) findViewById(R.id.reinput_password_edit_text);
		mGetCaptchaMessageTextView = (TextView) findViewById(R.id.get_captcha_message_text_view);
		mGetCaptchaMessageTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneString = mPhoneEditText.getText().toString();
				// The code request needs only the phone number. An empty number shakes the field
				// and nothing is sent.
				if (check(mPhoneEditText, mPhoneString)) {
					new Thread(new Runnable() {
						public void run() {
							requestSmsCode();
						}
					}).start();
				}
			}
		});
		Button commit = (Button) findViewById(R.id.commit_button);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneString = mPhoneEditText.getText().toString();
				mMessageString = mMessageEditText.getText().toString();
				mPasswordString = mInputPasswordEditText.getText().toString();
				String again = mReInputPasswordEditText.getText().toString();
				// The checks stop at the first empty field, so only that one shakes. A
				// confirmation that does not match is passed as an empty string: typing abc and
				// then abd shakes the confirmation field and nothing is sent.
				if (check(mPhoneEditText, mPhoneString) && check(mMessageEditText, mMessageString)
						&& check(mInputPasswordEditText, mPasswordString)
						&& check(mReInputPasswordEditText, mPasswordString.equals(again) ? again : "")) {
					new Thread(new Runnable() {
						public void run() {
							register();
						}
					}).start();
				}
			}
		});
		ImageView back = (ImageView) findViewById(R.id.img_back_right);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 空内容时抖动输入框提示 */
	private boolean check(View view, String value) {
		// Null and empty count as missing, but whitespace does not, so a single space passes.
		if (value == null || value.length() == 0) {
			Animation ani = new TranslateAnimation(0, 15, 0, 0);
			ani.setInterpolator(new CycleInterpolator(3));
			ani.setDuration(300);
			view.startAnimation(ani);
			return false;
		}
		return true;
	}

	/** 向手机发送短信验证码 */
	private void requestSmsCode() {
		// These defaults stand when the request throws, the status is not 200, or the answer
		// matches no known ending: code "2" with the error what.
		String code = "2";
		int what = MSG_LOGIN_IN_ERROR;
		try {
			String url = "https://reg.ixtato.cn/regist/getVerifiCode.action?method=getRequestVerifiCodeM"
					+ "&mobile=" + URLEncoder.encode(mPhoneString, "UTF-8") + "&verfiCodeType=1";
			String result = get(url);
			if (result != null) {
				if (result.endsWith("success")) {
					code = "0";
					what = MSG_GET_SMS_CAPTCHA_SUCCESS;
				} else if (result.endsWith("registered")) {
					code = "1";
				} else if (result.endsWith("ipsendagain")) {
					code = "4";
				} else if (result.endsWith("sendagain")) {
					code = "3";
				} else if (result.endsWith("mobileoften")) {
					code = "5";
				} else if (result.endsWith("mobilecodeerror")) {
					code = "6";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.sendMessage(mHandler.obtainMessage(what, code));
	}

	/** 用短信验证码和密码注册 */
	private void register() {
		// Default result code, used when the request fails or the answer ends in none of the
		// listed words.
		String code = "11";
		try {
			String referer = "http://cbox_mobile.regclientuser.ixtato.cn";
			String url = "https://reg.ixtato.cn/regist/mobileRegist.do?method=saveMobileRegisterM"
					+ "&mobile=" + URLEncoder.encode(mPhoneString, "UTF-8")
					+ "&verfiCode=" + URLEncoder.encode(mMessageString, "UTF-8")
					+ "&verfiCodeType=1&addons=" + URLEncoder.encode(referer, "UTF-8");
			String result = post(url, mPasswordString);
			if (result != null) {
				if (result.endsWith("success")) {
					code = "0";
				} else if (result.endsWith("registered")) {
					code = "1";
				} else if (result.endsWith("mobilenull")) {
					code = "8";
				} else if (result.endsWith("timeout")) {
					code = "9";
				} else if (result.endsWith("passwordnull")) {
					code = "10";
				} else if (result.endsWith("error")) {
					code = "7";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted whether registration worked or not. The handler shows the code but starts no
		// timer for this what.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS, code));
	}

	private String get(String url) throws Exception {
		return send(new HttpGet(url));
	}

	/** POSTs the password as a form field, so it stays out of the address. */
	private String post(String url, String password) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("passWd", password)), "UTF-8"));
		return send(httpPost);
	}

	private String send(HttpUriRequest request) throws Exception {
		HttpResponse httpResponse = new DefaultHttpClient().execute(request);
		// Any status other than 200 yields null. Callers treat null like an unknown answer and
		// keep their default code.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toString(httpResponse.getEntity());
		}
		return null;
	}

	@Override
	public void finish() {
		super.finish();
		// Slides the screen out to the right as it closes.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
		mIsActivityAlive = false;
	}
}
