/*
 * Click listener that closes the WebViewActivity it was built with. finish runs between the trace
 * enter and exit hooks.
 */
package com.cn.caldevio.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebViewCloseClickListener implements View.OnClickListener {
    private WebViewActivity activity;

    WebViewCloseClickListener(WebViewActivity wvActivity) {
        activity = wvActivity;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
