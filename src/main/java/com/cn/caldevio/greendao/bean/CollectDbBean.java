package com.cn.caldevio.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收藏
 */
@Entity
public class CollectDbBean {
    @Id
    private Long id;
    private String vsetid;//视频集id
    private String playUrl;//播放连接
    private String listUrl;//视频列表地址
    private String title;//标题
    private String img;//图片
    private int vsetType;//0电影1剧集2综艺
    private String pid;//视频ｉｄ
    private String espinid;//集
    private Long time;
    private String vsetPageid;//视频对应的ｐａｇｅ
    private Long playtime;//播放时间
    private boolean isSeect;//是否被选中
    private int playNum;//是否播放
    private boolean isVset;//是否是视频集
    private boolean isAixiYou;//是否是阿汐有
    private boolean isNews;//是否是最新视频
    private String username;//作者名字 阿汐有 收藏视频
    private String categoryname;//阿汐有 收藏  文件夹名
    private String updateVideo;//更新
    private int playconunt;  //播放次数
    private String shareUrl;


    @Generated(hash = 713387251)
    public CollectDbBean(Long id, String vsetid, String playUrl, String listUrl, String title, String img, int vsetType, String pid, String espinid,
                         Long time, String vsetPageid, Long playtime, boolean isSeect, int playNum, boolean isVset, boolean isAixiYou,
                         boolean isNews, String username, String categoryname, String updateVideo, int playconunt, String shareUrl) {
        this.id = id;
        this.vsetid = vsetid;
        this.playUrl = playUrl;
        this.listUrl = listUrl;
        this.title = title;
        this.img = img;
        this.vsetType = vsetType;
        this.pid = pid;
        this.espinid = espinid;
        this.time = time;
        this.vsetPageid = vsetPageid;
        this.playtime = playtime;
        this.isSeect = isSeect;
        this.playNum = playNum;
        this.isVset = isVset;
        this.isAixiYou = isAixiYou;
        this.isNews = isNews;
        this.username = username;
        this.categoryname = categoryname;
        this.updateVideo = updateVideo;
        this.playconunt = playconunt;
        this.shareUrl = shareUrl;
    }

    @Generated(hash = 39954637)
    public CollectDbBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVsetid() {
        return this.vsetid;
    }

    public void setVsetid(String vsetid) {
        this.vsetid = vsetid;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getListUrl() {
        return this.listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getVsetType() {
        return this.vsetType;
    }

    public void setVsetType(int vsetType) {
        this.vsetType = vsetType;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getEspinid() {
        return this.espinid;
    }

    public void setEspinid(String espinid) {
        this.espinid = espinid;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getVsetPageid() {
        return this.vsetPageid;
    }

    public void setVsetPageid(String vsetPageid) {
        this.vsetPageid = vsetPageid;
    }

    public Long getPlaytime() {
        return this.playtime;
    }

    public void setPlaytime(Long playtime) {
        this.playtime = playtime;
    }

    public boolean getIsSeect() {
        return this.isSeect;
    }

    public void setIsSeect(boolean isSeect) {
        this.isSeect = isSeect;
    }

    public int getPlayNum() {
        return this.playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public boolean getIsVset() {
        return this.isVset;
    }

    public void setIsVset(boolean isVset) {
        this.isVset = isVset;
    }

    public boolean getIsAixiYou() {
        return this.isAixiYou;
    }

    public void setIsAixiYou(boolean isAixiYou) {
        this.isAixiYou = isAixiYou;
    }

    public boolean getIsNews() {
        return this.isNews;
    }

    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCategoryname() {
        return this.categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getUpdateVideo() {
        return this.updateVideo;
    }

    public void setUpdateVideo(String updateVideo) {
        this.updateVideo = updateVideo;
    }

    public int getPlayconunt() {
        return this.playconunt;
    }

    public void setPlayconunt(int playconunt) {
        this.playconunt = playconunt;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


}
