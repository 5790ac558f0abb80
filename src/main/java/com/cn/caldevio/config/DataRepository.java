/*
 * Wraps the app's HTTP requests for login and for the ship, find, home, channel, live and video
 * screens, turning each response into beans. Most methods call HttpTools.get on a URL supplied by
 * the caller and convert the Call to an Observable. Some add map stages that parse JSON text into
 * bean lists and reshape them. The home and channel pipelines also fetch a fixed index document
 * synchronously inside a map stage through getHomeType. That second request therefore runs on
 * whatever thread the Observable is subscribed on. Login is static; the other methods keep no
 * state and are reached through the instance held by ModelProvider.
 */
package com.cn.caldevio.config;

import android.util.Log;

import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.onelevelpager.bean.FindBean;
import com.cn.caldevio.onelevelpager.bean.HomeBean;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.caldevio.onelevelpager.bean.MultiVideosBean;
import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.onelevelpager.bean.SingleVideosBean;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.JsonUtils;

public class DataRepository {

    /**
     * 登录
     */
    public static Call<String> login(String username, String password) {

        // Both start as null and keep that value if an encoding call below throws, because the
        // exception is only printed and the request is still issued.
        String uri = null;
        HttpParams param = null;
        try {
            // The newlogin_url value is joined directly to username=, so it must already end with
            // ? or & for the query to parse. The same value, URL-encoded, is also sent as the from
            // parameter.
            uri = AppContext.getBasePath().get("newlogin_url") + "username=" + URLEncoder.encode(username,
                    "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&service=client_transaction&from=" + URLEncoder.encode(
                    (String) AppContext.getBasePath().get("newlogin_url"), "UTF-8");
            param = new HttpParams();
            // The header values also go through URLEncoder, so Referer carries the percent-encoded
            // login URL, not the raw one.
            param.putHeaders("Referer", URLEncoder.encode((String) AppContext.getBasePath().get("newlogin_url"), "UTF-8"));
            param.putHeaders("User-Agent", URLEncoder.encode("CNTV_APP_CLIENT_CYNTV_MOBILE", "UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpTools.get(uri, String.class, param, false);
    }

    /**
     * 船舶首页
     */
    public Observable<ShipBean> getShipIndex(String url) {
        return HttpTools.get(url, ShipBean.class).toObservable();
    }

    /**
     * 发现
     */
    public Observable<FindBean> getFindIndex(String url) {
        // Each entry of data.itemList is given the entries of data.modelList whose modelType
        // matches its own, keeping modelList order. For example, item types [A, B] with models
        // [A1, B1, A2] give A → [A1, A2] and B → [B1].
        return HttpTools.get(url, FindBean.class).toObservable().map(new Function<FindBean, FindBean>() {
            @Override
            public FindBean apply(FindBean bean) throws Exception {
                List<FindBean.DataBean.ItemListData> listData = bean.getData().getItemList();
                // The model list is scanned once per item, so the cost is items × models. Because
                // equals is called on the item's type, every item entry needs a non-null
                // modelType.
                for(int i = 0; i< listData.size(); i++){
                    List<ItemListBean> listItem = new ArrayList<>();
                    List<ItemListBean> modeList = bean.getData().getModelList();
                    for(ItemListBean item: modeList){
                       if(listData.get(i).getModelType().equals(item.getModelType())){
                           listItem.add(item);
                       }
                    }
                    listData.get(i).setModelList(listItem);
                }
                return bean;
            }
        });
    }

    /**
     * 加载首页
     */
    public Observable<List<HomeModelBean>> getHomeInfo(String url) {
        // The first map parses the JSON array text into HomeModelBean objects. The second rebuilds
        // the list with a banner entry in front and item lists attached by channel.
        return HttpTools.get(url, String.class)
                .toObservable()
                .map(new Function<String, List<HomeModelBean>>() {

                    @Override
                    public List<HomeModelBean> apply(@NonNull String s) throws Exception {
                        return JsonUtils.getList(HomeModelBean[].class, s);
                    }
                }).map(new Function<List<HomeModelBean>, List<HomeModelBean>>() {
                    @Override
                    public List<HomeModelBean> apply(List<HomeModelBean> beans) {
                        List<HomeModelBean> typeList = new ArrayList<>();
                        try {
                            // The execute() call blocks inside the map. The index document
                            // supplies both the banner images and the pool of items that is split
                            // by channel type.
                            HomeBean info = getHomeType("http://app.tvapp.example/special/2012/xml/toppage/index.json").execute().body();
                            List<ItemListBean> mItemList = info.getData().getItemList();

                            // When the index request succeeds, a synthetic entry titled 大图 with
                            // page type 00 heads the result and carries the big-image list.
                            HomeModelBean bigItem = new HomeModelBean();
                            bigItem.setItemList(info.getData().getBigImage());
                            bigItem.setTitle("大图");
                            bigItem.setPageType("00");
                            typeList.add(bigItem);
                            for (int i = 0; i < beans.size(); i++) {
                                HomeModelBean bean = beans.get(i);
                                // Entries whose isShow is "0" are dropped; any other value, null
                                // included, keeps the entry. Entries with isAiXiYou "1" are forced
                                // to model type 4.
                                if (!"0".equals(bean.getIsShow())) {
                                    if ("1".equals(bean.getIsAiXiYou())) {
                                        bean.setModelType("4");
                                    }
                                    String mType = bean.getChannelType();
                                    List<ItemListBean> list = new ArrayList<>();
                                    for (ItemListBean listBean : mItemList) {
                                        // Index items are matched by channelType: an entry of
                                        // channel type 2 receives every index item of type 2, in
                                        // index order. A null channelType here throws, and since
                                        // only IOException is caught, that error reaches the
                                        // subscriber.
                                        if (listBean.getChannelType().equals(mType)) {
                                            list.add(listBean);
                                        }
                                        bean.setItemList(list);
                                    }

                                    typeList.add(bean);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return typeList;
                    }
                });
    }

    /**
     * Parses the same HomeModelBean array and groups it by each bean's channel type; the
     * LinkedHashMap keeps the keys in server order.
     */
    public Observable<Map<String, List<HomeModelBean>>> getChannel1(String url) {
        return HttpTools.get(url, String.class)
                .toObservable()
                .map(new Function<String, List<HomeModelBean>>() {
                    @Override
                    public List<HomeModelBean> apply(String s) {
                        return JsonUtils.getList(HomeModelBean[].class, s);
                    }
                })
                .map(new Function<List<HomeModelBean>, Map<String, List<HomeModelBean>>>() {
                    @Override
                    public Map<String, List<HomeModelBean>> apply(List<HomeModelBean> beans) {
                        Map<String, List<HomeModelBean>> typeMap = new LinkedHashMap<>();
                        for (int i = 0; i < beans.size(); i++) {
                            HomeModelBean channelBean = beans.get(i);
                            String mType = channelBean.getChannelType();
                            try {
                                // The index document is fetched again for every bean, one blocking
                                // request each. A failure is printed and that channel type is left
                                // out of the map.
                                HomeBean info = getHomeType("http://app.tvapp.example/special/2012/xml/toppage/index.json").execute()
                                        .body();
                                List<ItemListBean> mItemList = info.getData().getItemList();
                                List<HomeModelBean> list = new ArrayList<>();
                                for (ItemListBean listBean : mItemList) {
                                    if (listBean.getChannelType().equals(mType)) {
                                        list.add(channelBean);
                                    }
                                }
                                // put replaces any earlier list under the same channel type, so
                                // when two beans share a type, only the later one remains.
                                typeMap.put(mType, list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return typeMap;
                    }
                });
    }

    /**
     * 获取轮播图
     */
    public Call<HomeBean> getHomeType(String url) {
        // getHomeInfo and getChannel1 run the returned Call synchronously with execute() and read
        // body().
        return HttpTools.get(url, HomeBean.class);
    }

    /**
     * 直播中国
     */
    public Observable<List<LiveChinaBean>> getLiveChina(String url) {
        // Drops entries whose isshowi is "0" and logs each removed title at error level under the
        // isShow tag.
        return HttpTools.get(url, String.class).toObservable().map(new Function<String, List<LiveChinaBean>>() {
            @Override
            public List<LiveChinaBean> apply(String s) {
                List<LiveChinaBean> beans = JsonUtils.getList(LiveChinaBean[].class, s);
                // Removing through the iterator lets the list shrink while it is being walked
                // without a ConcurrentModificationException.
                Iterator<LiveChinaBean> it = beans.iterator();
                while (it.hasNext()) {
                    LiveChinaBean bean = it.next();
                    if ("0".equals(bean.getIsshowi())) {
                        it.remove();
                        Log.e("isShow", bean.getTitle());
                    }
                }
                return beans;
            }
        });
    }

    /**
     * 获取直播中国的子ITEM
     */
    public Observable<List<LiveChinaInfoBean>> getLiveChinaInfo(String url) {
        return HttpTools.get(url, String.class).toObservable().map(new Function<String, List<LiveChinaInfoBean>>() {
            @Override
            public List<LiveChinaInfoBean> apply(String s) {
                return JsonUtils.getList(LiveChinaInfoBean[].class, s);
            }
        });
    }

    public Observable<MultiVideosBean> getMultiVideo(String url) {
        return HttpTools.get(url, MultiVideosBean.class).toObservable();
    }

    public Observable<SingleVideosBean> getSingleVideo(String url) {
        return HttpTools.get(url, SingleVideosBean.class).toObservable();
    }

}
