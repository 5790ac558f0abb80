/*
 * Shows saved CollectDbBean entries on three swipeable grid pages and applies tab, selection and
 * delete-text changes requested by the presenter. The three RecyclerViews are created in code and
 * configured in initData. They are filled as the presenter calls the onSucceed callbacks, each of
 * which installs a CollectAdapter and increments a shared counter. Only when the third delivery
 * arrives are the pages put into the ViewPager, in the order single, vest, axy. After that the
 * presenter reads and refreshes each list through the getters and notify methods, and it learns of
 * page changes through onPageSelected.
 */
package com.cn.caldevio.floorpager.collect.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxImageUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.collect.adapter.CollectAdapter;
import com.cn.caldevio.floorpager.collect.adapter.CollectViewPagerAdapter;
import com.cn.caldevio.floorpager.collect.module.CollectModule;
import com.cn.caldevio.floorpager.collect.persenter.CollectPersenter;
import com.cn.caldevio.floorpager.collect.view.CollectView;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.listener.SelectListener;
import com.cn.caldevio.manage.TwoItemDecoration;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The class annotation and the trace calls in onPageSelected connect page events to the
 * instrumentation agent.
 */
@NBSInstrumented
public class CollectActivity extends BaseMvpActivity<CollectView, CollectModule,CollectPersenter> implements CollectView, ViewPager.OnPageChangeListener{

    private AlbTextView mSingleTab;
    private AlbTextView mVsetTab;
    private AlbTextView mAxyTab;
    private AlbTextView mSelectAll;
    private AlbTextView mSelectDelete;
    private LinearLayout mSelectLayout;
    private TwoItemDecoration mDecoration;
    private RecyclerView mSingleRecyclerView;
    private RecyclerView mVestRecyclerView;
    private RecyclerView mAxyRecyclerView;
    private ViewPager mViewPager;
    private CollectAdapter mSingleAdapter;
    private CollectAdapter mVestAdapter;
    private CollectAdapter mAxyAdapter;
    private CollectViewPagerAdapter mPagerAdapter;
    /**
     * Holds the page views in pager order; setPagerAdapter fills it.
     */
    private List<View> mDatas = new ArrayList<>();
    /**
     * Counts finished onSucceed callbacks. The pager is built only when the count reaches exactly
     * 3, so all three callbacks must fire before any page shows, and later calls never rebuild it.
     */
    private int mCount;

    @Override
    public int getContentView() {
        return  "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_alb_collect : R.layout.activity_collect;
    }
    @Override
    public void initView() {
        super.initView();
        mSingleTab = (AlbTextView) findView(R.id.single_tab);
        mVsetTab = (AlbTextView) findView(R.id.vest_tab);
        mAxyTab = (AlbTextView) findView(R.id.axy_tab);
        mViewPager =(ViewPager) findView(R.id.view_pager);
        mSelectLayout = (LinearLayout) findView(R.id.collect_select_layout);
        mSelectAll =  (AlbTextView) findView(R.id.collect_select_all);
        mSelectDelete =  (AlbTextView) findView(R.id.collect_select_delete);
        // The pages are plain RecyclerViews created here rather than found in the layout; they
        // only appear once setPagerAdapter hands them to the pager.
        mAxyRecyclerView = new RecyclerView(this);
        mSingleRecyclerView = new RecyclerView(this);
        mVestRecyclerView = new RecyclerView(this);
    }

    @Override
    public void initData() {
        // One decoration with a 10dp gap is shared by all three grids.
        mDecoration = new TwoItemDecoration(RxImageUtils.dp2px(this,10.0F));
        // Each grid needs its own two-column GridLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        mAxyRecyclerView.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManagerx = new GridLayoutManager(this,2);
        mSingleRecyclerView.setLayoutManager(gridLayoutManagerx);
        GridLayoutManager gridLayoutManagery = new GridLayoutManager(this,2);
        mVestRecyclerView.setLayoutManager(gridLayoutManagery);
        mAxyRecyclerView.addItemDecoration(mDecoration);
        mSingleRecyclerView.addItemDecoration(mDecoration);
        mVestRecyclerView.addItemDecoration(mDecoration);
    }

    @Override
    public void initListener() {
        // The tabs and the select-all and delete buttons all report clicks to this activity; page
        // swipes reach onPageSelected.
        mSingleTab.setOnClickListener(this);
        mVsetTab.setOnClickListener(this);
        mAxyTab.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mSelectDelete.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
    }
    @Override
    public CollectPersenter initPresenter() {
        return new CollectPersenter();
    }

