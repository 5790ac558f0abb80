package com.cn.zalsavex;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects subscriptions of a screen so they can be disposed together.
 */
public class RxCompositeDisposableUtils {

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        // Null is skipped because CompositeDisposable.add rejects null.
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /** Disposes every collected subscription. */
    public void detachView() {
        // clear() disposes every collected subscription but leaves the container usable, so
        // addDisposable still works after detachView.
        mCompositeDisposable.clear();
    }
}
