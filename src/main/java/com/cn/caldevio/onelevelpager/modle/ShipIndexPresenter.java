/*
 * Fetches a ShipBean for a path and sends it to ShipIndexView: addDisposable on subscribe,
 * loadDataFirst with the bean, loadDataError with the failure's toString text, and hideLoading
 * when the stream completes.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.ShipBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShipIndexPresenter extends RxPresenter<ShipIndexView,DataRepository> {

    /**
     * Every call opens its own subscription. If the request fails, onComplete is skipped, so
     * hideLoading is not called from here on that path.
     */
    public void loadDataFirst(String path) {
        mModel
                .getShipIndex(path)
                .compose(Transformers.<ShipBean>applySchedulers())
                .subscribe(new Observer<ShipBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ShipBean ShipBean) {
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

    public void loadDataMore(String detailUrl) {//more data refresh

    }

    /**
     * Supplies the DataRepository that loadDataFirst reaches through mModel.getShipIndex.
     */
    @Override
    public DataRepository onCreateModel() {
        return ModelProvider.get().getRepository();
    }
}
