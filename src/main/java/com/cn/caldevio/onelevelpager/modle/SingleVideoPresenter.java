/*
 * Fetches single-video data for a URL from the shared repository and hands it to the attached
 * view, either as the first page or as a further page. Both methods build the same pipeline. The
 * repository Observable gets the Transformers schedulers, and each subscription is registered
 * through addDisposable. A result goes to the matching view method, an error goes to loadDataError
 * as the throwable's text, and completion calls hideLoading.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.RxPresenter;

import com.cn.caldevio.config.DataRepository;
import com.cn.caldevio.config.ModelProvider;
import com.cn.caldevio.onelevelpager.bean.SingleVideosBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SingleVideoPresenter extends RxPresenter<SingleVideoView,DataRepository> {

    public void loadDataFirst(String url) {
        mModel.getSingleVideo(url)
                .compose(Transformers.<SingleVideosBean>applySchedulers())
                .subscribe(new Observer<SingleVideosBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept only by the base class through addDisposable; no
                // reference stays in this method.
                addDisposable(d);
            }

            @Override
            public void onNext(SingleVideosBean result) {
                mView.loadDataFirst(result);
            }
            @Override
            public void onError(Throwable e) {
                // On error onComplete is not reached, so only loadDataError is called here, never
                // hideLoading.
                mView.loadDataError(e.toString());
            }

            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }
    /**
     * Same request and error handling as loadDataFirst; only onNext differs, sending the result to
     * loadDataMore.
     */
    public void loadDataMore(String url) {
        mModel.getSingleVideo(url)
                .compose(Transformers.<SingleVideosBean>applySchedulers())
                .subscribe(new Observer<SingleVideosBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SingleVideosBean result) {
                        mView.loadDataMore(result);
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView.loadDataError(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public DataRepository onCreateModel() {
        // Supplies mModel, the repository that both load methods query.
        return ModelProvider.get().getRepository();
    }
}
