/*
 * Loads the three groups of saved collect entries from the local store off the main thread and
 * hands each list to the listener given at construction. Each query method wraps one CollectUtil
 * call in an Observable that runs on the io scheduler and delivers on the Android main thread, so
 * listener callbacks can touch views. Every success carries a status string naming its group:
 * 10002, 10000 or 10005. The three queries run independently and may finish in any order, so the
 * listener can tell them apart only by that tag. An exception thrown by a query reaches
 * onRequestError instead.
 */
package com.cn.caldevio.floorpager.collect.module;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.bean.CollectDbBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectModule extends BaseModule<List<CollectDbBean>> {
    public CollectModule(BaseListener<List<CollectDbBean>> listener) {
        super(listener);
    }



    /**
     * Emits the list returned by queryAxysCollectlist, tagged 10002; an exception thrown by the
     * query inside subscribe is routed by Observable.create to onError.
     */
    public void queryAxyCollectDatas() {
        Observable.create(new ObservableOnSubscribe<List<CollectDbBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CollectDbBean>> e) {
                List<CollectDbBean> datas = CollectUtil.getInstance(AppContext.getInstance()).queryAxysCollectlist();
                // One value is emitted per call and no onComplete follows; the observer acts on
                // onNext alone and its onComplete is empty, so nothing waits for completion.
                e.onNext(datas);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectDbBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CollectDbBean> list) {
                        // mListener comes from BaseModule; the check covers a listener that is
                        // absent when the result arrives on the main thread.
                        if (mListener != null) {
                            mListener.onRequestSuccess(list, "10002");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mListener != null) {
                            // Errors are passed on unchanged; the presenter only logs them, so a
                            // failed query leaves that tab's list as it was.
                            mListener.onRequestError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Same pipeline as queryAxyCollectDatas, here for querySingleCollectlist, tagged 10000.
     */
    public void querySingleCollectDatas() {
        Observable.create(new ObservableOnSubscribe<List<CollectDbBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CollectDbBean>> e) {
                List<CollectDbBean> datas = CollectUtil.getInstance(AppContext.getInstance()).querySingleCollectlist();
                e.onNext(datas);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectDbBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CollectDbBean> collectDbBeen) {
                        if (mListener != null) {
                            mListener.onRequestSuccess(collectDbBeen, "10000");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mListener != null) {
                            mListener.onRequestError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same pipeline for queryVestCollectlist, tagged 10005, which is the first code the presenter
     * checks when dispatching.
     */
    public void queryVsetCollectDatas() {
        Observable.create(new ObservableOnSubscribe<List<CollectDbBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CollectDbBean>> e) {
                List<CollectDbBean> datas = CollectUtil.getInstance(AppContext.getInstance()).queryVestCollectlist();
                e.onNext(datas);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectDbBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CollectDbBean> collectDbBeen) {
                        if (mListener != null) {
                            mListener.onRequestSuccess(collectDbBeen, "10005");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mListener != null) {
                            mListener.onRequestError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void queryVsetCollectDatas1() {

        Observable.just(CollectUtil.getInstance(AppContext.getInstance()).queryVestCollectlist(), CollectUtil.getInstance(AppContext.getInstance()).querySingleCollectlist(), CollectUtil.getInstance(AppContext.getInstance()).queryAxysCollectlist())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectDbBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<CollectDbBean> collectDbBeen) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
