package cn.ixtato.player.entity;

/**
 * A video set's detail ("videoset" -> "0" of the video-list answer), filled by ParseUtil by
 * field name.
 */
public class VodDetail {

	/**
	 * ParseUtil sets these by field name, so renaming one stops it being filled.
	 */
	private String vsid;
	private String name;
	private String img;
	private String desc;

	public String getVsid() {
		return vsid;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getDesc() {
		return desc;
	}
}
