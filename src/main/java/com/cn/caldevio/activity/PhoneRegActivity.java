/*
 * Runs a phone-number registration screen as three server round trips: fetch a captcha image,
 * request an SMS code using the phone number and that captcha, then post the password with the SMS
 * code. Each request runs on a new worker thread and reports back by posting a Message to
 * mHandler, which shows a toast through ErrorToast.emaiError with the language type and a status
 * code. The image fetch also stores the session cookie in App.JSESSIONID, and the SMS request
 * sends that cookie, so an image must be fetched first. The check methods copy the typed input
 * into fields that the worker threads later read.
 */
package com.cn.caldevio.activity;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class PhoneRegActivity extends BaseActivity {
	private Button mHeadOptionButton;
	private EditText mPhoneEditText;
	private EditText mMessageEditText;
	private EditText mCaptchaEditText;
	private EditText mInputPasswordEditText;
	private EditText mReInputPasswordEditText;
	private ImageView mCaptchaImageView;

	/**
	 * Input snapshots copied from the edit texts by the check methods on the UI thread before a
	 * worker starts; each stays null until its check has run.
	 */
	private String mPhoneString;
	private String mMessageString;
	private String mCaptchaEditTextString;
	private String mPasswordString;
	private String mRePasswordString;
	/**
	 * Written by the image-fetch worker before it sends MSG_GET_CAPTCHA_IMAGE, and read only when
	 * that message is handled, so the send orders the write before the read.
	 */
	private byte[] mCaptchaBytes;
	private TextView mGetCaptchaMessageTextView;
	private String errorType;

    /**
     * Message codes routed by mHandler; MSG_LOGIN_IN_ERROR also triggers a fresh captcha image.
     */
    private static final int MSG_LOGIN_IN_ERROR = 102;
    private static final int MSG_GET_CAPTCHA_IMAGE = 101;
    private static final int MSG_GET_SMS_CAPTCHA_SUCCESS = 100;
    private static final int MSG_SETTING_PASSWORD_STATUS = 103;
    private static final String sStyleKey = "StyleKey";
	/**
	 * Cleared in finish; after that, the handler and the countdown timer ignore callbacks from
	 * threads that are still running.
	 */
	private boolean mIsActivityAlive = true;

	/**
	 * Language key from preferences ("0", "1" or "2"), which picks the layout and errorInfo's
	 * fallback text and is passed to every toast.
	 */
	private String type;
	
	
	/**
	 * The field initialiser runs on the thread that builds the activity, so messages sent from
	 * workers are handled there; obj is a status code string, except for image-fetch failures,
	 * where it is already localized text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mIsActivityAlive == false) {
				return;
			}
            if (msg.what == MSG_GET_SMS_CAPTCHA_SUCCESS) {
                handleGetSmsCaptchaSuccessMessage((String) msg.obj);
            } else if (msg.what == MSG_GET_CAPTCHA_IMAGE) {
                handleCaptchaImage();
            } else if (msg.what == MSG_LOGIN_IN_ERROR) {
                handleLogInErrorMessage((String) msg.obj);
            } else if (msg.what == MSG_SETTING_PASSWORD_STATUS) {
				handleSettingPasswordStatus((String) msg.obj);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void handleCaptchaImage() {
		Drawable drawable = HttpApi.byteToDrawable(mCaptchaBytes);
		mCaptchaImageView.setBackgroundDrawable(drawable);
	}

	private void handleGetSmsCaptchaSuccessMessage(final String type) {
		// The countdown runs 180 000 ms with a tick each 1 000 ms (180 ticks) and starts only once
		// the server reports the SMS as sent.
		MyCountTimeTick mMyCountTimeTick = new MyCountTimeTick(180 * 1000, 1000);
		mMyCountTimeTick.start();
		ErrorToast.emaiError(this, this.type, type);
	}

	/**
	 * A failed SMS request also fetches a new captcha image through resetView, so the user must
	 * enter a new captcha before retrying.
	 */
	private void handleLogInErrorMessage(String type) {
		ErrorToast.emaiError(this, this.type, type);		
		resetView();
	}
	
	private void handleSettingPasswordStatus(String type) {
		ErrorToast.emaiError(this, this.type, type);
	}
	
	private void resetView() {
		getCaptchaImage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // If the stored value is none of "0", "1" or "2", no content view is set before initView
	    // runs.
	    type = sp.getString("lgageType", "0");
	    Log.i("DevLog", "lgageType:"+type);
	    
	    if(type.equals("0"))
	    {
	    	 setContentView(R.layout.phone_reg_wei);
	    }
	    else if(type.equals("1"))
	    {
	    	setContentView(R.layout.phone_reg_ha);
	    }
	    else if(type.equals("2"))
	    {
	    	setContentView(R.layout.phone_reg_la);
	    }
	    initView();
	    // onCreate and onResume both fetch an image, so a first start launches two fetches;
	    // whichever finishes last sets the shown image and JSESSIONID.
	    getCaptchaImage();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getCaptchaImage();	
	}

	/**
	 * Needs setContentView to have run, since every view is looked up by id.
	 */
	protected void initView() {
		mHeadOptionButton = (Button) findViewById(R.id.commit_button);
		mHeadOptionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHeadNextStepButtonClicked();
			}
		});
		
		mPhoneEditText = (EditText) findViewById(R.id.phone_edit_text);
		mCaptchaEditText = (EditText) findViewById(R.id.captcha_edit_text);
		mCaptchaImageView = (ImageView) findViewById(R.id.captcha_image_view);
		mCaptchaImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCaptchaImage();
			}
		});
		mMessageEditText = (EditText) findViewById(R.id.captcha_message_edit_text);
		mGetCaptchaMessageTextView = (TextView) findViewById(R.id.get_captcha_message_text_view);
		// Adds the underline flag to the existing paint flags so the text looks like a link.
		mGetCaptchaMessageTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mGetCaptchaMessageTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGetMessageCaptchaTextViewClicked();
			}
		});
		mInputPasswordEditText = (EditText) findViewById(R.id.input_password_edit_text);
		mReInputPasswordEditText = (EditText) findViewById(R.id.reinput_password_edit_text);
		ImageView  img_back_right=(ImageView)findViewById(R.id.img_back_right);
		img_back_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhoneRegActivity.this.finish();
			}
		});
	}

	/**
	 * Each call starts an independent thread with no cancellation, so taps on the image can
	 * overlap several fetches.
	 */
	private void getCaptchaImage() {
		new Thread(new CaptchaRunnable()).start();
	}


	/**
	 * 封装生成验证码类
	 * @ClassName:         CaptchaRunnable
	 */
	private class CaptchaRunnable implements Runnable {
		public void run() {
			sendCaptchaHttpMessage();
		}
	}
	/**
	 * 发送手机号码
	 */
	private void sendCaptchaSmsHttpMessage(){
		// Uses the image captcha and the JSESSIONID stored by the last image fetch; a new image
		// fetch in between replaces that session.
		String referer = "http://reg.ixtato.cn/regist/getVerifiCode.action";
		
    	try {
    		String url = "https://reg.ixtato.cn/regist/getVerifiCode.action"
    		+ "?method=getRequestVerifiCodeM"
    		+ "&mobile=" + URLEncoder.encode(mPhoneString, "UTF-8")
    		+ "&verfiCodeType=1"
    		+ "&verificationCode=" + URLEncoder.encode(mCaptchaEditTextString, "UTF-8");
    		HttpGet httpGet = new HttpGet(url);
    		httpGet.addHeader("Referer", URLEncoder.encode(referer, "UTF-8"));
    		httpGet.addHeader("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));
    		httpGet.addHeader("Cookie", "JSESSIONID=" + App.JSESSIONID);
    		DefaultHttpClient httpClient = new DefaultHttpClient();
    		HttpResponse httpResponse = httpClient.execute(httpGet);
    		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    			String strResult = EntityUtils.toString(httpResponse.getEntity());
    			Log.i("发送手机号", "发送手机号"+strResult);
				// Suffixes are tested in order, so only the first match is reported; a body
				// matching none of them sends no message and leaves the screen unchanged.
				if (strResult.endsWith("success")) {
					Message msg = mHandler
							.obtainMessage(MSG_GET_SMS_CAPTCHA_SUCCESS);
					msg.obj = "0";
					mHandler.sendMessage(msg);
				} else if (strResult.endsWith("registered")) {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "1";
					mHandler.sendMessage(msg);
				} else if (strResult.endsWith("sendfailure")) {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "2";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("sendagain") && !strResult.endsWith("ipsendagain")) {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "3";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("ipsendagain")) {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "4";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("mobileoften")) {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "5";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("mobilecodeerror")) {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "6";
					mHandler.sendMessage(msg);
				} 
    		}else {
					Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
					msg.obj = "2";
					mHandler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
			msg.obj = "2";
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = mHandler.obtainMessage(MSG_LOGIN_IN_ERROR);
			msg.obj = "2";
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Fetches the image captcha; the client's cookie store supplies the session id, and the loop
	 * stops at the first JSESSIONID cookie.
	 */
	private void sendCaptchaHttpMessage() {
		String referer = "https://reg.ixtato.cn/simple/verificationCode.action";
		HttpGet httpGet = new HttpGet(referer);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				CookieStore cookieStore = httpClient.getCookieStore();
				List<Cookie> cookies = cookieStore.getCookies();
				int count = cookies.size();
				for (int i = 0; i < count; i++) {
					Cookie cookie = cookies.get(i);
					if ("JSESSIONID".equals(cookie.getName())) {
						App.JSESSIONID = cookie.getValue();
						break;
					}
				}
				// The body is read after the cookies and stored before the message is sent, so the
				// handler never decodes a stale array for this fetch.
				mCaptchaBytes = EntityUtils.toByteArray(httpResponse.getEntity());
				mHandler.sendEmptyMessage(MSG_GET_CAPTCHA_IMAGE);
			}else{
				Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
				msg.obj =  errorInfo(type);
				mHandler.sendMessage(msg);
			}
		}catch (ClientProtocolException e) {
			Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
			msg.obj =  errorInfo(type);
			mHandler.sendMessage(msg);

		}catch (Exception e) {
			Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
			msg.obj =  errorInfo(type);
			mHandler.sendMessage(msg);
		}

	}
	 /**
	  * Maps the language key to a system-error string; any other key, such as "3", falls back to
	  * the "0" text.
	  */
	 private String errorInfo(String str){
		   if(str.equals("0")){
			   str = getResources().getString(R.string.system_error_wei);  
		   }
		   else if(str.equals("1")){
			   str = getResources().getString(R.string.system_error_ha);  
		   }
		   else if(str.equals("2")){
			   str = getResources().getString(R.string.system_error_la);  
		   }else {
			   str = getResources().getString(R.string.system_error_wei); 
		   }	   
		   return str;
	   }
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);
		// The flag is set after super.finish, so results that arrive after the close are dropped
		// by the handler.
		mIsActivityAlive = false;
	}

	private void onGetMessageCaptchaTextViewClicked() {
		// The && stops at the first empty field, so only that field shakes; the phone number is
		// checked before the captcha.
		if (checkUserName() && checkCaptcha()) {
			new Thread(new RegisterByPhoneRunnable()).start();
		}
	}
	
	private void onHeadNextStepButtonClicked() {
		// Only the SMS code and password fields are checked here; mPhoneString comes from the last
		// SMS request and stays null if no request was made.
		if (checkSmsCaptcha() && checkPassword()) {
			Log.d("开启线程", "开启线程");
			new Thread(new SettingPasswordRunnable()).start();
		}
	}
	
	/**
	 * 获取手机短信验证码
	 */
	private class RegisterByPhoneRunnable implements Runnable {
		public void run() {
			sendCaptchaSmsHttpMessage();
		}
	}
	/**
	 * 发送注册密码
	 * @throws IOException
	 */
	private void sendPasswordHttpMessage() throws IOException{
		String referer = "http://cbox_mobile.regclientuser.ixtato.cn";
		// URL and entity are built outside the try, so an encoding failure throws out to
		// SettingPasswordRunnable, and no status message is sent.
		String url ="https://reg.ixtato.cn/regist/mobileRegist.do?method=saveMobileRegisterM"
		+ "&mobile=" + URLEncoder.encode(mPhoneString, "UTF-8")
		+ "&verfiCode=" + URLEncoder.encode(mMessageString, "UTF-8")
		+"&verfiCodeType=1"
		+"&addons="+URLEncoder.encode(referer, "UTF-8");
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("passWd", mPasswordString)), "UTF-8"));
		try {
			httpPost.addHeader("Referer", URLEncoder.encode(referer, "UTF-8"));
			httpPost.addHeader("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CBOX_MOBILE", "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.d("strResult","---strResult----"+strResult);
				// Response suffixes map to codes "0", "1" and "7" to "10"; a non-200 status or any
				// exception gives "11".
				if (strResult.endsWith("success")) {
					Message msg = mHandler
							.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
					msg.obj = "0";
					mHandler.sendMessage(msg);
					// The tracking event is recorded only on success, after the success message is
					// queued.
					MobileAppTracker.trackEvent("CNTV通行证", "手机号注册", "账号管理",0, this);
				} else if (strResult.endsWith("registered")) {
					Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
					msg.obj = "1";
					mHandler.sendMessage(msg);
				} else if (strResult.endsWith("error")) {
					Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
					msg.obj = "7";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("mobilenull")) {
					Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
					msg.obj = "8";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("timeout")) {
					Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
					msg.obj = "9";
					mHandler.sendMessage(msg);
				}  else if (strResult.endsWith("passwordnull")) {
					Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
					msg.obj = "10";
					mHandler.sendMessage(msg);
				} 
			}else{
				Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
				msg.obj = "11";
				mHandler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
			msg.obj = "11";
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = mHandler.obtainMessage(MSG_SETTING_PASSWORD_STATUS);
			msg.obj = "11";
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * 封装设置密码类
	 * @ClassName:         SettingPasswordRunnable
	 */
	private class SettingPasswordRunnable implements Runnable {
		/**
		 * Only the IOException thrown before the request starts reaches here; it is printed and
		 * the user sees no toast.
		 */
		public void run() {
			try {
				sendPasswordHttpMessage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean checkSmsCaptcha() {
		mMessageString = mMessageEditText.getText().toString();
		Log.d("===dev===mMessageString===", mMessageString);
		// An empty field makes the check fail, and the field shakes instead of starting a thread.
		if (mMessageString == null || "".equals(mMessageString)) {
			shakeViewToNotifyUser(mMessageEditText);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Checks the password, then the repeat, then that they match; for example "abc" and "abd"
	 * shake the repeat field and return false.
	 */
	private boolean checkPassword() {
		mPasswordString = mInputPasswordEditText.getText().toString();
		if (mPasswordString == null || "".equals(mPasswordString)) {
			shakeViewToNotifyUser(mInputPasswordEditText);
			return false;
		} else {
			mRePasswordString = mReInputPasswordEditText.getText().toString();
			if (mRePasswordString == null || "".equals(mRePasswordString)) {
				shakeViewToNotifyUser(mReInputPasswordEditText);
				return false;
			} else {
				if (!mRePasswordString.equals(mPasswordString)) {
					shakeViewToNotifyUser(mReInputPasswordEditText);
					return false;
				} else {
					return true;
				}
			}
		}
	}
    
	private boolean checkUserName() {
		mPhoneString = mPhoneEditText.getText().toString();
		Log.i("mPhoneString", "mPhoneString"+mPhoneString);
		if (mPhoneString == null || "".equals(mPhoneString)) {
			shakeViewToNotifyUser(mPhoneEditText);
			return false;
		} else {
			return true;
		}
	}

	private boolean checkCaptcha() {
		mCaptchaEditTextString = mCaptchaEditText.getText().toString();
		if (mCaptchaEditTextString == null || "".equals(mCaptchaEditTextString)) {
			shakeViewToNotifyUser(mCaptchaEditText);
			return false;
		} else {
			return true;
		}
	}

	private void shakeViewToNotifyUser(View view) {
		// Moves the view from 0 to 15 px on the x axis, and CycleInterpolator(3) makes three
		// back-and-forth swings over 300 ms.
		Animation ani = new TranslateAnimation(0, 15, 0, 0);
		ani.setInterpolator(new CycleInterpolator(3));
		ani.setDuration(300);
		view.startAnimation(ani);
	}
	
	/**
	 * Countdown started after a successful SMS request; its callbacks check mIsActivityAlive
	 * first.
	 */
	private class MyCountTimeTick extends CountDownTimer{
		public MyCountTimeTick(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (mIsActivityAlive == false) {
				return ;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (mIsActivityAlive == true) {
				// Converts the remaining time to whole seconds by integer division, so 179 999 ms
				// gives 179, then appends the retry prompt.
				new StringBuilder(String.valueOf(millisUntilFinished / 1000l))
						.append("秒后重新获取短信验证码").toString();
			}
		}
		
	}
}
