/*
 * Shows a swipeable four-page introduction and, from its last page, hands off to the
 * language-selection screen. initView must look up the ViewPager before initData uses it. initData
 * records that the guide has been shown, then builds the pages through getPageList, getPageView
 * and readBitMap and gives them to a GuidePageAdapter. Only the last page's start text gets this
 * activity as its click listener, so onClick opens the language activity and then finishes with a
 * slide animation.
 */
package com.cn.caldevio.guidance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.base.BaseActivity;
import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
@NBSInstrumented
public class GuidanceActivity extends BaseActivity {

    /**
     * Set in initView and read in initData; if initData ran first, setAdapter would throw a
     * NullPointerException.
     */
    private ViewPager mViewPager;

    @Override
    public int getContentView() {
        return R.layout.activity_guidance;
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findView(R.id.view_pager);
    }

    @Override
    public void initData() {
        //标识是否展示过引导页
        RxSPUtils.putString(this,"splash","splash");
        // The flag is written before any page image is decoded, so the guide counts as shown even
        // if building the pages later fails.
        mViewPager.setAdapter(new GuidePageAdapter(getPageList()));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after super.finish applies the slide animation
        // to this exit, including the exit that onClick triggers.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // The next screen is started before finish, so this guide leaves the back stack and Back
        // does not return to it.
        Intent tIntent = new Intent(this, SwitchoverLanuageActivity.class);
        startActivity(tIntent);
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 引导页
     */
    public List<View> getPageList() {
        List<View> pageList = new ArrayList<>();
        // Pages are added in display order, and only the fourth passes true, so only the last page
        // shows the clickable start text.
        pageList.add(getPageView(R.mipmap.guide_1,false));
        pageList.add(getPageView(R.mipmap.guide_2,false));
        pageList.add(getPageView(R.mipmap.guide_3,false));
        pageList.add(getPageView(R.mipmap.guide_4,true));
        return pageList;
    }

    /**
     * 用于获取引导页资源图
     * @param pResId    资源ID
     * @param pIsStart  是否显示"开启体验"按钮
     */
    private View getPageView(int pResId,boolean pIsStart){
        // Inflating with a null parent returns the item root unattached; the adapter is left to
        // add it to the pager.
        View tView = LayoutInflater.from(this).inflate(R.layout.guidance_item_layout,null);
        ImageView tImageView = (ImageView)tView.findViewById(R.id.imageView);
        tImageView.setImageBitmap(readBitMap(pResId));
        TextView tStartText = (TextView) tView.findViewById(R.id.start_acitiviy);
        if (pIsStart){
            tStartText.setVisibility(View.VISIBLE);
            tStartText.setOnClickListener(this);
        }else {
            // GONE rather than INVISIBLE, so the hidden start text takes no space on the first
            // three pages.
            tStartText.setVisibility(View.GONE);
        }
        return tView;
    }

    public Bitmap readBitMap(int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha; a 1080x1920 image takes
        // about 4.1 MB instead of 8.3 MB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let the decoded pixels be purged and decoded again from the shared input
        // on platforms that honor them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(resId);
        // The stream, no padding rectangle and the options go to the instrumentation wrapper
        // around BitmapFactory.decodeStream.
        return NBSBitmapFactoryInstrumentation.decodeStream(is,null,opt);
    }
}
