package com.cn.base;

import android.view.View;

/**
 * MVP fragment: the presenter from initPresenter() is attached (with the fragment's arguments)
 * before initView, and after initView/initData/initListener its init() and start() run. Clicks
 * are forwarded to the presenter's onClickListenr.
 */
public abstract class BaseMvpFragment<V extends BaseView, M extends BaseModule, P extends BasePersenter<V, M>>
        extends BaseFragment {

    protected P mPresenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onSetUp() {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // Attached before super.onSetUp so initView and initData can use mPresenter. The
            // arguments become the presenter's mBundle.
            mPresenter.attachView((V) this, getActivity(), getArguments());
        }
        super.onSetUp();
        if (mPresenter != null) {
            mPresenter.init();
            mPresenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mPresenter != null) {
            mPresenter.onClickListenr(v);
        }
    }

    @Override
    public void onDestroyView() {
        // Detached with the view. A new view runs onSetUp again and gets a fresh presenter from
        // initPresenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
