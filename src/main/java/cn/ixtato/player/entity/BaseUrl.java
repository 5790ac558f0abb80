package cn.ixtato.player.entity;

/**
 * One named base address of the app's address table (e.g. "vlist_url", "autoimg_url").
 */
public class BaseUrl {

	private String name;
	private String url;

	/**
	 * The empty constructor leaves name and url null until the setters fill them.
	 */
	public BaseUrl() {
	}

	public BaseUrl(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
