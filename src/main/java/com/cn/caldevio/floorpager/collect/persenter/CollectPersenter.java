/*
 * Drives the collect screen. It loads the three saved lists through CollectModule, routes each
 * result to its tab by status code, and runs an edit mode in which entries are marked and deleted.
 * mTabStatus records the visible tab (0 single, 1 vest, otherwise the axy tab) and decides which
 * list select-all, delete and refresh act on. Marked beans gather in mDeleteDatas, fed by the rows
 * through onClickListener. Deleting removes them from the view's list first and from the database
 * on a separate thread. init must run before start, since start pushes the labels that init picks
 * for the current language.
 */
package com.cn.caldevio.floorpager.collect.persenter;

import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.collect.module.CollectModule;
import com.cn.caldevio.floorpager.collect.view.CollectView;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.listener.SelectListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CollectPersenter extends BasePersenter<CollectView, CollectModule> implements BaseListener<List<CollectDbBean>>, SelectListener {
    private final String TAG = CollectPersenter.class.getName();

    /**
     * Set only in onPageSelected; 0 and 1 name the single and vest tabs, and any other value is
     * treated as the axy tab.
     */
    private int mTabStatus;

    /**
     * True while edit mode is on; it is toggled by the right-hand text and forced off when the tab
     * changes.
     */
    private boolean isSelect;
    /**
     * True when every bean of the current tab's list is marked, which lets delete clear the list
     * instead of removing the beans one by one.
     */
    private boolean isAll;

    private String mSingleTab;//单集tab
    private String mAxyTab;//爱西游tab
    private String mVestTab;
    private String mTitle;
    private String mRight;
    private String mClean;
    private String mSelectAll;
    private String mSelectDelete;
    /**
     * Beans marked for deletion on the current tab; contains and remove rely on CollectDbBean's
     * equals.
     */
    private List<CollectDbBean> mDeleteDatas = new ArrayList<>();

    @Override
    public CollectModule getMoudel() {
        // Hands this presenter to the module as its listener, so query results come back through
        // onRequestSuccess and onRequestError.
        return new CollectModule(this);
    }


    @Override
    public void start() {
        if (mView != null) {
            if (mMoudle != null) {
                // The three queries are independent and may answer in any order; onRequestSuccess
                // sorts them by status code.
                mMoudle.queryAxyCollectDatas();
                mMoudle.querySingleCollectDatas();
                mMoudle.queryVsetCollectDatas();
            }
            mView.setTitle(mTitle);
            mView.setRight(mRight);
            mView.setDeleteText(mSelectDelete);
            mView.setSelectAllText(mSelectAll);
            mView.setAxyTitle(mAxyTab);
            mView.setVestTitle(mVestTab);
            mView.setSingleTitle(mSingleTab);
        }
    }

    @Override
    public void init() {
        // Picks the labels by language: "alb" and "china" read their own resource sets, and any
        // other value runs the ar_ strings through LanguageSwitchUtil.getSwiStringSimple.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mSingleTab = mContext.getResources().getString(R.string.ar_single);
            mAxyTab = mContext.getResources().getString(R.string.ar_axy);
            mVestTab = mContext.getResources().getString(R.string.ar_vest);
            mTitle = mContext.getResources().getString(R.string.ar_collect);
            mRight = mContext.getResources().getString(R.string.ar_compile);
            mClean = mContext.getResources().getString(R.string.ar_clean);
            mSelectAll = mContext.getResources().getString(R.string.ar_select_all);
            mSelectDelete = mContext.getResources().getString(R.string.ar_delete);
        } else if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mSingleTab = mContext.getResources().getString(R.string.zh_single);
            mAxyTab = mContext.getResources().getString(R.string.zh_axy);
            mVestTab = mContext.getResources().getString(R.string.zh_vest);
            mTitle = mContext.getResources().getString(R.string.zh_collect);
            mRight = mContext.getResources().getString(R.string.zh_compile);
            mClean = mContext.getResources().getString(R.string.zh_clean);
            mSelectAll = mContext.getResources().getString(R.string.zh_select_all);
            mSelectDelete = mContext.getResources().getString(R.string.zh_delete);
        } else {
            mSingleTab = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_single));
            mAxyTab = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_axy));
            mVestTab = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vest));
            mTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_collect));
            mRight = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_compile));
            mClean = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clean));
            mSelectAll = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_select_all));
            mSelectDelete = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_delete));
        }
    }


    @Override
    public void onClickListenr(View v) {
        if (mView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.single_tab:
                // Only asks the view to switch page; the highlight, the edit-mode exit and
                // mTabStatus are updated in onPageSelected, not here.
                mView.setCurrentItem(0);
                break;
            case R.id.vest_tab:
                mView.setCurrentItem(1);
                break;
            case R.id.axy_tab:
                mView.setCurrentItem(2);
                break;
            case R.id.collect_select_delete:
                deleteDaata();
                break;
            // Marks every bean in all three lists; the current tab's list is what delete removes.
            case R.id.collect_select_all:
                showSelectAllLayout(true);
                mDeleteDatas.clear();
                // Fills a separate list with the current tab's beans, so later removal from the
                // view's list does not empty the pending set; for example, 5 beans on the vest tab
                // give a count of (5).
                mDeleteDatas.addAll(mTabStatus == 0 ? ((CollectView) mView).getSingleData() : mTabStatus == 1 ? ((CollectView) mView).getVestData() : ((CollectView) mView).getAxyData());
                deleteDataNum();
                onNotify();
                isAll = true;
                break;
            case R.id.right_tv:
                // Each tap flips edit mode; onNotify afterwards refreshes the current tab with the
                // new flag.
                isSelect = !isSelect;
                if (isSelect) {//编辑状态
                    mView.setSelectVisibily(View.VISIBLE);
                    mView.setRight(mClean);
                    mView.setRightTextColor(mContext.getResources().getColor(R.color.text_color_2));

                } else {//正常状态
                    hindSelectLayout();

                }
                onNotify();
                break;
        }
    }

    @Override
    public void onRequestError(Throwable t) {
        RxLogUtils.e(TAG, t);
    }


    @Override
    public void onRequestSuccess(List<CollectDbBean> response, String status) {
        if (mView == null) {
            return;
        }
        // Integer.valueOf parses the tag sent by CollectModule: 10005 goes to vest, 10000 to
        // single, and any other code, which is 10002 from the module, goes to the axy list. The
        // presenter passes itself along as the SelectListener for that tab.
        if (10005 == Integer.valueOf(status)) {
            ((CollectView) mView).onSucceedVestData(response, this);
        } else if (10000 == Integer.valueOf(status)) {//单集
            ((CollectView) mView).onSucceedSingleData(response, this);
        } else {//爱西游
            ((CollectView) mView).onSucceedAxyData(response, this);
        }
    }

    /**
     * Resets all three titles to text_color_2 at size 13, then raises the chosen one to
     * text_color_4 at size 15; any position other than 0 or 1 highlights the axy title.
     */
    private void selectTab(int postiton) {
        mView.setAxyTitleColor(mContext.getResources().getColor(R.color.text_color_2), 13);
        mView.setSingleTitleColor(mContext.getResources().getColor(R.color.text_color_2), 13);
        mView.setVestTitleColor(mContext.getResources().getColor(R.color.text_color_2), 13);
        if (postiton == 0) {
            mView.setSingleTitleColor(mContext.getResources().getColor(R.color.text_color_4), 15);
        } else if (postiton == 1) {
            mView.setVestTitleColor(mContext.getResources().getColor(R.color.text_color_4), 15);
        } else {
            mView.setAxyTitleColor(mContext.getResources().getColor(R.color.text_color_4), 15);
        }
    }

    /**
     * Sets the same flag on every bean of all three lists, not just the current tab, so leaving
     * edit mode unmarks everything.
     */
    private void showSelectAllLayout(boolean isSelect) {
        if (mView != null) {
            List<CollectDbBean> collectDbBeanList1 = ((CollectView) mView).getSingleData();
            for (CollectDbBean dbBean : collectDbBeanList1) {
                dbBean.setIsSeect(isSelect);
            }
            List<CollectDbBean> collectDbBeanList2 = ((CollectView) mView).getVestData();
            for (CollectDbBean dbBean : collectDbBeanList2) {
                dbBean.setIsSeect(isSelect);
            }
            List<CollectDbBean> collectDbBeanList3 = ((CollectView) mView).getAxyData();
            for (CollectDbBean dbBean : collectDbBeanList3) {
                dbBean.setIsSeect(isSelect);
            }
        }

    }

    private void cutTab() {
        // Acts only while edit mode is on; outside it a tab change leaves the state untouched.
        if (isSelect) {
            isSelect = !isSelect;
            hindSelectLayout();
        }
    }

    /**
     * Resets edit mode's visible state and its bookkeeping together: the select bar is hidden, the
     * delete label loses its count, every bean is unmarked, and both the pending set and isAll are
     * cleared. isSelect itself is left to the caller.
     */
    private void hindSelectLayout() {
        mView.setSelectVisibily(View.GONE);
        mView.setDeleteText(mSelectDelete);
        showSelectAllLayout(false);
        mView.setRight(mRight);
        mDeleteDatas.clear();
        isAll = false;
    }

    /**
     * Builds the count shown with the delete label: for example, 3 marked beans give "(3)", and
     * with none the label is plain. For "alb" the count goes before the text, otherwise after it.
     */
    private void deleteDataNum() {
        int num = mDeleteDatas.size();
        String n = "";
        if (num == 0) {
            n = "";
        } else {
            n = "(" + num + ")";
        }
        if("alb".equals(MyLanguage.getInstance().getLgage())){
            mView.setDeleteText(n + mSelectDelete);
        }else{
            mView.setDeleteText(mSelectDelete + n);
        }
    }

    private void deleteDaata() {
        if (mTabStatus == 0) {
            selectSingleDeleteDelete();
        } else if (mTabStatus == 1) {
            selectVestDeleteDelete();
        } else {
            selectAxyDeleteDelete();
        }
    }

    /**
     * Refreshes only the current tab: its selection icons follow isSelect and its list is redrawn.
     */
    private void onNotify() {
        if (mTabStatus == 0) {
            mView.setSingleSelcleLayoutShow(isSelect);
            mView.onSingleNotify();
        } else if (mTabStatus == 1) {
            mView.setVestSelcleLayoutShow(isSelect);
            mView.onVestNotify();
        } else {
            mView.setAxySelcleLayoutShow(isSelect);
            mView.onAxyNotify();
        }
    }

    private void selectAxyDeleteDelete() {
        // With isAll set, the whole list goes at once; otherwise each pending bean is removed by
        // equals.
        if (isAll) {
            ((CollectView) mView).getAxyData().clear();
        } else {
            for (CollectDbBean dbBean : mDeleteDatas) {
                ((CollectView) mView).getAxyData().remove(dbBean);
            }
        }
        isAll = false;
        mView.onAxyNotify();
        // the worker thread gets its own copy; the pending list starts over
        final List<CollectDbBean> deleteBeans = new ArrayList<>(mDeleteDatas);
        mDeleteDatas.clear();
        // Database deletes run on a plain thread after the view list has already changed, so the
        // screen does not wait on them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CollectDbBean bean : deleteBeans) {
                    CollectUtil.getInstance(mContext).deleteCollect(bean);
                }
            }
        }).start();

        // An emptied list hides the select bar and restores the right-hand and delete labels.
        if (((CollectView) mView).getAxyData().size() == 0) {
            mView.setSelectVisibily(View.GONE);
            mView.setRight(mRight);
            mView.setDeleteText(mSelectDelete);
        }

    }

    /**
     * Same steps as selectAxyDeleteDelete, acting on the single list.
     */
    private void selectSingleDeleteDelete() {
        if (isAll) {
            ((CollectView) mView).getSingleData().clear();
        } else {
            for (CollectDbBean dbBean : mDeleteDatas) {
                ((CollectView) mView).getSingleData().remove(dbBean);
            }
        }
        isAll = false;
        mView.onSingleNotify();
        final List<CollectDbBean> deleteBeans = new ArrayList<>(mDeleteDatas);
        mDeleteDatas.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CollectDbBean bean : deleteBeans) {
                    CollectUtil.getInstance(mContext).deleteCollect(bean);
                }
            }
        }).start();

        if (((CollectView) mView).getSingleData().size() == 0) {
            mView.setSelectVisibily(View.GONE);
            mView.setRight(mRight);
            mView.setDeleteText(mSelectDelete);
        }

    }

    /**
     * Same steps again, for the vest list.
     */
    private void selectVestDeleteDelete() {
        if (isAll) {
            ((CollectView) mView).getVestData().clear();
        } else {
            for (CollectDbBean dbBean : mDeleteDatas) {
                ((CollectView) mView).getVestData().remove(dbBean);
            }
        }
        isAll = false;
        mView.onVestNotify();
        final List<CollectDbBean> deleteBeans = new ArrayList<>(mDeleteDatas);
        mDeleteDatas.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CollectDbBean bean : deleteBeans) {
                    CollectUtil.getInstance(mContext).deleteCollect(bean);
                }
            }
        }).start();

        if (((CollectView) mView).getVestData().size() == 0) {
            mView.setSelectVisibily(View.GONE);
            mView.setRight(mRight);
            mView.setDeleteText(mSelectDelete);
        }

    }


    /**
     * In edit mode, cutTab clears all marks and the pending set before mTabStatus takes the new
     * position, so marks do not carry over to another tab; onNotify then refreshes the newly shown
     * tab.
     */
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        selectTab(position);
        cutTab();
        mTabStatus = position;
        onNotify();
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onClickListener(Object o) {
        // Each tap toggles the bean in the pending set, then isAll is recomputed against the
        // current tab's list size; for example, marking the fourth of 4 beans sets isAll, and
        // unmarking one of them clears it again.
        CollectDbBean dbBean = (CollectDbBean) o;
        if (mDeleteDatas.contains(dbBean)) {
            mDeleteDatas.remove(dbBean);
        } else {
            mDeleteDatas.add(dbBean);
        }
        deleteDataNum();
        if (mTabStatus == 0) {
            if (mDeleteDatas.size() == ((CollectView) mView).getSingleData().size()) {
                isAll = true;
            } else {
                isAll = false;
            }
        } else if (mTabStatus == 1) {
            if (mDeleteDatas.size() == ((CollectView) mView).getVestData().size()) {
                isAll = true;
            } else {
                isAll = false;
            }
        } else {
            if (mDeleteDatas.size() == ((CollectView) mView).getAxyData().size()) {
                isAll = true;
            } else {
                isAll = false;
            }
        }

    }


}
