/*
 * Fetches a VIP category feed and reshapes it into the ordered section list the page renders.
 * getVipTypeData downloads the response, then groups each info item under the type whose modelId
 * matches. Types with no items are dropped, and the slideshow type (modelType "6") is moved to the
 * front. For position 0, when the user is not a VIP, a privilege section is inserted second. The
 * result, or any error, goes to the listener given to the constructor.
 */
package com.cn.caldevio.onelevelpager.vip;

import android.text.TextUtils;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;

import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VipInfoMoudle extends BaseModule<List<VIpInfoEntity.DataBean.TypeUrlBean>> {
    public VipInfoMoudle(BaseListener<List<VIpInfoEntity.DataBean.TypeUrlBean>> listener) {
        super(listener);
    }

    /**
     * id is written into every matched info item as its category id. position only decides whether
     * the privilege section may be added.
     */
    public void getVipTypeData(final String url, final int id, final int position) {
        // An empty or null url never starts a request; the listener gets an error immediately.
        if (TextUtils.isEmpty(url)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("************ url  null **********"), "");
            }
        } else {
            // observeOn(Schedulers.io()) makes the map, including the blocking privilege request
            // inside it, run on an io thread and not on the subscribing thread.
            Disposable disposable = HttpTools.get(url, VIpInfoEntity.class).toObservable().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).map(new Function<VIpInfoEntity, List<VIpInfoEntity.DataBean.TypeUrlBean>>() {
                        @Override
                        public List<VIpInfoEntity.DataBean.TypeUrlBean> apply(VIpInfoEntity vIpInfoEntity) throws Exception {
                            // Both the type list and the info list must be non-empty. Otherwise
                            // the mapper yields null, not a list.
                            if (vIpInfoEntity != null && vIpInfoEntity.getData() != null
                                    && vIpInfoEntity.getData().getTypeUrl() != null
                                    && vIpInfoEntity.getData().getTypeUrl().size() > 0
                                    && vIpInfoEntity.getData().getInfoUrl() != null && vIpInfoEntity.getData().getInfoUrl().size() > 0) {

                                //轮播图在第一个
                                int bgIndex = 0;

                                // Types are removed in place while looping, so the bound is read
                                // again on every pass.
                                for (int i = 0; i < vIpInfoEntity.getData().getTypeUrl().size(); i++) {
                                    List<VIpInfoEntity.DataBean.InfoUrlBean> infoUrlBeans = new ArrayList<>();
                                    VIpInfoEntity.DataBean.TypeUrlBean typeUrlBean = vIpInfoEntity.getData().getTypeUrl().get(i);
                                    for (int j = 0; j < vIpInfoEntity.getData().getInfoUrl().size(); j++) {
                                        // Grouping is a nested scan over types times items; an
                                        // item whose modelId matches several types is added to
                                        // each of them.
                                        if (typeUrlBean.getModelId().equals(vIpInfoEntity.getData().getInfoUrl().get(j).getModelId())) {
                                            vIpInfoEntity.getData().getInfoUrl().get(j).setCategoryId(id);
                                            infoUrlBeans.add(vIpInfoEntity.getData().getInfoUrl().get(j));
                                        }
                                    }
                                    if (infoUrlBeans.size() > 0) {
                                        typeUrlBean.setInfoUrlBeans(infoUrlBeans);

                                        // When more than one type is "6", the last one kept wins.
                                        // bgIndex is recorded after any earlier removals, so it is
                                        // already the final index of that type.
                                        if ("6".equals(typeUrlBean.getModelType())) {
                                            bgIndex = i;
                                        }
                                    } else {
                                        // Stepping i back keeps the next type from being skipped.
                                        // With types [A, B, C] and B empty: B is removed at i = 1,
                                        // i becomes 0, the loop increments to 1, and C is checked
                                        // there.
                                        vIpInfoEntity.getData().getTypeUrl().remove(i);
                                        i--;
                                    }

                                }

                                //轮播图在第一个
                                if (bgIndex != 0) {
                                    // A swap, not a shift: with [A, B, C] and bgIndex 2 the list
                                    // becomes [C, B, A], so the old first section moves to the
                                    // slideshow's former slot.
                                    Collections.swap(vIpInfoEntity.getData().getTypeUrl(), 0, bgIndex);
                                }

                                //第一个页面增加vip 特权

                                if (position == 0 && !AccHelper.isUserVip()) {
                                    // Only the first page, and only for a non-VIP user, gets this
                                    // extra request. It runs synchronously inside the map on the
                                    // io thread.
                                    VipEntity vipEntity = HttpTools.get(UrlEnum.VIP_PRIVILEGE_URL.getValue(), VipEntity.class).execute().body();
                                    if (vipEntity != null && vipEntity.getData() != null && vipEntity.getData().getVipMiseList() != null
                                            && vipEntity.getData().getVipMiseList().size() > 0) {
                                        // A synthetic section of type "00" carrying the privilege
                                        // list. It goes in at index 1, directly after the
                                        // slideshow at index 0.
                                        VIpInfoEntity.DataBean.TypeUrlBean typeUrlBean = new VIpInfoEntity.DataBean.TypeUrlBean();
                                        typeUrlBean.setModelType("00");
                                        typeUrlBean.setModelTitle("VIP会员特权");
                                        typeUrlBean.setMiseListBeans(vipEntity.getData().getVipMiseList());
                                        vIpInfoEntity.getData().getTypeUrl().add(1, typeUrlBean);
                                    }

                                }


                                // Returns the response's own type list, which the steps above have
                                // filtered, reordered and extended.
                                return vIpInfoEntity.getData().getTypeUrl();
                            } else
                                return null;
                        }
                    })
                    .compose(Transformers.<List<VIpInfoEntity.DataBean.TypeUrlBean>>applySchedulers())
                    .subscribe(new Consumer<List<VIpInfoEntity.DataBean.TypeUrlBean>>() {
                        @Override
                        public void accept(List<VIpInfoEntity.DataBean.TypeUrlBean> typeUrlBeans) throws Exception {
                            // Only a non-null list is passed on as a success.
                            if (typeUrlBeans != null && mListener != null) {
                                mListener.onRequestSuccess(typeUrlBeans, "");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network, parsing and mapping failures all end up here with an empty
                            // tag.
                            if (mListener != null) {
                                mListener.onRequestError(throwable, "");
                            }
                        }
                    });
            // Registered with the base module so the subscription is tracked together with the
            // module's other disposables.
            addDisposable(disposable);
        }
    }
}
