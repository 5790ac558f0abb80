// Stand-in for the OnekeyShare share panel of the ShareSDK share service (not served by any registry):
// collects the content and hands it to the chosen platform of the cn.sharesdk stand-in.
package com.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<>();
	private String platform;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setPlatform(String name) {
		platform = name;
	}

	public void setSilent(boolean silent) {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** Shares straight to the platform that was set (the only way the app uses it). */
	public void show(Context context) {
		Platform p = ShareSDK.getPlatform(context, platform);
		if (p == null) {
			return;
		}
		p.setPlatformActionListener(callback);
		p.share(new Platform.ShareParams(params));
	}
}
