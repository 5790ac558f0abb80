/*
 * Loads a MultiVideosBean for a path from the repository and reports it to MultiVideoView, either
 * as a first load or as more data. Both methods share the same request and Observer shape. They
 * differ only in whether onNext calls loadDataFirst or loadDataMore. In both, an error goes to
 * loadDataError as the Throwable's toString, and completion calls hideLoading.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.MultiVideosBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MultiVideoPresenter extends RxPresenter<MultiVideoView,DataRepository> {

    /**
     * Results from this method always go to loadDataFirst, whatever path is given.
     */
    public void loadDataFirst(String path) {
        mModel
                .getMultiVideo(path)
                .compose(Transformers.<MultiVideosBean>applySchedulers())
                .subscribe(new Observer<MultiVideosBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MultiVideosBean map) {
                        mView.loadDataFirst(map);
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

    /**
     * This makes the same getMultiVideo request as loadDataFirst; only the success callback
     * differs. A failed more-load also reports through loadDataError, so the view cannot tell from
     * that call alone which load failed.
     */
    public void loadDataMore(String path) {
        mModel
                .getMultiVideo(path)
                .compose(Transformers.<MultiVideosBean>applySchedulers())
                .subscribe(new Observer<MultiVideosBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MultiVideosBean map) {
                        mView.loadDataMore(map);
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
