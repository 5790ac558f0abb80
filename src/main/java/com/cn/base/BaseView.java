package com.cn.base;

/**
 * What every MVP screen (activity or fragment) offers its presenter: the title bar texts, a loading
 * indicator and a toast.
 */
public interface BaseView {

    /**
     * BaseFragment ignores these when its layout lacks the title bar views.
     */
    void setTitle(String title);

    void setRight(String right);

    void setRightTextColor(int color);

    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
