package com.cn.caldevio.floorpager.upload;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener that closes the owning FenleiActivity.
 */
@NBSInstrumented
class FenleiActivity$1 implements View.OnClickListener {
    final FenleiActivity activity;

    FenleiActivity$1(FenleiActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
