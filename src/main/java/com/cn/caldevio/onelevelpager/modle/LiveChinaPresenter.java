/*
 * Fetches a list of LiveChinaBean for a path and reports to LiveChinaView through one Observer:
 * addDisposable on subscribe, loadDataFirst with the list, loadDataError with the error's
 * toString, and hideLoading on completion.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveChinaPresenter extends RxPresenter<LiveChinaView,DataRepository> {


    /**
     * In RxJava, onError and onComplete exclude each other, so a failed request reaches the view
     * only as loadDataError and never triggers hideLoading from this method.
     */
    public void loadDataFirst(String path) {
        mModel
                .getLiveChina(path)
                .compose(Transformers.<List<LiveChinaBean>>applySchedulers())
                .subscribe(new Observer<List<LiveChinaBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<LiveChinaBean> map) {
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
     * Supplies the DataRepository whose getLiveChina method loadDataFirst calls through mModel.
     */
    @Override
    public DataRepository onCreateModel() {
        return ModelProvider.get().getRepository();
    }
}
