package com.cn.caldevio.onekeyshare;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Platform rules of the share panel.
 */
public class ShareCore {
	/** Whether an account of the platform can be bound; the WeChat targets only share. */
	public static boolean canAuthorize(Context context, String platform) {
		// Any other name, including null, counts as bindable.
		return !(Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform));
	}
}
