/*
 * Phone-binding screen built on `BaseCategoryActivity`. It hosts a `BindPhoneNumFragment` and
 * supplies a localized title; it needs no other setup.
 */
package com.cn.caldevio.floorpager.login;

import android.support.v4.app.Fragment;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.base.BaseCategoryActivity;

/**
 * 手机号绑定页面
 */
public class PhoneNumBindActivity extends BaseCategoryActivity {

    @Override
    protected Fragment createFragment() {
        return new BindPhoneNumFragment();
    }

    /**
     * Only delegates. The base class still runs `init()` and then sets the title.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void init() {
    }

    /**
     * "china" gets the zh title string; any other language gets the ar string converted by
     * `getSwiStringSimple`.
     */
    @Override
    protected String title() {
        return ("china").equals(MyLanguage.getInstance().getLgage()) ? getString(R.string.zh_bindPhone_title) :
                LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_bindPhone_title));
    }
}
