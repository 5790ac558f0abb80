/*
 * Maps each remote request this app makes to its fixed endpoint address, which callers read
 * through getValue and may extend with query values of their own.
 */
package com.cn.caldevio.http;

public enum UrlEnum
{
    SERVE_TIME_URL("http://m.zongyi.cctv.com/newconfig/index.json"),
    TAB_HOST_URL("http://app.ixtato.cn/special/2012/xml/TopTab/index.json"),//底部主播图
    SPLASH_AD_URL("http://app.ixtato.cn/special/2012/xml/PictureAds/index.json"),//启动广告
    AD_URL("http://app.ixtato.cn/special/2012/xml/qiantieguanggao/index.json"),//播放前广告
    LIVE_VDN_URL("http://vdn.live.ixtato.cn/api2/live.do"),
    LIVE_JIMU_URL("http://api.ixtato.cn/epg/epginfo3"),
    LIVE_LOCK_BACK_URL("http://vdn.apps.ixtato.cn/api2/liveTimeshift.do"),
    VOD_VDN_URL("http://vdn.apps.ixtato.cn/api/getHttpVideoInfo.do"),
    /**
     * VMS_URL, SINGEL_VIDEO_BREF, AIXIYOU_VEST_BRIEF and AIXIYOU_VEST_DATA end in a query key
     * followed by "=", so the caller appends the album or video id directly to the string getValue
     * returns.
     */
    VMS_URL("http://api.ixtato.cn/multilingual/videoList?page=1&pageSize=100&sort=asc&videoAlbum_id="),//非爱西柚分集
    SINGEL_VIDEO_BREF("http://api.xiyou.cctv.com/video/getvideoinfo?client_id=YOUR_CLIENT_ID&format=json&videoID="),
    AIXIYOU_VEST_BRIEF("http://api.xiyou.cctv.com/album/albumview?client_id=YOUR_CLIENT_ID&%20albumid="),
    AIXIYOU_VEST_DATA("http://api.xiyou.cctv.com/album/getalbumvideo?client_id=YOUR_CLIENT_ID&sort=DESC&pagenum=1&pagesize=100&format=json&albumid="),//爱西柚分集
    /**
     * Both search constants hold the same address but are separate names, so editing one leaves
     * the other unchanged.
     */
    SINGLE_VIDEO_SEARCH_URL("http://so.ixtato.cn/service/videos_language_mobile.php"),//单视频搜索
    VEST_VIDEO_SEARCH_URL("http://so.ixtato.cn/service/videos_language_mobile.php"),//视频搜索
    AI_XI_YOU_SEARCH_URL("http://api.xiyou.ixtato.cn/search/getsearchlist"),//爱西柚搜索
    AI_XI_YOU_RECOMMEND_URL("http://api.xiyou.cctv.com/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=352&pagenum=1&pagesize=10&sortby=new&format=json"),//爱西柚首页推荐列表
    VIP_RECHARGE_URL("http://vip.tvapp.example/vip/recharge.json"),//VIP充值套餐与特权
    VIP_PRIVILEGE_URL("http://vip.tvapp.example/vip/privilege.json"),//VIP特权
    VIP_TAG_LIST_URL("http://vip.tvapp.example/vip/taglist.json"),//VIP分类
    PURCHASE_VIP_URL("http://vip.tvapp.example/vip/purchaseVip.do"),//购买VIP
    QUERY_PURCHASE_VIDEO_URL("http://vip.tvapp.example/vip/purchaseVideo.do"),//购买/查询单片
    VIDEO_PURCHASE_LIST_URL("http://vip.tvapp.example/vip/purchasedVideos.do"),//已购视频
    SHOOTER_URL("http://app.tvapp.example/special/weiyu4/xml/shooter/index.json");//射手

    /**
     * Assigned once in the constructor and never changed afterwards.
     */
    private String url;

    UrlEnum(String url)
    {
        this.url = url;
    }

    /**
     * Returns the address exactly as declared, with no id or other parameter filled in.
     */
    public String getValue()
    {
        return url;
    }
}
