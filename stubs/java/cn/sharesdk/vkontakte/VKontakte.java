// Stand-in for the ShareSDK share service (not served by any registry): the VKontakte platform.
package cn.sharesdk.vkontakte;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class VKontakte extends Platform {
	public static final String NAME = "VKontakte";

	public VKontakte(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
