/*
 * Callback that receives a platform together with the share parameters meant for it.
 */
package com.cn.caldevio.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
