/*
 * Hosts two tabbed lists whose source URLs arrive as the intent extras newUrl and hotUrl, or shows
 * a toast and closes at once when there is no network. Both HomeXiyouFragment instances share one
 * container. Switching tabs only shows one fragment and hides the other, so each keeps what it has
 * loaded. The layout and the tab titles both follow the language held by MyLanguage. onCreate must
 * bind the views before initLanguage and the click listeners touch them.
 */
package com.cn.caldevio.onelevelpager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import utils.NetUtils;

@NBSInstrumented
public class HomeXiyouActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.tab_new)
    AlbTextView mTabNew;
    @BindView(R.id.tab_hot)
    AlbTextView mTabHot;
    @BindView(R.id.container)
    FrameLayout mContainer;
    private HomeXiyouFragment newf;
    private HomeXiyouFragment hotf;
    private String mNewUrl;
    private String mHotUrl;
    private String mTabNewTitle;
    private String mTabHotTitle;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //判断网络是否连接
            if (!NetUtils.isNetworkConnected(this)) {
                ToastTools.showShortToast(this, "网络无法连接");
                finish();
            } else {
                // Any language value other than alb, including null, falls back to the default
                // layout.
                setContentView(("alb".equals(MyLanguage.getInstance().getLgage()))? R.layout.activity_lovexiyou_alb :R.layout.activity_lovexiyou);
                ButterKnife.bind(this);
                mNewUrl = this.getIntent().getStringExtra("newUrl");
                mHotUrl = this.getIntent().getStringExtra("hotUrl");
    
                newf = HomeXiyouFragment.getInstance(mNewUrl);
                hotf = HomeXiyouFragment.getInstance(mHotUrl);
    
                FragmentManager manager = getSupportFragmentManager();
                // On first creation both fragments are added, with the new tab visible. After a
                // configuration change the fragment manager has already restored them, so adding
                // them again would stack duplicates in the container. Instead the fields are
                // pointed at the restored instances by their tags.
                if (savedInstanceState == null) {
                    manager.beginTransaction()
                            .add(R.id.container, newf, "newf")
                            .show(newf)
                            .add(R.id.container, hotf, "hotf")
                            .hide(hotf)
                            .commit();
                } else {
                    newf = (HomeXiyouFragment) manager.findFragmentByTag("newf");
                    hotf = (HomeXiyouFragment) manager.findFragmentByTag("hotf");
                }
                initLanguage();
                mBackIv.setOnClickListener(this);
                mTabNew.setOnClickListener(this);
                mTabHot.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {

            // The enter and exit calls bracket the whole handler for the tracing agent, so any new
            // early return must still reach onClickEventExit.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The chosen tab gets text_color_4 and the other gets text_color_2. Each transaction
            // both shows one fragment and hides the other, so only the chosen fragment stays
            // visible.
            switch (view.getId()) {
                case R.id.back_iv:
                    finish();
                    break;

                case R.id.tab_new:
                    mTabNew.setTextColor(getResources().getColor(R.color.text_color_4));
                    mTabHot.setTextColor(getResources().getColor(R.color.text_color_2));
                    getSupportFragmentManager().beginTransaction()
                            .show(newf)
                            .hide(hotf)
                            .commit();
                    break;

                case R.id.tab_hot:
                    mTabNew.setTextColor(getResources().getColor(R.color.text_color_2));
                    mTabHot.setTextColor(getResources().getColor(R.color.text_color_4));
                    getSupportFragmentManager().beginTransaction()
                            .show(hotf)
                            .hide(newf)
                            .commit();
                    break;

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    /**
     * Only the value china selects the zh strings; anything else, including alb, uses the ar
     * strings passed through LanguageSwitchUtil. onCreate calls this after binding because it
     * writes to the bound tab views.
     */
    public void initLanguage() {
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTabNewTitle = getResources().getString(R.string.zh_newest);
            mTabHotTitle = getResources().getString(R.string.zh_hotest);

        } else {
            mTabNewTitle = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_newest));
            mTabHotTitle = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_hotest));
        }
        mTabNew.setText(mTabNewTitle);
        mTabHot.setText(mTabHotTitle);

    }
}
