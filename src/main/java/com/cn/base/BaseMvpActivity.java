package com.cn.base;

import android.view.View;

/**
 * MVP screen: the presenter from initPresenter() is attached before initView, and after
 * initView/initData/initListener its init() and start() run. Clicks not handled by the base
 * (back) are forwarded to the presenter's onClickListenr.
 */
public abstract class BaseMvpActivity<V extends BaseView, M extends BaseModule, P extends BasePersenter<V, M>>
        extends BaseActivity {

    protected P mPresenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewCreated() {
        // Attached before super.onViewCreated so the views' set-up can use mPresenter. An activity
        // passes no bundle; the presenter reads its intent.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this, this, null);
        }
        super.onViewCreated();
        if (mPresenter != null) {
            mPresenter.init();
            mPresenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The base's own handling runs first, and the presenter still gets every click.
        super.onClick(v);
        if (mPresenter != null) {
            mPresenter.onClickListenr(v);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
