/*
 * Loads the user's purchased videos one page at a time and hands each result to the view. start
 * requests the current page and loadMoreData moves to the next page first; the module answers
 * through the BaseListener callbacks with a tag. A "refresh" tag replaces the list and re-syncs
 * mPager; any other tag appends rows. The language callbacks fill the error text and title, and
 * init picks a row layout from the language code.
 */
package com.cn.caldevio.floorpager.mepurchase.persenter;

import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.mepurchase.module.MePurchaseVideoModule;
import com.cn.caldevio.floorpager.mepurchase.view.MePurchaseVideoView;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;

import java.util.List;

public class MePurchaseVideoPersenter extends BasePersenter<MePurchaseVideoView,MePurchaseVideoModule> implements BaseListener<List<VIpInfoEntity.DataBean.InfoUrlBean>> {

    /**
     * Shown as a toast on every request error; it stays null until one of the language callbacks
     * runs.
     */
    private String mErrorMessage;
    private int mLayoutId;
    private String mTitle;

    @Override
    public MePurchaseVideoModule getMoudel() {
        return new MePurchaseVideoModule(this);
    }

    @Override
    public void start() {
        if (mView!=null&&mMoudle!=null){
            mMoudle.getMePurchaseVideoData(mPager);
        }
    }

    @Override
    public void init() {
        if (mView!=null){
            // Only the language code "alb" selects the Arabic row layout. The id is kept and
            // passed to the view only with refresh results. mTitle is sent as it stands, so a
            // title appears only if a language callback ran earlier.
            mLayoutId="alb".equals(MyLanguage.getInstance().getLgage())?R.layout.vod_recommend_arab_item_layout
            :R.layout.vod_recommend_no_arab_item_layout;
            ((MePurchaseVideoView)mView).setTitle(mTitle);
        }
    }

    @Override
    public void onZhLanguage() {
        super.onZhLanguage();
        mErrorMessage = mContext.getResources().getString(R.string.zh_system_error_wei);
        mTitle=mContext.getResources().getString(R.string.zh_me_purchase);
    }

    @Override
    public void noZhLanguage() {
        super.noZhLanguage();
        mErrorMessage = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_system_error_wei));
        mTitle=LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_me_purchase));
    }

    private final String REFRESH="refresh";
    /**
     * The 1-based number of the last page requested; start asks for it as is.
     */
    private int mPager=1;
    /**
     * Expected rows per page, used both to detect the last page and to turn a refresh's row count
     * back into pages.
     */
    private int mNumber=20;
    public void loadMoreData() {
        if (mView!=null&&mMoudle!=null){
            // Advanced before the request so the module receives the next page; onRequestError
            // rolls it back for non-refresh tags.
            mPager++;
            mMoudle.getLoadMoreMePurchaseVideoData(mPager);
        }
    }

    @Override
    public void onClickListenr(View view) {
        if (mView==null){

        }
    }

    @Override
    public void onRequestError(Throwable throwable, String tag) {
        if (mView!=null){
            // A failed refresh on page 1 shows the empty state, and the counter returns to 1
            // either way. A failed load-more steps back so a retry asks for the same page, e.g. 3
            // becomes 2.
            if (REFRESH.equals(tag)){
                if (mPager==1){
                    ((MePurchaseVideoView)mView).onNoData();
                }
                mPager=1;
            }else{
                mPager--;
            }
            mView.showToast(mErrorMessage);
        }
    }

    @Override
    public void onRequestSuccess(List<VIpInfoEntity.DataBean.InfoUrlBean> data, String tag) {
        if (mView!=null&&data!=null&&data.size()>=1){
            // Example: 45 rows with mNumber 20 give (45+19)/20 = 3, so the next load-more requests
            // page 4.
            if (REFRESH.equals(tag)){
                // A refresh reloads every page shown so far, so the counter follows the rows it returned.
                mPager=Math.max(1,(data.size()+mNumber-1)/mNumber);
                ((MePurchaseVideoView)mView).onMePurchaseVideoContent(data,mLayoutId);
            }else{
                ((MePurchaseVideoView)mView).onMePurchaseVideoLoadMoreContent(data);
            }
            // a page shorter than mNumber is the last one
            if (data.size()<mNumber){
                // A page of exactly 20 rows leaves load-more active, so the following request may
                // come back empty and reach the branch below.
                mView.onStopLoadMoreData(false);
            }
        }else{
            // A null or empty list shows the empty state only on page 1; an empty later page
            // changes nothing, and mPager stays advanced.
            if (mPager==1&&mView!=null){
                mView.onNoData();
            }
        }
    }
}
