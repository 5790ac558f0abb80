/*
 * Fetches a FindBean for a given path through the repository and forwards it to FindIndexView. The
 * RxJava Observer turns each stream event into one view call: the subscription goes to
 * addDisposable, a value goes to loadDataFirst, a failure goes to loadDataError as the error's
 * text, and completion goes to hideLoading.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.FindBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FindIndexPresenter extends RxPresenter<FindIndexView,DataRepository> {

    /**
     * Each call starts a new request. In RxJava, onError and onComplete exclude each other, so
     * after a failure hideLoading is not called from here.
     */
    public void loadDataFirst(String path) {
        mModel
                .getFindIndex(path)
                .compose(Transformers.<FindBean>applySchedulers())
                .subscribe(new Observer<FindBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(FindBean ShipBean) {
                        mView.loadDataFirst(ShipBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.loadDataError(t.toString());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public DataRepository onCreateModel() {
        return ModelProvider.get().getRepository();
    }
}
