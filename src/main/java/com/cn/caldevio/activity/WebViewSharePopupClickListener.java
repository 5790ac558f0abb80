/*
 * Click listener that opens a share popup for a WebViewActivity, anchored at the clicked view,
 * using the title and path fixed at construction.
 */
package com.cn.caldevio.activity;

import android.view.View;

import com.cn.caldevio.share.SharePopupwindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebViewSharePopupClickListener implements View.OnClickListener{
    private WebViewActivity activity;
    private String title;
    private String path;
    WebViewSharePopupClickListener(WebViewActivity wvActivity, String title, String path){
        activity = wvActivity;
        this.title = title;
        this.path = path;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Wires in the activity's share callbacks and uses the title as both title and content,
        // with an empty image. The popup is stored in activity.mPopupwindow before show, replacing
        // any earlier one.
        activity.mPopupwindow = new SharePopupwindow(activity,v,false)
                .setShareTitle(activity.mShareTitle)
                .setShareClean(activity.mshareClean)
                .setShareComplete(activity.mShareComplete)
                .setShareErroe(activity.mShareError)
                .setTitle(title)
                .setUrl(path)
                .setImags("")
                .setContent(title);
        activity.mPopupwindow.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
