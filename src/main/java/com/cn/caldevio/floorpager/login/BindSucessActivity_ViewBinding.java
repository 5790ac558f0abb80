/*
 * ButterKnife view binding for `BindSucessActivity`. It assigns four views found by id in `source`
 * to the activity's `@BindView` fields, and `unbind()` nulls them again. The pairing is one-shot,
 * and a repeated `unbind()` throws.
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

public class BindSucessActivity_ViewBinding<T extends BindSucessActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BindSucessActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has a different view class. The quoted name
        // is only used in that error message.
        target.mBindSucess = Utils.findRequiredViewAsType(source, R.id.tv_bindSucess, "field 'mBindSucess'", AlbTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", AlbTextView.class);
        target.mBindPhoneSousseed = Utils.findRequiredViewAsType(source, R.id.bind_phone_sousseed, "field 'mBindPhoneSousseed'", AlbTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows the bindings were already cleared by an earlier `unbind()`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBindSucess = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.mBindPhoneSousseed = null;

        this.target = null;
    }
}
