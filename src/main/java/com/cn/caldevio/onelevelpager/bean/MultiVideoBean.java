/*
 * Holds one album entry's id, title, share address, large picture, update count, flag text and an
 * integer count. Unlike the other beans shown, it does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.cn.caldevio.onelevelpager.bean;

public class MultiVideoBean {
    private String video_album_id;
    private String title;
    private String shareurl;
    private String video_album_bigpic;
    private String updatecount;
    private String isaixiyou;
    /**
     * The only numeric field; it stays 0 until setNum is called.
     */
    private int num;
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getVideo_album_id() {
        return video_album_id;
    }

    public void setVideo_album_id(String video_album_id) {
        this.video_album_id = video_album_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getVideo_album_bigpic() {
        return video_album_bigpic;
    }

    public void setVideo_album_bigpic(String video_album_bigpic) {
        this.video_album_bigpic = video_album_bigpic;
    }

    public String getUpdatecount() {
        return updatecount;
    }

    public void setUpdatecount(String updatecount) {
        this.updatecount = updatecount;
    }

    public String getIsaixiyou() {
        return isaixiyou;
    }

    public void setIsaixiyou(String isaixiyou) {
        this.isaixiyou = isaixiyou;
    }


}
