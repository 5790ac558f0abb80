// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.entity;

/** What is played: id, name, address, CDN, channels and three free properties. */
public class VideoInfo {

    public String VideoID;
    public String VideoName;
    public String VideoOriginalName;
    public String VideoUrl;
    public String Cdn;
    public String VideoTVChannel;
    public String VideoWebChannel;
    public String extendProperty1;
    public String extendProperty2;
    public String extendProperty3;
    private String videoTag;

    public VideoInfo(String videoId) {
        VideoID = videoId;
    }

    public void setVideoWebChannel(String videoWebChannel) {
        VideoWebChannel = videoWebChannel;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }
}
