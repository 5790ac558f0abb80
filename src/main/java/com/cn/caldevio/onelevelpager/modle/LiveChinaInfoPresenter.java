/*
 * Requests a list of LiveChinaInfoBean for a path and passes it to LiveChinaInfoView. The
 * subscription is registered with addDisposable as soon as it starts, the list goes to
 * loadDataFirst, a Throwable becomes its toString text for loadDataError, and completion calls
 * hideLoading.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveChinaInfoPresenter extends RxPresenter<LiveChinaInfoView,DataRepository> {


    /**
     * The path is handed unchanged to getLiveChinaInfo. Each call opens a separate subscription,
     * so repeated calls can each deliver a list to the view.
     */
    public void loadDataFirst(String path) {
        mModel
                .getLiveChinaInfo(path)
                .compose(Transformers.<List<LiveChinaInfoBean>>applySchedulers())
                .subscribe(new Observer<List<LiveChinaInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<LiveChinaInfoBean> map) {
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

    @Override
    public DataRepository onCreateModel() {
        return ModelProvider.get().getRepository();
    }
}
