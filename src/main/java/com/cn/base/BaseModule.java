package com.cn.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Data side of an MVP screen: runs the requests and reports to the listener (its presenter).
 * Subscriptions added with addDisposable are disposed when the screen goes away.
 */
public class BaseModule<T> {

    protected BaseListener<T> mListener;

    private CompositeDisposable mCompositeDisposable;

    public BaseModule(BaseListener<T> listener) {
        this.mListener = listener;
    }

    protected void addDisposable(Disposable disposable) {
        // Null is ignored.
        if (disposable == null) {
            return;
        }
        // Created lazily, and again after onDestroy, since a disposed CompositeDisposable would
        // dispose anything added to it at once.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes pending subscriptions.
     */
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }
}
