/*
 * ButterKnife view binding for `BindPhoneNumFragment`. The constructor looks up eight views by id
 * in `source` and stores them in the fragment's fields. `unbind()` nulls those same fields so the
 * fragment stops holding views. One instance binds once and can be unbound once; a second
 * `unbind()` throws.
 */
package com.cn.caldevio.floorpager.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbEditText;

public class BindPhoneNumFragment_ViewBinding<T extends BindPhoneNumFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BindPhoneNumFragment_ViewBinding(T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is absent or the view is not of the given
        // class. The quoted field name only labels that error, so it must match the field being
        // assigned.
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", AlbEditText.class);
        target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", AlbEditText.class);
        target.mGetVerCode = Utils.findRequiredViewAsType(source, R.id.get_ver_code, "field 'mGetVerCode'", AlbTextView.class);
        target.mBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.bind_phone_num, "field 'mBindPhoneNum'", AlbTextView.class);
        target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", AlbEditText.class);
        target.codeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'codeImg'", ImageView.class);
        target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AlbTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The copy to a local is checked and used throughout, so the rest of the method works on a
        // single captured reference.
        T target = this.target;
        // Reaching here with a null target means `unbind()` already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneNum = null;
        target.mVerificationCode = null;
        target.mGetVerCode = null;
        target.mBindPhoneNum = null;
        target.mImgCode = null;
        target.codeImg = null;
        target.userHeader = null;
        target.userName = null;

        // Dropping the reference makes any later `unbind()` take the exception path above.
        this.target = null;
    }
}
