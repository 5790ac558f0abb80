/*
 * Confirmation screen shown after a phone number is bound. It picks a layout by the "alb" language
 * value and fills its texts by the "china" value. It then leaves on its own after 3 seconds, or
 * sooner when the confirm text is tapped. Leaving opens the upload screen if the launching intent
 * set "isUpload"; otherwise the screen closes. The back arrow always just closes it.
 */
package com.cn.caldevio.floorpager.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.upload.UploadActivity;
import com.cn.caldevio.widget.AlbTextView;

public class BindSucessActivity extends AppCompatActivity {
    @BindView(R.id.tv_bindSucess)
    AlbTextView mBindSucess;
    @BindView(R.id.back_iv)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    AlbTextView tvTitle;
    @BindView(R.id.bind_phone_sousseed)
    AlbTextView mBindPhoneSousseed;
    private String mBindSousseed;
    /**
     * Created while the activity is constructed, so its callbacks run on that thread. It holds the
     * only pending delayed call, the auto-advance.
     */
    private Handler handler=new Handler();
    private boolean isPreBind;
    private boolean isFromPreLogin;
    private String mBindPhoneSousseedHint;
    private String mOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("alb".equals(MyLanguage.getInstance().getLgage()) ?
                R.layout.activity_bind_sucess_alb : R.layout.activity_bind_sucess);
        ButterKnife.bind(this);
        initData();
        // The tap below and this 3000 ms delay both funnel into `startAc()`, which cancels
        // whatever is still queued.
        handler.postDelayed(() -> startAc(),3000);
        mBindSucess.setOnClickListener(v -> startAc());
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Clears the pending auto-advance so `startAc()` cannot fire after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        // Only "china" uses the zh strings. Every other language, including the "alb" layout case,
        // gets the ar strings passed through `getSwiStringSimple`.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mBindSousseed = getString(R.string.zh_bindSucess);
            mBindPhoneSousseedHint = getString(R.string.zh_bindSousseed_hint);
            mOk = getString(R.string.zh_yes);
        } else {
            mBindSousseed = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_bindSucess));
            mBindPhoneSousseedHint = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_bindSousseed_hint));
            mOk = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_yes));
        }
        tvTitle.setText(mBindSousseed);
        mBindSucess.setText(mOk);
        mBindPhoneSousseed.setText(mBindPhoneSousseedHint);
    }

    /**
     * 来自上传入口时进入上传页面，否则关闭当前页面
     */
    private void startAc() {
        // Without this, tapping before 3 seconds would leave the delayed call queued and run
        // `startAc()` a second time.
        handler.removeCallbacksAndMessages(null);
        // When the extra is absent it defaults to false, so the screen simply closes.
        boolean isUpload = getIntent().getBooleanExtra("isUpload", false);
        if (isUpload) {
            UploadActivity.launch(BindSucessActivity.this);
        } else {
            finish();
        }
    }

}
