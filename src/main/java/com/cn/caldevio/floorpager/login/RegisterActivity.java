/*
 * Shows the registration screen, or closes at once when there is no network connection. On
 * failure, onCreate shows a short toast and finishes without setting any content view. Otherwise
 * it loads the layout and fills the title. It then adds an email or phone registration fragment
 * into container_reg, chosen by the "tag" intent extra. Back-icon clicks close the activity.
 */
package com.cn.caldevio.floorpager.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import utils.NetUtils;

@NBSInstrumented
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private AlbTextView mTitleTv;
    private String mTabNewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this branch is taken, the activity finishes with no layout inflated.
        if (!NetUtils.isNetworkConnected(this)) {
            ToastTools.showShortToast(this, "网络无法连接");
            finish();
        } else {
            setContentView(R.layout.activity_reg);
            // This must run before the title is set, or mTabNewTitle is still null at that point.
            initLanguage();
            mBackIv = (ImageView) findViewById(R.id.back_iv);
            mTitleTv = (AlbTextView) findViewById(R.id.title_tv);
            mTitleTv.setText(mTabNewTitle);
            mBackIv.setOnClickListener(this);
            // Comparing from the literal handles a missing extra. For example, "email" adds
            // RegEmailFragment, while null or "phone" adds RegPhoneFragment.
            if ("email".equals(getIntent().getStringExtra("tag"))) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container_reg, new RegEmailFragment()).commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container_reg, new RegPhoneFragment()).commit();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, so the trace closes for any clicked id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void initLanguage() {
        // "china" uses the literal title as it is. Any other value, including null, passes it
        // through LanguageSwitchUtil.getSwiStringSimple.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTabNewTitle = "注册";
        } else {
            mTabNewTitle = LanguageSwitchUtil.getSwiStringSimple("注册");
        }
    }
}
