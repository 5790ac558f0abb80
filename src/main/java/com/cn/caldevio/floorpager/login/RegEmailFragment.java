/*
 * Shows the e-mail registration form with its labels in one of two languages and a picture code
 * loaded through RegService. A tap on the picture fetches a new code. A tap on submit checks the
 * three fields in order, then posts the address and picture code in the query and the password as
 * the passWd form field. The answer's JSON decides between a success toast that closes the
 * activity and a failure toast that loads a fresh picture code.
 */
package com.cn.caldevio.floorpager.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.bean.HttpHandler;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalsavex.ToastTools;

import org.json.JSONObject;

/**
 * 邮箱注册: e-mail address, password and picture code; an empty field is refused before anything
 * is sent. The service answers {"errtype":"0"} on success.
 */
public class RegEmailFragment extends Fragment implements View.OnClickListener {
    private AlbEditText mEmail;
    private AlbEditText mPassword;
    private AlbEditText mImgCode;
    private ImageView mCodeImg;
    /**
     * True when the app language is "china". text then uses the zh resource as it is; otherwise it
     * runs the ar resource through LanguageSwitchUtil.getSwiStringSimple.
     */
    private boolean mZh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_email, container, false);
        mZh = "china".equals(MyLanguage.getInstance().getLgage());
        mEmail = (AlbEditText) view.findViewById(R.id.reg_email);
        mPassword = (AlbEditText) view.findViewById(R.id.reg_password);
        mImgCode = (AlbEditText) view.findViewById(R.id.reg_img_code);
        mCodeImg = (ImageView) view.findViewById(R.id.reg_code_img);
        AlbButton submit = (AlbButton) view.findViewById(R.id.reg_submit);
        mEmail.setHint(text(R.string.zh_reg_email_hint, R.string.ar_reg_email_hint));
        mPassword.setHint(text(R.string.zh_reg_password_hint, R.string.ar_reg_password_hint));
        mImgCode.setHint(text(R.string.zh_reg_img_code_hint, R.string.ar_reg_img_code_hint));
        submit.setText(text(R.string.zh_reg_submit, R.string.ar_reg_submit));
        mCodeImg.setOnClickListener(this);
        submit.setOnClickListener(this);
        RegService.loadCaptcha(mCodeImg);
        return view;
    }

    private String text(int zh, int ar) {
        return mZh ? getString(zh) : LanguageSwitchUtil.getSwiStringSimple(getString(ar));
    }

    private boolean filled(AlbEditText field, int zh, int ar) {
        // Surrounding whitespace is trimmed before the test, so a field of only spaces is refused
        // with a toast that shows its hint.
        if (!TextUtils.isEmpty(field.getText().toString().trim())) {
            return true;
        }
        ToastTools.showShort(getActivity(), text(zh, ar));
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reg_code_img) {
            RegService.loadCaptcha(mCodeImg);
            return;
        }
        // The checks short-circuit, so only the first empty field is named in a toast.
        if (!filled(mEmail, R.string.zh_reg_email_hint, R.string.ar_reg_email_hint)
                || !filled(mPassword, R.string.zh_reg_password_hint, R.string.ar_reg_password_hint)
                || !filled(mImgCode, R.string.zh_reg_img_code_hint, R.string.ar_reg_img_code_hint)) {
            return;
        }
        // The address and picture code are trimmed, but the password is sent exactly as typed.
        RegService.post(RegService.EMAIL_REG_URL + "?mailAdd=" + RegService.enc(mEmail.getText().toString().trim())
                + "&verificationCode=" + RegService.enc(mImgCode.getText().toString().trim())
                + "&addons=" + RegService.enc(RegService.FROM), "passWd", mPassword.getText().toString(), new HttpHandler.HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // The answer can arrive after the fragment has left its activity. Nothing is shown
                // then.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // An answer that is not JSON, or whose errtype is anything but the string "0",
                    // falls through to the failure toast below.
                    if ("0".equals(new JSONObject(result).optString("errtype"))) {
                        ToastTools.showShort(getActivity(), text(R.string.zh_reg_success, R.string.ar_reg_success));
                        getActivity().finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastTools.showShort(getActivity(), text(R.string.zh_reg_failed, R.string.ar_reg_failed));
                // A new picture code is fetched after each refused attempt, so the next submit has
                // a fresh one to type.
                RegService.loadCaptcha(mCodeImg);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                if (getActivity() != null) {
                    ToastTools.showShort(getActivity(), text(R.string.zh_system_error_wei, R.string.ar_system_error_wei));
                }
            }
        });
    }
}
