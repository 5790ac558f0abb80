/*
 * Binds a phone number to the signed-in account. The screen shows the user's face and nickname, a
 * picture code, and an SMS code request. Sending the SMS needs the phone number and the picture
 * code, while binding needs the phone number and the SMS code. Network replies arrive through
 * HttpHandler callbacks, and each one checks getActivity() before touching the UI. A "0" code from
 * the bind call opens BindSucessActivity and finishes the host activity.
 */
package com.cn.caldevio.floorpager.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.login.bean.HttpHandler;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalsavex.ToastTools;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

/**
 * 绑定手机号: binds a phone number (picture code, then SMS code) to the signed-in user, whose face
 * and nickname are shown; on success BindSucessActivity follows (with the "isUpload" extra passed on).
 */
public class BindPhoneNumFragment extends Fragment {
    AlbEditText mPhoneNum;
    AlbEditText mVerificationCode;
    AlbTextView mGetVerCode;
    AlbTextView mBindPhoneNum;
    AlbEditText mImgCode;
    ImageView codeImg;
    ImageView userHeader;
    AlbTextView userName;
    /**
     * Released in onDestroyView, so the views are not held after the view is torn down.
     */
    private Unbinder mUnbinder;
    /**
     * Set once per view creation. A language change takes effect only on the next onCreateView.
     */
    private boolean mZh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_phone_num, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mZh = "china".equals(MyLanguage.getInstance().getLgage());
        initViewAndEvent();
        return view;
    }

    private String text(int zh, int ar) {
        // Non-"china" languages use the ar string, passed through LanguageSwitchUtil.
        return mZh ? getString(zh) : LanguageSwitchUtil.getSwiStringSimple(getString(ar));
    }

    private void initViewAndEvent() {
        mPhoneNum.setHint(text(R.string.zh_reg_phone_hint, R.string.ar_reg_phone_hint));
        mImgCode.setHint(text(R.string.zh_reg_img_code_hint, R.string.ar_reg_img_code_hint));
        mVerificationCode.setHint(text(R.string.zh_reg_sms_hint, R.string.ar_reg_sms_hint));
        mGetVerCode.setText(text(R.string.zh_reg_get_sms, R.string.ar_reg_get_sms));
        mBindPhoneNum.setText(text(R.string.zh_bindPhone_title, R.string.ar_bindPhone_title));
        userName.setText(AccHelper.getNickName(getActivity()));
        // With no head image address, the layout's own picture stays in place.
        if (!TextUtils.isEmpty(AccHelper.getHeadImgUrl(getActivity()))) {
            Glide.with(this).load(AccHelper.getHeadImgUrl(getActivity())).into(userHeader);
        }
        // Tapping the picture code loads a new one. Each handler is wrapped in NBSEventTraceEngine
        // enter and exit calls.
        codeImg.setOnClickListener(v -> {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            RegService.loadCaptcha(codeImg);
            NBSEventTraceEngine.onClickEventExit();
        });
        mGetVerCode.setOnClickListener(v -> {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            sendSms();
            NBSEventTraceEngine.onClickEventExit();
        });
        mBindPhoneNum.setOnClickListener(v -> {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            bind();
            NBSEventTraceEngine.onClickEventExit();
        });
        // Loads the first picture code as soon as the view is set up.
        RegService.loadCaptcha(codeImg);
    }

    private boolean filled(AlbEditText field, int zh, int ar) {
        // Input is trimmed, so a field of only spaces counts as empty and its hint is shown as the
        // toast.
        if (!TextUtils.isEmpty(field.getText().toString().trim())) {
            return true;
        }
        ToastTools.showShort(getActivity(), text(zh, ar));
        return false;
    }

    private void sendSms() {
        if (!filled(mPhoneNum, R.string.zh_reg_phone_hint, R.string.ar_reg_phone_hint)
                || !filled(mImgCode, R.string.zh_reg_img_code_hint, R.string.ar_reg_img_code_hint)) {
            return;
        }
        // The phone number and picture code go through RegService.enc before being appended to the
        // query.
        RegService.get(RegService.SMS_URL + "&mobile=" + RegService.enc(mPhoneNum.getText().toString().trim())
                + "&verfiCodeType=2&verificationCode=" + RegService.enc(mImgCode.getText().toString().trim()),
                new HttpHandler.HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply can arrive after the fragment has left its activity. The check
                        // avoids a toast with no context.
                        if (getActivity() != null) {
                            // Success is judged only by the trimmed text ending in "success". A
                            // null reply counts as failure.
                            boolean sent = result != null && result.trim().endsWith("success");
                            ToastTools.showShort(getActivity(), sent ? text(R.string.zh_reg_sms_sent, R.string.ar_reg_sms_sent)
                                    : text(R.string.zh_reg_failed, R.string.ar_reg_failed));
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

    private void bind() {
        if (!filled(mPhoneNum, R.string.zh_reg_phone_hint, R.string.ar_reg_phone_hint)
                || !filled(mVerificationCode, R.string.zh_reg_sms_hint, R.string.ar_reg_sms_hint)) {
            return;
        }
        // The base address and client come from AppContext's path map. The user id comes from
        // AccHelper.
        String url = AppContext.getBasePath().get("userinfo_url") + "client=" + AppContext.getBasePath().get("uc_client")
                + "&method=user.bindMobile&userid=" + AccHelper.getUserId(getActivity())
                + "&mobile=" + RegService.enc(mPhoneNum.getText().toString().trim())
                + "&verfiCode=" + RegService.enc(mVerificationCode.getText().toString().trim());
        RegService.get(url, new HttpHandler.HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only the code "0" counts as bound. Any other code shows the server's "error"
                    // text, or the generic failed text when that key is absent.
                    if ("0".equals(jo.optString("code"))) {
                        startActivity(new Intent(getActivity(), BindSucessActivity.class)
                                .putExtra("isUpload", getActivity().getIntent().getBooleanExtra("isUpload", false)));
                        getActivity().finish();
                    } else {
                        ToastTools.showShort(getActivity(), jo.optString("error", text(R.string.zh_reg_failed, R.string.ar_reg_failed)));
                    }
                } catch (Exception e) {
                    ToastTools.showShort(getActivity(), text(R.string.zh_system_error_wei, R.string.ar_system_error_wei));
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

    @Override
    public void onDestroyView() {
        // Null when onCreateView never ran, so unbind is skipped.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
