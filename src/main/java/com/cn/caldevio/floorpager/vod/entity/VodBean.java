/*
 * Holds one album's details and its list of episodes. Each field has a getter and a setter that
 * read or write it directly, with no checks, copies or conversion. VodBean carries the album-level
 * data and nests VideoListBean, one per entry in videoList, which is the item type every adapter
 * in this package binds to rows. Object fields that were never set stay null, and numbers and
 * flags that were never set stay 0 or false.
 */
package com.cn.caldevio.floorpager.vod.entity;

import java.util.List;

public class VodBean {

    private int playercount;         //----播放量----
    private String title;           //----专辑名称----
    private String username;        //----账号名----
    /**
     * Defaults to 0 and is never checked, and nothing in this class ties it to the size of
     * videoList.
     */
    private int total;
    /**
     * The album pubDate is a long while VideoListBean.pubDate is a String, so the two cannot be
     * compared without a conversion.
     */
    private long pubDate;
    private String presentarea;     //----地区----
    private String classcode;
    /**
     * The episode count is kept as text, so code that needs a number has to parse it and handle
     * values that are not numeric.
     */
    private String episodecount;    //----总集数----
    private String director;        //----导演----
    private String editor;
    private String presentyear;     //----年份----
    private String video_album_mediatype;
    private String description;     //----简介----
    private long serverTime;        //----服务器时间----
    private String actors;          //----主演----
    private String video_album_secondclass; //----分类----
    private String languagetype;    //----语言----
    /**
     * Null until setVideoList runs.
     */
    private List<VideoListBean> videoList; //----集数列表----

    public int getPlayercount() {
        return playercount;
    }

    public void setPlayercount(int playercount) {
        this.playercount = playercount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public String getPresentarea() {
        return presentarea;
    }

    public void setPresentarea(String presentarea) {
        this.presentarea = presentarea;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getEpisodecount() {
        return episodecount;
    }

    public void setEpisodecount(String episodecount) {
        this.episodecount = episodecount;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getPresentyear() {
        return presentyear;
    }

    public void setPresentyear(String presentyear) {
        this.presentyear = presentyear;
    }

    public String getVideo_album_mediatype() {
        return video_album_mediatype;
    }

    public void setVideo_album_mediatype(String video_album_mediatype) {
        this.video_album_mediatype = video_album_mediatype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getVideo_album_secondclass() {
        return video_album_secondclass;
    }

    public void setVideo_album_secondclass(String video_album_secondclass) {
        this.video_album_secondclass = video_album_secondclass;
    }

    public String getLanguagetype() {
        return languagetype;
    }

    public void setLanguagetype(String languagetype) {
        this.languagetype = languagetype;
    }

    /**
     * Returns the stored list itself, so an adapter built from it and this bean share one list.
     */
    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getVideoList.
     */
    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * One episode or video entry. AiXiYouReCommendAdapter and RecommendAdapter read its videoImage
     * and videoTitle, while EpisodeAdapter uses only its position in the list.
     */
    public static class VideoListBean {
        private boolean isNews;
        private String commentNum;      //----评论的条数----
        private String pubDate;         //----发布日期----
        private String videoImage;      //----视频封面图----
        /**
         * num is a String like the counts above, so ordering by it needs parsing; EpisodeAdapter
         * numbers rows by position instead.
         */
        private String num;             //----集数num----
        /**
         * videoID and videoPlayID are stored separately, and nothing in this class links one to
         * the other.
         */
        private String videoID;         //----视频id----
        private String videoTitle;      //----集数名字----
        private String shareUrl;
        private String videoPlayID;
        private String brief;           //----简介----
        private String videoType;
        private boolean isVset;
        private boolean isAiXiYou;

        /**
         * These boolean accessors follow the isX/setX pattern, so tools that map bean properties
         * by accessor name see the properties news, vset and aiXiYou rather than the field names.
         */
        public boolean isNews() {
            return isNews;
        }

        public void setNews(boolean news) {
            isNews = news;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        /**
         * Both image-showing adapters hand this value to their loaders; RecommendAdapter skips
         * null or empty values, and AiXiYouReCommendAdapter does not check it.
         */
        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        /**
         * The adapters treat null and empty the same way and show an empty title for both.
         */
        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getVideoPlayID() {
            return videoPlayID;
        }

        public void setVideoPlayID(String videoPlayID) {
            this.videoPlayID = videoPlayID;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public boolean isVset() {
            return isVset;
        }

        public void setVset(boolean vset) {
            isVset = vset;
        }

        public boolean isAiXiYou() {
            return isAiXiYou;
        }

        public void setAiXiYou(boolean aiXiYou) {
            isAiXiYou = aiXiYou;
        }
    }
}
