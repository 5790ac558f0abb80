/*
 * Shows the phone registration form, labels it in one of two languages, and loads a picture code
 * when the view is built. One click handler serves four views: the picture reloads its code, the
 * SMS label requests a text message, submit registers, and the e-mail link opens RegisterActivity.
 * Requesting a text needs the phone and the picture code, while registering needs the phone, the
 * SMS code and the password. Each request goes through RegService and is acted on, on the main
 * thread, only while the fragment is attached. The SMS label stays disabled from the request until
 * a failure or the end of a 60-second countdown held in mTimer.
 */
package com.cn.caldevio.floorpager.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.bean.HttpHandler;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalsavex.ToastTools;

/**
 * 手机号注册: phone number, picture code, SMS code and password; an empty field is refused (the
 * field shakes and a toast names it) before anything is sent to the registration service.
 */
public class RegPhoneFragment extends Fragment implements View.OnClickListener {
    private AlbEditText mPhone;
    private AlbEditText mImgCode;
    private ImageView mCodeImg;
    private AlbEditText mSmsCode;
    private AlbTextView mGetSms;
    private AlbEditText mPassword;
    /**
     * True when the app language is "china". It is set once in onCreateView and used by text for
     * every label and toast.
     */
    private boolean mZh;
    /**
     * Set by countDown and cancelled in onDestroyView. It stays null until a code has been sent.
     */
    private CountDownTimer mTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_phone, container, false);
        mZh = "china".equals(MyLanguage.getInstance().getLgage());
        mPhone = (AlbEditText) view.findViewById(R.id.reg_phone_num);
        mImgCode = (AlbEditText) view.findViewById(R.id.reg_img_code);
        mCodeImg = (ImageView) view.findViewById(R.id.reg_code_img);
        mSmsCode = (AlbEditText) view.findViewById(R.id.reg_sms_code);
        mGetSms = (AlbTextView) view.findViewById(R.id.reg_get_sms);
        mPassword = (AlbEditText) view.findViewById(R.id.reg_password);
        AlbButton submit = (AlbButton) view.findViewById(R.id.reg_submit);
        AlbTextView byEmail = (AlbTextView) view.findViewById(R.id.reg_by_email);

        mPhone.setHint(text(R.string.zh_reg_phone_hint, R.string.ar_reg_phone_hint));
        mImgCode.setHint(text(R.string.zh_reg_img_code_hint, R.string.ar_reg_img_code_hint));
        mSmsCode.setHint(text(R.string.zh_reg_sms_hint, R.string.ar_reg_sms_hint));
        mPassword.setHint(text(R.string.zh_reg_password_hint, R.string.ar_reg_password_hint));
        mGetSms.setText(text(R.string.zh_reg_get_sms, R.string.ar_reg_get_sms));
        submit.setText(text(R.string.zh_reg_submit, R.string.ar_reg_submit));
        byEmail.setText(text(R.string.zh_reg_by_email, R.string.ar_reg_by_email));

        mCodeImg.setOnClickListener(this);
        mGetSms.setOnClickListener(this);
        submit.setOnClickListener(this);
        byEmail.setOnClickListener(this);
        RegService.loadCaptcha(mCodeImg);
        return view;
    }

    private String text(int zh, int ar) {
        return mZh ? getString(zh) : LanguageSwitchUtil.getSwiStringSimple(getString(ar));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reg_code_img) {
            RegService.loadCaptcha(mCodeImg);
        } else if (id == R.id.reg_get_sms) {
            // The picture code is needed only here, for the SMS request; register does not send
            // it.
            if (filled(mPhone, R.string.zh_reg_phone_hint, R.string.ar_reg_phone_hint)
                    && filled(mImgCode, R.string.zh_reg_img_code_hint, R.string.ar_reg_img_code_hint)) {
                sendSms();
            }
        } else if (id == R.id.reg_submit) {
            if (filled(mPhone, R.string.zh_reg_phone_hint, R.string.ar_reg_phone_hint)
                    && filled(mSmsCode, R.string.zh_reg_sms_hint, R.string.ar_reg_sms_hint)
                    && filled(mPassword, R.string.zh_reg_password_hint, R.string.ar_reg_password_hint)) {
                register();
            }
        } else if (id == R.id.reg_by_email) {
            // Opens RegisterActivity with the extra tag set to email. This fragment is left as it
            // is.
            startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("tag", "email"));
        }
    }

    /** False (and the field shakes, the toast names it) when the field is empty. */
    private boolean filled(AlbEditText field, int zh, int ar) {
        // The text is trimmed before the test, so spaces alone count as empty.
        if (!TextUtils.isEmpty(field.getText().toString().trim())) {
            return true;
        }
        // Moves the field up to 15 pixels sideways and back, three cycles in 300 ms. The toast
        // then shows the field's hint as the reason.
        Animation shake = new TranslateAnimation(0, 15, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(300);
        field.startAnimation(shake);
        ToastTools.showShort(getActivity(), text(zh, ar));
        return false;
    }

    private void sendSms() {
        // Disabled before the request so a second tap cannot send another text while this one is
        // pending. The failure paths below enable it again.
        mGetSms.setEnabled(false);
        RegService.get(RegService.SMS_URL + "&mobile=" + RegService.enc(mPhone.getText().toString().trim())
                + "&verfiCodeType=1&verificationCode=" + RegService.enc(mImgCode.getText().toString().trim()),
                new HttpHandler.HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Success is read from how the trimmed text ends, so a trailing newline
                        // after success still counts.
                        if (result != null && result.trim().endsWith("success")) {
                            ToastTools.showShort(getActivity(), text(R.string.zh_reg_sms_sent, R.string.ar_reg_sms_sent));
                            countDown();
                        } else {
                            mGetSms.setEnabled(true);
                            ToastTools.showShort(getActivity(), text(R.string.zh_reg_failed, R.string.ar_reg_failed));
                            // A refused request also gets a new picture code, which the user must
                            // type before the next try.
                            RegService.loadCaptcha(mCodeImg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // When the fragment is detached nothing is touched, the label included.
                        if (getActivity() == null) {
                            return;
                        }
                        mGetSms.setEnabled(true);
                        ToastTools.showShort(getActivity(), text(R.string.zh_system_error_wei, R.string.ar_system_error_wei));
                    }
                });
    }

    private void countDown() {
        // Sixty seconds in one-second ticks: 42000 ms left shows as 42s. onFinish restores the
        // original label and enables it.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetSms.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mGetSms.setEnabled(true);
                mGetSms.setText(text(R.string.zh_reg_get_sms, R.string.ar_reg_get_sms));
            }
        }.start();
    }

    private void register() {
        // The phone and SMS code are trimmed and go in the query. The password goes untrimmed as
        // the passWd form field.
        RegService.post(RegService.MOBILE_REG_URL + "&mobile=" + RegService.enc(mPhone.getText().toString().trim())
                + "&verfiCode=" + RegService.enc(mSmsCode.getText().toString().trim())
                + "&verfiCodeType=1&addons=" + RegService.enc(RegService.FROM), "passWd", mPassword.getText().toString(),
                new HttpHandler.HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Unlike the e-mail form, the answer here is plain text judged by its
                        // ending, not JSON.
                        if (result != null && result.trim().endsWith("success")) {
                            ToastTools.showShort(getActivity(), text(R.string.zh_reg_success, R.string.ar_reg_success));
                            close();
                        } else {
                            // A failed registration leaves the fields and the SMS label state as
                            // they are, so the user can correct them and submit again.
                            ToastTools.showShort(getActivity(), text(R.string.zh_reg_failed, R.string.ar_reg_failed));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        if (getActivity() != null) {
                            ToastTools.showShort(getActivity(), text(R.string.zh_system_error_wei, R.string.ar_system_error_wei));
                        }
                    }
                });
    }

    /** Back to the sign-in form when shown there, else closes the registration screen. */
    private void close() {
        // In LoginActivity only this fragment is removed and the activity stays open; any other
        // host activity is finished.
        if (getActivity() instanceof LoginActivity) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown so its ticks stop writing to the label of a destroyed view.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroyView();
    }
}
