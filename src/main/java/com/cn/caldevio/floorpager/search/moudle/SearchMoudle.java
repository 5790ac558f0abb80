/*
 * Sends the three search HTTP GET requests and hands each raw response body to the listener given
 * at construction. Each success carries a fixed tag telling the listener which search it answers:
 * "10000" for single videos, "10005" for the playlist type and "10001" for AiXiYou. A failure
 * carries only its message inside a Throwable and has no tag, so the listener cannot tell which
 * request failed. The requests run independently, so answers can arrive in any order.
 */
package com.cn.caldevio.floorpager.search.moudle;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.http.UrlEnum;

import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;

public class SearchMoudle extends BaseModule<String> {

    public SearchMoudle(BaseListener<String> listener) {
        super(listener);
    }

    /**
     * Also drops the listener, so answers still pending are not delivered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }


    /**
     * 获取单视频搜索数据
     */
    public void getSingleData(int curPage,int pageNum,String keyWord){
        // curPage is the page number and pageNum the page size. Both presenters start from page 1.
        // They are sent as query values together with the keyword and the fixed language and type.
        HttpParams httpPrams = new HttpParams();
        httpPrams.put("qtext",keyWord);
        httpPrams.put("num",pageNum);
        httpPrams.put("page",curPage);
        httpPrams.put("language","uyghur");
        httpPrams.put("type","video");
        HttpTools.get(UrlEnum.SINGLE_VIDEO_SEARCH_URL.getValue(), httpPrams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The listener is checked on every answer because onDestroy may have cleared it
                // while the request was in flight. In that case the answer is dropped.
                if (mListener != null) {
                    mListener.onRequestSuccess(t, "10000");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable(strMsg));
                }
            }
        });
    }

    public void getVestData(int curPage,int pageNum,String keyWord){
        HttpParams httpPrams = new HttpParams();
        httpPrams.put("qtext",keyWord);
        httpPrams.put("num",pageNum);
        httpPrams.put("page",curPage);
        httpPrams.put("language","uyghur");
        // This request matches getSingleData except for the type value and the endpoint, and its
        // answer is tagged "10005".
        httpPrams.put("type","playlist");
        HttpTools.get(UrlEnum.VEST_VIDEO_SEARCH_URL.getValue(), httpPrams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (mListener != null) {
                    mListener.onRequestSuccess(t, "10005");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable(strMsg));
                }
            }
        });
    }


    /**
     * 获取爱西游搜索搜索数据
     */
    public void getAiXiYouData(int curPage,int pageNum,String keyWord){
        HttpParams httpPrams = new HttpParams();
        // This endpoint names its parameters differently: pagesize takes the page size and pagenum
        // the page number. It also asks for the body as JSON.
        httpPrams.put("keyword",keyWord);
        httpPrams.put("pagesize",pageNum);
        httpPrams.put("pagenum",curPage);
        httpPrams.put("client_id","YOUR_CLIENT_ID");
        httpPrams.put("format","json");
        HttpTools.get(UrlEnum.AI_XI_YOU_SEARCH_URL.getValue(), httpPrams, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (mListener != null) {
                    mListener.onRequestSuccess(t, "10001");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable(strMsg));
                }
            }
        });
    }
}
