/*
 * These are the callbacks the mine presenter uses to label each entry, set the share texts and
 * content, open screens, show the share popup and pick a layout. setShareData takes its four texts
 * in title, clean, result, error order.
 */
package com.cn.caldevio.onelevelpager.modle;

import android.view.View;

import com.cn.base.BaseView;

public interface MineView extends BaseView {
    void setLoginText(String loginAndRegister);
    void setHistoryText(String history);
    void setColllectText(String collect);
    void setUpLoadingVideoText(String uploadingVideo);
    void setUpdateLaguage(String updateLaguage);
    void setShareText(String share);
    void setClearCacheText(String  clearCache);
    void setAboutUsText(String aboutUs);
    void setUpdateVersionsText(String update_versions);
    void startActivity(Class activity);
    void showShsareWindow(View v, boolean finishActivity);
    void setShareContent(String s);

    void setShareData(String shareTitle, String cleanTitle, String shareReslt, String shareError);

    void setLoginOutTitle(String loginOut);

    /**
     * MinePersenter.start calls setArabLayout only for the "alb" language; setNoArabLayout is not
     * called there.
     */
    void setArabLayout();

    void setNoArabLayout();
}
