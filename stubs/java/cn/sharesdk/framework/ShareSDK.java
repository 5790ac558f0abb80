// Stand-in for the ShareSDK share service (not served by any registry): the platforms it offers.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final String[] NAMES = {SinaWeibo.NAME, Wechat.NAME, WechatMoments.NAME, Facebook.NAME,
			Twitter.NAME, VKontakte.NAME};

	public static void initSDK(Context context) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	/** The platform of that name, or null for a name the service does not offer. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
		if (Wechat.NAME.equals(name)) return new Wechat(context);
		if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
		if (Facebook.NAME.equals(name)) return new Facebook(context);
		if (Twitter.NAME.equals(name)) return new Twitter(context);
		if (VKontakte.NAME.equals(name)) return new VKontakte(context);
		return null;
	}

	public static Platform[] getPlatformList(Context context) {
		Platform[] list = new Platform[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			list[i] = getPlatform(context, NAMES[i]);
		}
		return list;
	}
}
