/*
 * Requests the current user's purchased videos from the purchase-list URL on the io scheduler.
 * Each result goes to the listener tagged "refresh" or "loadmore", and the receiver uses that tag
 * to decide between replacing and appending. Both requests share a page size of 20 and hand their
 * subscription to addDisposable.
 */
package com.cn.caldevio.floorpager.mepurchase.module;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;

import component.net.HttpParams;
import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MePurchaseVideoModule extends BaseModule<List<VIpInfoEntity.DataBean.InfoUrlBean>> {
    private final String REFRESH = "refresh";
    private final String LOADMORE = "loadmore";
    /**
     * Page size; both requests derive their start and size from it.
     */
    private int mNumber = 20;


    public MePurchaseVideoModule(BaseListener<List<VIpInfoEntity.DataBean.InfoUrlBean>> listener) {
        super(listener);
    }

    /**
     * A refresh always starts at 0 and asks for pager whole pages at once, so pager 3 gives size
     * 60 and the reload keeps as many rows as were already loaded. Pager 0 asks for size 0.
     */
    public void getMePurchaseVideoData(int pager){
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", AccHelper.getUserId(AppContext.getInstance()));
        httpParams.put("start", 0);
        httpParams.put("size", mNumber*pager);
        Disposable disposable = HttpTools.get(UrlEnum.VIDEO_PURCHASE_LIST_URL.getValue(), VIpInfoEntity.class,httpParams).toObservable().subscribeOn(Schedulers.io())
                .compose(Transformers.applySchedulers()).subscribe(new Consumer<VIpInfoEntity>() {
                    @Override
                    public void accept(VIpInfoEntity vIpInfoEntity) throws Exception {
                        // A response with no data or no infoUrl calls neither success nor error,
                        // so the caller hears nothing back.
                        if (mListener != null && vIpInfoEntity != null && vIpInfoEntity.getData() != null  && vIpInfoEntity.getData().getInfoUrl() != null){
                            mListener.onRequestSuccess(vIpInfoEntity.getData().getInfoUrl(),REFRESH);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mListener != null) {
                            // Errors carry the same tag so the listener can tell which request
                            // failed.
                            mListener.onRequestError(throwable, REFRESH);
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Pager counts from 1: pager 1 asks for start 0, the same rows a one-page refresh returns, and
     * pager 0 would give start -20.
     */
    public void getLoadMoreMePurchaseVideoData(int pager) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", AccHelper.getUserId(AppContext.getInstance()));
        // For pager 3 this sends start 40 and size 20; size stays at one page.
        httpParams.put("start", (pager-1)*mNumber);
        httpParams.put("size", mNumber);
        Disposable disposable = HttpTools.get(UrlEnum.VIDEO_PURCHASE_LIST_URL.getValue(), VIpInfoEntity.class,httpParams).toObservable().subscribeOn(Schedulers.io())
                .compose(Transformers.applySchedulers()).subscribe(new Consumer<VIpInfoEntity>() {
                    @Override
                    public void accept(VIpInfoEntity vIpInfoEntity) throws Exception {
                        // As with refresh, an incomplete response is dropped without any callback.
                        if (mListener != null && vIpInfoEntity != null && vIpInfoEntity.getData() != null && vIpInfoEntity.getData().getInfoUrl() != null){
                            mListener.onRequestSuccess(vIpInfoEntity.getData().getInfoUrl(),LOADMORE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mListener != null) {
                            mListener.onRequestError(throwable, LOADMORE);
                        }
                    }
                });
        addDisposable(disposable);
    }
}
