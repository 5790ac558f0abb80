/*
 * Loads the home list of HomeModelBean for a path from the repository and delivers it to HomeView.
 * The subscription is handed to addDisposable, the list goes to loadDataFirst, a failure goes to
 * loadDataError as its toString text, and completion calls hideLoading.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends RxPresenter<HomeView,DataRepository> {

    /**
     * The whole list arrives in one onNext. An error ends the stream without onComplete, so
     * hideLoading runs only after a successful completion.
     */
    public void loadDataFirst(String path) {
        mModel
                .getHomeInfo(path)
                .compose(Transformers.<List<HomeModelBean>>applySchedulers())
                .subscribe(new Observer<List<HomeModelBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<HomeModelBean> map) {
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
