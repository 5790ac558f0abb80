package com.cn.caldevio.ad;

import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;

import java.util.ArrayList;
import java.util.List;

import component.net.HttpCallback;
import component.net.HttpTools;
import utils.JsonUtils;

/**
 * Holds the app's ads: splash and content picture ads (handed in by the splash screen from the
 * picture-ad list) and the pre-roll video ads (fetched here from AD_URL). Each getter takes the
 * next ad of its list in turn, so repeated places show different ads.
 */
public class AdModule {

    private static AdModule sInstance;

    private final List<SplashAdBean.DataBean> mSplashAds = new ArrayList<>();
    private final List<SplashAdBean.DataBean> mContentAds = new ArrayList<>();
    private final List<AdBean> mPlayerAds = new ArrayList<>();
    private int mSplashIndex;
    private int mContentIndex;
    private int mHomeIndex;
    private int mPlayerIndex;
    /**
     * True while a pre-roll request is in flight. Further requests are skipped until loaded()
     * clears it.
     */
    private boolean mLoadingPlayerAds;

    private AdModule() {
        // The video-ad list is requested on first use and stays empty until the answer arrives.
        requestPlayerAds();
    }

    public static synchronized AdModule getInstance() {
        if (sInstance == null) {
            sInstance = new AdModule();
        }
        return sInstance;
    }

    /** Adds a splash ad; an ad already held (same picture and link) is not added twice. */
    public synchronized void addSplashAd(SplashAdBean.DataBean bean) {
        if (bean != null && !contains(mSplashAds, bean)) {
            mSplashAds.add(bean);
        }
    }

    /** Adds a content ad; an ad already held (same picture and link) is not added twice. */
    public synchronized void addContentAd(SplashAdBean.DataBean bean) {
        if (bean != null && !contains(mContentAds, bean)) {
            mContentAds.add(bean);
        }
    }

    /** The next splash ad, or null when none has arrived. */
    public synchronized SplashAdBean.DataBean getSplashAdBean() {
        if (mSplashAds.isEmpty()) {
            return null;
        }
        // The index only grows and the modulo picks the next ad in turn. With 3 ads, calls give
        // ads 0, 1, 2, 0, 1...
        return mSplashAds.get(mSplashIndex++ % mSplashAds.size());
    }

    /** The next content ad (shown on detail pages), or null when none has arrived. */
    public synchronized SplashAdBean.DataBean getContentAdBean() {
        if (mContentAds.isEmpty()) {
            return null;
        }
        return mContentAds.get(mContentIndex++ % mContentAds.size());
    }

    /**
     * An ad row for the home list (model type "0"): the next content ad's picture, title and link.
     * With no content ad the row has no picture and an empty link.
     */
    public synchronized HomeModelBean getHomeAdBean() {
        HomeModelBean bean = new HomeModelBean();
        bean.setModelType("0");
        bean.setItemList(new ArrayList<>());
        bean.setUrl("");
        if (!mContentAds.isEmpty()) {
            // Home rows keep their own index over the content list, so the home list and detail
            // pages rotate through the ads independently.
            SplashAdBean.DataBean ad = mContentAds.get(mHomeIndex++ % mContentAds.size());
            bean.setTitle(ad.getTitle());
            bean.setImage(ad.getAdImage());
            bean.setUrl(ad.getLinkUrl() == null ? "" : ad.getLinkUrl());
        }
        return bean;
    }

    /** The next pre-roll video ad, or null when none has arrived (the list is then asked for again). */
    public synchronized AdBean getAdPlayerUrl() {
        if (mPlayerAds.isEmpty()) {
            // An empty list starts a new request and this call returns null. A later call may get
            // an ad.
            requestPlayerAds();
            return null;
        }
        return mPlayerAds.get(mPlayerIndex++ % mPlayerAds.size());
    }

    private synchronized void requestPlayerAds() {
        if (mLoadingPlayerAds) {
            return;
        }
        mLoadingPlayerAds = true;
        HttpTools.get(UrlEnum.AD_URL.getValue(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    PlayerAds ads = JsonUtils.toBean(PlayerAds.class, t);
                    // The callback is not covered by the enclosing method's lock, so the list is
                    // changed under its own lock on the module.
                    synchronized (AdModule.this) {
                        if (ads != null && ads.data != null) {
                            // A usable answer replaces the whole list, and entries without a play
                            // address are dropped. A failed parse or null data keeps the old list.
                            mPlayerAds.clear();
                            for (AdBean ad : ads.data) {
                                if (ad != null && ad.getPlayUrl() != null && ad.getPlayUrl().length() > 0) {
                                    mPlayerAds.add(ad);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure too, so the next call on an empty list asks again.
                loaded();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                loaded();
            }
        });
    }

    private synchronized void loaded() {
        mLoadingPlayerAds = false;
    }

    /**
     * Two ads are the same when both picture and link match. A null matches only null.
     */
    private static boolean contains(List<SplashAdBean.DataBean> list, SplashAdBean.DataBean bean) {
        for (SplashAdBean.DataBean b : list) {
            if (same(b.getAdImage(), bean.getAdImage()) && same(b.getLinkUrl(), bean.getLinkUrl())) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The pre-roll list answer: {"data":[AdBean...]} */
    private static class PlayerAds {
        /**
         * Filled by JsonUtils from the answer's "data" field.
         */
        List<AdBean> data;
    }
}
