/*
 * Plain serializable bean holding one play request, with a getter and setter per field and no
 * checks or derived values. Of its fields, MediaPlayFragment reads title, flag, vid and detailUrl.
 */
package cn.ixtato.player.entity;

import java.io.Serializable;

/**
 * What the player is asked to play: a video (flag 100, by vid) or a live channel (flag 101, by
 * channelId / detailUrl). Passed between screens as a Serializable extra.
 */
public class VideoInfo implements Serializable {

	/**
	 * A fixed id lets a saved instance still deserialize after fields are added; fields it lacks
	 * come back at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Appended to Constant.vodMediaUr to form the lookup address; when null, detailUrl is used
	 * even for a video.
	 */
	private String vid;
	private String channelId;
	private String detailUrl;
	private String p2pUrl;
	private String order;
	/**
	 * Compared only with MediaPlayFragment.FLAG_LIVE; any other value, including the default 0,
	 * counts as a video whenever vid is set.
	 */
	private int flag;
	private int rate;
	private boolean port;
	private boolean timeShift;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getP2pUrl() {
		return p2pUrl;
	}

	public void setP2pUrl(String p2pUrl) {
		this.p2pUrl = p2pUrl;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public boolean isPort() {
		return port;
	}

	public void setPort(boolean port) {
		this.port = port;
	}

	public boolean isTimeShift() {
		return timeShift;
	}

	public void setTimeShift(boolean timeShift) {
		this.timeShift = timeShift;
	}
}
