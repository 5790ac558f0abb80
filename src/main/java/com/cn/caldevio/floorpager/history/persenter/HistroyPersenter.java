/*
 * Runs the history screen: it loads records, labels the header and edit bar for the current
 * language, and manages edit mode, selection and deletion. init must run before start, because
 * start pushes the labels that init computes. State shared across calls: isSelect tracks edit
 * mode, mDeleteDatas holds the chosen records, and isAll marks that the whole list is chosen. Row
 * taps from the adapter arrive through onClickListener, bar and header clicks through
 * onClickListenr. Delete removes items from the view's live list, refreshes the UI, then deletes
 * them from the database on a background thread.
 */
package com.cn.caldevio.floorpager.history.persenter;

import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.history.module.HistoryModule;
import com.cn.caldevio.floorpager.history.view.HistoryView;
import com.cn.caldevio.greendao.DBUtile.HisRecordUtil;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.listener.SelectListener;

import java.util.ArrayList;
import java.util.List;

public class HistroyPersenter extends BasePersenter<HistoryView, HistoryModule>
        implements BaseListener<List<HisRecordDbBean>>, SelectListener {
    private final String TAG = HistroyPersenter.class.getName();
    private int mLayoutId;
    private String mTitle;
    private String mRight;
    private String mClean;
    private String mSelectAll;
    private String mSelectDelete;
    /**
     * True while edit mode is on; it is flipped by the header's right button.
     */
    private boolean isSelect;
    private int mPage = 0;
    /**
     * Records chosen for deletion; membership tests and removal rely on HisRecordDbBean's equals.
     */
    private List<HisRecordDbBean> mDeleteDatas;
    /**
     * When true, delete clears the whole list at once instead of removing entries one by one.
     */
    private boolean isAll;


    public HistroyPersenter() {
        mDeleteDatas = new ArrayList<>();
    }

    @Override
    public HistoryModule getMoudel() {
        // The module reports results back to this presenter as its listener.
        return new HistoryModule(this);
    }

    @Override
    public void start() {
        // The load is asynchronous, so the header labels below are set before any data arrives.
        if (mMoudle != null) {
            mMoudle.getHistoryAllData(mPage);
        }
        if (mView != null) {
            mView.setTitle(mTitle);
            mView.setRight(mRight);
            mView.setRightTextColor(mContext.getResources().getColor(R.color.text_color_4));
            mView.setDeleteText(mSelectDelete);
            mView.setSelectAllText(mSelectAll);
        }
    }

    @Override
    public void init() {
        // "alb" uses Arabic strings and the Arabic row layout; "china" uses Chinese strings; any
        // other value passes the Arabic strings through LanguageSwitchUtil with the non-Arabic
        // layout.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mLayoutId = R.layout.history_arab_layout;
            mTitle = mContext.getResources().getString(R.string.ar_history);
            mRight = mContext.getResources().getString(R.string.ar_compile);
            mClean = mContext.getResources().getString(R.string.ar_clean);
            mSelectAll = mContext.getResources().getString(R.string.ar_select_all);
            mSelectDelete = mContext.getResources().getString(R.string.ar_delete);
        } else {
            mLayoutId = R.layout.history_no_arab_layout;
            if ("china".equals(MyLanguage.getInstance().getLgage())) {
                mTitle = mContext.getResources().getString(R.string.zh_history);
                mRight = mContext.getResources().getString(R.string.zh_compile);
                mClean = mContext.getResources().getString(R.string.zh_clean);
                mSelectAll = mContext.getResources().getString(R.string.zh_select_all);
                mSelectDelete = mContext.getResources().getString(R.string.zh_delete);
            } else {
                mTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_history));
                mRight = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_compile));
                mClean = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clean));
                mSelectAll = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_select_all));
                mSelectDelete = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_delete));

            }
        }
    }

    @Override
    public void onClickListenr(View v) {
        if (mView != null) {
            switch (v.getId()) {
                case R.id.right_tv:
                    // Each tap on the header's right button flips edit mode; entering it shows the
                    // bar and relabels the button with the clean text.
                    isSelect = !isSelect;
                    if (isSelect) {
                        mView.setSelectVisibily(View.VISIBLE);
                        mView.setRight(mClean);
                        mView.setRightTextColor(mContext.getResources().getColor(R.color.text_color_2));
                    } else {
                        mView.setSelectVisibily(View.GONE);
                        mView.setDeleteText(mSelectDelete);
                        // Leaving edit mode clears every bean's flag and the entries in
                        // mDeleteDatas.
                        showSelectAllLayout(false);
                        mDeleteDatas.clear();
                        mView.setRight(mRight);
                        isAll = false;
                    }
                    // Tells the adapter to show or hide the row check icons to match the mode.
                    mView.setSelectLayout(isSelect);
                    break;
                case R.id.history_select_all:
                    // Select-all copies the entire view list into the selection; with 5 records,
                    // the delete label gains "(5)".
                    mDeleteDatas.clear();
                    mDeleteDatas.addAll(mView.getHistoryDatas());
                    showSelectAllLayout(true);

                    deleteDataNum(mView.getHistoryDatas().size());
                    // A redraw is needed here because showSelectAllLayout only sets flags.
                    mView.onNotify();
                    isAll = true;
                    break;
                case R.id.history_select_delete: //删除
                    selectDeleteDelete();
                    break;
            }
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        RxLogUtils.e(TAG, e);
    }

    @Override
    public void onRequestSuccess(List<HisRecordDbBean> response, String msg) {
        // The full list is logged at error level.
        RxLogUtils.e(response.toString());
        mView.onSucceedData(response, mLayoutId, this);
    }

    /**
     * Sets the flag on each visible record without redrawing; callers redraw through onNotify or
     * setSelectLayout.
     */
    private void showSelectAllLayout(boolean isSelect) {
        if (mView != null) {
            List<HisRecordDbBean> hisRecordDbBeens = mView.getHistoryDatas();
            for (HisRecordDbBean hisRecordDbBean : hisRecordDbBeens) {
                hisRecordDbBean.setIsSeect(isSelect);
            }
        }
    }

    private void selectDeleteDelete() {
        // When all records are chosen, the view's list is emptied directly.
        if (isAll) {
            mView.getHistoryDatas().clear();
        } else {
            for (HisRecordDbBean recordDbBean : mDeleteDatas) {
                // Otherwise each chosen record is removed from the view list by equals.
                mView.getHistoryDatas().remove(recordDbBean);
            }
        }
        isAll = false;
        mView.onNotify();
        // the background thread works on its own copy so the selection can be reset right away
        final List<HisRecordDbBean> deletedDatas = new ArrayList<>(mDeleteDatas);
        mDeleteDatas.clear();
        // Passing zero drops the count, leaving the bare delete label.
        deleteDataNum(0);
        // Database deletes run on a plain thread after the UI has already been updated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (HisRecordDbBean datas : deletedDatas) {
                    HisRecordUtil.getInstance(AppContext.getInstance()).deleteHisRecord(datas);
                }
            }
        }).start();

        // Once the list is empty, the edit bar hides and the header and delete labels return to
        // their defaults.
        if (mView.getHistoryDatas().size() == 0) {
            mView.setSelectVisibily(View.GONE);
            mView.setRight(mRight);
            mView.setDeleteText(mSelectDelete);
        }
    }

    private void deleteDataNum(int number) {
        // A count of 3 gives "(3)"; zero gives an empty string.
        String num = number == 0 ? "" : "(" + number + ")";
        // In "alb" the count goes before the label, for right-to-left reading; otherwise it goes
        // after.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mView.setDeleteText(num + mSelectDelete);
        } else {
            mView.setDeleteText(mSelectDelete + num);
        }
    }

    @Override
    public void onClickListener(Object data) {
        HisRecordDbBean bean = (HisRecordDbBean) data;
        // A tap toggles membership, so tapping the same row twice leaves it unselected.
        if (mDeleteDatas.contains(bean)) {
            mDeleteDatas.remove(bean);
        } else {
            mDeleteDatas.add(bean);
        }
        deleteDataNum(mDeleteDatas.size());
        // isAll becomes true only when the selection is as large as the list, for example 4 of 4
        // records.
        if (mDeleteDatas.size() == mView.getHistoryDatas().size()) {
            isAll = true;
        } else {
            isAll = false;
        }
    }
}
