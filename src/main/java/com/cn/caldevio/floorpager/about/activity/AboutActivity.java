/*
 * Shows the about screen, choosing the layout and strings from the language stored in MyLanguage
 * and filling in the app version. initView binds the text and image views, and initData fills them
 * for the current language.
 */
package com.cn.caldevio.floorpager.about.activity;

import android.view.View;
import android.widget.ImageView;

import com.cn.base.BaseActivity;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.utils.SystemUtil;
import com.cn.caldevio.widget.AlbTextView;

public class AboutActivity  extends BaseActivity{

    private AlbTextView mCaldevio;
    private AlbTextView mVersion;
    private AlbTextView mContenttv;
    private String mAboutTitle;
    private String mCaldevioTitle;
    private String mContent;
    private ImageView mAboutAlb;


    @Override
    public int getContentView() {
        // The "alb" language gets its own layout; every other value uses the default one.
        return  "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_alb_about : R.layout.activity_about;
    }
    @Override
    public void initView(){
        super.initView();
        // These fields must be bound before initData runs, because initData uses them without null
        // checks.
        mCaldevio = (AlbTextView)findView(R.id.about_us_title_tv);
        mVersion = (AlbTextView)findView(R.id.about_us_version_tv);
        mContenttv = (AlbTextView)findView(R.id.about_us_content_tv);
        mAboutAlb =  (ImageView) findView(R.id.about_alb);
    }

    @Override
    public void initData(){
        // There are three cases. "china" uses the zh strings and leaves the views as laid out.
        // "alb" uses the ar strings, and any other value runs the ar strings through
        // LanguageSwitchUtil.getSwiStringSimple. Both non-china cases show the about image and
        // hide the body text.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mAboutTitle = getResources().getString(R.string.zh_about_us);
            mCaldevioTitle = getResources().getString(R.string.zh_about_us_caldevio);
            mContent = getResources().getString(R.string.zh_about_content);
        } else if("alb".equals(MyLanguage.getInstance().getLgage())){
            mAboutTitle = getResources().getString(R.string.ar_about_us);
            mCaldevioTitle = getResources().getString(R.string.ar_about_us_caldevio);
            mContent = getResources().getString(R.string.ar_about_content);
            mAboutAlb.setVisibility(View.VISIBLE);
            mContenttv.setVisibility(View.GONE);
        } else{
            mAboutTitle =  LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_about_us));
            mCaldevioTitle =  LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_about_us_caldevio));
            mContent=   LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_about_content));
            mAboutAlb.setVisibility(View.VISIBLE);
            mContenttv.setVisibility(View.GONE);
        }
        setTitle(mAboutTitle);
        mCaldevio.setText(mCaldevioTitle);
        mContenttv.setText(mContent);

        mVersion.setText(SystemUtil.getVersionNum(this));
    }

    @Override
    public void initListener(){
    }
}
