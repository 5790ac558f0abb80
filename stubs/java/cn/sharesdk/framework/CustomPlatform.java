// Stand-in for the ShareSDK share service (not served by any registry): base of app-defined platforms.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
	protected CustomPlatform(Context context) {
		super(context);
	}
}
