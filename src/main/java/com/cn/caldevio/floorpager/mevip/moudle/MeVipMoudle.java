/*
 * Sends the VIP page's three network requests and reports each outcome to one listener, tagging it
 * "data" for the plan and privilege list, "vip" for a membership purchase and "video" for a
 * single-video purchase. The presenter switches on these exact tags, so they must stay in step
 * with it. A purchase counts as successful only when the response's data status equals "success";
 * any other status, or a transport error, is reported as an error with a fixed message. Each
 * subscription is handed to addDisposable on the base module.
 */
package com.cn.caldevio.floorpager.mevip.moudle;

import android.text.TextUtils;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.mevip.entity.PurchaseVipBean;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;
import com.cn.caldevio.floorpager.vod.entity.PurchaseVideoBean;
import com.cn.caldevio.http.UrlEnum;

import component.net.HttpParams;
import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MeVipMoudle extends BaseModule<Object> {
    public MeVipMoudle(BaseListener<Object> listener) {
        super(listener);
    }

    /**
     * Fetches the charge plans and privileges; a null response or null data triggers neither
     * callback, so the listener hears nothing in that case.
     */
    public void onVipData(){
        Disposable disposable = HttpTools.get(UrlEnum.VIP_RECHARGE_URL.getValue(),VipEntity.class).toObservable()
                .compose(Transformers.<VipEntity>applySchedulers())
                .subscribe(new Consumer<VipEntity>() {
                    @Override
                    public void accept(VipEntity vipEntity) throws Exception {
                            if(mListener!=null&&vipEntity!=null&&vipEntity.getData()!=null)
                            mListener.onRequestSuccess(vipEntity,"data");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                           if(mListener!=null) mListener.onRequestError(throwable,"data");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * type is the chosen plan's month count as text, sent together with the stored user id; an
     * empty type sends no request and fires no callback.
     */
    public void purchaseVip(String type){
        if(!TextUtils.isEmpty(type)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("userId", AccHelper.getUserId(AppContext.getInstance()));
            httpParams.put("type", type);
            Disposable disposable = HttpTools.get(UrlEnum.PURCHASE_VIP_URL.getValue(), PurchaseVipBean.class, httpParams).toObservable()
                    .subscribeOn(Schedulers.io())
                    .compose(Transformers.<PurchaseVipBean>applySchedulers())
                    .subscribe(new Consumer<PurchaseVipBean>() {
                        @Override
                        public void accept(PurchaseVipBean purchaseVipBean) throws Exception {
                            // Example: a data status of "failed", or a missing data object, falls
                            // to the else branch and is reported under "vip" as an error rather
                            // than a success.
                            if (purchaseVipBean != null && purchaseVipBean.getData() != null && "success".equals(purchaseVipBean.getData().getStatus())) {
                                if (mListener != null) {
                                    mListener.onRequestSuccess(purchaseVipBean, "vip");
                                    // The VIP end time is stored after the listener is told, and
                                    // only while a listener is attached.
                                    AccHelper.saveVipEndTime(purchaseVipBean.getData().getVipEndTime());
                                }
                            } else {
                                if (mListener != null) mListener.onRequestError(new Throwable("购买VIP失败"), "vip");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The transport throwable is dropped and replaced with the same fixed
                            // message used for a rejected purchase.
                            if (mListener != null) mListener.onRequestError(new Throwable("购买VIP失败"), "vip");
                        }
                    });
            addDisposable(disposable);
        }
    }

    /**
     * Buys one video for the stored user; if either the user id or videoId is empty, no request is
     * made and no callback fires.
     */
    public void purchaseVideo(String videoId){
        String usetId = AccHelper.getUserId(AppContext.getInstance());
        if(!TextUtils.isEmpty(usetId)&&!TextUtils.isEmpty(videoId)){
            HttpParams mHttpParams = new HttpParams();
            mHttpParams.put("userId",usetId);
            mHttpParams.put("isQuery",0);
            mHttpParams.put("videoId",videoId);
            Disposable mDisposable = HttpTools.get(UrlEnum.QUERY_PURCHASE_VIDEO_URL.getValue(), PurchaseVideoBean.class,mHttpParams).toObservable()
                    .subscribeOn(Schedulers.io())
                    .compose(Transformers.<PurchaseVideoBean>applySchedulers())
                    .subscribe(new Consumer<PurchaseVideoBean>() {
                        @Override
                        public void accept(PurchaseVideoBean purchaseVideoBean) throws Exception {
                            // Success again requires a "success" status; any other status, or a
                            // missing body or data object, is reported as an error tagged "video".
                            if(purchaseVideoBean!=null&&purchaseVideoBean.getData()!=null&&"success".equals(purchaseVideoBean.getData().getStatus())){
                                  if(mListener!=null) mListener.onRequestSuccess(purchaseVideoBean,"video");
                            }else{
                                mListener.onRequestError(new Throwable("接口异常"),"video");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                                if(mListener!=null) mListener.onRequestError(new Throwable("接口异常"),"video");
                        }
                    });
            addDisposable(mDisposable);
        }
    }

}
