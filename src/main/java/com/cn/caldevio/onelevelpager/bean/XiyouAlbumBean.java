/*
 * Read-only holder of an album's id, name and picture address, all kept as strings.
 */
package com.cn.caldevio.onelevelpager.bean;

/**
 * One partner ("Xiyou") album.
 */
public class XiyouAlbumBean {
    private String albumid;
    private String name;
    private String imgurl;

    public String getAlbumid() {
        return albumid;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }
}
