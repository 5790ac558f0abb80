/*
 * Shows a picker with four language choices, highlights the current one, saves it under the
 * "lanuage" preference, and opens MainActivity with a tab index. initData treats an empty stored
 * value as a first launch. In that case it defaults the language to "china" and blocks both the
 * back key and the back button with a toast until a choice is made. textStyle repaints the four
 * buttons and also persists the current language, so it runs after every change and once during
 * setup. initView must bind the views before initData or initListener run, or those calls meet
 * null fields.
 */
package com.cn.caldevio.floorpager.switchoverlanuage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.cn.base.BaseActivity;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SwitchoverLanuageActivity extends BaseActivity {

    private AlbTextView mChina;
    private AlbTextView mAlb;
    private AlbTextView mSlf;
    private AlbTextView mLading;
    /**
     * True only when no language was stored at the moment initData ran. It is never reset
     * afterwards, so back stays blocked for the lifetime of this instance.
     */
    private boolean misOneStartApp;
    private String mTitle;
    private String mToast;
    /**
     * Tab index sent to MainActivity as "index". It is 0 on a first launch and 4 otherwise, and
     * the "alb" branch of textStyle swaps these two values.
     */
    private int mPager;

    public SwitchoverLanuageActivity() {
        super();
    }

    @Override
    public int getContentView() {
        // The layout follows the language that is current when the content view is requested;
        // picking a language here does not reload it.
        if("alb".equals(MyLanguage.getInstance().getLgage())){
            return R.layout.activity_alb_switchover_lanuage;
        }else{
            return R.layout.activity_switchover_lanuage;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mChina = (AlbTextView) findView(R.id.china);
        mAlb = (AlbTextView) findView(R.id.alb);
        mSlf = (AlbTextView) findView(R.id.slf);
        mLading = (AlbTextView) findView(R.id.lading);
    }

    @Override
    public void initData() {
        // An empty stored value means no choice was ever saved. textStyle at the end of this
        // method stores one, so the next start takes the else branch.
        if (TextUtils.isEmpty(RxSPUtils.getString(this,"lanuage"))) {
            misOneStartApp = true;
            // 记录是第一次启动App
            MyLanguage.getInstance().setLgage("china");
            mPager = 0;
        } else {
            misOneStartApp = false;
            mPager = 4;
        }
        // For "alb" and "china" the title and toast text come from their own resources; every
        // other value converts the "alb" strings with LanguageSwitchUtil.getSwiStringSimple.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mTitle = getResources().getString(R.string.ar_update_language);
            mToast = getResources().getString(R.string.ar_select_language);
        } else if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTitle = getResources().getString(R.string.zh_update_language);
            mToast = getResources().getString(R.string.zh_select_language);
        } else {
            mTitle = LanguageSwitchUtil.getSwiStringSimple(
                    getResources().getString(R.string.ar_update_language));
            mToast = LanguageSwitchUtil.getSwiStringSimple(
                    getResources().getString(R.string.ar_select_language)) ;
        }
        setTitle(mTitle);
        textStyle();
    }

    @Override
    public void initListener() {
        mChina.setOnClickListener(this);
        mAlb.setOnClickListener(this);
        mSlf.setOnClickListener(this);
        mLading.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole switch, so every branch, including
        // default, reaches the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_iv:
                // During a first launch this shows the toast and keeps the screen open, matching
                // the back-key handling in onKeyDown.
                if (misOneStartApp) {
                    showToast(mToast);
                } else {
                    finish();
                }
                break;
            case R.id.slf:
                // Each language button stores its code, then textStyle repaints and persists it,
                // then MainActivity opens. textStyle must come first because for "alb" it changes
                // mPager before the intent reads it.
                MyLanguage.getInstance().setLgage("slf");
                textStyle();
                startMainActivity();
                break;
            case R.id.alb:
                MyLanguage.getInstance().setLgage("alb");
                textStyle();
                startMainActivity();
                break;
            case R.id.china:
                MyLanguage.getInstance().setLgage("china");
                textStyle();
                startMainActivity();
                break;
            case R.id.lading:
                MyLanguage.getInstance().setLgage("lading");
                textStyle();
                startMainActivity();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 处理back键. 当第一次启动应用程序时，禁用back键.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The break inside the synchronized block leaves the switch. A back press outside
                // a first launch therefore falls through to the superclass handling.
                synchronized (this) {
                    if (misOneStartApp) {
                        showToast(mToast);
                        return true;
                    }
                    break;
                }

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击哪个按钮哪个按钮高亮显示
     */
    private void textStyle() {
        // All four buttons are first reset to the unselected drawable and text colour. Afterwards
        // exactly one is highlighted when the language matches a case, and none when it does not.
        mChina.setBackground(getResources().getDrawable(R.drawable.lanuage_select_n_style));
        mChina.setTextColor(getResources().getColor(R.color.text_color_1));

        mAlb.setBackground(getResources().getDrawable(R.drawable.lanuage_select_n_style));
        mAlb.setTextColor(getResources().getColor(R.color.text_color_1));

        mSlf.setBackground(getResources().getDrawable(R.drawable.lanuage_select_n_style));
        mSlf.setTextColor(getResources().getColor(R.color.text_color_1));

        mLading.setBackground(getResources().getDrawable(R.drawable.lanuage_select_n_style));
        mLading.setTextColor(getResources().getColor(R.color.text_color_1));

        // A switch on a null String throws, so null is replaced with "china" before the switch.
        if (MyLanguage.getInstance().getLgage() == null) {
            MyLanguage.getInstance().setLgage("china");
        }
        switch (MyLanguage.getInstance().getLgage()) {
            case "china":
                mChina.setBackground(getResources().getDrawable(R.drawable.lanuage_select_p_style));
                mChina.setTextColor(getResources().getColor(R.color.text_color_5));
                break;
            case "alb":
                // Example: on a first launch initData set mPager to 0, and choosing "alb" turns it
                // into 4; on a later launch the 4 becomes 0.
                if (misOneStartApp) {
                    mPager = 4;
                } else {
                    mPager = 0;
                }
                mAlb.setBackground(getResources().getDrawable(R.drawable.lanuage_select_p_style));
                mAlb.setTextColor(getResources().getColor(R.color.text_color_5));
                break;
            case "slf":
                mSlf.setBackground(getResources().getDrawable(R.drawable.lanuage_select_p_style));
                mSlf.setTextColor(getResources().getColor(R.color.text_color_5));
                break;
            case "lading":
                mLading.setBackground(getResources().getDrawable(R.drawable.lanuage_select_p_style));
                mLading.setTextColor(getResources().getColor(R.color.text_color_5));
                break;
            default:
                break;
        }

        // Persisting here is what makes later launches non-first launches. On the first run,
        // initData already triggers it with "china".
        RxSPUtils.putString(this,"lanuage",MyLanguage.getInstance().getLgage());
    }

    /**
     * 启动主页面.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SwitchoverLanuageActivity.this, MainActivity.class);
        intent.putExtra("index",mPager);
        startActivity(intent);
    }
}
