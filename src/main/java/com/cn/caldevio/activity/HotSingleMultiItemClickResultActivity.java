/*
 * Passes the keyword and video-type extras from the launching intent, under the same keys, into a
 * Bundle. The Bundle becomes the arguments of a SearchResultSingleMultiFragment placed in the
 * activity's container. The title bar shows the logo with editing hidden.
 */
package com.cn.caldevio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cn.caldevio.R;
import com.cn.caldevio.fragment.SearchResultSingleMultiFragment;
import com.cn.caldevio.utils.TitleManager;

/**
 * 有集全部数据
 */

public class HotSingleMultiItemClickResultActivity extends BaseActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hottsnglemulti_itemclick_result);
        initView();
        initData();
    }

    private void initView () {
        TitleManager titleManager = new TitleManager(this);
        titleManager.setCenterLog(R.drawable.logo);
        titleManager.setEditGone();
    }

    /**
     * These keys name both the incoming intent extras and the fragment's argument entries.
     */
    public static final String INTENT_KEYWORD = "intent_for_keyword"; // 关键字
    public static final String INTENT_VIDEO_TYPE = "intent_for_type"; // 视频集数类别
    private String KEYWORD;
    private String VIDEO_TYPE;

    private void initData () {
        if (getIntent() != null) {

            String keyString = getIntent().getStringExtra(INTENT_KEYWORD);
            // A missing extra leaves the field null, and that null is still put into the bundle.
            if (keyString != null) {
                KEYWORD = keyString;
            }
            String keytype = getIntent().getStringExtra(INTENT_VIDEO_TYPE);
            if (keytype != null) {
                VIDEO_TYPE = keytype;
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        SearchResultSingleMultiFragment zongYiFragment = new SearchResultSingleMultiFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEYWORD, KEYWORD);
        bundle.putString(INTENT_VIDEO_TYPE, VIDEO_TYPE);
        zongYiFragment.setArguments(bundle);
        transaction.replace(R.id.search_result_single_multi_itemclick_full_view, zongYiFragment);

        // The commit is scheduled, so the fragment is attached after onCreate returns rather than
        // at this line.
        transaction.commit();

    }
}
