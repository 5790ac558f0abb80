package cn.ixtato.player.entity;

/**
 * One entry of a video set ("video" array of the video-list answer): em "CM01" is an episode,
 * "CM02" a highlight. Filled by ParseUtil by field name.
 */
public class VodListInfo {

	/**
	 * There are no setters. ParseUtil sets these by reflection, so each name must equal its JSON
	 * key.
	 */
	private String vid;
	private String t;
	private String order;
	private String em;
	private String ptime;
	private String img;

	public String getVid() {
		return vid;
	}

	public String getT() {
		return t;
	}

	public String getOrder() {
		return order;
	}

	public String getEm() {
		return em;
	}

	public String getPtime() {
		return ptime;
	}

	public String getImg() {
		return img;
	}
}