    @Override
    public void onSucceedAxyData(List<CollectDbBean> beanList, SelectListener listener) {
        // Each delivery creates a new adapter that replaces any earlier one, and passes the
        // presenter's listener on to it.
        mAxyAdapter = new CollectAdapter(this,beanList,listener);
        mAxyRecyclerView.setAdapter(mAxyAdapter);
        mAxyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mAxyAdapter != null) {
                    // The bean is looked up in the adapter's current list at click time. The item
                    // is then opened in VodActivity with its pid and the rest of its metadata.
                    CollectDbBean bean = mAxyAdapter.getDatas().get(position);
                    if (bean != null) {
                        VodActivity.getInstance(bean.getPid(), bean.getTitle(), bean.getImg(),bean.getUpdateVideo(),bean.getIsVset(),bean.getIsAixiYou(),bean.getIsNews(),bean.getShareUrl(),CollectActivity.this);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Whichever of the three callbacks arrives last builds the pager. For example, with the
        // order axy, single, vest, the increment in the vest callback is the one that reaches 3.
        mCount++;
        if(mCount == 3){
            setPagerAdapter();
        }
    }
    @Override
    public void onSucceedSingleData(List<CollectDbBean> beanList,SelectListener listener) {
        mSingleAdapter = new CollectAdapter(this,beanList,listener);
        mSingleRecyclerView.setAdapter(mSingleAdapter);
        mSingleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(mSingleAdapter != null){
                    CollectDbBean bean = mSingleAdapter.getDatas().get(position);
                    if(bean != null){
                        VodActivity.getInstance(bean.getPid(),bean.getTitle(),bean.getImg(),bean.getUpdateVideo(),bean.getIsVset(),bean.getIsAixiYou(),bean.getIsNews(),bean.getShareUrl(),CollectActivity.this);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mCount++;
        if(mCount == 3){
            setPagerAdapter();
        }
    }
    @Override
    public void onSucceedVestData(List<CollectDbBean> beanList,SelectListener listener) {
        mVestAdapter = new CollectAdapter(this,beanList,listener);
        mVestRecyclerView.setAdapter(mVestAdapter);
        mVestAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(mVestAdapter != null){
                    CollectDbBean bean = mVestAdapter.getDatas().get(position);
                    if(bean != null){
                        // Vest items open by their vsetid, whereas the other two pages pass pid.
                        VodActivity.getInstance(bean.getVsetid(),bean.getTitle(),bean.getImg(),bean.getUpdateVideo(),bean.getIsVset(),bean.getIsAixiYou(),bean.getIsNews(),bean.getShareUrl(),CollectActivity.this);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mCount++;
        if(mCount == 3){
            setPagerAdapter();
        }
    }

    /**
     * Each of these getters throws a NullPointerException if called before its onSucceed callback,
     * because the adapter field is still null.
     */
    @Override
    public List<CollectDbBean> getAxyData() {
        return mAxyAdapter.getDatas();
    }

    @Override
    public List<CollectDbBean> getSingleData() {
        return mSingleAdapter.getDatas();
    }

    @Override
    public List<CollectDbBean> getVestData() {
        return mVestAdapter.getDatas();
    }

    @Override
    public void onAxyNotify() {
        // The notify methods do nothing until the matching adapter exists.
        if(mAxyAdapter != null){
            mAxyAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onSingleNotify() {
        if(mSingleAdapter != null){
            mSingleAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onVestNotify() {
        if(mVestAdapter != null){
            mVestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSingleTitle(String title){
        // Null or empty titles are ignored, so the tab keeps its previous text.
        if(mSingleTab != null &&!TextUtils.isEmpty(title)){
            mSingleTab.setText(title);
        }
    }
    @Override
    public void setAxyTitle(String title){
        if(mAxyTab != null &&!TextUtils.isEmpty(title)){
            mAxyTab.setText(title);
        }
    }
    @Override
    public void setVestTitle(String title){
        if(mVsetTab != null &&!TextUtils.isEmpty(title)){
            mVsetTab.setText(title);
        }
    }

    /**
     * Colour and size are set together on the tab, and only once initView has bound it.
     */
    @Override
    public void setSingleTitleColor(int color,int textSize){
        if(mSingleTab != null){
           mSingleTab.setTextColor(color);
           mSingleTab.setTextSize(textSize);
        }
    }
    @Override
    public void setAxyTitleColor(int color,int textSize){
        if(mAxyTab != null){
           mAxyTab.setTextColor(color);
           mAxyTab.setTextSize(textSize);

        }
    }
    @Override
    public void setVestTitleColor(int color,int textSize){
        if(mVsetTab != null){
            mVsetTab.setTextColor(color);
            mVsetTab.setTextSize(textSize);
        }
    }

    @Override
    public void setSelectVisibily(int visibily) {
        // The value goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        if(mSelectLayout != null){
            mSelectLayout.setVisibility(visibily);
        }
    }

    @Override
    public void setSelectAllText(String title) {
        if(mSelectAll != null && !TextUtils.isEmpty(title)){
            mSelectAll.setText(title);
        }
    }

    @Override
    public void setDeleteText(String title) {
        if(mSelectDelete != null && !TextUtils.isEmpty(title)){
            mSelectDelete.setText(title);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if(mViewPager != null){
            mViewPager.setCurrentItem(item);
        }
    }

    /**
     * Sets the adapter's show flag; it is ignored until that page's data has arrived.
     */
    @Override
    public void setAxySelcleLayoutShow(boolean isShow) {
        if(mAxyAdapter != null){
            mAxyAdapter.setShow(isShow);
        }
    }
    @Override
    public void setSingleSelcleLayoutShow(boolean isShow) {
        if(mSingleAdapter != null){
            mSingleAdapter.setShow(isShow);
        }
    }
    @Override
    public void setVestSelcleLayoutShow(boolean isShow) {
        if(mVestAdapter != null){
            mVestAdapter.setShow(isShow);
        }
    }
    /**
     * Page index 0 is single, 1 is vest and 2 is axy; setCurrentItem uses these positions, and the
     * pager opens on the single page.
     */
    private void setPagerAdapter(){
        mDatas.add(mSingleRecyclerView);
        mDatas.add(mVestRecyclerView);
        mDatas.add(mAxyRecyclerView);
        mPagerAdapter = new CollectViewPagerAdapter(mDatas);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Forwards the new page index (0 single, 1 vest, 2 axy) to the presenter, between the
        // trace engine's enter and exit calls.
        if(mPresenter != null){
            mPresenter.onPageSelected(position);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
